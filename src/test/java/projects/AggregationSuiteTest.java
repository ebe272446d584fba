package projects;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import jxl.Sheet;
import jxl.Workbook;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The aggregation suite end to end: JMeter sends the conf's trackers of the aggregation campaign to the stand-in, and
 * the bq stand-in finds them counted in that day's aggregation report.
 */
public class AggregationSuiteTest {

	@Test
	public void sentTrackersAreCountedInTheDailyReport() throws Exception {
		SuiteRunner.RunSuite("lansaNex.AggregationValidation");

		// Column 0 holds the measure and column 5 its result.
		Sheet sheet = Workbook.getWorkbook(new File(TestSuiteClass.resultFileLocation + "/Mobile_Aggregation_Results.xls"))
				.getSheet("Reports_Tests");
		Map<String, String> results = new TreeMap<String, String>();
		// Row 0 is the header.
		for (int row = 1; row < sheet.getRows(); row++) {
			results.put(sheet.getCell(0, row).getContents(), sheet.getCell(5, row).getContents());
		}
		// a tracker whose URL is NULL in the conf (pa, upa) is not sent, so its count must not grow
		Map<String, String> expected = new TreeMap<String, String>();
		for (String measure : new String[] { "vi", "vi_0", "vi_25", "vi_50", "vi_75", "ae", "cl", "pa", "upa" }) {
			expected.put(measure + "_count", "PASS");
		}
		// Maps are compared by content, so a missing, extra or non-PASS measure fails in any
		// order.
		Assert.assertEquals(results, expected);
	}
}
