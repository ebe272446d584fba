package vlib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringLib {

	// Serve URL in the src attribute of an ad tag, else the first http(s) URL of the tag
	private static final Pattern SRC_URL = Pattern.compile("src\\s*=\\s*[\"']?(https?://[^\"'\\s<>]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern ANY_URL = Pattern.compile("https?://[^\"'\\s<>]+", Pattern.CASE_INSENSITIVE);

	/** True when text contains sub; false for a null text. */
	public static boolean Strexist(String text, String sub) {
		return text != null && text.contains(sub);
	}

	/** Splits text on the literal delimiter. */
	public static String[] StrSplit(String text, String delimiter) {
		return text.split(Pattern.quote(delimiter));
	}

	/**
	 * The serve URL embedded in a channel's ad tag, or null when the tag holds none. Callers join it with "," and
	 * split again, so a "," in the URL is encoded as %2C.
	 */
	public static String GetURLFromChannelTag(String tagText) {
		if (tagText == null) {
			return null;
		}
		String url = null;
		Matcher src = SRC_URL.matcher(tagText);
		if (src.find()) {
			url = src.group(1);
		} else {
			Matcher any = ANY_URL.matcher(tagText);
			if (any.find()) {
				url = any.group();
			}
		}
		if (url == null) {
			System.out.println("No serve URL found in the channel tag.");
			return null;
		}
		return url.replace(",", "%2C");
	}

	/** The last path segment of the URL (query and fragment left out); "" when there is none. */
	public static String SplitFileNameFromURL(String url) {
		String path = url.split("[?#]", 2)[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static String BulidStringForPrewidgetPlayerForOnlineTestFile(String apiKey) {
		return OnlineTestPage("Prewidget", "prewidget.js", apiKey);
	}

	public static String BulidStringForSWCPlayerForOnlineTestFile(String apiKey) {
		return OnlineTestPage("SWC", "swc.js", apiKey);
	}

	public static String BulidStringForV4PlayerForOnlineTestFile(String apiKey) {
		return OnlineTestPage("V4", "v4.js", apiKey);
	}

	// Online test page: the player of the ad platform (served under /players/) requesting ads for the channel apiKey
	private static String OnlineTestPage(String player, String script, String apiKey) {
		return "<html>\n<head><title>" + player + " Player Online Test Page</title></head>\n<body>\n"
				+ "<div id=\"player\" data-ak=\"" + apiKey + "\"></div>\n"
				+ "<script src=\"/players/" + script + "\"></script>\n</body>\n</html>";
	}
}
