package projects;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.testng.Assert;

/** The suite tests' one way to run a suite class: through the start, as testng.xml runs it. */
public class SuiteRunner {

	/** Runs the class through TestSuiteClass.main, on a suite file with that one class and testng.xml's parameters. */
	static void RunSuite(String className) throws Exception {
		File suite = File.createTempFile("suite", ".xml");
		FileWriter writer = new FileWriter(suite);
		writer.write("<!DOCTYPE suite SYSTEM \"https://testng.org/testng-1.0.dtd\">\n<suite name=\"Suite\">"
				+ "<parameter name=\"browser\" value=\"chrome\"/><parameter name=\"smokeTest\" value=\"No\"/>"
				+ "<parameter name=\"serveSanityCampaign\" value=\"Yes\"/><test name=\"Test\" preserve-order=\"true\"><classes>"
				+ "<class name=\"" + className + "\"/></classes></test></suite>");
		writer.close();
		TestSuiteClass.main(new String[] { suite.getPath() });
	}

	/**
	 * Runs the class, then reads its sheet of the run's consolidated workbook (jxl cuts sheet names to 31 characters):
	 * for each row, the trimmed contents of the columns.
	 */
	static List<String[]> RunSuite(String className, String sheetName, String... columns) throws Exception {
		RunSuite(className);
		Workbook workbook = Workbook.getWorkbook(new File(TestSuiteClass.executionResult));
		// "SS_PortalChecks_CreateChannelWithOutVadmin" has 42 characters, so it is looked up by
		// its first 31.
		Sheet sheet = workbook.getSheet(sheetName.length() > 31 ? sheetName.substring(0, 31) : sheetName);
		Assert.assertNotNull(sheet, "No sheet " + sheetName);
		int[] columnIndexes = new int[columns.length];
		for (int column = 0; column < columns.length; column++) {
			// Each header is found by its text anywhere in the sheet, and its column is read for
			// every row.
			columnIndexes[column] = sheet.findCell(columns[column]).getColumn();
		}
		List<String[]> rows = new ArrayList<String[]>();
		// Row 0 is the header row.
		for (int row = 1; row < sheet.getRows(); row++) {
			String[] values = new String[columns.length];
			for (int column = 0; column < columns.length; column++) {
				values[column] = sheet.getCell(columnIndexes[column], row).getContents().trim();
			}
			rows.add(values);
		}
		workbook.close();
		return rows;
	}
}
