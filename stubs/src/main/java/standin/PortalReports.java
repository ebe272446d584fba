package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Portal.El;
import standin.Portal.Req;

/*
 * STAND-IN for the portal's publisher reports ("Analytics", part of the portal stand-in, see Portal). Elements come
 * from the object repository's "Reports" rows. The report counts the tracker rows of adserve.ad_log0/ad_log1 of the
 * publisher's channels in the date range: impressions = vi, clicks = cl, CTR. Columns by report type and time period:
 *   Channel Report:  [Date | Month,] Channel, Impressions, Clicks, CTR
 *   Campaign Report: [Date | Month,] Campaign, Channel, Impressions, Clicks, CTR
 *   Total table:     Impressions, Clicks, CTR
 * (Daily adds Date, Monthly adds Month, Summary adds none.) Ad format filters the channels by their ad formats;
 * country and state are only shown (the tracker rows hold no geography).
 */
public class PortalReports {

	static final String[] REPORT_TYPES = { "Channel Report", "Campaign Report" };
	static final String[] TIME_PERIODS = { "Summary", "Daily", "Monthly" };
	static final String[] STATES = { "California", "Karnataka", "Maharashtra", "New York", "Ontario", "Texas" };
	private static final String[] PANELS = { "Campaign", "Channel", "Country", "State" };

	static void register() {
		Portal.route("GET", "/portal/publisher/(\\d+)/reports", r -> {
			int publisher = r.requireAccount("publisher");
			return publisher < 0 ? null : Portal.accountPage(r, "publisher", publisher, "Analytics", "<p>"
					+ Portal.el("Reports", "Publisher Reports", "Link_NewAdAnalytics").text("New Ad Analytics")
							.href("/portal/publisher/" + publisher + "/reports/new") + "</p>");
		});
		Portal.route("GET", "/portal/publisher/(\\d+)/reports/new", PortalReports::newReport);
		Portal.route("GET", "/portal/publisher/(\\d+)/reports/view", PortalReports::report);
	}

	private static String newReport(Req r) throws Exception {
		int publisher = r.requireAccount("publisher");
		if (publisher < 0) {
			return null;
		}
		String page = "Publisher Reports New";
		StringBuilder form = new StringBuilder("<form method=\"get\" action=\"/portal/publisher/" + publisher + "/reports/view\" onsubmit=\"collect()\"><table>");
		form.append("<tr><td>Mode</td><td>").append(Portal.el("Reports", page, "RadioButton_ReportGeneric").attr("name", "mode").value("generic")
				.text("Generic").checked(true)).append(' ').append(Portal.el("Reports", page, "RadioButton_ReportBigQuery").attr("name", "mode")
				.value("bigquery").text("BigQuery")).append("</td></tr>");
		form.append("<tr><td>Report type</td><td>").append(Portal.el("Reports", page, "DropBox_ReportType").attr("name", "type").options(REPORT_TYPES))
				.append("</td></tr>");
		// date range: a drop box of links
		form.append("<tr><td>Date range</td><td><input type=\"hidden\" id=\"range\" name=\"range\" value=\"today\">");
		form.append(Portal.el("Reports", page, "DropBox_DateRange").kind("button").attr("type", "button").text("Today")
				.onclick("document.getElementById('dateRanges').className=''"));
		form.append("<div id=\"dateRanges\" class=\"hidden\">");
		String[][] ranges = { { "Link_Today", "today", "Today" }, { "Link_Yesterday", "yesterday", "Yesterday" }, { "Link_Last7Days", "last7days", "Last 7 Days" } };
		for (String[] range : ranges) {
			form.append(Portal.el("Reports", "Publisher Date Range", range[0]).text(range[2]).onclick("document.getElementById('range').value='" + range[1]
					+ "';document.getElementById('DropBox_DateRange').textContent='" + range[2] + "';document.getElementById('dateRanges').className='hidden';return false;"))
					.append(' ');
		}
		form.append("</div></td></tr>");
		form.append("<tr><td>Time period</td><td>").append(Portal.el("Reports", page, "DropBox_TimePeriod").attr("name", "period").options(TIME_PERIODS))
				.append("</td></tr>");
		El formats = Portal.el("Reports", page, "DropBox_AdFormat").attr("name", "format").options("All");
		for (El format : Portal.els("Channel", "Publisher Ad Format")) {
			formats.options(format.text);
		}
		form.append("<tr><td>Ad format</td><td>").append(formats).append("</td></tr>");
		// search panels: type to filter, pick, move to the selected list
		Map<String, List<String[]>> choices = new LinkedHashMap<String, List<String[]>>();
		choices.put("Campaign", StandIn.query("dbName", "SELECT DISTINCT cam.id, cam.name FROM campaign cam JOIN channels ch ON ch.id = cam.channel_choice "
				+ "WHERE ch.publisher_id = ? ORDER BY cam.id DESC LIMIT 200", publisher));
		choices.put("Channel", StandIn.query("dbName", "SELECT id, name FROM channels WHERE publisher_id = ? ORDER BY id DESC LIMIT 200", publisher));
		choices.put("Country", pairs(PortalAdFeed.COUNTRIES).subList(1, PortalAdFeed.COUNTRIES.length));
		choices.put("State", pairs(STATES));
		StringBuilder script = new StringBuilder("<script>var choices={};");
		for (String panel : PANELS) {
			script.append("choices['").append(panel).append("']=[");
			for (String[] c : choices.get(panel)) {
				script.append('[').append(Portal.json(c[0])).append(',').append(Portal.json(c[1])).append("],");
			}
			script.append("];");
			El panelSelect = Portal.el("Reports", page, "TextBox_" + panel + "Panel").kind("select").attr("name", "").attr("multiple", "multiple").attr("size", "5");
			for (String[] c : choices.get(panel)) {
				panelSelect.option(c[0], c[1]);
			}
			form.append("<tr><td>").append(panel).append("</td><td>")
					.append(Portal.el("Reports", page, "EditBox_Search" + panel).kind("textbox").attr("name", "").attr("oninput", "filter('" + panel + "',this.value)"))
					.append("<br>").append(panelSelect).append(' ')
					.append(Portal.el("Reports", page, "Button_SourceToTarget" + panel).attr("type", "button").text(">>").onclick("move('" + panel + "')"))
					.append(" <select id=\"target").append(panel).append("\" multiple size=\"5\"></select><input type=\"hidden\" id=\"selected")
					.append(panel).append("\" name=\"").append(panel.toLowerCase()).append("\"></td></tr>");
		}
		script.append("function filter(p,t){var s=document.getElementById('TextBox_'+p+'Panel');s.innerHTML='';choices[p].forEach(function(c){"
				+ "if(c[1].toLowerCase().indexOf(t.toLowerCase())>=0)s.appendChild(new Option(c[1],c[0]));});}"
				+ "function move(p){var s=document.getElementById('TextBox_'+p+'Panel');var t=document.getElementById('target'+p);"
				+ "for(var i=0;i<s.options.length;i++){if(s.options[i].selected)t.appendChild(new Option(s.options[i].text,s.options[i].value));}}"
				+ "function collect(){['Campaign','Channel','Country','State'].forEach(function(p){var v=[];var o=document.getElementById('target'+p).options;"
				+ "for(var i=0;i<o.length;i++)v.push(o[i].value);document.getElementById('selected'+p).value=v.join(',');});}</script>");
		form.append("</table>").append(Portal.el("Reports", page, "Button_Generate").text("Generate")).append("</form>").append(script);
		return Portal.accountPage(r, "publisher", publisher, "New Ad Analytics", form.toString());
	}

	private static List<String[]> pairs(String[] values) {
		List<String[]> pairs = new ArrayList<String[]>();
		for (String v : values) {
			pairs.add(new String[] { v, v });
		}
		return pairs;
	}

	/** The report: the options, the option table and the total table. */
	private static String report(Req r) throws Exception {
		int publisher = r.requireAccount("publisher");
		if (publisher < 0) {
			return null;
		}
		boolean campaignReport = r.p("type").equals("Campaign Report");
		String period = Arrays.asList(TIME_PERIODS).contains(r.p("period")) ? r.p("period") : "Summary";
		String from = r.p("range").equals("yesterday") ? "CURDATE() - INTERVAL 1 DAY" : r.p("range").equals("last7days") ? "CURDATE() - INTERVAL 6 DAY" : "CURDATE()";
		String to = r.p("range").equals("yesterday") ? "CURDATE()" : "CURDATE() + INTERVAL 1 DAY";

		// the publisher's channels (of the ad format and the selected channels)
		Map<String, String> channels = new LinkedHashMap<String, String>();
		for (String[] c : StandIn.query("dbName", "SELECT ch.id, ch.name FROM channels ch LEFT JOIN channel_settings s ON s.channel_id = ch.id "
				+ "WHERE ch.publisher_id = ? AND (? = 'All' OR JSON_CONTAINS(s.additional_settings, JSON_QUOTE(?), '$.ad_formats') = 1)", publisher,
				r.p("format").isEmpty() ? "All" : r.p("format"), r.p("format"))) {
			if (r.p("channel").isEmpty() || Arrays.asList(r.p("channel").split(",")).contains(c[0])) {
				channels.put(c[0], c[1]);
			}
		}
		String periodColumn = period.equals("Daily") ? "DATE_FORMAT(tstamp, '%Y-%m-%d')" : period.equals("Monthly") ? "DATE_FORMAT(tstamp, '%Y-%m')" : "''";
		List<String[]> rows = new ArrayList<String[]>();
		if (!channels.isEmpty()) {
			String in = String.join(",", channels.keySet());
			String campaignFilter = r.p("campaign").matches("[\\d,]+") ? " AND campaign_id IN (" + r.p("campaign") + ")" : "";
			String logs = "SELECT channel_id, campaign_id, measure, tstamp FROM ad_log0 UNION ALL SELECT channel_id, campaign_id, measure, tstamp FROM ad_log1";
			rows = StandIn.query("serveDbName", "SELECT " + periodColumn + " AS period, " + (campaignReport ? "IFNULL(campaign_id, 0)" : "0")
					+ " AS campaign, channel_id, SUM(measure = 'vi'), SUM(measure = 'cl') FROM (" + logs + ") l WHERE channel_id IN (" + in + ") AND tstamp >= "
					+ from + " AND tstamp < " + to + campaignFilter + " GROUP BY 1, 2, 3 ORDER BY 1, 2, 3");
		}
		Map<String, String> campaigns = new LinkedHashMap<String, String>();
		if (campaignReport) {
			for (String[] c : StandIn.query("dbName", "SELECT cam.id, cam.name FROM campaign cam JOIN channels ch ON ch.id = cam.channel_choice "
					+ "WHERE ch.publisher_id = ?", publisher)) {
				campaigns.put(c[0], c[1]);
			}
		}

		List<String> columns = new ArrayList<String>();
		if (!period.equals("Summary")) {
			columns.add(period.equals("Daily") ? "Date" : "Month");
		}
		if (campaignReport) {
			columns.add("Campaign");
		}
		columns.addAll(Arrays.asList("Channel", "Impressions", "Clicks", "CTR"));

		StringBuilder body = new StringBuilder();
		body.append(Portal.el("Reports", "Publisher_AppSummaryReport", "Grid_Options").kind("text").text("Report: " + (campaignReport ? "Campaign Report" : "Channel Report")
				+ ", date range: " + (r.p("range").isEmpty() ? "today" : r.p("range")) + ", time period: " + period + ", ad format: "
				+ (r.p("format").isEmpty() ? "All" : r.p("format")) + ", countries: " + (r.p("country").isEmpty() ? "All" : r.p("country")) + ", states: "
				+ (r.p("state").isEmpty() ? "All" : r.p("state")) + ", mode: " + (r.p("mode").isEmpty() ? "generic" : r.p("mode"))));
		body.append("<table id=\"Label_Report_Collection_Option\"><tr>");
		for (String column : columns) {
			body.append("<th>").append(column).append("</th>");
		}
		body.append("</tr>");
		long impressions = 0, clicks = 0;
		for (String[] row : rows) {
			long vi = Long.parseLong(row[3]), cl = Long.parseLong(row[4]);
			impressions += vi;
			clicks += cl;
			body.append("<tr>").append(period.equals("Summary") ? "" : "<td>" + row[0] + "</td>")
					.append(campaignReport ? "<td>" + Portal.esc(campaigns.getOrDefault(row[1], row[1])) + "</td>" : "")
					.append("<td>").append(Portal.esc(channels.get(row[2]))).append("</td><td>").append(vi).append("</td><td>").append(cl)
					.append("</td><td>").append(ctr(vi, cl)).append("</td></tr>");
		}
		body.append("</table><h3>Total</h3><table id=\"Label_Report_Collection_Total\"><tr><th>Impressions</th><th>Clicks</th><th>CTR</th></tr><tr><td>")
				.append(impressions).append("</td><td>").append(clicks).append("</td><td>").append(ctr(impressions, clicks)).append("</td></tr></table><p>");
		body.append(Portal.el("Reports", "Publisher_AppSummaryReport", "Button_Close").attr("type", "button").text("Close")
				.onclick("location.href='/portal/publisher/" + publisher + "/reports'")).append("</p>");
		return Portal.accountPage(r, "publisher", publisher, "Publisher App Summary Report", body.toString());
	}

	private static String ctr(long impressions, long clicks) {
		return impressions == 0 ? "0.00%" : String.format("%.2f%%", 100.0 * clicks / impressions);
	}
}
