package vlib;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Reads a VAST XML document from its URL.
 */
public class VastXmlParse {

	/**
	 * Fetches the VAST XML at the URL and returns the text of every element named category (e.g. ClientTrackingEvents):
	 * for an element with child elements, the text of each of its innermost elements (e.g. each tracker URL).
	 */
	public static List<String> VastDataParser(String vastXmlURL, String category) throws Exception {
		System.out.println("Parsing Vast XML: " + vastXmlURL + " for: " + category);
		HttpURLConnection connection = (HttpURLConnection) new URL(vastXmlURL).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(60000);
		Document document;
		InputStream in = connection.getInputStream();
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			in.close();
			connection.disconnect();
		}

		List<String> data = new ArrayList<String>();
		NodeList elements = document.getElementsByTagName(category);
		for (int i = 0; i < elements.getLength(); i++) {
			AddInnermostText((Element) elements.item(i), data);
		}
		return data;
	}

	static void AddInnermostText(Element element, List<String> data) {
		boolean hasChildElement = false;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				hasChildElement = true;
				AddInnermostText((Element) child, data);
			}
		}
		if (!hasChildElement && !element.getTextContent().trim().isEmpty()) {
			data.add(element.getTextContent().trim());
		}
	}
}
