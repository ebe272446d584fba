/*
 * Wires account pages into Portal's routing. register hooks the advertiser home, the admin
 * advertiser search and the profile routes for each account type. Each handler reads Req
 * parameters, reads or writes the dbName database through StandIn (serveDbName for the tracker
 * counts), and renders HTML built from Portal.el elements. Handlers that save a form end with a
 * redirect and return null, as do those whose requireAdmin or requireAccount check fails;
 * otherwise they return the page. The profile and personal pages read the account query by
 * position (email, apikey, personal columns, currency), so each personal value sits at offset 2 +
 * i.
 */
package standin;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import standin.Portal.El;
import standin.Portal.Req;

/*
 * STAND-IN for the portal's account screens (part of the portal stand-in, see Portal): the advertiser's campaign list
 * on its home page (search by status and by start date), the admin's "Add credit" to an advertiser (in the advertiser
 * search), and the profile of a publisher or advertiser account (login information: password change; personal
 * information). Elements come from the object repository's "Portal Checks", "Portal Checks Publisher" and "Campaign"
 * rows.
 * Campaign list (table campaignsummarytable, newest start first): a campaign is Expired when its end_date is past,
 * else Active when its status is 'running', Paused when 'paused'; column 16 is its start_date (yyyy-mm-dd), the date
 * search lists the campaigns whose start_date lies in the range; impressions, clicks and completed views count the
 * vi, cl and ae tracker rows of adserve.ad_log0/ad_log1.
 * Credit: advertiser.credit, shown when the search text is the advertiser's e-mail; "Add credit" adds the amount.
 * Profile: publisher / advertiser name, email, company_name, address, city, zip, mobile_phone, currency; passwd.
 * Passwords: passwd holds the password in clear (the seeds' accounts) or its hash. The first commit's password change
 * suite resets passwd to the literal '<PASSWORD_HASH>' and signs in with '<PASSWORD>' (a masked hash and password), so
 * the stand-in's hash of a password P is written <P_HASH> (P's own angle brackets dropped); a password change stores
 * the new password's hash. The non-admin sign-in (Portal) accepts the account's password through passwordMatches.
 */
public class PortalAccount {

	private static final String PC = "Portal Checks", PCP = "Portal Checks Publisher";

	static void register(HttpServer server) throws Exception {
		Portal.home("advertiser", PortalAccount::campaigns);
		Portal.searchSection("advertiser", PortalAccount::credit);
		Portal.route("*", "/portal/vadmin/advertisers/(\\d+)/credit", PortalAccount::addCredit);
		for (String type : new String[] { "publisher", "advertiser" }) {
			String link = type.equals("publisher") ? "Publisher Profile Link" : "Advertiser Profile Link";
			Portal.menu(type, "Profile", "profile", Portal.els(PCP, link).get(0).id);
			Portal.route("GET", "/portal/" + type + "/(\\d+)/profile", r -> profile(r, type));
			Portal.route("*", "/portal/" + type + "/(\\d+)/profile/login", r -> loginInformation(r, type));
			Portal.route("*", "/portal/" + type + "/(\\d+)/profile/personal", r -> personalInformation(r, type));
		}
	}

	/*************************** Passwords ***************************/

	static String hash(String password) {
		return "<" + password.replaceAll("^<(.*)>$", "$1") + "_HASH>";
	}

	/** True when the stored passwd is the password or its hash. */
	static boolean passwordMatches(String stored, String password) {
		return stored != null && !stored.isEmpty() && (stored.equals(password) || stored.equals(hash(password)));
	}

	/*************************** Advertiser home: campaigns ***************************/

	private static String campaigns(Req r) {
		try {
			int advertiser = Integer.parseInt(r.arg(2));
			El status = Portal.el(PC, "Campaigns Home", "DropDown_CampaignHome_Status").options("All", "Active", "Paused", "Expired");
			El time = Portal.el(PC, "Campaigns Home", "RadioButton_CampaignHome_Time").attr("name", "period").value("time").text("Time");
			El timeRange = Portal.el(PC, "Campaigns Home", "DropDown_CampaignHome_Time").options("All Time");
			El dates = Portal.el(PC, "Campaigns Home", "RadioButton_CampaignHome_SelectDate").attr("name", "period").value("dates").text("Start date from");
			El start = Portal.el(PC, "Campaigns Home", "TextBox_CampaignHome_StartDate").attr("placeholder", "yyyy-mm-dd");
			El end = Portal.el(PC, "Campaigns Home", "TextBox_CampaignHome_EndDate").attr("placeholder", "yyyy-mm-dd");
			status.value(r.has(status.name) ? r.p(status.name) : "All");
			timeRange.value(r.p(timeRange.name));
			start.value(r.p(start.name));
			end.value(r.p(end.name));
			boolean byDates = r.p("period").equals("dates");
			time.checked(!byDates);
			dates.checked(byDates);

			String sql = "SELECT c.id, c.name, c.status, c.review_status, c.model, c.device, ch.name, c.video_choice, "
					+ "(SELECT COUNT(*) FROM campaign_members m WHERE m.cid = c.id), "
					+ "(SELECT GROUP_CONCAT(DISTINCT a.ad_format ORDER BY a.ad_format SEPARATOR ', ') FROM campaign_members m JOIN ads a ON a.id = m.ad_id WHERE m.cid = c.id), "
					+ "EXISTS(SELECT 1 FROM memcamp mc WHERE mc.cid = c.id), DATE_FORMAT(c.start_date, '%Y-%m-%d'), DATE_FORMAT(c.end_date, '%Y-%m-%d'), "
					+ "IFNULL(c.end_date < CURDATE(), 0) FROM campaign c LEFT JOIN channels ch ON ch.id = c.channel_choice WHERE c.advertiser_id = ?";
			List<Object> args = new ArrayList<Object>(Arrays.asList((Object) advertiser));
			String notExpired = " AND (c.end_date IS NULL OR c.end_date >= CURDATE())";
			switch (status.value) {
			case "Active":
				sql += " AND c.status = 'running'" + notExpired;
				break;
			case "Paused":
				sql += " AND c.status = 'paused'" + notExpired;
				break;
			case "Expired":
				sql += " AND c.end_date < CURDATE()";
				break;
			}
			String error = "";
			if (byDates) {
				try {
					args.add(LocalDate.parse(start.value).toString());
					args.add(LocalDate.parse(end.value).toString());
					sql += " AND c.start_date BETWEEN ? AND ?";
				} catch (DateTimeParseException e) {
					error = "<p class=\"error\">Please enter the start and end dates as yyyy-mm-dd.</p>";
				}
			}
			List<String[]> rows = StandIn.query("dbName", sql + " ORDER BY c.start_date DESC, c.id DESC", args.toArray());

			StringBuilder body = new StringBuilder("<h3>Campaigns</h3>" + error + "<form method=\"get\" action=\"/portal/advertiser/" + advertiser + "/home\">");
			body.append("<p>Status: ").append(status).append("</p><p>").append(time).append(' ').append(timeRange).append("</p><p>").append(dates)
					.append(' ').append(start).append(" to ").append(end).append("</p><p>")
					.append(Portal.el(PC, "Campaigns Home", "Button_CampiagnHome_Go").text("Go")).append("</p></form>");
			if (rows.isEmpty()) {
				return body.append(Portal.el(PC, "Campaigns Home-No Search Result", "Table_AdvertiserHome_SearchCampaignResults")
						.text("No campaigns to view, you may create one.")).toString();
			}
			Map<String, String[]> counts = trackerCounts(rows);
			body.append("<table id=\"campaignsummarytable\"><thead><tr><th>Id</th><th>Campaign</th><th>Status</th><th>Review status</th>"
					+ "<th>Pricing model</th><th>Device</th><th>Channel</th><th>Ad formats</th><th>Video choice</th><th>Ads</th><th>Serving</th>"
					+ "<th>Impressions</th><th>Clicks</th><th>CTR</th><th>Completed views</th><th>Start date</th><th>End date</th></tr></thead><tbody>");
			for (String[] c : rows) {
				String[] count = counts.getOrDefault(c[0], new String[] { "0", "0", "0" });
				long impressions = Long.parseLong(count[0]), clicks = Long.parseLong(count[1]);
				String label = c[13].equals("1") ? "Expired" : c[2].equals("running") ? "Active" : c[2].equals("paused") ? "Paused"
						: c[2].isEmpty() ? "" : c[2].substring(0, 1).toUpperCase() + c[2].substring(1);
				String[] cells = { c[0], c[1], label, c[3], c[4], c[5], c[6], c[9], c[7], c[8], c[10].equals("1") ? "Yes" : "No", count[0], count[1],
						impressions == 0 ? "0.00%" : String.format("%.2f%%", 100.0 * clicks / impressions), count[2], c[11], c[12] };
				body.append("<tr>");
				for (int i = 0; i < cells.length; i++) {
					body.append(i == 2 ? "<td style=\"width:5%;\">" : "<td>").append(Portal.esc(cells[i])).append("</td>");
				}
				body.append("</tr>");
			}
			return body.append("</tbody></table>").toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Campaign id -> impressions (vi), clicks (cl), completed views (ae) of the campaigns' tracker rows. */
	private static Map<String, String[]> trackerCounts(List<String[]> campaigns) throws Exception {
		StringBuilder ids = new StringBuilder();
		for (String[] c : campaigns) {
			ids.append(ids.length() > 0 ? "," : "").append(Integer.parseInt(c[0]));
		}
		Map<String, String[]> counts = new HashMap<String, String[]>();
		for (String[] row : StandIn.query("serveDbName", "SELECT campaign_id, SUM(measure = 'vi'), SUM(measure = 'cl'), SUM(measure = 'ae') FROM "
				+ "(SELECT campaign_id, measure FROM ad_log0 UNION ALL SELECT campaign_id, measure FROM ad_log1) l WHERE campaign_id IN (" + ids
				+ ") GROUP BY campaign_id")) {
			counts.put(row[0], new String[] { row[1], row[2], row[3] });
		}
		return counts;
	}

	/*************************** Admin: advertiser credit ***************************/

	/** In the admin's advertiser search: the credit message after "Add credit", and the credit of the advertiser whose e-mail was searched. */
	private static String credit(Req r) throws Exception {
		StringBuilder body = new StringBuilder();
		if (r.has("credited")) {
			List<String[]> account = StandIn.query("dbName", "SELECT email, credit FROM advertiser WHERE id = ?", r.p("credited"));
			if (!account.isEmpty()) {
				body.append("<p>").append(Portal.el("Campaign", "AdvertiserCreditSucess", "Text_CreditSuccess").text("You have awarded credit of "
						+ r.p("amount") + " (" + r.p("payment") + ") to " + account.get(0)[0] + ". Credit balance: " + account.get(0)[1] + "."))
						.append("</p>");
			}
		}
		if (!r.has("q")) {
			return body.toString();
		}
		List<String[]> account = StandIn.query("dbName", "SELECT id, email, credit FROM advertiser WHERE email = ? ORDER BY id LIMIT 1", r.p("q"));
		if (account.isEmpty()) {
			return body.toString();
		}
		String[] a = account.get(0);
		body.append("<h3>Credit of ").append(Portal.esc(a[1])).append("</h3><p>Credit balance: ")
				.append(Portal.el("Campaign", "Advertiser Email Account", "Text_CreditAmount").text(a[2])).append("</p>");
		body.append("<form method=\"get\" action=\"/portal/vadmin/advertisers/").append(a[0]).append("/credit\">").append(Portal.SAVE).append("<table>");
		body.append("<tr><td>Payment type</td><td>").append(Portal.el("Campaign", "Advertiser Email Account", "DropDown_PaymentType")
				.options("Credit", "Cheque", "Cash")).append("</td></tr>");
		body.append("<tr><td>Amount</td><td>").append(Portal.el("Campaign", "Advertiser Email Account", "TextBox_EnterCreditAmount")).append("</td></tr>");
		body.append("<tr><td>Details</td><td>").append(Portal.el("Campaign", "Advertiser Email Account", "TextBox_EnterCreditDetails")).append("</td></tr>");
		body.append("</table>").append(Portal.el("Campaign", "Advertiser Email Account", "Button_AddCredit").text("Add credit")).append("</form>");
		return body.toString();
	}

	private static String addCredit(Req r) throws Exception {
		if (!r.requireAdmin()) {
			return null;
		}
		int advertiser = Integer.parseInt(r.arg(1));
		if (!r.saving()) {
			r.redirect("/portal/vadmin/advertisers");
			return null;
		}
		String amount = r.p(Portal.el("Campaign", "Advertiser Email Account", "TextBox_EnterCreditAmount").name);
		String payment = r.p(Portal.el("Campaign", "Advertiser Email Account", "DropDown_PaymentType").name);
		String details = r.p(Portal.el("Campaign", "Advertiser Email Account", "TextBox_EnterCreditDetails").name);
		if (!amount.matches("\\d{1,9}(\\.\\d{1,2})?") || new BigDecimal(amount).signum() <= 0) {
			return Portal.adminPage(r, "Advertisers", "<p class=\"error\">The credit amount must be a positive number.</p>"
					+ "<a href=\"/portal/vadmin/advertisers\">Back to the advertiser search</a>");
		}
		StandIn.update("dbName", "UPDATE advertiser SET credit = credit + ? WHERE id = ?", new BigDecimal(amount), advertiser);
		System.out.println("Portal: advertiser " + advertiser + " is credited " + amount + " by " + payment + ": " + details);
		r.redirect("/portal/vadmin/advertisers?credited=" + advertiser + "&amount=" + amount + "&payment=" + java.net.URLEncoder.encode(payment, "UTF-8"));
		return null;
	}

	/*************************** Profile ***************************/

	private static final String[] PERSONAL_FIELDS = { "TextBox_Profile_Name", "TextBox_Profile_Email", "TextBox_Profile_Company_Name",
			"TextBox_Profile_Address", "TextBox_Profile_City", "TextBox_Profile_Zip", "TextBox_Profile_Mobile" };
	private static final String[] PERSONAL_COLUMNS = { "name", "email", "company_name", "address", "city", "zip", "mobile_phone" };
	private static final String[] PERSONAL_LABELS = { "Name", "Email", "Company Name", "Address", "City", "Zip", "Mobile Phone" };

	/** The account's email, apikey, then the personal columns in PERSONAL_COLUMNS order, then currency. */
	private static String[] account(String type, int id) throws Exception {
		return StandIn.query("dbName", "SELECT email, apikey, " + String.join(", ", PERSONAL_COLUMNS) + ", currency FROM " + type + " WHERE id = ?", id)
				.get(0);
	}

	private static String profile(Req r, String type) throws Exception {
		int id = r.requireAccount(type);
		if (id < 0) {
			return null;
		}
		String[] a = account(type, id);
		String base = "/portal/" + type + "/" + id + "/profile";
		StringBuilder t = new StringBuilder();
		if (r.has("saved")) {
			t.append("<p id=\"profileSaved\">Your personal information has been saved.</p>");
		} else if (r.has("changed")) {
			t.append("<p id=\"passwordChanged\">Your password has been changed.</p>");
		}
		t.append("<table><tr><td class=\"text12\"><table>");
		t.append("<tr><th colspan=\"2\">Account Information</th></tr>");
		row(t, "Account type", type.equals("publisher") ? "Publisher" : "Advertiser");
		row(t, "API key", a[1]);
		t.append("<tr><th colspan=\"2\">Login Information ").append(Portal.el(PCP, "Publisher Profile Home", "Link_Login_Info_Edit").text("Edit")
				.href(base + "/login")).append("</th></tr>");
		row(t, "Email", a[0]);
		row(t, "Password", "********");
		t.append("<tr><th colspan=\"2\">Personal Information ").append(Portal.el(PCP, "Publisher Profile Home", "Link_Personal_Info_Edit")
				.text("Edit").href(base + "/personal")).append("</th></tr>");
		for (int i = 0; i < PERSONAL_LABELS.length; i++) {
			if (i != 1) {
				row(t, PERSONAL_LABELS[i], a[2 + i]);
			}
		}
		row(t, "Default Currency", a[2 + PERSONAL_COLUMNS.length]);
		t.append("</table></td></tr></table>");
		return Portal.accountPage(r, type, id, "Profile", t.toString());
	}

	private static void row(StringBuilder t, String label, String value) {
		t.append("<tr><td>").append(label).append("</td><td>").append(Portal.esc(value)).append("</td></tr>");
	}

	/** Password change: the old password must match passwd; the new password's hash is stored. */
	private static String loginInformation(Req r, String type) throws Exception {
		int id = r.requireAccount(type);
		if (id < 0) {
			return null;
		}
		El old = Portal.el(PCP, "Publisher Profile Login Information Edit", "TextBox_Profile_OldPassword");
		El password = Portal.el(PCP, "Publisher Profile Login Information Edit", "TextBox_Profile_Password");
		El confirm = Portal.el(PCP, "Publisher Profile Login Information Edit", "TextBox_Profile_ConfirmPassword");
		String error = "";
		if (r.saving()) {
			String stored = StandIn.query("dbName", "SELECT passwd FROM " + type + " WHERE id = ?", id).get(0)[0];
			if (!passwordMatches(stored, r.p(old.name))) {
				error = "The old password is not correct.";
			} else if (r.p(password.name).isEmpty()) {
				error = "Please enter the new password.";
			} else if (!r.p(password.name).equals(r.p(confirm.name))) {
				error = "The new password and its confirmation differ.";
			} else {
				StandIn.update("dbName", "UPDATE " + type + " SET passwd = ? WHERE id = ?", hash(r.p(password.name)), id);
				System.out.println("Portal: the password of " + type + " " + id + " is changed");
				r.redirect("/portal/" + type + "/" + id + "/profile?changed=1");
				return null;
			}
		}
		return Portal.accountPage(r, type, id, "Login Information", (error.isEmpty() ? "" : "<p class=\"error\">" + error + "</p>")
				+ "<form method=\"get\">" + Portal.SAVE + "<table><tr><td>Email</td><td>" + Portal.esc(account(type, id)[0]) + "</td></tr>"
				+ "<tr><td>Old password</td><td>" + old + "</td></tr><tr><td>New password</td><td>" + password + "</td></tr>"
				+ "<tr><td>Confirm password</td><td>" + confirm + "</td></tr></table>"
				+ Portal.el(PCP, "Publisher Profile Login Information Edit", "Button_Login_Info_Submit").text("Submit") + "</form>");
	}

	/** Personal information: a save writes the columns; the e-mail must be given. */
	private static String personalInformation(Req r, String type) throws Exception {
		int id = r.requireAccount(type);
		if (id < 0) {
			return null;
		}
		String page = "Publisher Profile Personal Information Edit";
		String error = "";
		if (r.saving()) {
			if (r.p(Portal.el(PCP, page, "TextBox_Profile_Email").name).isEmpty()) {
				error = "<p class=\"error\">Please enter the e-mail.</p>";
			} else {
				List<Object> values = new ArrayList<Object>();
				for (String field : PERSONAL_FIELDS) {
					values.add(r.p(Portal.el(PCP, page, field).name));
				}
				values.add(id);
				StandIn.update("dbName", "UPDATE " + type + " SET " + String.join(" = ?, ", PERSONAL_COLUMNS) + " = ? WHERE id = ?", values.toArray());
				System.out.println("Portal: the personal information of " + type + " " + id + " is saved");
				r.redirect("/portal/" + type + "/" + id + "/profile?saved=1");
				return null;
			}
		}
		String[] a = account(type, id);
		StringBuilder form = new StringBuilder(error + "<form method=\"get\">" + Portal.SAVE + "<table>");
		for (int i = 0; i < PERSONAL_FIELDS.length; i++) {
			form.append("<tr><td>").append(PERSONAL_LABELS[i]).append("</td><td>").append(Portal.el(PCP, page, PERSONAL_FIELDS[i]).value(a[2 + i]))
					.append("</td></tr>");
		}
		form.append("</table>").append(Portal.el(PCP, page, "Button_Personal_Info_Submit").text("Submit")).append("</form>");
		return Portal.accountPage(r, type, id, "Personal Information", form.toString());
	}
}
