/*
 * Drives each RTB suite's static Serving_Test and Negative_test_Processing against a local HTTP
 * server. Its paths answer 204 with no body, a full bid, or a body with nbr and no seatbid. An
 * earlier Request_Result or admValue must not be judged again: an empty answer must give a FAIL
 * result, and an answer without a bid must clear admValue.
 */
package projects.rtb;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import com.sun.net.httpserver.HttpServer;

import vlib.MobileTestClass_Methods;

/*
 * The suites keep the last response and ADM in statics: a request answered empty, or a response without adm, must not
 * leave the previous test's values to be judged. Needs MariaDB with conf/schema.sql loaded and AUTOMATION_HOME set.
 */
public class StaleResponseTest {

	/**
	 * A full bid whose adm equals the value seeded into admValue, so a check that still read it
	 * would pass on stale data.
	 */
	static final String BID = "{\"id\":\"r\",\"bidid\":\"b\",\"seatbid\":[{\"bid\":[{\"impid\":\"1\",\"price\":1.5,"
			+ "\"adid\":\"1::2::3\",\"nurl\":\"http://localhost/win\",\"adm\":\"<html>old ad</html>\"}]}]}";
	/**
	 * A body with nbr and no seatbid, set as Request_Result so that an empty answer can't be
	 * judged as this earlier response.
	 */
	static final String NOT_PROCESSED = "{\"id\":\"r\",\"bidid\":\"dummyBidId\",\"nbr\":0}";
	static final String REQUEST = "{\"id\":\"r\",\"app\":{\"id\":\"StaleResponseTest_app\"},\"imp\":[{\"id\":\"1\",\"banner\":{\"w\":320,\"h\":50}}]}";

	HttpServer server;
	String base;

	@BeforeClass
	public void setUp() throws Exception {
		MobileTestClass_Methods.InitializeConfiguration();
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/empty", exchange -> {
			// A length of -1 sends no body, so httpClientWrap.sendPostRequest sees 204 and throws
			// CustomExceptionsLib.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		for (String[] answer : new String[][] { { "/bid", BID }, { "/nbr0", "{\"id\":\"r\",\"bidid\":\"b\",\"nbr\":0}" } }) {
			// Each pass of the loop has its own answer array, captured by this handler, so /bid
			// and /nbr0 each keep their own body.
			server.createContext(answer[0], exchange -> {
				byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			});
		}
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass(alwaysRun = true)
	public void tearDown() {
		server.stop(0);
		// Reloading the configuration undoes the Nexage endpoint that the nexage test points at
		// this server.
		MobileTestClass_Methods.InitializeConfiguration();
	}

	static Field adm(Class<?> suite) throws Exception {
		// admValue is reached by reflection, and get and set pass null as the receiver because the
		// field is static.
		Field field = suite.getDeclaredField("admValue");
		field.setAccessible(true);
		return field;
	}

	@Test
	public void mopubV1_0() throws Exception {
		MopubTests_V1_0.Request_Result = BID;
		assertTrue(MopubTests_V1_0.Serving_Test(base + "/empty", REQUEST, "1").startsWith("FAIL"));
		MopubTests_V1_0.Request_Result = NOT_PROCESSED;
		assertTrue(MopubTests_V1_0.Negative_test_Processing(base + "/empty", REQUEST, "1").startsWith("FAIL"));
		// Seeds a stale adm, then answers with nbr and no seatbid; the suite must reset admValue
		// to an empty string.
		adm(MopubTests_V1_0.class).set(null, "<html>old ad</html>");
		MopubTests_V1_0.Serving_Test(base + "/nbr0", REQUEST, "1");
		assertEquals(adm(MopubTests_V1_0.class).get(null), "");
	}

	@Test
	public void mopubV2_1() throws Exception {
		MopubTests_V2_1.Request_Result = BID;
		assertTrue(MopubTests_V2_1.Serving_Test(base + "/empty", REQUEST, "1").startsWith("FAIL"));
	}

	@Test
	public void nexage() throws Exception {
		NexageTests.Request_Result = BID;
		assertTrue(NexageTests.Serving_Test(base + "/empty", REQUEST, "1").startsWith("FAIL"));
		NexageTests.Request_Result = NOT_PROCESSED;
		assertTrue(NexageTests.Negative_test_Processing(base + "/empty", REQUEST, "1").startsWith("FAIL"));
		adm(NexageTests.class).set(null, "<html>old ad</html>");
		NexageTests.Serving_Test(base + "/nbr0", REQUEST, "1");
		assertEquals(adm(NexageTests.class).get(null), "");

		// a negative row whose request gets a bid fails in TestNG too
		MobileTestClass_Methods.propertyConfigFile.setProperty("Nexage", base + "/bid");
		// With the Nexage endpoint on /bid, a Negative Test row gets a bid, so the TestNG method
		// itself must fail with an AssertionError.
		expectThrows(AssertionError.class, () -> new NexageTests().RTBNexageTest("Negative Test bid", REQUEST, "1",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
	}

	@Test
	public void smaato() throws Exception {
		adm(SmaatoTests.class).set(null, "<html>old ad</html>");
		// Only the clearing of admValue is checked for Smaato; its result string is not checked.
		SmaatoTests.Serving_Test(base + "/empty", REQUEST, "1");
		assertEquals(adm(SmaatoTests.class).get(null), "");
	}
}
