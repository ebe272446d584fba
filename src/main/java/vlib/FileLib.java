package vlib;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;

import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/*
 * File helpers: test data and result workbooks (.xls, header in row 0 of the first sheet), test URLs, and the plain
 * text files of the SDK builds.
 */
public class FileLib {

	// Folder of the online test pages (e.g. "OnlineTestFilesPreWidgetPlayer"), used by the next
	// WritingTestURLInExcelSheet call only; without it that call writes serve URLs.
	static String onlineTestFolder;

	public FileLib(String folder) {
		onlineTestFolder = folder;
	}

	/** Copies the workbook to destWithoutExtension + ".xls", creating the folders, and returns the copy. */
	public static File CopyExcelFile(String srcXls, String destWithoutExtension) throws IOException {
		File dest = new File(destWithoutExtension + ".xls");
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		Files.copy(new File(srcXls).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.out.println("Excel file: " + srcXls + " is copied to: " + dest.toString());
		return dest;
	}

	/**
	 * Data rows (header excluded) of the first sheet, with the requested columns in argument order. Empty cells,
	 * and every cell of a column that the sheet lacks, are "".
	 */
	public static String[][] FetchDataFromExcelSheet(String xlsPath, String... headers) throws IOException, BiffException {
		String[][] data = XlsLib.ReadFirstSheet(new File(xlsPath));
		int rows = data.length == 0 ? 0 : data.length - 1;
		String[][] result = new String[rows][headers.length];
		for (int h = 0; h < headers.length; h++) {
			int column = XlsLib.ColumnIndex(data, headers[h]);
			if (column < 0) {
				System.out.println("Column: " + headers[h] + " is not found in: " + xlsPath);
			}
			for (int r = 0; r < rows; r++) {
				result[r][h] = column < 0 ? "" : data[r + 1][column];
			}
		}
		return result;
	}

	/** Writes the records (row 0 = column labels) into the first sheet of a new workbook at xlsPath. */
	public static void WritingMySQLRecordsInExcelSheet(String xlsPath, String[][] records) throws IOException, WriteException {
		File file = new File(xlsPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		WritableWorkbook workbook = Workbook.createWorkbook(file);
		WritableSheet sheet = workbook.createSheet("TestData", 0);
		for (int r = 0; r < records.length; r++) {
			for (int c = 0; c < records[r].length; c++) {
				sheet.addCell(new Label(c, r, records[r][c] == null ? "" : records[r][c]));
			}
		}
		workbook.write();
		workbook.close();
		System.out.println((records.length - 1) + " record(s) written in excel file: " + xlsPath);
	}

	/**
	 * Fills the "Test_URLs" column of every data row. With an online test folder set (constructor): the URL of the
	 * row's test page under onlineTestPageBaseURL, for Device_Type "pc" rows only. Otherwise: the serve URL of the
	 * row's channel. Rows without Channel_APIKEY get "". Returns false when the sheet has no Channel_APIKEY or
	 * Ad_Format column.
	 */
	public static boolean WritingTestURLInExcelSheet(String xlsPath) throws IOException, BiffException, WriteException {
		String folder = onlineTestFolder;
		onlineTestFolder = null;

		File file = new File(xlsPath);
		String[][] data = XlsLib.ReadFirstSheet(file);
		int apiKeyColumn = XlsLib.ColumnIndex(data, "Channel_APIKEY");
		int adFormatColumn = XlsLib.ColumnIndex(data, "Ad_Format");
		int deviceColumn = XlsLib.ColumnIndex(data, "Device_Type");
		if (apiKeyColumn < 0 || adFormatColumn < 0) {
			System.out.println("Test URLs can't be formed, Channel_APIKEY or Ad_Format column is missing in: " + xlsPath);
			return false;
		}
		int urlColumn = XlsLib.ColumnIndex(data, "Test_URLs");
		if (urlColumn < 0) {
			urlColumn = data[0].length;
		}

		Workbook workbook = Workbook.getWorkbook(file);
		WritableWorkbook copy = Workbook.createWorkbook(file, workbook);
		WritableSheet sheet = copy.getSheet(0);
		sheet.addCell(new Label(urlColumn, 0, "Test_URLs"));
		for (int r = 1; r < data.length; r++) {
			String apiKey = data[r][apiKeyColumn].trim();
			String adFormat = data[r][adFormatColumn].trim();
			String url = "";
			if (folder != null) {
				String deviceType = deviceColumn < 0 ? "" : data[r][deviceColumn].trim();
				if (!apiKey.isEmpty() && deviceType.equalsIgnoreCase("pc")) {
					String fileName = (apiKey + "_" + adFormat + "_" + r).replaceAll("[^A-Za-z0-9_-]", "_") + ".html";
					url = MobileTestClass_Methods.propertyConfigFile.getProperty("onlineTestPageBaseURL").toString()
							+ folder + "/" + fileName;
				}
			} else if (!apiKey.isEmpty()) {
				String lowerAdFormat = adFormat.toLowerCase();
				String serveAdFormat = (lowerAdFormat.contains("video") || lowerAdFormat.contains("vdo")
						|| lowerAdFormat.contains("preroll") || lowerAdFormat.contains("vast")) ? "video" : "html";
				url = MobileTestClass_Methods.propertyConfigFile.getProperty("mobileBaseTestURL").toString()
						+ "sleepAfter=0;" + "adFormat=" + serveAdFormat + ";" + "ak=" + apiKey + ";" + "version=1.0;"
						+ "cb=[timestamp];output=html";
			}
			sheet.addCell(new Label(urlColumn, r, url));
		}
		copy.write();
		copy.close();
		workbook.close();
		System.out.println("Test URLs are written in excel file: " + xlsPath);
		return true;
	}

	public static boolean CheckFileInDirectory(String dir, String fileName) {
		return new File(dir, fileName).isFile();
	}

	public static String ReadContentOfFile(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	/** Replaces every line containing lineKey with newLine. */
	public static void ReplaceSingleLineInFile(String filePath, String lineKey, String newLine) throws IOException {
		File file = new File(filePath);
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			lines.add(line.contains(lineKey) ? newLine : line);
		}
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
	}

	public static void CopyAllFilesToDirectory(String srcDir, String destDir) throws IOException {
		FileUtils.copyDirectory(new File(srcDir), new File(destDir));
		System.out.println("All files of: " + srcDir + " are copied to: " + destDir);
	}

	/** Name (not path) of the first entry of dir whose name ends with ext, or null. */
	public static String GetFilesWithSpecificExtensionFromDirectory(String dir, String ext) {
		String[] names = new File(dir).list();
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				if (name.endsWith(ext)) {
					return name;
				}
			}
		}
		System.out.println("No file with extension: " + ext + " is found in: " + dir);
		return null;
	}

	/** Checks the file every second until it contains text, for at most seconds. */
	public static boolean WaitForTextToAppearInFile(File file, String text, int seconds) throws IOException, InterruptedException {
		for (int i = 0; i <= seconds; i++) {
			if (file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)) {
				return true;
			}
			if (i < seconds) {
				Thread.sleep(1000);
			}
		}
		return false;
	}

	/** Overwrites the file with text; the file is a command file, so it is made executable. */
	public static void WriteTextInFile(String filePath, String text) {
		try {
			File file = new File(filePath);
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
			file.setExecutable(true);
		} catch (IOException e) {
			System.out.println("Text couldn't be written in file: " + filePath + " " + e.getMessage());
		}
	}
}
