package projects.rtb.lib;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/*
 * The exchanges' libraries on bids and requests that leave out optional fields.
 */
public class RTBLibsTest {

	// a bid without the optional adid
	static final String BID = "{\"id\":\"r\",\"bidid\":\"b\",\"seatbid\":[{\"bid\":[{\"impid\":\"1\",\"price\":1.5,"
			+ "\"nurl\":\"http://localhost/win?b=${AUCTION_BID_ID}&ad=${AUCTION_AD_ID}\",\"adm\":\"<html></html>\"}]}]}";

	@Test
	public void winRequestOfABidWithoutAdid() throws Exception {
		// ${AUCTION_BID_ID} becomes the bidid "b"; ${AUCTION_AD_ID} becomes "" when the bid has no
		// adid.
		assertEquals(MopubRTBLib.createRTBWinRequest(BID), "http://localhost/win?b=b&ad=");
		assertEquals(NexageRTBLib.createRTBWinRequest(BID), "http://localhost/win?b=b&ad=");
		assertEquals(SmaatoRTBLib.createRTBWinRequest(BID), "http://localhost/win?b=b&ad=");
		// nor a win notice URL
		assertEquals(SmaatoRTBLib.createRTBWinRequest(BID.replace("nurl", "xurl")), "");
	}

	@Test
	public void bannerSizesInFormat() {
		// The size is given only in banner.format, not banner.w and banner.h, so width and height
		// come back empty.
		String request = "{\"id\":\"r\",\"imp\":[{\"id\":\"1\",\"banner\":{\"format\":[{\"w\":320,\"h\":50}]}}]}";
		assertEquals(SmaatoRTBLib.getRTB_Request_height(request), "");
		assertEquals(SmaatoRTBLib.getRTB_Request_width(request), "");
	}
}
