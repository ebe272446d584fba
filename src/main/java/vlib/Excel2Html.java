/*
 * Turns sheet 0 of an xls workbook into a single HTML table, read with jxl and written as UTF-8;
 * the table's width attribute comes from the public width field.
 */
package vlib;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/*
 * Writes the first sheet of a result workbook as an HTML table (header row first). Hidden columns are left out.
 */
public class Excel2Html {

	// Width of the HTML table
	public static String width = "4500";

	public static void GenerateResultExcelintoHTML(String xlsPath, String htmlPath) throws IOException, BiffException {
		Workbook workbook = Workbook.getWorkbook(new File(xlsPath));
		Sheet sheet = workbook.getSheet(0);
		StringBuilder html = new StringBuilder();
		html.append("<html>\n<head><meta charset=\"UTF-8\"><title>").append(Escape(sheet.getName()))
				.append("</title></head>\n<body>\n<table border=\"1\" width=\"").append(width).append("\">\n");
		for (int r = 0; r < sheet.getRows(); r++) {
			// Row 0 becomes th cells and every later row becomes td cells.
			String tag = r == 0 ? "th" : "td";
			html.append("<tr>");
			for (int c = 0; c < sheet.getColumns(); c++) {
				// A hidden column is skipped in every row, including the header, so the cells stay
				// lined up under their headers.
				if (sheet.getColumnView(c).isHidden()) {
					continue;
				}
				html.append("<").append(tag).append(">").append(Escape(sheet.getCell(c, r).getContents()))
						.append("</").append(tag).append(">");
			}
			html.append("</tr>\n");
		}
		html.append("</table>\n</body>\n</html>\n");
		// All cells are already copied into the builder, so the workbook can be closed before the
		// file is written.
		workbook.close();

		File file = new File(htmlPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println("HTML result file is written: " + htmlPath);
	}

	private static String Escape(String text) {
		// "&" is replaced first so that the entities added by the later replacements are not
		// escaped a second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
	}
}
