/*
 * Reads single fields out of real-time-bidding JSON strings: the bid-request getters read the
 * first impression or the app/site object, and the bid-response getters read the top-level id or
 * bidid or the first bid of the first seat. Each static method parses its input string again with
 * json-simple, then walks the keys case-insensitively and converts the value it finds to a String.
 * A getter returns "" when parsing fails, because it catches the ParseException and prints it. It
 * also returns "" when the key it walks to is absent. There is no shared state, so the getters can
 * be called in any order. createRTBWinRequest chains six response getters and puts their values
 * into the ${AUCTION_*} macros of the nurl.
 */
package projects.rtb.lib;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class MopubRTBLib {
	
	
	/**
	 * Returns the banner height of the first impression, taken from imp[0].banner.h, as text.
	 * Returns "" if the request has no imp key or no banner key, if banner has no h, or if the
	 * JSON does not parse.
	 */
	public static String getRTB_Request_height(String RTB_Request){
		
		// Stays "" unless a banner h is found, so callers cannot tell a missing field from a parse
		// failure.
		String height = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            // Only ParseException from this call is caught below. Other failures are not
	            // caught and leave the method as runtime exceptions: a root that is not an object,
	            // an imp that is not an array, or an empty imp array.
	            Object obj = parser.parse(RTB_Request);
	 
	            JSONObject jsonObject = (JSONObject) obj;
	            
	            for( Object key : jsonObject.keySet()) {
	            	
	                // The match ignores case, so "IMP" is accepted as well as "imp". If both keys
	                // are present, the one visited last in the map's iteration order wins, and
	                // that order need not follow the document.
	                if(key.toString().equalsIgnoreCase("imp")){
	                	
	                	JSONArray impArrayJSON  = (JSONArray)jsonObject.get(key);
	                	
	                	System.out.println("JSON STRING IN imp key : " + impArrayJSON.get(0));
	                	
	                	// Only the first impression is examined, and any further entries in imp
	                	// are ignored.
	                	JSONObject impObjectJSON = (JSONObject) impArrayJSON.get(0);
	                	
	                	for( Object impkey : impObjectJSON.keySet()) {
	                		
	                		System.out.println("Values in imp Json is : " + impObjectJSON.get(impkey).toString());
	                		
	                		if(impkey.toString().equalsIgnoreCase("banner")){
	                			
	                			JSONObject BannerObjectJSON = (JSONObject)impObjectJSON.get(impkey);
	                			
	                			// A missing or JSON-null h gives "" instead of throwing. For
	                			// example, banner {"w":320,"h":50} gives "50", because json-simple
	                			// stores whole numbers as Long and toString prints the digits.
	                			height = java.util.Objects.toString(BannerObjectJSON.get("h"), "");
	                		}
	                	}
	                }
	            }
	        } 
		 	catch (ParseException pe) 
		 	{
	 
			            // The error position and message go to standard output, and the method
			            // then falls through to return the default "".
			            System.out.println("position: " + pe.getPosition());
			            System.out.println(pe);
		    }
		 
		 return height;
	}
	
	
	/**
	 * Same walk as getRTB_Request_height, but reads imp[0].banner.w. A missing w or a parse
	 * failure gives "".
	 */
	public static String getRTB_Request_width(String RTB_Request){
		
		String width = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Request);
	 
	            JSONObject jsonObject = (JSONObject) obj;
	            
	            for( Object key : jsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("imp")){
	                	
	                	JSONArray impArrayJSON  = (JSONArray)jsonObject.get(key);
	                	
	                	System.out.println("JSON STRING IN imp key : " + impArrayJSON.get(0));
	                	
	                	JSONObject impObjectJSON = (JSONObject) impArrayJSON.get(0);
	                	
	                	for( Object impkey : impObjectJSON.keySet()) {
	                		
	                		System.out.println("Values in imp Json is : " + impObjectJSON.get(impkey).toString());
	                		
	                		if(impkey.toString().equalsIgnoreCase("banner")){
	                			
	                			JSONObject BannerObjectJSON = (JSONObject)impObjectJSON.get(impkey);
	                			
	                			// For example, banner {"w":320,"h":50} gives "320". A fractional
	                			// value such as 320.5 would be parsed as a Double and come back as
	                			// "320.5".
	                			width = java.util.Objects.toString(BannerObjectJSON.get("w"), "");
	                		}
	                	}
	                }
	            }
	        } 
		 	catch (ParseException pe) 
		 	{
	 
			            System.out.println("position: " + pe.getPosition());
			            System.out.println(pe);
		    }
		 
		 return width;
	}
	
	
	/**
	 * Reads h directly from the first impression object, not from a nested banner object, for
	 * requests that put the size on imp itself.
	 */
	public static String getRTB_Request_height_V1_0(String RTB_Request){
		
		String height = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Request);
	 
	            JSONObject jsonObject = (JSONObject) obj;
	            
	            for( Object key : jsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("imp")){
	                	
	                	JSONArray impArrayJSON  = (JSONArray)jsonObject.get(key);
	                	
	                	System.out.println("JSON STRING IN imp key : " + impArrayJSON.get(0));
	                	
	                	JSONObject impObjectJSON = (JSONObject) impArrayJSON.get(0);
	                	
	                	// No null check is made here: if imp[0] has no key "h" exactly (this
	                	// lookup is case-sensitive), get returns null and toString throws a
	                	// NullPointerException, which the catch does not handle. For example, imp
	                	// [{"h":250,"w":300}] gives "250".
	                	height = impObjectJSON.get("h").toString();
	                }
	            }
	        } 
		 	catch (ParseException pe) 
		 	{
	 
			            System.out.println("position: " + pe.getPosition());
			            System.out.println(pe);
		    }
		 
		 return height;
	}
	
	
	/**
	 * Counterpart of getRTB_Request_height_V1_0 that reads w from the first impression object
	 * itself.
	 */
	public static String getRTB_Request_width_V1_0(String RTB_Request){
		
		String width = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Request);
	 
	            JSONObject jsonObject = (JSONObject) obj;
	            
	            for( Object key : jsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("imp")){
	                	
	                	JSONArray impArrayJSON  = (JSONArray)jsonObject.get(key);
	                	
	                	System.out.println("JSON STRING IN imp key : " + impArrayJSON.get(0));
	                	
	                	JSONObject impObjectJSON = (JSONObject) impArrayJSON.get(0);
	                	
	                	// Like the h lookup above, a missing "w" key throws rather than returning
	                	// "". For example, imp [{"w":300}] gives "300".
	                	width = impObjectJSON.get("w").toString();
	                }
	            }
	        } 
		 	catch (ParseException pe) 
		 	{
	 
			            System.out.println("position: " + pe.getPosition());
			            System.out.println(pe);
		    }
		 
		 return width;
	}
	
	
	
	/**
	 * Returns the instl value of the first impression as text, or "" when the impression has no
	 * instl key or the input does not parse.
	 */
	public static String getRTB_Request_instl(String RTB_Request){
		
		String instl = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Request);
	 
	            JSONObject jsonObject = (JSONObject) obj;
	            
	            for( Object key : jsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("imp")){
	                	
	                	JSONArray impArrayJSON  = (JSONArray)jsonObject.get(key);
	                	
	                	JSONObject impObjectJSON = (JSONObject) impArrayJSON.get(0);
	                	
	                	for( Object impkey : impObjectJSON.keySet()) {
	                		
	                		
	                		// The instl key is matched case-insensitively. The value is printed
	                		// with toString, so a JSON 1 becomes "1" and a JSON true becomes
	                		// "true".
	                		if(impkey.toString().equalsIgnoreCase("instl")){
	                			
	                			instl = impObjectJSON.get(impkey).toString();
	                		}
	                	}
	                }
	            }
	        } 
		 	catch (ParseException pe) 
		 	{
	 
			            System.out.println("position: " + pe.getPosition());
			            System.out.println(pe);
		    }
		 
		 return instl;
	}
	
/**
 * Returns an identifier from the request's app or site object. Either top-level key is accepted,
 * matched case-insensitively, and "" is returned if neither holds an aid, sid or id key.
 */
public static String getRTB_Channel_App_ID(String RTB_Request){
		
		String ID_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Request);
	 
	            JSONObject jsonObject = (JSONObject) obj;
	            
	            for( Object key : jsonObject.keySet()) {
	            	
	                // Both app and site are searched. If a request carries both, the object
	                // visited later in iteration order overwrites ID_value.
	                if((key.toString().compareToIgnoreCase("app") == 0) || (key.toString().compareToIgnoreCase("site") == 0 )){
	                	
	                	JSONObject appJSON = (JSONObject)jsonObject.get(key);
	                	
	                	for( Object appKey : appJSON.keySet()) {
	                		
	                		 // aid, sid and id each overwrite ID_value, so no key takes precedence
	                		 // by position in this chain. The last matching key in iteration order
	                		 // decides the result. For example, {"id":"a1"} gives "a1".
	                		 if(appKey.toString().compareToIgnoreCase("aid") == 0){
	                				ID_value = appJSON.get(appKey).toString();
	                		 }
	                		 else if(appKey.toString().compareToIgnoreCase("sid") == 0){
	                				ID_value = appJSON.get(appKey).toString();
	                		 }

	                		 else if(appKey.toString().compareToIgnoreCase("id") == 0){

	                				ID_value = appJSON.get(appKey).toString();
	                		 }
	                	}	
	                }
	                		
	                }
	        } 
		 	catch (ParseException pe) 
		 	{
	 
			            System.out.println("position: " + pe.getPosition());
			            System.out.println(pe);
		    }
		 
		 return ID_value;
	}
	

	/**
	 * Returns the adm field of seatbid[0].bid[0] as text, or "" when there is no seatbid key, no
	 * bid key, or the input does not parse.
	 */
	public static String getRTB_Response_adm_value(String RTB_Response) throws org.json.JSONException{
		
		String adm_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("seatbid")){
	                	
	                	
	                	JSONArray seatbidJSON = (JSONArray)MainJsonObject.get(key);
	                	
	                	// Only the first seat is read. An empty seatbid array throws
	                	// IndexOutOfBoundsException, which is not caught here.
	                	JSONObject seatJSON = (JSONObject)seatbidJSON.get(0);
	                	
	                	for( Object appKey : seatJSON.keySet()) {
	                		
	                		
	                		if(appKey.toString().equalsIgnoreCase("bid")){
	                			
	                			JSONArray bidJSON = (JSONArray) seatJSON.get(appKey);
	                			
	                			
	                			// Only the first bid in that seat is read, and later bids are
	                			// ignored.
	                			JSONObject bidObjectJSON = (JSONObject) bidJSON.get(0);
	                			// adm is looked up case-sensitively and converted with a plain
	                			// toString, so a bid without adm throws a NullPointerException
	                			// instead of giving "".
	                			adm_value = bidObjectJSON.get("adm").toString();
	                			
	                			
	                		}
	                	}
	                	
	                	
	                }
	            }	
	        }   
	        	catch(ParseException pe) {
		            System.out.println("position: " + pe.getPosition());
		            System.out.println(pe);
		        }
	        return adm_value;
	}
	
	

	
	/**
	 * Returns the response's top-level id as text, matching the key case-insensitively. Returns ""
	 * if the key is absent or the JSON does not parse.
	 */
	public static String getRTB_Response_id_value(String RTB_Response) throws org.json.JSONException{
		
		String id_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("id")){
	                	
	                	
	                	// Numeric ids are converted too: {"id":1234} gives "1234". A JSON null
	                	// value would throw here, because toString is called on it directly.
	                	id_value = MainJsonObject.get(key).toString();
	                	
	                }
	            }
		 } 
	     catch(ParseException pe) {
	    	 System.out.println("position: " + pe.getPosition());
	    	 System.out.println(pe);
	     }
		 return id_value;
	}
	
	/**
	 * Returns the response's top-level bidid as text, using the same case-insensitive scan as
	 * getRTB_Response_id_value. An absent key gives "".
	 */
	public static String getRTB_Response_bidid_value(String RTB_Response) throws org.json.JSONException{
		
		String bidid_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("bidid")){
	                	
	                	
	                	bidid_value = MainJsonObject.get(key).toString();
	                	
	                }
	            }
		 } 
	     catch(ParseException pe) {
	    	 System.out.println("position: " + pe.getPosition());
	    	 System.out.println(pe);
	     }
		 return bidid_value;
	}
	
	
	/**
	 * Returns crid from seatbid[0].bid[0]. The walk is the same as for adm, including the uncaught
	 * failure when the key or an array element is missing.
	 */
	public static String getRTB_Response_crid_value(String RTB_Response) throws org.json.JSONException{
		
		String crid_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("seatbid")){
	                	
	                	
	                	JSONArray seatbidJSON = (JSONArray)MainJsonObject.get(key);
	                	
	                	JSONObject seatJSON = (JSONObject)seatbidJSON.get(0);
	                	
	                	for( Object appKey : seatJSON.keySet()) {
	                		
	                		
	                		if(appKey.toString().equalsIgnoreCase("bid")){
	                			
	                			JSONArray bidJSON = (JSONArray) seatJSON.get(appKey);
	                			
	                			
	                			JSONObject bidObjectJSON = (JSONObject) bidJSON.get(0);
	                			// A bid without a "crid" key makes get return null, so toString
	                			// throws instead of returning "".
	                			crid_value = bidObjectJSON.get("crid").toString();
	                			
	                			
	                		}
	                	}
	                	
	                	
	                }
	            }	
	        }   
	        	catch(ParseException pe) {
		            System.out.println("position: " + pe.getPosition());
		            System.out.println(pe);
		        }
	        return crid_value;
	}
	
	
	/**
	 * Returns impid from seatbid[0].bid[0]. createRTBWinRequest uses this value for the
	 * ${AUCTION_IMP_ID} macro.
	 */
	public static String getRTB_Response_impid_value(String RTB_Response) throws org.json.JSONException{
		
		String impid_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("seatbid")){
	                	
	                	
	                	JSONArray seatbidJSON = (JSONArray)MainJsonObject.get(key);
	                	
	                	JSONObject seatJSON = (JSONObject)seatbidJSON.get(0);
	                	
	                	for( Object appKey : seatJSON.keySet()) {
	                		
	                		
	                		if(appKey.toString().equalsIgnoreCase("bid")){
	                			
	                			JSONArray bidJSON = (JSONArray) seatJSON.get(appKey);
	                			
	                			
	                			JSONObject bidObjectJSON = (JSONObject) bidJSON.get(0);
		                		impid_value = bidObjectJSON.get("impid").toString();
	                			
	                			
	                		}
	                	}
	                	
	                	
	                }
	            }	
	        }   
	        	catch(ParseException pe) {
		            System.out.println("position: " + pe.getPosition());
		            System.out.println(pe);
		        }
	        return impid_value;
	}
	
	
	/**
	 * Returns price from seatbid[0].bid[0] as text, in the form json-simple's number type prints
	 * it.
	 */
	public static String getRTB_Response_price_value(String RTB_Response) throws org.json.JSONException{
		
		String price_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("seatbid")){
	                	
	                	
	                	JSONArray seatbidJSON = (JSONArray)MainJsonObject.get(key);
	                	
	                	JSONObject seatJSON = (JSONObject)seatbidJSON.get(0);
	                	
	                	for( Object appKey : seatJSON.keySet()) {
	                		
	                		
	                		if(appKey.toString().equalsIgnoreCase("bid")){
	                			
	                			JSONArray bidJSON = (JSONArray) seatJSON.get(appKey);
	                			
	                			
	                			JSONObject bidObjectJSON = (JSONObject) bidJSON.get(0);
	                			// For example, a price of 1.25 is parsed as a Double and gives
	                			// "1.25", and a price of 2 is parsed as a Long and gives "2", not
	                			// "2.0". A missing price throws.
	                			price_value = bidObjectJSON.get("price").toString();
	                			
	                			
	                		}
	                	}
	                	
	                	
	                }
	            }	
	        }   
	        	catch(ParseException pe) {
		            System.out.println("position: " + pe.getPosition());
		            System.out.println(pe);
		        }
	        return price_value;
	}
	
	
	/**
	 * Returns adid from seatbid[0].bid[0], or "" when the bid lacks it.
	 */
	public static String getRTB_Response_adid_value(String RTB_Response) throws org.json.JSONException{
		
		String adid_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("seatbid")){
	                	
	                	
	                	JSONArray seatbidJSON = (JSONArray)MainJsonObject.get(key);
	                	
	                	JSONObject seatJSON = (JSONObject)seatbidJSON.get(0);
	                	
	                	for( Object appKey : seatJSON.keySet()) {
	                		
	                		
	                		if(appKey.toString().equalsIgnoreCase("bid")){
	                			
	                			JSONArray bidJSON = (JSONArray) seatJSON.get(appKey);
	                			
	                			
	                			JSONObject bidObjectJSON = (JSONObject) bidJSON.get(0);
		                		// Unlike the adm, crid, impid, price and cid getters, this one
		                		// tolerates a missing adid. The ${AUCTION_AD_ID} macro is then
		                		// replaced with an empty string.
		                		adid_value = java.util.Objects.toString(bidObjectJSON.get("adid"), "");
	                			
	                			
	                		}
	                	}
	                	
	                	
	                }
	            }	
	        }   
	        	catch(ParseException pe) {
		            System.out.println("position: " + pe.getPosition());
		            System.out.println(pe);
		        }
	        return adid_value;
	}
	
	
	/**
	 * Returns the nurl (win notice URL template) from seatbid[0].bid[0], or "" when the bid lacks
	 * it.
	 */
	public static String getRTB_Response_nurl_value(String RTB_Response) throws org.json.JSONException{
		
		String nurl_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("seatbid")){
	                	
	                	
	                	JSONArray seatbidJSON = (JSONArray)MainJsonObject.get(key);
	                	
	                	JSONObject seatJSON = (JSONObject)seatbidJSON.get(0);
	                	
	                	for( Object appKey : seatJSON.keySet()) {
	                		
	                		
	                		if(appKey.toString().equalsIgnoreCase("bid")){
	                			
	                			JSONArray bidJSON = (JSONArray) seatJSON.get(appKey);
	                			
	                			
	                			JSONObject bidObjectJSON = (JSONObject) bidJSON.get(0);
		                		// A missing nurl gives "", and createRTBWinRequest then returns ""
		                		// because it has no template to fill.
		                		nurl_value = java.util.Objects.toString(bidObjectJSON.get("nurl"), "");
	                			
	                			
	                		}
	                	}
	                	
	                	
	                }
	            }	
	        }   
	        	catch(ParseException pe) {
		            System.out.println("position: " + pe.getPosition());
		            System.out.println(pe);
		        }
	        return nurl_value;
	}
	
	/**
	 * Returns cid from seatbid[0].bid[0]. A missing cid throws in the same way as a missing crid.
	 */
	public static String getRTB_Response_cid_value(String RTB_Response) throws org.json.JSONException{
		
		String cid_value = "";
		JSONParser parser = new JSONParser();
		
		 try {
			 
	            Object obj = parser.parse(RTB_Response);
	 
	            JSONObject MainJsonObject = (JSONObject) obj;
	            
	            for( Object key : MainJsonObject.keySet()) {
	            	
	                if(key.toString().equalsIgnoreCase("seatbid")){
	                	
	                	
	                	JSONArray seatbidJSON = (JSONArray)MainJsonObject.get(key);
	                	
	                	JSONObject seatJSON = (JSONObject)seatbidJSON.get(0);
	                	
	                	for( Object appKey : seatJSON.keySet()) {
	                		
	                		
	                		if(appKey.toString().equalsIgnoreCase("bid")){
	                			
	                			JSONArray bidJSON = (JSONArray) seatJSON.get(appKey);
	                			
	                			
	                			JSONObject bidObjectJSON = (JSONObject) bidJSON.get(0);
		                		cid_value = bidObjectJSON.get("cid").toString();
	                			
	                			
	                		}
	                	}
	                	
	                	
	                }
	            }	
	        }   
	        	catch(ParseException pe) {
		            System.out.println("position: " + pe.getPosition());
		            System.out.println(pe);
		        }
	        return cid_value;
	}
	
	
	
	
	
	/**
	 * Builds the win notice by taking the first bid's nurl and replacing the auction macros in it
	 * with values read from the same response. The response string is parsed once per getter, six
	 * times in all.
	 */
	public static String createRTBWinRequest(String RTB_Response) throws org.json.JSONException{
		
		
		String WinRequest = "";
		
		// Each getter parses RTB_Response independently. If the JSON is malformed, every call
		// prints its own parse error and returns "", so the result is "".
		String nurlValue = getRTB_Response_nurl_value(RTB_Response);
		System.out.println("###################################################################################");
		System.out.println("nurl Value is : " + nurlValue);
		System.out.println("###################################################################################");
		
		String auction_id = getRTB_Response_id_value(RTB_Response);
		System.out.println("###################################################################################");
		System.out.println("Aution_id Value is : " + auction_id );
		System.out.println("###################################################################################");
		
		String bidid = getRTB_Response_bidid_value(RTB_Response);
		System.out.println("###################################################################################");
		System.out.println("bidid Value is : " + bidid );
		System.out.println("###################################################################################");
		
		String impid = getRTB_Response_impid_value(RTB_Response);
		System.out.println("###################################################################################");
		System.out.println("impid Value is : " + impid );
		System.out.println("###################################################################################");
		
		String adid = getRTB_Response_adid_value(RTB_Response);
		System.out.println("###################################################################################");
		System.out.println("adid Value is : " + adid );
		System.out.println("###################################################################################");
		
		String price = getRTB_Response_price_value(RTB_Response);
		System.out.println("###################################################################################");
		System.out.println("price Value is : " + price );
		System.out.println("###################################################################################");
		
		// The template is copied as-is, and any macro not listed below stays in the output
		// unchanged.
		WinRequest = nurlValue;
		
		// substitute the auction macros in the win notice URL
		WinRequest = WinRequest.replace("${AUCTION_ID}", auction_id);
		// String.replace with a CharSequence replaces every occurrence literally, with no regex,
		// so a macro that appears twice is filled twice. The replacements run in sequence, so a
		// value that itself contains a later macro's text would be replaced again by the later
		// step.
		WinRequest = WinRequest.replace("${AUCTION_BID_ID}", bidid);
		WinRequest = WinRequest.replace("${AUCTION_IMP_ID}", impid);
		WinRequest = WinRequest.replace("${AUCTION_AD_ID}", adid);
		// For example, nurl "p=${AUCTION_PRICE}&b=${AUCTION_BID_ID}" with price 0.75 and bidid
		// "b1" becomes "p=0.75&b=b1".
		WinRequest = WinRequest.replace("${AUCTION_PRICE}", price);
		
		System.out.println("###################################################################################");
		System.out.println("Winrequest Value is : " + WinRequest );
		System.out.println("###################################################################################");
		
		
		// The filled URL is only returned here, and no request is sent by this method.
		return WinRequest;
	}
}
