package projects;

import java.io.File;
import java.io.FileWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The SDK suites end to end: the sample apps built by the ant / xcodebuild stand-ins and run by the Appium stand-in on
 * the attached iPad, iPhone and Android device (stubs/bin), their ads served by the ad platform stand-in for the
 * seed's campaigns (stubs/seed/sdk.sql). The row's result is the last device's: Android.
 */
public class SDKSuitesTest {

	@Test
	public void lwSDKServesTheBannerAndTheMaxVideo() throws Exception {
		Map<String, String> results = RunSuite("projects.sdk.LWSDKAdServingTest", "LWSDK_AdServe");
		Assert.assertTrue(String.valueOf(results.get("2001")).startsWith("Android Device ID - emulator-5554:\nPASS: Trackers fired for ad format banner"), results.toString());
		Assert.assertTrue(String.valueOf(results.get("2002")).startsWith("Android Device ID - emulator-5554:\nPASS: Trackers fired for ad format video"), results.toString());
	}

	@Test
	public void mediaPlayerSDKPlaysThePreroll() throws Exception {
		Map<String, String> results = RunSuite("projects.sdk.MediaPlayerAdServingTest", "MediaPlayerSDK_AdServe");
		Assert.assertTrue(String.valueOf(results.get("2003")).startsWith("Android Device ID - emulator-5554:\nPASS: Trackers fired for ad format preroll"), results.toString());
	}

	// runs the suite class through the start; Campaign_ID -> Test_Results of its sheet in the consolidated workbook
	static Map<String, String> RunSuite(String className, String sheetName) throws Exception {
		File suite = File.createTempFile("suite", ".xml");
		FileWriter writer = new FileWriter(suite);
		writer.write("<!DOCTYPE suite SYSTEM \"https://testng.org/testng-1.0.dtd\">\n"
				+ "<suite name=\"SDK\"><parameter name=\"browser\" value=\"chrome\"/><parameter name=\"smokeTest\" value=\"No\"/>"
				+ "<parameter name=\"serveSanityCampaign\" value=\"Yes\"/><test name=\"SDK\"><classes>"
				+ "<class name=\"" + className + "\"/></classes></test></suite>");
		writer.close();

		TestSuiteClass.main(new String[] { suite.getPath() });

		Sheet sheet = Workbook.getWorkbook(new File(TestSuiteClass.executionResult)).getSheet(sheetName);
		Assert.assertNotNull(sheet, "No sheet " + sheetName);
		int campaignColumn = sheet.findCell("Campaign_ID").getColumn();
		int resultColumn = sheet.findCell("Test_Results").getColumn();
		Map<String, String> results = new LinkedHashMap<String, String>();
		for (int row = 1; row < sheet.getRows(); row++) {
			results.put(sheet.getCell(campaignColumn, row).getContents(), sheet.getCell(resultColumn, row).getContents());
		}
		return results;
	}
}
