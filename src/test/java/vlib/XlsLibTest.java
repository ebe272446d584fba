/*
 * TestNG checks of the XlsLib and FileLib workbook helpers. Each test method gets its own
 * temporary directory, created by setUp and deleted by tearDown, so no test sees another's files.
 * Input grids are built from pipe-separated rows by sheet(). They are then written, copied,
 * extended, read back, or turned into rerun and consolidated workbooks, and every result is
 * compared cell by cell.
 */
package vlib;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import jxl.Workbook;

/* Rules of the result bookkeeping: result workbooks, the consolidated workbook, rerun data and final results. */
public class XlsLibTest {

	private File dir;
	private final XlsLib xlsLib = new XlsLib();

	@BeforeMethod
	public void setUp() throws Exception {
		// Runs before each test method, so every test starts in an empty directory.
		dir = Files.createTempDirectory("xlslibtest").toFile();
	}

	@AfterMethod
	public void tearDown() throws Exception {
		// Deletes the whole tree, including the subfolders the helpers create (in/, out/,
		// tc_data/, results/stamp/).
		FileUtils.deleteDirectory(dir);
	}

	private String[][] sheet(String... rows) {
		String[][] data = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			// The limit -1 keeps trailing empty cells: "a|b|" gives three cells, and "video||pc"
			// gives "video", "", "pc".
			data[i] = rows[i].split("\\|", -1);
		}
		return data;
	}

	@Test
	public void copyWriteAndReadBackByHeader() throws Exception {
		String input = new File(dir, "in/data.xls").getPath();
		FileLib.WritingMySQLRecordsInExcelSheet(input, sheet("Ad_Format|Channel_ID|Device_Type", "html|11|pc", "video||pc"));

		File result = FileLib.CopyExcelFile(input, new File(dir, "out/Results").getPath());
		// The target is given without an extension, and the returned file has ".xls" added.
		assertEquals(result, new File(dir, "out/Results.xls"));
		// Three rows: the header plus two records.
		assertEquals(XlsLib.GetTotalRowOfExcelWorkbook(result), 3);

		// campaign data appended after the input columns: labels in row 0, a record in row 2
		int start = XlsLib.GetTotalColumnOfExcelWorkbook(result);
		assertEquals(start, 3);
		XlsLib.WriteSpecificRowInExistingExcelWorkbook(result, new String[] { "Campaign_ID", "Tracker_URL" }, start, 0);
		// Row 2 is the second record ("video"), so "77" shows up in rows[1] below, and the null
		// cell reads back as "".
		XlsLib.WriteSpecificRowInExistingExcelWorkbook(result, new String[] { "77", null }, start, 2);

		// Index 0 of the returned grid is the header row.
		String[][] all = xlsLib.dataFromExcel(result.getPath());
		assertEquals(all[0], new String[] { "Ad_Format", "Channel_ID", "Device_Type", "Campaign_ID", "Tracker_URL" });
		assertEquals(all[1], new String[] { "html", "11", "pc", "", "" });

		// requested order, empty cells and a missing column are ""
		String[][] rows = FileLib.FetchDataFromExcelSheet(result.getPath(), "Campaign_ID", "Ad_Format", "Channel_ID", "No_Such_Column");
		// The header is not part of the result, so two records remain.
		assertEquals(rows.length, 2);
		assertEquals(rows[0], new String[] { "", "html", "11", "" });
		assertEquals(rows[1], new String[] { "77", "video", "", "" });
	}

	@Test
	public void failedRowsGoToTheRerunFile() throws Exception {
		String[][] data = sheet("Test Summary|Test_Results", "a|PASS: ok", "b|FAIL: no ad", "c|PASS: ok", "d|FAIL: timeout");
		// One FAIL in Test_Results makes the result true.
		assertTrue(xlsLib.GetFailStatusForTestCase(data));
		// only the result column counts
		assertFalse(xlsLib.GetFailStatusForTestCase(sheet("Test Summary|Test_Results", "FAIL response|PASS: ok", "b|PASS: ok")));

		String rerun = new File(dir, "tc_data/Data_ReRun.xls").getPath();
		xlsLib.CreateReRunTestCase(rerun, "Smaato_RTB", data);
		// Rows minus the header equals the two failed rows, b and d.
		assertEquals(XlsLib.GetTotalRowOfExcelWorkbook(new File(rerun)) - 1, 2);
		// The rerun workbook keeps only the "Test Summary" column, not Test_Results.
		assertEquals(xlsLib.dataFromExcel(rerun), sheet("Test Summary", "b", "d"));

		// channel/campaign suite: only the input columns are kept, the appended ones are dropped
		String[][] ccc = sheet("sanitySuiteID|channel_Category|Channel_APIKEY|Test_URLs|Test_Results_ChannelCampaignCreation|Test_Results",
				"1|News|k1|http://u1|PASS:|PASS:", "2|Games||http://u2|FAIL:|FAIL:");
		xlsLib.CreateReRunTestCaseSpecial(rerun, "SanityTestSuite", ccc, "Yes");
		// Only the failed row 2 remains, and only its first two columns.
		assertEquals(xlsLib.dataFromExcel(rerun), sheet("sanitySuiteID|channel_Category", "2|Games"));
	}

	@Test
	public void consolidatedWorkbookKeepsOtherSheetsAndReplacesSameName() throws Exception {
		String consolidated = new File(dir, "results/stamp/Results.xls").getPath();
		xlsLib.UpdateResultInNewSheet(consolidated, "Summary", sheet("Suite|Total"));
		xlsLib.UpdateResultInNewSheet(consolidated, "Online_V4", sheet("A|Test_Results", "1|FAIL"));
		xlsLib.CopyResultInNewSheet(consolidated, "SanityTestSuite", sheet("A|Test_Results", "1|PASS"));
		// Writing Online_V4 again replaces that sheet, which then comes last in the sheet order
		// and holds the header plus two rows.
		xlsLib.UpdateResultInNewSheet(consolidated, "Online_V4", sheet("A|Test_Results", "1|PASS", "2|PASS"));

		Workbook workbook = Workbook.getWorkbook(new File(consolidated));
		try {
			assertEquals(workbook.getSheetNames(), new String[] { "Summary", "SanityTestSuite", "Online_V4" });
			assertEquals(workbook.getSheet("Online_V4").getRows(), 3);
			assertEquals(workbook.getSheet("Summary").getCell(1, 0).getContents(), "Total");
			// The copied sheet's Test_Results column, index 1, is hidden.
			assertTrue(workbook.getSheet("SanityTestSuite").getColumnView(1).isHidden());
		} finally {
			// Closing in finally releases the workbook even when an assertion fails.
			workbook.close();
		}
	}

	@Test
	public void finalResultsCombineCreationAndServing() {
		List<String> creation = Arrays.asList("PASS:\nc1", "PASS:\nc2", "FAIL:\nc3", "PASS:\nc4");
		List<String> serving = Arrays.asList("PASS:\ns1", "Skipped Ad Serving For This Campaign Because Of Applied Advanced Targeting. ",
				"PASS:\ns3");

		// The result has one entry per creation result. Entry 3 has no serving result and becomes
		// FAIL, entry 2 keeps its creation FAIL, and the skipped serving of entry 1 still passes.
		List<String> combined = xlsLib.GetFinalResults(creation, serving);
		assertEquals(combined.size(), 4);
		assertTrue(combined.get(0).startsWith("PASS:") && combined.get(0).contains("c1") && combined.get(0).contains("s1"));
		assertTrue(combined.get(1).startsWith("PASS:"));
		assertTrue(combined.get(2).startsWith("FAIL:"));
		assertTrue(combined.get(3).startsWith("FAIL:"), "a created campaign without serving result fails");
		// With only creation results, the list comes back equal to its input.
		assertEquals(xlsLib.GetFinalResults(creation), creation);
	}
}
