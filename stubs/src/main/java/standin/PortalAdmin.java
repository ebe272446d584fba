package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import com.sun.net.httpserver.HttpServer;

import standin.Portal.El;
import standin.Portal.Req;

/*
 * STAND-IN for the portal's campaign administration screens (part of the portal stand-in, see Portal), which the admin
 * (or the advertiser) reaches from the advertiser's home page: the edit and clone buttons of the campaign search results,
 * the clone screen, the edit campaign screens, and the campaign's test page. Elements come from the object repository's
 * "Portal Checks" rows (the companion banner upload: "Campaign" rows, as in the campaign wizard).
 * Clone: a new campaign row (the name typed, the pricing model chosen, status 'paused', every other column copied), a
 *   copy of each of its ads rows and their campaign_members rows.
 * Edit campaign home (/portal/advertiser/<a>/campaigns/<c>/edit): the ads table, whose column values are edited in place:
 *   image name and destination URL (ads.ad_details name, click_url), impression trackers (ads.tracker_url, URLs
 *   separated by spaces: the ad server fires them as third party trackers) and canvas URL (ad_details canvas_url: the
 *   image shown when a video ends; saving it asks for a confirmation); budget and scheduling; the companion banners of
 *   the video / interstitial ads; the custom settings (campaign.custom_details learn_more, ads_by, maxvdo), whose
 *   "Save Campaign" returns to the advertiser's home page.
 * Edit advertisements: the ads with "Change Creative", which opens the floating div "windowcontent" holding the frame
 *   f1: browse and upload a new video (converted by the encoder of PortalCampaignCreative: ads duration, dimension,
 *   playlist_ad_ref, ad_details video) or banner image (ad_details image, with changed_at; ads.dimension = the banner
 *   size chosen). The page's global JS hiddenFloatingDiv(id, url) closes the div (and goes to url when given). Then
 *   "Save and Continue": for video / interstitial ads the companion banner choice (no companion banner: ad_details
 *   companion_banner(s) removed), their companion banners, the interactive feature (ad_details interactive_feature);
 *   else back to the edit campaign home.
 * Edit companion banner: uploads a companion banner image for an ad (ad_details companion_banners, a list).
 * Budget and scheduling (Set Pricing): daily limit, total budget, pacing (custom_details pricing), start and end
 *   dates (campaign.start_date, end_date; a jQuery datePicker: #dp-calendar, #dp-nav-next-month, days of classes
 *   "current-month weekday|weekend[ today]"), frequency caps per day / week / month (pricing.frequency_cap; the boxes
 *   start empty: an empty box keeps the cap shown beside it; AdServing honours the daily cap).
 * Test page (link "Test Page" on the campaign's page, opens a new window): the platform serves the campaign's first
 *   ad on its test page channel TEST_PAGE_CHANNEL, whose trackers (AdServing.markup) are logged under that channel
 *   id. A banner shows its image, a video ad plays for its duration and then shows its canvas image. Images are not
 *   fetched (no outside network): the page shows the repository images that the automation's Sikuli steps look for
 *   (the banner before / after a changed creative, the canvas image).
 */
public class PortalAdmin {

	static final String PC = "Portal Checks";

	/** The platform's channel of the campaign test pages: the trackers of a test page are logged under this channel id. */
	static final String TEST_PAGE_CHANNEL = "108764";

	static final String[] MODELS = { "CPM", "CPC", "CPV", "CPL", "CPA" };
	static final String[] VIDEO_EXTENSIONS = { "mp4", "avi", "flv", "m4v", "mov", "mpeg", "mpg", "rm", "rv", "3gp", "webm", "wmv" };
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM dd yyyy", Locale.ENGLISH);

	// small image buttons of the search results
	private static final String EDIT_ICON = "<svg xmlns='http://www.w3.org/2000/svg' width='18' height='18'><rect width='18' height='18' fill='%2336a'/>"
			+ "<path d='M4 14L5 10L12 3L15 6L8 13Z' fill='%23fff'/></svg>";
	private static final String CLONE_ICON = "<svg xmlns='http://www.w3.org/2000/svg' width='18' height='18'><rect width='18' height='18' fill='%23383'/>"
			+ "<rect x='3' y='3' width='8' height='8' fill='none' stroke='%23fff' stroke-width='2'/><rect x='7' y='7' width='8' height='8' fill='%23fff'/></svg>";

	/** An uploaded file waiting for its save (key: campaign id / slot). */
	static class Pending {
		String name, dimension;
		byte[] bytes;
	}

	static final Map<String, Pending> pending = new ConcurrentHashMap<String, Pending>();

	/** An ad of the campaign. */
	static class CampaignAd {
		String id, format, dimension, duration, trackers;
		JSONObject details;

		String name() {
			return str(details, "name");
		}

		boolean banner() {
			return format.equalsIgnoreCase("banner");
		}

		boolean video() {
			return details.get("video") instanceof JSONObject;
		}

		// the ads that may have a companion banner
		boolean companion() {
			return format.equalsIgnoreCase("video") || format.equalsIgnoreCase("inview") || format.equalsIgnoreCase("appinterstitial");
		}
	}

	static void register(HttpServer server) {
		String a = "/portal/advertiser/(\\d+)/campaigns/(\\d+)";
		Portal.home("advertiser", PortalAdmin::editOrClone);
		Portal.section(a, r -> "<p><a id=\"testPageLink\" href=\"/portal/advertiser/" + r.arg(1) + "/campaigns/" + r.arg(2)
				+ "/testpage\" target=\"_blank\">Test Page</a></p>");
		Portal.route("*", a + "/clone", PortalAdmin::cloneCampaign);
		Portal.route("GET", a + "/edit", PortalAdmin::editHome);
		Portal.route("GET", a + "/edit/column", PortalAdmin::saveColumn);
		Portal.route("POST", a + "/edit/upload", PortalAdmin::upload);
		Portal.route("GET", a + "/edit/ads", PortalAdmin::advertisements);
		Portal.route("GET", a + "/edit/ads/(\\d+)/creative", PortalAdmin::changeCreative);
		Portal.route("GET", a + "/edit/companion", PortalAdmin::chooseCompanion);
		Portal.route("GET", a + "/edit/companionbanners", PortalAdmin::companionBanners);
		Portal.route("GET", a + "/edit/interactive", PortalAdmin::interactiveFeature);
		Portal.route("GET", a + "/edit/companionbanner", PortalAdmin::editCompanionBanner);
		Portal.route("GET", a + "/edit/pricing", PortalAdmin::budgetAndScheduling);
		Portal.route("GET", a + "/testpage", PortalAdmin::testPage);
	}

	/*************************** Campaign, ads, JSON ***************************/

	static final int ID = 0, NAME = 1, MODEL = 2, STATUS = 3, CUSTOM = 4, START = 5, END = 6;

	/** The campaign of the path (advertiser arg 1, campaign arg 2): id, name, model, status, custom_details, start and end date; null after redirecting. */
	private static String[] campaign(Req r) throws Exception {
		int advertiser = r.requireAccount("advertiser");
		if (advertiser < 0) {
			return null;
		}
		List<String[]> rows = StandIn.query("dbName", "SELECT id, name, IFNULL(model, ''), IFNULL(status, ''), IFNULL(custom_details, ''), "
				+ "IFNULL(start_date, ''), IFNULL(end_date, '') FROM campaign WHERE id = ? AND advertiser_id = ?", r.arg(2), advertiser);
		if (rows.isEmpty()) {
			r.redirect("/portal/advertiser/" + advertiser + "/home");
			return null;
		}
		return rows.get(0);
	}

	private static List<CampaignAd> ads(String campaign) throws Exception {
		List<CampaignAd> ads = new ArrayList<CampaignAd>();
		for (String[] row : StandIn.query("dbName", "SELECT a.id, IFNULL(a.ad_format, ''), IFNULL(a.dimension, ''), IFNULL(a.duration, ''), "
				+ "IFNULL(a.tracker_url, ''), IFNULL(a.ad_details, '') FROM ads a JOIN campaign_members m ON m.ad_id = a.id WHERE m.cid = ? ORDER BY a.id", campaign)) {
			CampaignAd ad = new CampaignAd();
			ad.id = row[0];
			ad.format = row[1];
			ad.dimension = row[2];
			ad.duration = row[3];
			ad.trackers = row[4];
			ad.details = json(row[5]);
			ads.add(ad);
		}
		return ads;
	}

	private static CampaignAd ad(String campaign, String adId) throws Exception {
		for (CampaignAd ad : ads(campaign)) {
			if (ad.id.equals(adId)) {
				return ad;
			}
		}
		return null;
	}

	private static void saveDetails(CampaignAd ad) throws Exception {
		StandIn.update("dbName", "UPDATE ads SET ad_details = ? WHERE id = ?", ad.details.toJSONString(), ad.id);
	}

	private static void saveCustomDetails(String campaign, JSONObject custom) throws Exception {
		StandIn.update("dbName", "UPDATE campaign SET custom_details = ? WHERE id = ?", custom.toJSONString(), campaign);
	}

	static JSONObject json(String text) {
		try {
			Object o = new JSONParser().parse(text);
			return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	static String str(JSONObject o, String key) {
		Object v = o.get(key);
		return v == null ? "" : v.toString();
	}

	/** The object under the key, made when missing. */
	@SuppressWarnings("unchecked")
	static JSONObject child(JSONObject o, String key) {
		if (!(o.get(key) instanceof JSONObject)) {
			o.put(key, new JSONObject());
		}
		return (JSONObject) o.get(key);
	}

	// the companion banners of the ad: the one of the campaign wizard, then those added here
	private static List<JSONObject> companionBannersOf(CampaignAd ad) {
		List<JSONObject> banners = new ArrayList<JSONObject>();
		if (ad.details.get("companion_banner") instanceof JSONObject) {
			banners.add((JSONObject) ad.details.get("companion_banner"));
		}
		if (ad.details.get("companion_banners") instanceof JSONArray) {
			for (Object b : (JSONArray) ad.details.get("companion_banners")) {
				if (b instanceof JSONObject) {
					banners.add((JSONObject) b);
				}
			}
		}
		return banners;
	}

	private static String base(Req r) {
		return "/portal/advertiser/" + r.arg(1) + "/campaigns/" + r.arg(2) + "/";
	}

	private static String esc(String s) {
		return Portal.esc(s);
	}

	private static String error(String message) {
		return message.isEmpty() ? "" : "<p class=\"error\">" + esc(message) + "</p>";
	}

	private static boolean isURL(String s) {
		return s.matches("https?://\\S+");
	}

	// the pages' script: the floating div, in-place editing, uploads
	private static String script(Req r) {
		return "<script>var B='" + base(r) + "';"
				+ "function esc(s){return String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;');}"
				+ "function hiddenFloatingDiv(id,x){var d=document.getElementById(id);if(d){d.className='hidden';d.innerHTML='';}if(x)location.href=x;}"
				+ "function showFloatingDiv(id,src){var d=document.getElementById(id);"
				+ "d.innerHTML='<p>Change Creative <a href=\"#\" onclick=\"hiddenFloatingDiv(\\''+id+'\\',\\'\\');return false;\">Close</a></p>"
				+ "<iframe name=\"f1\" id=\"f1\" src=\"'+src+'\" width=\"620\" height=\"300\"></iframe>';d.className='';d.scrollIntoView();}"
				+ "function edit(k){document.getElementById('editor_'+k).className='';}"
				+ "function saveColumn(k,ad,col,box,label,ask){if(ask&&!confirm(ask))return;"
				+ "fetch(B+'edit/column?ad='+ad+'&column='+col+'&value='+encodeURIComponent(document.getElementById(box).value))"
				+ ".then(function(x){return x.json();}).then(function(j){document.getElementById('error_'+k).textContent=j.ok?'':j.message;"
				+ "if(j.ok){document.getElementById(label).textContent=j.value||'none';document.getElementById('editor_'+k).className='hidden';}});}"
				+ "function upload(inp,slot,box){var f=inp.files[0],m=document.getElementById(box);if(!f){m.innerHTML='<p class=\"error\">Please choose a file first.</p>';return;}"
				+ "var rd=new FileReader();rd.onload=function(){fetch(B+'edit/upload?slot='+slot+'&name='+encodeURIComponent(f.name),"
				+ "{method:'POST',headers:{'Content-Type':'text/plain'},body:rd.result}).then(function(x){return x.json();}).then(function(j){"
				+ "m.innerHTML=(j.preview?'<img src=\"'+j.preview+'\" alt=\"preview\"> ':'')+(j.ok?'<div class=\"msg\">':'<p class=\"error\">')+esc(j.message)"
				+ "+(j.ok?'</div>':'</p>');});};rd.readAsDataURL(f);}</script>";
	}

	private static String page(Req r, String[] c, String title, String body) throws Exception {
		return Portal.accountPage(r, "advertiser", Integer.parseInt(r.arg(1)), title + ": " + c[NAME], "<style>.msg{color:#070}</style>" + body + script(r));
	}

	private static String button(El e, String text, String href) {
		return e.kind("button").attr("type", "button").text(text).onclick("location.href='" + href + "'").toString();
	}

	/*************************** Advertiser home: edit and clone ***************************/

	/** The campaigns of the advertiser's search (exact name or id first), each with its edit and clone buttons. */
	private static String editOrClone(Req r) {
		try {
			String advertiser = r.arg(2);
			String q = r.p("cq");
			StringBuilder b = new StringBuilder("<h3>Edit or clone a campaign</h3>");
			if (r.has("cloned")) {
				List<String[]> cloned = StandIn.query("dbName", "SELECT name FROM campaign WHERE id = ? AND advertiser_id = ?", r.p("cloned"), advertiser);
				if (!cloned.isEmpty()) {
					b.append("<p id=\"campaignCloned\">The campaign is cloned as ").append(esc(cloned.get(0)[0])).append(".</p>");
				}
			}
			List<String[]> campaigns = StandIn.query("dbName", "SELECT id, name, status FROM campaign WHERE advertiser_id = ? AND (name LIKE ? OR CAST(id AS CHAR) = ?) "
					+ "ORDER BY (name = ? OR CAST(id AS CHAR) = ?) DESC, id DESC LIMIT 10", advertiser, "%" + q + "%", q, q, q);
			b.append("<table id=\"editCloneResults\"><tr><th>Id</th><th>Campaign</th><th>Status</th><th>Edit</th><th>Clone</th></tr>");
			for (int i = 0; i < campaigns.size(); i++) {
				String[] c = campaigns.get(i);
				String suffix = i == 0 ? "" : "_" + c[0];
				String base = "/portal/advertiser/" + advertiser + "/campaigns/" + c[0] + "/";
				b.append("<tr><td>").append(c[0]).append("</td><td>").append(esc(c[1])).append("</td><td>").append(esc(c[2])).append("</td><td>")
						.append(imageButton(Portal.el(PC, "Campaign Edit Clone", "ImageButton_CampaignSearchResults_EditCampaign").id + suffix, "Edit", EDIT_ICON,
								base + "edit"))
						.append("</td><td>").append(imageButton(Portal.el(PC, "Campaign Edit Clone", "ImageButton_CampaignSearchResults_CloneCampaign").id + suffix,
								"Clone", CLONE_ICON, base + "clone"))
						.append("</td></tr>");
			}
			return b.append("</table>").toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String imageButton(String id, String title, String svg, String href) {
		return "<img id=\"" + esc(id) + "\" src=\"data:image/svg+xml," + esc(svg) + "\" alt=\"" + title + "\" title=\"" + title
				+ " campaign\" style=\"cursor:pointer\" onclick=\"location.href='" + href + "'\">";
	}

	/*************************** Clone ***************************/

	private static String cloneCampaign(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		El name = Portal.el(PC, "Campaign Clone Screen", "TextBox_CampaignClone_CampaignName").attr("size", "50").value("Copy of " + c[NAME]);
		El model = Portal.el(PC, "Campaign Clone Screen", "DropDown_CampaignClone_CampaignModel").options(MODELS).value(c[MODEL]);
		String message = "";
		if (r.saving()) {
			name.value(r.p(name.name));
			model.value(r.p(model.name));
			if (name.value.isEmpty()) {
				message = "Please enter the name of the new campaign.";
			} else if (!StandIn.query("dbName", "SELECT 1 FROM campaign WHERE name = ? AND advertiser_id = ?", name.value, r.arg(1)).isEmpty()) {
				message = "A campaign named " + name.value + " exists already.";
			} else {
				long clone = copy(c[ID], name.value, model.value);
				r.redirect("/portal/advertiser/" + r.arg(1) + "/home?cloned=" + clone);
				return null;
			}
		}
		return page(r, c, "Clone Campaign", error(message) + "<form method=\"get\">" + Portal.SAVE + "<table><tr><td>New campaign name</td><td>" + name
				+ "</td></tr><tr><td>Pricing model</td><td>" + model + "</td></tr></table>"
				+ Portal.el(PC, "Campaign Clone Screen", "Button_CampaignClone_SaveCampaign").text("Save Campaign") + "</form>");
	}

	// the table's columns other than these
	private static String columns(String table, String... except) throws Exception {
		List<String> names = new ArrayList<String>();
		for (String[] column : StandIn.query("dbName", "SELECT column_name FROM information_schema.columns WHERE table_schema = DATABASE() AND table_name = ? "
				+ "ORDER BY ordinal_position", table)) {
			if (!Arrays.asList(except).contains(column[0].toLowerCase())) {
				names.add(column[0]);
			}
		}
		return String.join(", ", names);
	}

	/** Copies the campaign (paused, with the name and pricing model given), its ads and their membership; returns the new id. */
	private static long copy(String campaign, String name, String model) throws Exception {
		String columns = columns("campaign", "id", "name", "model", "status");
		long clone = StandIn.update("dbName", "INSERT INTO campaign (name, model, status, " + columns + ") SELECT ?, ?, 'paused', " + columns
				+ " FROM campaign WHERE id = ?", name, model, campaign);
		String adColumns = columns("ads", "id");
		for (CampaignAd ad : ads(campaign)) {
			long adId = StandIn.update("dbName", "INSERT INTO ads (" + adColumns + ") SELECT " + adColumns + " FROM ads WHERE id = ?", ad.id);
			StandIn.update("dbName", "INSERT INTO campaign_members (cid, ad_id) VALUES (?, ?)", clone, adId);
		}
		System.out.println("Portal: campaign " + campaign + " is cloned as " + clone + " (" + name + ", " + model + ")");
		return clone;
	}

	/*************************** Edit campaign home ***************************/

	@SuppressWarnings("unchecked")
	private static String editHome(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		JSONObject custom = json(c[CUSTOM]);
		El learnMore = Portal.el(PC, "Edit Campaign-Campaign Custom Details", "TextBox_EditCampaign_LearnMore").attr("size", "30").value(str(custom, "learn_more"));
		El adsBy = Portal.el(PC, "Edit Campaign-Campaign Custom Details", "TextBox_EditCampaign_AdsByVdopia").attr("size", "30").value(str(custom, "ads_by"));
		if (r.saving()) {
			custom.put("learn_more", r.p(learnMore.name));
			custom.put("ads_by", r.p(adsBy.name));
			custom.put("maxvdo", r.p("maxvdo").equals("1") ? "1" : "0");
			saveCustomDetails(c[ID], custom);
			System.out.println("Portal: campaign " + c[ID] + " custom settings are saved");
			r.redirect("/portal/advertiser/" + r.arg(1) + "/home?saved=" + c[ID]);
			return null;
		}
		String base = base(r);
		List<CampaignAd> ads = ads(c[ID]);

		// the ads, their column values edited in place
		StringBuilder b = new StringBuilder("<p>Status: " + esc(c[STATUS]) + ", pricing model: " + esc(c[MODEL]) + "</p>");
		b.append("<table id=\"").append(Portal.el(PC, "Edit Campaign-Home", "Table_EditCampaign_EditMessage").id).append("\">")
				.append("<tr><td colspan=\"6\">Click on column values to edit Image Name, Destination Url, Impression Tracker or Canvas URL.</td></tr>")
				.append("<tr><th>Image Name</th><th>Ad format</th><th>Destination Url</th><th>Impression Tracker</th><th>Canvas URL</th><th>Creative</th></tr>");
		for (int i = 0; i < ads.size(); i++) {
			CampaignAd ad = ads.get(i);
			String suffix = i == 0 ? "" : "_" + ad.id;
			b.append("<tr><td>").append(editable(ad, "name", ad.name(), "name_" + ad.id, "nameBox_" + ad.id, "nameSave_" + ad.id, ""))
					.append("</td><td>").append(esc(ad.format)).append("</td><td>")
					.append(editable(ad, "click_url", str(ad.details, "click_url"), "url_" + ad.id, "urlBox_" + ad.id, "urlSave_" + ad.id, ""))
					.append("</td><td>")
					.append(editable(ad, "tracker", ad.trackers, Portal.el(PC, "Edit Campaign-Edit Impression Tracker", "Label_EditCampaign_ImpressionTracker").id + suffix,
							Portal.el(PC, "Edit Campaign-Impression Tracker-Enter Details", "TextBox_EditCampaign_ImressionTracker").id + suffix,
							Portal.el(PC, "Edit Campaign-Impression Tracker-Enter Details", "Button_EditCampaign_SaveImressionTracker").id + suffix, ""))
					.append("</td><td>")
					.append(editable(ad, "canvas", str(ad.details, "canvas_url"), Portal.el(PC, "Edit Campaign-Edit Canvas URL", "Label_EditCampaign_CanvasURL").id + suffix,
							Portal.el(PC, "Edit Campaign-Canvas URL-Enter Details", "TextBox_EditCampaign_CanvasURL").id + suffix,
							Portal.el(PC, "Edit Campaign-Canvas URL-Enter Details", "Button_EditCampaign_SaveCanvasURL").id + suffix,
							"The canvas image of this URL is shown when the video ends. Save the canvas URL?"))
					.append("</td><td>").append(esc(creativeText(ad))).append("</td></tr>");
		}
		b.append("</table><p>").append(button(Portal.el(PC, "Edit Campaign-Edit Advertisements", "Button_EditCampaign_EditAdvertisements"),
				"Edit Advertisements", base + "edit/ads")).append("</p>");

		// companion banners
		boolean first = true;
		for (CampaignAd ad : ads) {
			if (!ad.companion()) {
				continue;
			}
			El label = Portal.el(PC, "Edit Campaign-Home-Edit Companion Banner", "Label_EditCampaign_AdvertiseName").text(ad.name());
			El edit = Portal.el(PC, "Edit Campaign-Home-Edit Companion Banner", "Button_EditCampaign_EditCompanionBamner");
			if (!first) {
				label.id += "_" + ad.id;
				edit.id += "_" + ad.id;
			}
			first = false;
			b.append("<p>Companion banners of ").append(label).append(": ").append(esc(bannersText(ad))).append(' ')
					.append(button(edit, "Edit Companion Banner", base + "edit/companionbanner?ad=" + ad.id)).append("</p>");
		}

		// budget and scheduling
		JSONObject pricing = child(custom, "pricing");
		JSONObject cap = child(pricing, "frequency_cap");
		b.append("<h3>Budget and scheduling</h3><p>Rate: ").append(esc(str(pricing, "rate"))).append(", daily limit: ").append(esc(str(pricing, "daily_limit")))
				.append(", total budget: ").append(esc(str(pricing, "total_budget"))).append(", pacing: ").append(esc(str(pricing, "pacing")))
				.append("<br>From ").append(esc(c[START])).append(" to ").append(esc(c[END])).append(", frequency cap per day / week / month: ")
				.append(esc(str(cap, "day"))).append(" / ").append(esc(str(cap, "week"))).append(" / ").append(esc(str(cap, "month"))).append(' ')
				.append(button(Portal.el(PC, "Edit Campaign-Home", "Button_EditCampaign_EditBudgetScheduling"), "Edit Budget and Scheduling", base + "edit/pricing"))
				.append("</p>");

		// custom settings and save
		boolean maxVdo = str(custom, "maxvdo").equals("1");
		b.append("<h3>Custom settings</h3><form method=\"get\" action=\"").append(base).append("edit\">").append(Portal.SAVE).append("<table><tr><td>Learn more text</td><td>")
				.append(learnMore).append("</td></tr><tr><td>Ads by text</td><td>").append(adsBy).append("</td></tr><tr><td>Is this a MaxVdo campaign</td><td>")
				.append(Portal.el(PC, "Edit Campaign-Campaign Custom Details", "RadioButton_EditCampaign_IsThisMaxVdo").attr("name", "maxvdo").value("1").text("Yes")
						.checked(maxVdo))
				.append(" <label><input type=\"radio\" name=\"maxvdo\" value=\"0\"").append(maxVdo ? "" : " checked").append("> No</label></td></tr></table>")
				.append(Portal.el(PC, "Edit Campaign-Save Campaign", "Button_EditCampaign_SaveCampaign").text("Save Campaign")).append("</form>");
		return page(r, c, "Edit Campaign", b.toString());
	}

	// a column value: its label (click to edit) and its hidden editor
	private static String editable(CampaignAd ad, String column, String value, String labelId, String boxId, String saveId, String confirm) {
		String key = column + "_" + ad.id;
		return "<span id=\"" + esc(labelId) + "\" style=\"cursor:pointer\" onclick=\"edit('" + key + "')\">" + esc(value.isEmpty() ? "none" : value)
				+ "</span><div id=\"editor_" + key + "\" class=\"hidden\"><input type=\"text\" id=\"" + esc(boxId) + "\" size=\"40\" value=\"" + esc(value) + "\"> "
				+ "<button type=\"button\" id=\"" + esc(saveId) + "\" onclick=\"saveColumn('" + key + "','" + ad.id + "','" + column + "','" + esc(boxId) + "','"
				+ esc(labelId) + "','" + esc(confirm) + "')\">Save</button></div><span id=\"error_" + key + "\" class=\"error\"></span>";
	}

	private static String creativeText(CampaignAd ad) {
		if (ad.video()) {
			return str((JSONObject) ad.details.get("video"), "file") + " (" + ad.duration + " s)";
		}
		if (ad.details.get("image") instanceof JSONObject) {
			return str((JSONObject) ad.details.get("image"), "file") + " (" + ad.dimension + ")";
		}
		return "";
	}

	private static String bannersText(CampaignAd ad) {
		List<String> texts = new ArrayList<String>();
		for (JSONObject banner : companionBannersOf(ad)) {
			texts.add(str(banner, "file") + " (" + str(banner, "size") + ")");
		}
		return texts.isEmpty() ? "none" : String.join(", ", texts);
	}

	/** Saves an ad's column value edited in place: {"ok", "value"} or {"ok": false, "message"}. */
	@SuppressWarnings("unchecked")
	private static String saveColumn(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		r.contentType = "application/json";
		JSONObject answer = new JSONObject();
		CampaignAd ad = ad(c[ID], r.p("ad"));
		String value = r.p("value").trim();
		String error = "";
		if (ad == null) {
			error = "No such ad.";
		} else if (r.p("column").equals("name")) {
			if (value.isEmpty()) {
				error = "Please enter the image name.";
			} else {
				ad.details.put("name", value);
				saveDetails(ad);
			}
		} else if (r.p("column").equals("click_url")) {
			if (!value.isEmpty() && !isURL(value)) {
				error = "Please enter a valid URL.";
			} else {
				ad.details.put("click_url", value);
				saveDetails(ad);
				StandIn.update("dbName", "UPDATE ads SET action_type = ? WHERE id = ?", value.isEmpty() ? null : "website", ad.id);
			}
		} else if (r.p("column").equals("tracker")) {
			value = value.replaceAll("\\s+", " ");
			for (String url : value.split(" ")) {
				if (!url.isEmpty() && !isURL(url)) {
					error = "Please enter the tracker URLs separated by spaces.";
				}
			}
			if (error.isEmpty()) {
				StandIn.update("dbName", "UPDATE ads SET tracker_url = ? WHERE id = ?", value.isEmpty() ? null : value, ad.id);
			}
		} else if (r.p("column").equals("canvas")) {
			if (!value.isEmpty() && !isURL(value)) {
				error = "Please enter a valid URL.";
			} else {
				ad.details.put("canvas_url", value);
				saveDetails(ad);
			}
		} else {
			error = "This column can't be edited.";
		}
		answer.put("ok", error.isEmpty());
		if (error.isEmpty()) {
			answer.put("value", value);
			System.out.println("Portal: ad " + ad.id + " " + r.p("column") + " is saved: " + value);
		} else {
			answer.put("message", error);
		}
		return answer.toJSONString();
	}

	/*************************** Edit advertisements, change creative ***************************/

	private static String advertisements(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		String base = base(r);
		List<CampaignAd> ads = ads(c[ID]);
		boolean companion = false;
		StringBuilder b = new StringBuilder("<table><tr><th>Ad</th><th>Ad format</th><th>Creative</th><th></th></tr>");
		boolean first = true;
		for (CampaignAd ad : ads) {
			companion |= ad.companion();
			b.append("<tr><td>").append(esc(ad.name())).append("</td><td>").append(esc(ad.format)).append("</td><td>").append(esc(creativeText(ad)))
					.append("</td><td>");
			if (ad.banner() || ad.video()) {
				El change = Portal.el(PC, "Edit Campaign-Advertisements-Change Creative", "Button_EditCampaign_ChangeCreative").kind("button").attr("type", "button")
						.text("Change Creative").onclick("showFloatingDiv('windowcontent','" + base + "edit/ads/" + ad.id + "/creative')");
				if (!first) {
					change.id += "_" + ad.id;
				}
				first = false;
				b.append(change);
			}
			b.append("</td></tr>");
		}
		b.append("</table><p>").append(button(Portal.el(PC, "Edit Campaign-Advertisements-Continue", "Button_EditCampaign_EditCreative_SaveAndContinue"),
				"Save and Continue", base + (companion ? "edit/companion" : "edit"))).append("</p>");
		b.append("<div id=\"windowcontent\" class=\"hidden\" style=\"border:2px solid #888;padding:6px;width:640px\"></div>");
		return page(r, c, "Edit Advertisements", b.toString());
	}

	/** The frame f1 of "Change Creative": browse and upload a new video or banner image, then save it. */
	@SuppressWarnings("unchecked")
	private static String changeCreative(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		CampaignAd ad = ad(c[ID], r.arg(3));
		if (ad == null || !(ad.banner() || ad.video())) {
			return Portal.html("Change Creative", "<p class=\"error\">This ad has no creative file to change.</p>");
		}
		String slot = "creative_" + ad.id;
		El size = Portal.el(PC, "Edit Campaign-Advertisements-Save Banner Creative", "DropDown_EditCampaign_SelectBanner").attr("name", "size");
		for (String[] s : PortalCampaignCreative.BANNER_SIZES) {
			size.option(s[0], s[1]);
		}
		size.value(ad.dimension);
		String message = "";
		if (r.saving()) {
			Pending upload = pending.remove(c[ID] + "/" + slot);
			if (upload == null) {
				message = error("Please browse and upload the new creative first.");
			} else if (ad.banner()) {
				JSONObject image = new JSONObject();
				image.put("file", upload.name);
				image.put("dimension", upload.dimension);
				image.put("changed_at", LocalDateTime.now().toString());
				ad.details.put("image", image);
				saveDetails(ad);
				StandIn.update("dbName", "UPDATE ads SET dimension = ? WHERE id = ?", r.p("size"), ad.id);
				message = "<div class=\"error\">Creative uploaded successfully: " + esc(upload.name) + " (" + esc(r.p("size")) + ").</div>";
			} else {
				PortalCampaignCreative.Video v = PortalCampaignCreative.encode(upload.bytes);
				JSONObject video = new JSONObject();
				video.put("file", upload.name);
				video.put("ref", v.ref);
				video.put("fps", v.fps);
				video.put("ratio", v.ratio);
				ad.details.put("video", video);
				saveDetails(ad);
				StandIn.update("dbName", "UPDATE ads SET duration = ?, dimension = ?, playlist_ad_ref = ? WHERE id = ?", v.duration, v.dimension, v.ref + ".VDO", ad.id);
				message = "<div class=\"error\">Creative uploaded successfully: " + esc(upload.name) + " (" + v.duration + " s).</div>";
			}
			if (upload != null) {
				System.out.println("Portal: ad " + ad.id + " creative is changed to " + upload.name);
			}
		}
		String images = ad.banner() ? "specific_changeCreativeBanner/Banner_" : "Video_";
		StringBuilder b = new StringBuilder("<div style=\"padding:6px\"><p>" + esc(ad.name()) + ": " + esc(creativeText(ad)) + "</p>" + message);
		b.append("<p><img id=\"browseCreative\" src=\"").append(PortalCampaign.imageURL(images + "Browse_Button.png"))
				.append("\" alt=\"Browse\" style=\"cursor:pointer\" onclick=\"document.getElementById('creativeFile').click()\"> ")
				.append("<input type=\"file\" id=\"creativeFile\" style=\"display:none\"").append(ad.banner() ? " accept=\"image/*\"" : "")
				.append(" onchange=\"document.getElementById('chosenFile').textContent=this.files[0]?this.files[0].name:''\"> <span id=\"chosenFile\"></span> ")
				.append("<img id=\"uploadCreative\" src=\"").append(PortalCampaign.imageURL(images + "Upload_Button.png"))
				.append("\" alt=\"Upload\" style=\"cursor:pointer\" onclick=\"upload(document.getElementById('creativeFile'),'").append(slot)
				.append("','uploadMessage')\"></p><div id=\"uploadMessage\"></div>");
		b.append("<form method=\"get\">").append(Portal.SAVE);
		if (ad.banner()) {
			b.append("Banner size: ").append(size).append(' ')
					.append(Portal.el(PC, "Edit Campaign-Advertisements-Save Banner Creative", "Button_EditCampaign_SaveBannerCreative").text("Save Ad"));
		} else {
			b.append(Portal.el(PC, "Edit Campaign-Advertisements-Save Creative", "Button_EditCampaign_SaveCreative").text("Save Creative"));
		}
		return Portal.html("Change Creative", b.append("</form></div>").toString() + script(r));
	}

	/** An upload (the body: the file as a data URL) kept until its save: {"ok", "message", "preview"}. */
	@SuppressWarnings("unchecked")
	private static String upload(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		r.contentType = "application/json";
		JSONObject answer = new JSONObject();
		String slot = r.p("slot");
		Pending p = new Pending();
		p.name = r.p("name");
		String data = r.p("body");
		p.bytes = Base64.getDecoder().decode(data.substring(data.indexOf(',') + 1));
		CampaignAd ad = slot.startsWith("creative_") ? ad(c[ID], slot.substring("creative_".length())) : null;
		boolean image = slot.equals("companion") || ad != null && ad.banner();
		String extension = p.name.contains(".") ? p.name.substring(p.name.lastIndexOf('.') + 1).toLowerCase() : "";
		String error = "";
		if (!slot.equals("companion") && ad == null || p.bytes.length == 0) {
			error = "The file " + p.name + " could not be uploaded.";
		} else if (image) {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(p.bytes));
			if (img == null) {
				error = p.name + " is not an image.";
			} else {
				p.dimension = img.getWidth() + "x" + img.getHeight();
				if (slot.equals("companion")) {
					answer.put("preview", PortalCampaign.imageURL(PortalCampaignCreative.previewImage("companion", p.dimension)));
				}
				answer.put("message", "Image " + p.name + " (" + p.dimension + ") is uploaded." + (slot.equals("companion") ? "" : " Please click on save ad to continue"));
			}
		} else if (!Arrays.asList(VIDEO_EXTENSIONS).contains(extension)) {
			error = p.name + " is not a video file.";
		} else {
			answer.put("message", "Video " + p.name + " is uploaded. Please click on save creative to continue");
		}
		answer.put("ok", error.isEmpty());
		if (error.isEmpty()) {
			pending.put(c[ID] + "/" + slot, p);
			System.out.println("Portal: campaign " + c[ID] + " upload " + slot + ": " + p.name + " (" + p.bytes.length + " bytes)");
		} else {
			answer.put("message", error);
		}
		return answer.toJSONString();
	}

	/*************************** Edit advertisements: companion banner, interactive feature ***************************/

	@SuppressWarnings("unchecked")
	private static String chooseCompanion(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		if (r.saving()) {
			boolean video = false;
			for (CampaignAd ad : ads(c[ID])) {
				video |= ad.video();
				if (r.p("companion").equals("no") && ad.companion()) {
					ad.details.remove("companion_banner");
					ad.details.remove("companion_banners");
					saveDetails(ad);
				}
			}
			r.redirect(base(r) + (r.p("companion").equals("no") ? (video ? "edit/interactive" : "edit") : "edit/companionbanners"));
			return null;
		}
		String body = "<form method=\"get\">" + Portal.SAVE + "<p><label><input type=\"radio\" name=\"companion\" value=\"yes\" checked> Companion banners</label><br>"
				+ "<label><input type=\"radio\" name=\"companion\" value=\"no\"> No companion banner</label></p>"
				+ Portal.el(PC, "Edit Campaign-Advertisements-Continue", "Button_EditCampaign_EditCreative_SaveAndContinue").text("Save and Continue") + "</form>";
		return page(r, c, "Choose Companion Banner", body);
	}

	private static String companionBanners(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		boolean video = false;
		StringBuilder b = new StringBuilder("<table><tr><th>Ad</th><th>Companion banners</th></tr>");
		for (CampaignAd ad : ads(c[ID])) {
			video |= ad.video();
			if (ad.companion()) {
				b.append("<tr><td>").append(esc(ad.name())).append("</td><td>").append(esc(bannersText(ad))).append(" <a href=\"").append(base(r))
						.append("edit/companionbanner?ad=").append(ad.id).append("\">Add</a></td></tr>");
			}
		}
		b.append("</table><p>").append(button(Portal.el(PC, "Edit Campaign-Advertisements-Continue On Companion Banner",
				"Button_EditCampaign_EditCreative_CompanionBannerNext"), "Next", base(r) + (video ? "edit/interactive" : "edit"))).append("</p>");
		return page(r, c, "Companion Banners", b.toString());
	}

	@SuppressWarnings("unchecked")
	private static String interactiveFeature(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		String page = "Edit Campaign-Advertisements-Continue Without Talk2Me";
		String message = "";
		if (r.saving()) {
			if (r.p("talk2me").isEmpty()) {
				message = "Please choose.";
			} else {
				for (CampaignAd ad : ads(c[ID])) {
					if (ad.video()) {
						ad.details.put("interactive_feature", r.p("talk2me").equals("yes") ? "talk2me" : "none");
						saveDetails(ad);
					}
				}
				r.redirect(base(r) + "edit");
				return null;
			}
		}
		String body = error(message) + "<form method=\"get\">" + Portal.SAVE + "<p><label><input type=\"radio\" name=\"talk2me\" value=\"yes\"> With Talk2Me</label><br>"
				+ Portal.el(PC, page, "RadioButton_EditCampaign_ContinueWithoutTalk2Me").attr("name", "talk2me").value("no").text("Without Talk2Me") + "</p>"
				+ Portal.el(PC, page, "Button_EditCampaign_SaveandContinueWithoutTalk2Me").text("Save and Continue") + "</form>";
		return page(r, c, "Choose Interactive Feature", body);
	}

	/** Adds a companion banner to an ad: the image uploaded, the ad it goes with and its size. */
	@SuppressWarnings("unchecked")
	private static String editCompanionBanner(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		List<CampaignAd> ads = new ArrayList<CampaignAd>();
		for (CampaignAd ad : ads(c[ID])) {
			if (ad.companion()) {
				ads.add(ad);
			}
		}
		List<El> f = Portal.els(PortalCampaign.C, "Create Ad-Upload Companion Banner");
		f.get(0).kind("select").attr("name", "companion_to");
		for (CampaignAd ad : ads) {
			f.get(0).option(ad.id, ad.name());
		}
		f.get(0).value(r.p("ad"));
		f.get(1).kind("select").attr("name", "size").options(PortalCampaignCreative.COMPANION_SIZES);
		String message = "";
		if (r.saving()) {
			Pending upload = pending.remove(c[ID] + "/companion");
			CampaignAd to = null;
			for (CampaignAd ad : ads) {
				to = ad.id.equals(r.p("companion_to")) ? ad : to;
			}
			if (upload == null || to == null) {
				message = error("Please upload the companion banner image and choose its ad.");
			} else {
				JSONObject banner = new JSONObject();
				banner.put("file", upload.name);
				banner.put("dimension", upload.dimension);
				banner.put("size", r.p("size"));
				if (!(to.details.get("companion_banners") instanceof JSONArray)) {
					to.details.put("companion_banners", new JSONArray());
				}
				((JSONArray) to.details.get("companion_banners")).add(banner);
				saveDetails(to);
				message = "<p id=\"companionSaved\">The companion banner of " + esc(to.name()) + " is saved: " + esc(bannersText(to)) + "</p>";
				System.out.println("Portal: ad " + to.id + " companion banner " + upload.name + " is added");
			}
		}
		StringBuilder b = new StringBuilder(message);
		b.append("<p>Image file: ").append(Portal.el(PortalCampaign.C, "Create Ad", "Button_ChooseFile").kind("textbox").attr("type", "file").attr("name", "")
				.attr("accept", "image/*").attr("onchange", "upload(this,'companion','preview_companion')")).append(" <span id=\"preview_companion\"></span></p>");
		b.append("<form method=\"get\">").append(Portal.SAVE).append("<table><tr><td>Companion banner to</td><td>").append(f.get(0))
				.append("</td></tr><tr><td>Banner size</td><td>").append(f.get(1)).append("</td></tr></table>").append(f.get(2).kind("button").text("Save"))
				.append("</form><p>").append(button(Portal.els(PortalCampaign.C, "Create Ad-Upload Companion Banner-Next").get(0), "Next", base(r) + "edit"))
				.append("</p>");
		return page(r, c, "Edit Companion Banner", b.toString());
	}

	/*************************** Budget and scheduling ***************************/

	@SuppressWarnings("unchecked")
	private static String budgetAndScheduling(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		String p = "Edit Campaign - Set Pricing";
		JSONObject custom = json(c[CUSTOM]);
		JSONObject pricing = child(custom, "pricing");
		JSONObject cap = child(pricing, "frequency_cap");
		El dailyLimit = Portal.el(PC, p, "TextBox_SetPricing_DailyLimit").attr("size", "10").value(str(pricing, "daily_limit"));
		El totalBudget = Portal.el(PC, p, "TextBox_SetPricing_TotalBudget").attr("size", "10").value(str(pricing, "total_budget"));
		El pacing = Portal.el(PC, p, "DropDown_SetPricing_PacingType").options("None", "Even", "ASAP").value(str(pricing, "pacing"));
		El start = Portal.el(PC, p, "Calendar_SetPricing_StartDate").kind("textbox").attr("size", "11").attr("readonly", "readonly").onclick("openCalendar(this)")
				.value(c[START].isEmpty() ? "" : DATE.format(LocalDate.parse(c[START])));
		El end = Portal.el(PC, p, "Calendar_SetPricing_EndDate").kind("textbox").attr("size", "11").attr("readonly", "readonly").onclick("openCalendar(this)")
				.value(c[END].isEmpty() ? "" : DATE.format(LocalDate.parse(c[END])));
		String[] periods = { "day", "week", "month" };
		El[] caps = { Portal.el(PC, p, "TextBox_SetPricing_FrequencyPerDay"), Portal.el(PC, p, "TextBox_SetPricing_FrequencyPerWeek"),
				Portal.el(PC, p, "TextBox_SetPricing_FrequencyPerMonth") };
		String error = "";
		if (r.saving()) {
			for (El e : new El[] { dailyLimit, totalBudget, pacing, start, end }) {
				e.value(r.p(e.name));
			}
			try {
				LocalDate startDate = LocalDate.parse(start.value, DATE);
				LocalDate endDate = LocalDate.parse(end.value, DATE);
				boolean capsOk = true;
				for (El e : caps) {
					capsOk &= r.p(e.name).matches("\\d*");
				}
				if (!dailyLimit.value.matches("\\d+(\\.\\d+)?") || !totalBudget.value.matches("\\d+(\\.\\d+)?")) {
					error = "Please enter the daily limit and the total budget.";
				} else if (endDate.isBefore(startDate)) {
					error = "The end date must not be before the start date.";
				} else if (!capsOk) {
					error = "The frequency caps must be numbers.";
				} else {
					pricing.put("daily_limit", dailyLimit.value);
					pricing.put("total_budget", totalBudget.value);
					pricing.put("pacing", pacing.value);
					for (int i = 0; i < caps.length; i++) {
						if (!r.p(caps[i].name).isEmpty()) {
							cap.put(periods[i], r.p(caps[i].name));
						}
					}
					saveCustomDetails(c[ID], custom);
					StandIn.update("dbName", "UPDATE campaign SET start_date = ?, end_date = ? WHERE id = ?", startDate.toString(), endDate.toString(), c[ID]);
					System.out.println("Portal: campaign " + c[ID] + " budget and scheduling: " + startDate + " to " + endDate + ", " + pricing.toJSONString());
					r.redirect(base(r) + "edit");
					return null;
				}
			} catch (DateTimeParseException e) {
				error = "Please choose the start and end dates.";
			}
		}
		StringBuilder b = new StringBuilder(error(error) + "<form method=\"get\">" + Portal.SAVE + "<table>");
		b.append("<tr><td>Daily limit</td><td>").append(dailyLimit).append("</td></tr><tr><td>Total budget</td><td>").append(totalBudget)
				.append("</td></tr><tr><td>Pacing</td><td>").append(pacing).append("</td></tr><tr><td>Start date</td><td>").append(start)
				.append("</td></tr><tr><td>End date</td><td>").append(end).append("</td></tr>");
		for (int i = 0; i < caps.length; i++) {
			b.append("<tr><td>Frequency cap per ").append(periods[i]).append("</td><td>").append(caps[i].attr("size", "5")).append(" (now: ")
					.append(esc(str(cap, periods[i]).isEmpty() ? "none" : str(cap, periods[i]))).append(")</td></tr>");
		}
		b.append("</table>").append(Portal.el(PC, p, "Button_SetPricing_Save&Continue").text("Save and Continue")).append("</form>");
		// the calendar popup (jQuery datePicker's ids and classes), dates as "MMM dd yyyy"; it opens on the current month
		b.append("<div id=\"dp-popup\" class=\"hidden\" style=\"position:absolute;background:#fff;border:1px solid #888;padding:4px\"><div id=\"dp-calendar\"></div></div>")
				.append("<script>var M=['Jan','Feb','Mar','Apr','May','Jun','Jul','Aug','Sep','Oct','Nov','Dec'],input,shown;")
				.append("function pad(n){return (n<10?'0':'')+n;}function fmt(d){return M[d.getMonth()]+' '+pad(d.getDate())+' '+d.getFullYear();}")
				.append("function openCalendar(e){input=e;var t=new Date();shown=new Date(t.getFullYear(),t.getMonth(),1);")
				.append("var p=document.getElementById('dp-popup'),r=e.getBoundingClientRect();p.style.left=(r.left+window.scrollX)+'px';")
				.append("p.style.top=(r.bottom+window.scrollY)+'px';p.className='';draw();}")
				.append("function move(n){shown=new Date(shown.getFullYear(),shown.getMonth()+n,1);draw();}")
				.append("function draw(){var t=new Date(),h='<div><a href=\"#\" id=\"dp-nav-prev-month\" onclick=\"move(-1);return false;\">&lt;</a> '")
				.append("+M[shown.getMonth()]+' '+shown.getFullYear()+' <a href=\"#\" id=\"dp-nav-next-month\" onclick=\"move(1);return false;\">&gt;</a></div>'")
				.append("+'<table><tr><th>Su</th><th>Mo</th><th>Tu</th><th>We</th><th>Th</th><th>Fr</th><th>Sa</th></tr><tr>';")
				.append("var first=shown.getDay(),days=new Date(shown.getFullYear(),shown.getMonth()+1,0).getDate();")
				.append("for(var i=0;i<first;i++)h+='<td class=\"other-month\"></td>';for(var d=1;d<=days;d++){var w=(first+d-1)%7;if(w==0&&d>1)h+='</tr><tr>';")
				.append("var today=t.getFullYear()==shown.getFullYear()&&t.getMonth()==shown.getMonth()&&t.getDate()==d;")
				.append("h+='<td class=\"current-month '+(w==0||w==6?'weekend':'weekday')+(today?' today':'')+'\" onclick=\"pick('+d+')\" style=\"cursor:pointer\">'+d+'</td>';}")
				.append("document.getElementById('dp-calendar').innerHTML=h+'</tr></table>';}")
				.append("function pick(d){input.value=fmt(new Date(shown.getFullYear(),shown.getMonth(),d));document.getElementById('dp-popup').className='hidden';}</script>");
		return page(r, c, "Edit Campaign - Set Pricing", b.toString());
	}

	/*************************** Test page ***************************/

	/** The campaign's first ad served on the test page channel: its creative, and the trackers it fires. */
	private static String testPage(Req r) throws Exception {
		String[] c = campaign(r);
		if (c == null) {
			return null;
		}
		List<CampaignAd> ads = ads(c[ID]);
		if (ads.isEmpty()) {
			return Portal.html("Test Page", "<div id=\"content\"><p>Campaign " + esc(c[NAME]) + " has no ad.</p></div>");
		}
		CampaignAd first = ads.get(0);
		AdServing.Ad ad = new AdServing.Ad();
		ad.campaignId = c[ID];
		ad.campaignName = c[NAME];
		ad.channelId = TEST_PAGE_CHANNEL;
		ad.adId = first.id;
		ad.adFormat = first.format;
		ad.position = first.format;
		ad.trackerUrls = first.trackers;
		ad.adDetails = first.details.toJSONString();
		ad.duration = first.duration.isEmpty() ? BigDecimal.ZERO : new BigDecimal(first.duration);
		StringBuilder b = new StringBuilder("<div id=\"testPage\" style=\"padding:12px\"><h3>Test page of campaign " + esc(c[NAME]) + "</h3>");
		if (first.banner()) {
			boolean changed = first.details.get("image") instanceof JSONObject && !str((JSONObject) first.details.get("image"), "changed_at").isEmpty();
			b.append("<img id=\"banner\" alt=\"").append(esc(first.name())).append("\" src=\"").append(PortalCampaign.imageURL("specific_changeCreativeBanner/"
					+ (changed ? "ChangeCreative_Banner_ScreenShot.png" : "Before_ChangeCreative_Banner_ScreenShot.png"))).append("\">");
		} else {
			b.append("<div id=\"player\" style=\"width:320px;height:180px;background:#222;color:#fff;padding:8px\">Playing ").append(esc(first.name()))
					.append(" (").append(ad.duration).append(" s)</div>");
			String canvas = str(first.details, "canvas_url");
			if (!canvas.isEmpty()) {
				// the image of the canvas URL, shown when the video ends (not fetched: the repository image stands for it)
				b.append("<div id=\"canvas\" class=\"hidden\"><img src=\"").append(PortalCampaign.imageURL("canvasURL_Verification_Image/canvasURL_Verification_Image.png"))
						.append("\" alt=\"").append(esc(canvas)).append("\"></div><script>setTimeout(function(){document.getElementById('player').className='hidden';")
						.append("document.getElementById('canvas').className='';},").append(ad.duration.movePointRight(3).longValue() + 500).append(");</script>");
			}
		}
		String markup = AdServing.markup(ad);
		b.append("</div>").append(markup.substring("<html><body>".length(), markup.length() - "</body></html>".length()));
		System.out.println("Portal: test page of campaign " + c[ID] + ", ad " + first.id + " on channel " + TEST_PAGE_CHANNEL);
		return Portal.html("Test Page: " + c[NAME], b.toString());
	}
}
