package projects;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import jxl.Sheet;
import jxl.Workbook;

import org.testng.annotations.Test;

/*
 * The five RTB suites run end to end against the stand-in's bidder endpoints (stubs/, RtbExchange), each on its data in
 * tc_data/RTBs: every row of its sheet in the run's consolidated workbook must PASS. Serving and No Serving rows create
 * and start a campaign in the portal for the RTB advertiser on the channel the exchange created; then a Serving row must
 * get a bid for that campaign (adm, win notice, ad format, trackers) and a No Serving row must get none.
 */
public class RTBSuitesTest {

	static void runSuite(String className, String sheetName, int rows) throws Exception {
		File suite = File.createTempFile("rtb", ".xml");
		FileWriter writer = new FileWriter(suite);
		writer.write("<!DOCTYPE suite SYSTEM \"https://testng.org/testng-1.0.dtd\">\n<suite name=\"RTB\">"
				+ "<parameter name=\"browser\" value=\"chrome\"/><parameter name=\"smokeTest\" value=\"No\"/>"
				+ "<parameter name=\"serveSanityCampaign\" value=\"Yes\"/><test name=\"RTB\" preserve-order=\"true\"><classes>"
				+ "<class name=\"projects.rtb." + className + "\"/></classes></test></suite>");
		writer.close();
		TestSuiteClass.main(new String[] { suite.getPath() });

		Workbook workbook = Workbook.getWorkbook(new File(TestSuiteClass.executionResult));
		Sheet sheet = workbook.getSheet(sheetName);
		assertEquals(sheet.getRows() - 1, rows, sheetName + " rows");
		int summary = sheet.findCell("Test Summary").getColumn();
		int result = sheet.findCell("Test_Results").getColumn();
		for (int r = 1; r < sheet.getRows(); r++) {
			String outcome = sheet.getCell(result, r).getContents().trim();
			assertTrue(outcome.startsWith("PASS"), sheet.getCell(summary, r).getContents() + ": " + outcome);
		}
		workbook.close();
	}

	@Test
	public void smaato() throws Exception {
		runSuite("SmaatoTests", "Smaato_RTB", 6);
	}

	@Test
	public void mopubV1_0() throws Exception {
		runSuite("MopubTests_V1_0", "Mopub_RTB_V1_0", 4);
	}

	@Test
	public void mopubV2_1() throws Exception {
		runSuite("MopubTests_V2_1", "Mopub_RTB_V2_1", 5);
	}

	@Test
	public void mopub204() throws Exception {
		runSuite("MopubTests_204_response", "Mopub_RTB", 5);
	}

	@Test
	public void nexage() throws Exception {
		runSuite("NexageTests", "Nexage_RTB_V2_1", 5);
	}
}
