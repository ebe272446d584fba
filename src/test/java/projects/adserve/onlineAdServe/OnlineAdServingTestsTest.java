package projects.adserve.onlineAdServe;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import org.testng.annotations.Test;

/** A row that the online players can't serve (not http, or not pc) records one result, so later rows keep their places. */
public class OnlineAdServingTestsTest {

	@Test
	public void aSkippedRowRecordsOneResult() {
		OnlineAdServingTests_PrewidgetPlayer prewidget = new OnlineAdServingTests_PrewidgetPlayer();
		// A URL that is not http cannot be served, yet the row must still record exactly one
		// result.
		expectThrows(AssertionError.class, () -> prewidget.OnlineAdServeTest_PrewidgetPlayer("video", "ftp://localhost/1.html",
				"1001", "1001", "6", "preroll", "pc", "0", "preroll", "0"));
		assertEquals(prewidget.resultsList.size(), 1);

		OnlineAdServingTests_SWCPlayer swc = new OnlineAdServingTests_SWCPlayer();
		// A channel that is not "pc" is refused the same way, with one result.
		expectThrows(AssertionError.class, () -> swc.OnlineAdServeTest_SWCPlayer("video", "http://localhost/1.html",
				"1001", "1001", "6", "preroll", "iphone", "0", "preroll", "0"));
		assertEquals(swc.resultsList.size(), 1);
	}
}
