package vlib;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.regex.Pattern;

import org.browsermob.core.har.Har;
import org.browsermob.core.har.HarEntry;
import org.browsermob.proxy.ProxyServer;

// VAST request: a URL containing "output=vast"; its ad format in "adpos=<preroll|midroll|overlay|postroll…>" (parameters separated by ';' or '&'); a request made at a cue point also carries "cuepoint=".
/*
 * Captures the browser's traffic through a browsermob proxy. The http log is the captured request URLs, one a line,
 * in the order they were sent; it grows while the proxy runs.
 * The proxy resolves host names through DNS only, and passes requests to http://localhost… on without recording
 * them: it is given this machine's host name, so requests to http://<host name>:port/… are recorded.
 */
public class CaptureNetworkTrafficLib {

	/** Starts a proxy on the port, capturing every request from now on. */
	public static ProxyServer startProxyServer(int port) {
		ProxyServer proxyServer = new ProxyServer(port);
		try {
			proxyServer.start();
			String hostName = InetAddress.getLocalHost().getHostName();
			proxyServer.remapHost(hostName, InetAddress.getByName(hostName).getHostAddress());
			proxyServer.setCaptureHeaders(true);
			proxyServer.newHar("NetworkTraffic");
			System.out.println("Proxy server is started on port: " + port);
		} catch (Exception e) {
			System.out.println("Proxy server couldn't be started on port: " + port + ". " + e.getMessage());
		}
		return proxyServer;
	}

	/** host:port of the proxy, for chrome's --proxy-server. */
	public static String getProxySettingFromProxyServer(ProxyServer proxyServer) {
		return "localhost:" + proxyServer.getPort();
	}

	/** The request URLs captured so far, one a line; the proxy keeps running. */
	public static String getHttpLogWithoutStoppingProxyServer(ProxyServer proxyServer) {
		Har har = proxyServer.getHar();
		StringBuilder httpLog = new StringBuilder();
		if (har == null) {
			return "";
		}
		// the proxy adds entries while we read them: copy again when that happens
		List<HarEntry> entries = null;
		for (int i = 0; entries == null && i < 5; i++) {
			try {
				entries = new ArrayList<HarEntry>(har.getLog().getEntries());
			} catch (ConcurrentModificationException e) {
				entries = null;
			}
		}
		if (entries != null) {
			for (HarEntry entry : entries) {
				httpLog.append(entry.getRequest().getUrl()).append("\n");
			}
		}
		return httpLog.toString();
	}

	public static void stopProxyServer(ProxyServer proxyServer) throws Exception {
		proxyServer.stop();
		System.out.println("Proxy server is stopped.");
	}

	/** All request URLs of the log. */
	public static List<String> getURLsFromNetworkLog(String httpLog) {
		List<String> urls = new ArrayList<String>();
		for (String line : httpLog.split("\n")) {
			if (!line.trim().isEmpty()) {
				urls.add(line.trim());
			}
		}
		return urls;
	}

	/** All VAST requests of the log. */
	public static List<String> getVastXMLURLsFromHttpLog(String httpLog) {
		List<String> vastURLs = new ArrayList<String>();
		for (String url : getURLsFromNetworkLog(httpLog)) {
			if (url.contains("output=vast")) {
				vastURLs.add(url);
			}
		}
		return vastURLs;
	}

	/** The first VAST request of the log, "" when there is none. */
	public static String getFirstOccuence_VastXMLURLFromHttpLog(String httpLog) {
		List<String> vastURLs = getVastXMLURLsFromHttpLog(httpLog);
		String firstVastURL = vastURLs.isEmpty() ? "" : vastURLs.get(0);
		System.out.println("First Vast XML Request: " + firstVastURL);
		return firstVastURL;
	}

	/** The VAST requests of the log that are not in alreadyReceived. */
	public static List<String> getUniqueVastXMLRequests(List<String> alreadyReceived, String httpLog) {
		List<String> uniqueURLs = new ArrayList<String>();
		for (String url : getVastXMLURLsFromHttpLog(httpLog)) {
			if (!alreadyReceived.contains(url) && !uniqueURLs.contains(url)) {
				uniqueURLs.add(url);
			}
		}
		return uniqueURLs;
	}

	/** The midroll VAST requests made at cue points. */
	public static List<String> getMidrollRequestsOnCuePointsFromHttpLog(String httpLog) {
		return getVastRequests(httpLog, "midroll", true);
	}

	/** The overlay VAST requests made at cue points. */
	public static List<String> getOverlayRequestsOnCuePointsFromHttpLog(String httpLog) {
		return getVastRequests(httpLog, "overlay", true);
	}

	/** The VAST requests that the player code sent for the ad format (not at a cue point). */
	public static List<String> getAllVastRequestsForSpecificOnlineAdFormatFromHttpLog(String httpLog, String adFormat) {
		return getVastRequests(httpLog, adFormat, false);
	}

	static List<String> getVastRequests(String httpLog, String adFormat, boolean onCuePoint) {
		Pattern adpos = Pattern.compile("[?&;]adpos=" + Pattern.quote(adFormat) + "([&;]|$)", Pattern.CASE_INSENSITIVE);
		List<String> requests = new ArrayList<String>();
		for (String url : getVastXMLURLsFromHttpLog(httpLog)) {
			if (adpos.matcher(url).find() && url.contains("cuepoint=") == onCuePoint) {
				requests.add(url);
			}
		}
		return requests;
	}
}
