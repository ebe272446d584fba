/*
 * Tests how StringLib finds the serving URL in an ad tag, splits strings on literal delimiters and
 * takes the file name from a URL.
 */
package vlib;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import org.testng.annotations.Test;

/* Parsing of ad tags, delimited values and test page URLs. */
public class StringLibTest {

	@Test
	public void serveUrlFromChannelTag() {
		String tag = "<!-- tag --><a href=\"http://example.org/click\"></a>"
				+ "<script type=\"text/javascript\" src=\"http://localhost:8088/adserver/html5/inwapads/?adFormat=html;ak=AK1;cb=1,2\"></script>";
		// Of the two absolute URLs in the tag, the script src is returned rather than the click
		// link, with its comma percent-encoded as %2C. A URL in plain text is found as well.
		assertEquals(StringLib.GetURLFromChannelTag(tag), "http://localhost:8088/adserver/html5/inwapads/?adFormat=html;ak=AK1;cb=1%2C2");
		assertEquals(StringLib.GetURLFromChannelTag("load http://localhost:8088/tag?ak=AK2 now"), "http://localhost:8088/tag?ak=AK2");
		assertNull(StringLib.GetURLFromChannelTag(""));
		// Empty input, or a tag whose only src is relative, gives null.
		assertNull(StringLib.GetURLFromChannelTag("<script src=\"/relative.js\"></script>"));
	}

	@Test
	public void splitsOnLiteralDelimiters() {
		// "::" and "#" are matched literally, giving one element per field.
		assertEquals(StringLib.StrSplit("ad::123::456", "::"), new String[] { "ad", "123", "456" });
		assertEquals(StringLib.StrSplit("nurl#adm#crid", "#"), new String[] { "nurl", "adm", "crid" });
		// The query string is dropped from the file name.
		assertEquals(StringLib.SplitFileNameFromURL("http://localhost:8088/QAAutomation/OnlineTestFilesV4Player/k1_video_2.html?x=1"),
				"k1_video_2.html");
		// A URL ending in a slash gives an empty string.
		assertEquals(StringLib.SplitFileNameFromURL("http://localhost:8088/QAAutomation/"), "");
	}
}
