package vlib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/*
 * Plain HTTP calls of the RTB tests: the bid request POSTed to an exchange, and the win notice (nurl) GET.
 */
public class httpClientWrap {

	// Sends a GET request (e.g. the win notice) and returns the response body.
	public static String sendGetRequest(String url) throws IOException {
		System.out.println("Sending GET request to: " + url);

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(60000);

		int responseCode = connection.getResponseCode();
		String response = readBody(connection);
		connection.disconnect();

		System.out.println("Response Code : " + responseCode);
		return response;
	}

	// POSTs a JSON body (the RTB bid request) and returns the response body.
	// An exchange answers "no bid" with HTTP 204 or an empty body: that is thrown as CustomExceptionsLib.
	public static String sendPostRequest(String url, String body) throws CustomExceptionsLib, IOException {
		System.out.println("Sending POST request to: " + url);

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(60000);
		connection.setDoOutput(true);

		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes(StandardCharsets.UTF_8));
		out.close();

		int responseCode = connection.getResponseCode();
		String response = readBody(connection);
		connection.disconnect();

		System.out.println("Response Code : " + responseCode);
		System.out.println("Response : " + response);

		if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || response.trim().isEmpty()) {
			throw new CustomExceptionsLib("Empty response received from server: " + url + " , Response Code: " + responseCode);
		}
		return response;
	}

	private static String readBody(HttpURLConnection connection) throws IOException {
		if (connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
			return "";
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}
}
