package vlib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.CellView;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/*
 * Reading and writing of the .xls workbooks (jxl): the test data and result workbooks of the suites
 * (first sheet, header in row 0) and the run's consolidated workbook (one sheet per suite).
 */
public class XlsLib {

	// Header of the column that holds each row's final PASS/FAIL result
	static final String RESULT_COLUMN = "Test_Results";

	public XlsLib() {
	}

	/** Number of rows of the first sheet, header row included. */
	public static int GetTotalRowOfExcelWorkbook(File file) throws IOException, BiffException {
		Workbook workbook = Workbook.getWorkbook(file);
		int rows = workbook.getSheet(0).getRows();
		workbook.close();
		return rows;
	}

	/** Number of used columns of the first sheet, i.e. the index of the first free column. */
	public static int GetTotalColumnOfExcelWorkbook(File file) throws IOException, BiffException {
		Workbook workbook = Workbook.getWorkbook(file);
		int columns = workbook.getSheet(0).getColumns();
		workbook.close();
		return columns;
	}

	/** Writes values into the first sheet of an existing workbook, at that row from that column on. */
	public static void WriteSpecificRowInExistingExcelWorkbook(File file, String[] values, int startColumn, int row)
			throws IOException, BiffException, WriteException {
		Workbook workbook = Workbook.getWorkbook(file);
		WritableWorkbook copy = Workbook.createWorkbook(file, workbook);
		WritableSheet sheet = copy.getSheet(0);
		for (int i = 0; i < values.length; i++) {
			sheet.addCell(new Label(startColumn + i, row, values[i] == null ? "" : values[i]));
		}
		copy.write();
		copy.close();
		workbook.close();
	}

	/** The whole first sheet as strings, header row included; empty cells are "". */
	public String[][] dataFromExcel(String xlsPath) throws IOException, BiffException {
		return ReadFirstSheet(new File(xlsPath));
	}

	/** Puts data into the sheet sheetName of the consolidated workbook, replacing a sheet of that name. */
	public void UpdateResultInNewSheet(String workbookPath, String sheetName, String[][] data)
			throws IOException, BiffException, WriteException {
		WriteSheet(workbookPath, sheetName, data, false);
	}

	/** Same as UpdateResultInNewSheet for the channel/campaign suite: its "Test_Results" column stays hidden. */
	public void CopyResultInNewSheet(String workbookPath, String sheetName, String[][] data)
			throws IOException, BiffException, WriteException {
		WriteSheet(workbookPath, sheetName, data, true);
	}

	/** True when any data row's "Test_Results" cell contains FAIL. */
	public boolean GetFailStatusForTestCase(String[][] data) {
		int column = ColumnIndex(data, RESULT_COLUMN);
		if (column < 0) {
			System.out.println("No " + RESULT_COLUMN + " column found in the results.");
			return false;
		}
		for (int i = 1; i < data.length; i++) {
			if (data[i][column].contains("FAIL")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the rerun test data: the header plus the failed rows, without the "Test_Results" column, so that the
	 * rerun reads it like the original test data.
	 */
	public void CreateReRunTestCase(String rerunXlsPath, String sheetName, String[][] data)
			throws IOException, WriteException {
		int resultColumn = ColumnIndex(data, RESULT_COLUMN);
		List<Integer> columns = new ArrayList<Integer>();
		for (int c = 0; c < data[0].length; c++) {
			if (c != resultColumn) {
				columns.add(c);
			}
		}
		WriteFailedRows(rerunXlsPath, sheetName, data, resultColumn, columns);
	}

	/**
	 * Channel/campaign variant: keeps only the test data columns, i.e. those before the campaign data, test URL and
	 * result columns that the run appended (the rerun appends them again).
	 */
	public void CreateReRunTestCaseSpecial(String rerunXlsPath, String sheetName, String[][] data,
			String serveSanityCampaignFlag) throws IOException, WriteException {
		int resultColumn = ColumnIndex(data, RESULT_COLUMN);
		List<Integer> columns = new ArrayList<Integer>();
		for (int c = 0; c < data[0].length; c++) {
			String header = data[0][c].trim();
			if (header.equals("Channel_APIKEY") || header.equals("CampaignNameForEncoding")
					|| header.equals("Test_URLs") || header.startsWith(RESULT_COLUMN)) {
				break;
			}
			columns.add(c);
		}
		System.out.println("ReRun test data for the channel/campaign suite (serve sanity campaign: "
				+ serveSanityCampaignFlag + ") keeps the first " + columns.size() + " columns.");
		WriteFailedRows(rerunXlsPath, sheetName, data, resultColumn, columns);
	}

	/**
	 * One result per creation row: PASS only when the creation passed and its serving passed or was skipped.
	 * The serving list may be shorter than the creation list; a passed creation without serving result fails.
	 */
	public List<String> GetFinalResults(List<String> creation, List<String> serving) {
		List<String> finalResults = new ArrayList<String>();
		for (int i = 0; i < creation.size(); i++) {
			String created = creation.get(i);
			String served = i < serving.size() ? serving.get(i) : "FAIL: No ad serving result for this campaign. ";
			boolean pass = created.matches("(?s)^PASS.*")
					&& (served.matches("(?s)^PASS.*") || served.startsWith("Skipped"));
			finalResults.add((pass ? "PASS:" : "FAIL:") + "\n" + "Channel And Campaign Creation: " + created + "\n"
					+ "Campaign Serving: " + served);
		}
		return finalResults;
	}

	/** Without serving, the creation results are the final results. */
	public List<String> GetFinalResults(List<String> creation) {
		return new ArrayList<String>(creation);
	}

	/** Writes the list under the header columnName (existing column or the first free one) and hides that column. */
	public void WriteExcelResultInHiddenColumn(File file, List<String> results, String columnName)
			throws IOException, BiffException, WriteException {
		Workbook workbook = Workbook.getWorkbook(file);
		WritableWorkbook copy = Workbook.createWorkbook(file, workbook);
		WritableSheet sheet = copy.getSheet(0);
		int column = sheet.getColumns();
		for (int c = 0; c < sheet.getColumns(); c++) {
			if (sheet.getCell(c, 0).getContents().trim().equalsIgnoreCase(columnName)) {
				column = c;
				break;
			}
		}
		sheet.addCell(new Label(column, 0, columnName));
		for (int i = 0; i < results.size(); i++) {
			sheet.addCell(new Label(column, i + 1, results.get(i)));
		}
		HideColumn(sheet, column);
		copy.write();
		copy.close();
		workbook.close();
	}

	// The first sheet of a workbook as strings, header row included; empty cells are ""
	static String[][] ReadFirstSheet(File file) throws IOException, BiffException {
		Workbook workbook = Workbook.getWorkbook(file);
		Sheet sheet = workbook.getSheet(0);
		String[][] data = new String[sheet.getRows()][sheet.getColumns()];
		for (int r = 0; r < sheet.getRows(); r++) {
			for (int c = 0; c < sheet.getColumns(); c++) {
				data[r][c] = sheet.getCell(c, r).getContents();
			}
		}
		workbook.close();
		return data;
	}

	// Index of the header (row 0) named name, or -1
	static int ColumnIndex(String[][] data, String name) {
		if (data.length == 0) {
			return -1;
		}
		for (int c = 0; c < data[0].length; c++) {
			if (data[0][c].trim().equalsIgnoreCase(name)) {
				return c;
			}
		}
		return -1;
	}

	static void HideColumn(WritableSheet sheet, int column) {
		CellView view = new CellView();
		view.setHidden(true);
		sheet.setColumnView(column, view);
	}

	// Adds (or replaces) the sheet sheetName in the workbook, keeping its other sheets; creates the workbook if missing
	private static void WriteSheet(String workbookPath, String sheetName, String[][] data, boolean hideResultColumn)
			throws IOException, BiffException, WriteException {
		File file = new File(workbookPath);
		Workbook workbook = null;
		WritableWorkbook copy;
		if (file.exists()) {
			workbook = Workbook.getWorkbook(file);
			copy = Workbook.createWorkbook(file, workbook);
		} else {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			copy = Workbook.createWorkbook(file);
		}
		// Sheet names are cut to 31 characters in .xls
		String storedName = sheetName.length() > 31 ? sheetName.substring(0, 31) : sheetName;
		String[] names = copy.getSheetNames();
		for (int i = names.length - 1; i >= 0; i--) {
			if (names[i].equals(storedName)) {
				copy.removeSheet(i);
			}
		}
		WritableSheet sheet = copy.createSheet(sheetName, copy.getNumberOfSheets());
		for (int r = 0; r < data.length; r++) {
			for (int c = 0; c < data[r].length; c++) {
				sheet.addCell(new Label(c, r, data[r][c]));
			}
		}
		int resultColumn = ColumnIndex(data, RESULT_COLUMN);
		if (hideResultColumn && resultColumn >= 0) {
			HideColumn(sheet, resultColumn);
		}
		copy.write();
		copy.close();
		if (workbook != null) {
			workbook.close();
		}
		System.out.println("Results are written in sheet: " + sheetName + " of workbook: " + workbookPath);
	}

	// Writes the header plus the rows whose result column contains FAIL, restricted to the given columns
	private static void WriteFailedRows(String xlsPath, String sheetName, String[][] data, int resultColumn,
			List<Integer> columns) throws IOException, WriteException {
		File file = new File(xlsPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		WritableWorkbook workbook = Workbook.createWorkbook(file);
		WritableSheet sheet = workbook.createSheet(sheetName, 0);
		int row = 0;
		for (int r = 0; r < data.length; r++) {
			if (r > 0 && (resultColumn < 0 || !data[r][resultColumn].contains("FAIL"))) {
				continue;
			}
			for (int i = 0; i < columns.size(); i++) {
				sheet.addCell(new Label(i, row, data[r][columns.get(i)]));
			}
			row++;
		}
		workbook.write();
		workbook.close();
		System.out.println("ReRun test data with " + (row - 1) + " failed test case(s) is written in: " + xlsPath);
	}
}
