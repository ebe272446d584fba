/*
 * Serves the creative steps of a campaign draft: register binds the Create Ad page, file uploads,
 * video conversion, the VAST check, the companion banner pages and the interactive feature choice
 * to paths under the draft's base, and every handler first looks the draft up through
 * PortalCampaign.draft and returns null when there is none. Uploaded files wait in the draft's
 * uploads map, keyed by slot; a video slot's upload must be followed by convert before saveAd
 * accepts it, except mvt_video, which upload encodes at once. saveAd removes the slots it used
 * only once every check has passed, then appends the ad to the draft. The next route returns to
 * the ad page with an error while no ad is saved. Otherwise it goes to the companion step for
 * video and Interstitial formats, and to targeting for the rest. The companion pages lead on to
 * the interactive step for video formats and to targeting for the others.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.simple.JSONObject;

import standin.Portal.El;
import standin.Portal.Req;
import standin.PortalCampaign.Draft;

/*
 * STAND-IN for the creative steps of the portal's campaign wizard (part of the portal stand-in, see PortalCampaign):
 * the "Create Ad" page of each ad format, the companion banner, and the interactive feature (Talk2Me) choice.
 * Uploads: a file input sends the chosen file (read by the page's script) to .../upload?slot=<slot>; the draft keeps it.
 * An image is read for its dimension, and the page then shows the upload preview: the repository image of that slot
 * (see previewImage), the image that the automation's Sikuli steps compare. A video is "converted" by "Convert": the
 * stand-in does not transcode; like the platform's encoder it writes the video's renditions into /var/www/ads/files/videos
 * (<ref>_3.3gp, <ref>_a.mp4, <ref>.flv, ... <ref>.VDO, <ref>_w.avi, <ref>.webm, each a copy of the upload) and reports a
 * 320x240, 25 fps, 5 s video; the ad's playlist_ad_ref is <ref>.VDO.
 * VAST URLs are not fetched (no outside network): an http(s) URL of an .xml file is a valid video ad.
 * "Save Ad" adds an ad to the draft; PortalCampaign writes it as an ads row: ad_format (video, vdobanner, leadervdo,
 * banner, html (Animated Banner), tracker, video (VAST Feed), appinterstitial, preroll (Standard / Non-clickable / Vast),
 * t2mpreroll, sobpreroll, s2rpreroll, mvtpreroll, jsbanner, jsinter, inview), duration, dimension, action_type
 * 'website' (ads with a click URL), tracker_url (Tracker: the impression tracker URL), playlist_ad_ref,
 * expandable_video ('1'/'0' for Video), ad_details (JSON of the rest: name, files, URLs, template, companion banner).
 */
public class PortalCampaignCreative {

	static final String VIDEOS_DIR = "/var/www/ads/files/videos";
	static final String[] RENDITIONS = { "_3.3gp", "_a.mp4", ".flv", "_hq.3gp", "_hq.mp4", "_lq.3gp", "_lq.mp4", "_mq.3gp", ".ogg", "_rtsp.mp4", "_s.mp4",
			".VDO", "_w.avi", ".webm" };
	static final String[][] BANNER_SIZES = { { "320x48", "320x48 (iPhone/Android)" }, { "300x250", "300x250 (Medium Rectangle)" },
			{ "728x90", "728x90 (Tablet Leaderboard)" }, { "320x480", "320x480 (Full Screen)" } };
	static final String[] COMPANION_SIZES = { "320x48", "300x250", "728x90", "320x480" };
	static final String[] PAGE_DIMENSIONS = { "320x480", "480x320", "768x1024", "1024x768" };
	static final String VAST_UNAVAILABLE = "Ad unavailable. It may be due to ads are geographically targeted to this vast feed.";
	private static final SecureRandom random = new SecureRandom();

	/** An uploaded file of the draft; a video has its conversion. */
	static class Upload {
		String name, dimension;
		byte[] bytes;
		Video video;
	}

	static class Video {
		String ref, dimension, fps, ratio;
		BigDecimal duration;
	}

	/** A saved ad of the draft: its ads row. */
	static class DraftAd {
		String name, adFormat, dimension, actionType, trackerUrl, playlistRef, expandable;
		BigDecimal duration;
		JSONObject details = new JSONObject();
	}

	static void register() {
		String n = "/portal/advertiser/(\\d+)/campaigns/new/(\\w+)/";
		Portal.route("*", n + "ad", PortalCampaignCreative::adPage);
		Portal.route("GET", n + "next", r -> {
			Draft d = PortalCampaign.draft(r);
			if (d != null) {
				r.redirect(d.ads.isEmpty() ? d.base() + "ad?error=1" : d.base() + (hasCompanion(d) ? "companion" : "targeting"));
			}
			return null;
		});
		Portal.route("*", n + "companion", PortalCampaignCreative::companion);
		Portal.route("*", n + "companionupload", PortalCampaignCreative::companionUpload);
		Portal.route("*", n + "interactive", PortalCampaignCreative::interactive);
		Portal.route("POST", n + "upload", PortalCampaignCreative::upload);
		Portal.route("POST", n + "convert", PortalCampaignCreative::convert);
		Portal.route("GET", n + "vast", r -> PortalCampaign.draft(r) == null ? null : validVast(r.p("url")) ? "Valid video ad:OK" : VAST_UNAVAILABLE);
	}

	private static El el(String page, String field) throws Exception {
		return PortalCampaign.el(page, field);
	}

	private static List<El> els(String page) throws Exception {
		return PortalCampaign.els(page);
	}

	private static boolean isVideo(Draft d) {
		return d.format.equals("Video") || d.format.equals("In-View VDO") && d.subtype.equals("Video");
	}

	// the formats whose ads may have a companion banner
	private static boolean hasCompanion(Draft d) {
		return isVideo(d) || d.format.equals("Interstitial");
	}

	static boolean validVast(String url) {
		return url.matches("https?://[^/\\s]+/\\S*\\.xml(\\?\\S*)?");
	}

	/*************************** Uploads and the video encoder ***************************/

	// the repository image that the page shows as the preview of an upload to the slot
	static String previewImage(String slot, String dimension) {
		switch (slot) {
		case "banner":
			return "specific_bannerCampaignOnly/BannerCampaign_320x48_Image_Upload_ScreenShot.png";
		case "companion":
			return "728x90".equals(dimension) ? "specific_campanionBannerOnly/CampanionBanner_720x90_Image_Upload_ScreenShot.png"
					: "specific_campanionBannerOnly/CampanionBanner_320x48_Image_Upload_ScreenShot.png";
		case "expandable":
			return "specific_videoCampaignOnly/VideoCampaignExpandable_320x48_Image_Upload_ScreenShot.png";
		case "vb_banner":
			return "specific_videoBannerCampaignOnly/320x48_Image_Upload_ScreenShot.png";
		case "vb_panel":
			return "specific_videoBannerCampaignOnly/320x75_Image_Upload_ScreenShot.png";
		case "leader":
			return "specifc_leaderVideoOnly/728x90_Image_Upload_ScreenShot.png";
		case "slideout":
			return "prerollAdFormat/SlideoutBanner_Upload_Preview.png";
		case "swipe":
			return "prerollAdFormat/SwipeToReveal_Upload_Preview.png";
		case "mvt_image":
			return "prerollAdFormat/MultiVideoThumbnail_Upload_Preview.png";
		default:
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static String upload(Req r) throws Exception {
		Draft d = PortalCampaign.draft(r);
		if (d == null) {
			return null;
		}
		r.contentType = "application/json";
		JSONObject answer = new JSONObject();
		String slot = r.p("slot");
		String data = r.p("body");
		Upload u = new Upload();
		u.name = r.p("name");
		u.bytes = Base64.getDecoder().decode(data.substring(data.indexOf(',') + 1));
		boolean video = slot.equals("video") || slot.equals("mvt_video");
		if (u.bytes.length == 0 || !video && previewImage(slot, "") == null) {
			answer.put("ok", false);
			answer.put("message", "The file " + u.name + " could not be uploaded.");
			return answer.toJSONString();
		}
		if (video) {
			if (slot.equals("mvt_video")) {
				u.video = encode(u.bytes);
			}
			answer.put("message", "Video " + u.name + " is uploaded." + (u.video == null ? " Please convert it." : ""));
		} else {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(u.bytes));
			if (image == null) {
				answer.put("ok", false);
				answer.put("message", u.name + " is not an image.");
				return answer.toJSONString();
			}
			u.dimension = image.getWidth() + "x" + image.getHeight();
			answer.put("preview", PortalCampaign.imageURL(previewImage(slot, u.dimension)));
			answer.put("message", "Image " + u.name + " (" + u.dimension + ") is uploaded.");
		}
		d.uploads.put(slot, u);
		answer.put("ok", true);
		System.out.println("Portal: campaign draft " + d.id + " upload " + slot + ": " + u.name + " (" + u.bytes.length + " bytes)");
		return answer.toJSONString();
	}

	/** The renditions of the uploaded video in the videos folder. */
	static Video encode(byte[] bytes) throws Exception {
		Video v = new Video();
		v.ref = "vdo" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		v.dimension = "320x240";
		v.fps = "25";
		v.ratio = "4:3";
		v.duration = new BigDecimal("5.00");
		Path dir = Paths.get(VIDEOS_DIR);
		Files.createDirectories(dir);
		for (String rendition : RENDITIONS) {
			Files.write(dir.resolve(v.ref + rendition), bytes);
		}
		System.out.println("Portal: video " + v.ref + " is encoded into " + VIDEOS_DIR);
		return v;
	}

	@SuppressWarnings("unchecked")
	private static String convert(Req r) throws Exception {
		Draft d = PortalCampaign.draft(r);
		if (d == null) {
			return null;
		}
		r.contentType = "application/json";
		JSONObject answer = new JSONObject();
		Upload u = d.uploads.get("video");
		if (u == null) {
			answer.put("ok", false);
			answer.put("message", "Please choose the video file first.");
			return answer.toJSONString();
		}
		try {
			u.video = encode(u.bytes);
		} catch (Exception e) {
			e.printStackTrace();
			answer.put("ok", false);
			answer.put("message", "The video could not be converted: " + e.getMessage());
			return answer.toJSONString();
		}
		answer.put("ok", true);
		answer.put("Dimension", u.video.dimension);
		answer.put("FPS", u.video.fps);
		answer.put("Duration", u.video.duration + " s");
		answer.put("Ratio", u.video.ratio);
		answer.put("Conversion", "OK");
		return answer.toJSONString();
	}

	/*************************** Create Ad page ***************************/

	private static final String SCRIPT = "<script>var B='%s';"
			+ "function esc(s){return String(s).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;');}"
			+ "function show(id,on){var e=document.getElementById(id);if(e)e.classList.toggle('hidden',!on);}"
			+ "function pickFile(id){document.getElementById(id).click();}"
			+ "function up(inp,slot){var f=inp.files[0];if(!f)return;var rd=new FileReader();rd.onload=function(){"
			+ "fetch(B+'upload?slot='+slot+'&name='+encodeURIComponent(f.name),{method:'POST',headers:{'Content-Type':'text/plain'},body:rd.result})"
			+ ".then(function(x){return x.json();}).then(function(j){uploaded(slot,j);});};rd.readAsDataURL(f);}"
			+ "function uploaded(slot,j){var p=document.getElementById('preview_'+slot);if(p)p.innerHTML=(j.preview?'<img src=\"'+j.preview+'\" alt=\"'+slot+'\"> ':'')"
			+ "+'<span'+(j.ok?'':' class=\"error\"')+'>'+esc(j.message)+'</span>';"
			+ "if(j.ok&&slot=='video')document.getElementById('Convert').setAttribute('aria-disabled','false');"
			+ "if(j.ok&&slot=='mvt_video'){var t=document.createElement('span');t.id='CreateAd-Preroll-MultiVideoThumbnail-Video1-VideoUploadText';"
			+ "t.textContent=' Video 1 is converted. Please enter the name, url and click on save ad to continue';p.appendChild(t);}}"
			+ "function convert(){var c=document.getElementById('Convert');if(c.getAttribute('aria-disabled')!='false')return;c.setAttribute('aria-disabled','true');"
			+ "fetch(B+'convert',{method:'POST'}).then(function(x){return x.json();}).then(function(j){var t=document.getElementById('Text_VideoUpload');"
			+ "if(!j.ok){t.textContent=j.message;return;}['Dimension','FPS','Duration','Ratio','Conversion'].forEach(function(k){var e=document.getElementById(k);"
			+ "e.className='item ok';e.textContent=e.textContent+': '+j[k];});t.textContent='Video is converted. Please enter the name, url and click on save ad to continue';});}"
			+ "function validateVast(id){fetch(B+'vast?url='+encodeURIComponent(document.getElementById(id).value)).then(function(x){return x.text();})"
			+ ".then(function(t){alert(t);});}"
			+ "function showTemplate(v){['talk2me','slideout','swipe','multivideo'].forEach(function(k){show('tpl_'+k,k==v);});}</script>";

	// a hidden file input with its preview, opened by another element (pickFile)
	private static String fileInput(String slot) {
		return "<input type=\"file\" id=\"file_" + slot + "\" style=\"display:none\" onchange=\"up(this,'" + slot + "')\"><span id=\"preview_" + slot + "\"></span>";
	}

	private static String videoUpload() throws Exception {
		StringBuilder b = new StringBuilder("<div id=\"videoUpload\">Video file: ");
		b.append(el("Create Ad", "Button_ChooseFile").kind("textbox").attr("type", "file").attr("name", "").attr("onchange", "up(this,'video')")).append(' ');
		b.append("<button type=\"button\" id=\"Convert\" aria-disabled=\"true\" onclick=\"convert()\">Convert</button> <span id=\"preview_video\"></span><br>");
		String[][] items = { { "Dimension", "Dimension" }, { "FPS", "FPS" }, { "Duration", "Duration" }, { "Ratio", "Ratio" }, { "Conversion", ".VDO Conversion" } };
		for (String[] item : items) {
			b.append("<div id=\"").append(item[0]).append("\" class=\"item\">").append(item[1]).append("</div>");
		}
		return b.append("<br>").append(el("Create Campaign-Upload Video-Go Ahead Text", "Text_VideoUpload").kind("text").text("")).append("</div>").toString();
	}

	private static String imageUpload(String slot) throws Exception {
		return "<p>Image file: " + el("Create Ad", "Button_ChooseFile").kind("textbox").attr("type", "file").attr("name", "").attr("accept", "image/*")
				.attr("onchange", "up(this,'" + slot + "')") + " <span id=\"preview_" + slot + "\"></span></p>";
	}

	// an image of the repository on the page (an element that the Sikuli steps look for)
	private static String img(String id, String alt, String path, String js) {
		return "<img id=\"" + Portal.esc(id) + "\" src=\"" + PortalCampaign.imageURL(path) + "\" alt=\"" + Portal.esc(alt) + "\" style=\"cursor:pointer\""
				+ (js.isEmpty() ? "" : " onclick=\"" + js + "\"") + ">";
	}

	private static String row(String label, Object element) {
		return "<tr><td>" + label + "</td><td>" + element + "</td></tr>";
	}

	private static El select(El e, String name, String[][] options) {
		e.kind("select").attr("name", name);
		for (String[] o : options) {
			e.option(o[0], o[1]);
		}
		return e;
	}

	private static El button(El e, String text, String js) {
		return e.kind("button").attr("type", "button").text(text).onclick(js);
	}

	private static String adPage(Req r) throws Exception {
		Draft d = PortalCampaign.draft(r);
		if (d == null) {
			return null;
		}
		if (d.format.isEmpty()) {
			r.redirect(d.base() + "format");
			return null;
		}
		String error = r.has("error") ? "Please save an ad first." : "";
		if (r.saving()) {
			error = saveAd(r, d);
			if (error.isEmpty()) {
				r.redirect(d.base() + "ad?saved=" + d.ads.size());
				return null;
			}
		}
		String next = "location.href='" + d.base() + "next'";
		StringBuilder b = new StringBuilder(PortalCampaign.error(error));
		StringBuilder form = new StringBuilder("<form id=\"adForm\" method=\"get\">" + Portal.SAVE + "<table>");
		String saveAndContinue;
		boolean vast = d.format.equals("VAST Feed") || d.format.equals("In-View VDO") && d.subtype.equals("VAST");
		if (isVideo(d)) {
			b.append(videoUpload());
			form.append(row("Video name", el("Create Ad-Video", "TextBox_CreateAd_VideoName")));
			if (d.format.equals("Video")) {
				form.append(row("Expandable banner", el("Create Ad-Video", "RadioButton_CreatedAd_ExpandableTrue").kind("radio").attr("name", "expandable")
						.value("1").text("Yes").onclick("show('expandablePanel',true)") + " "
						+ el("Create Ad-Video", "RadioButton_CreatedAd_ExpandableFalse").kind("radio").attr("name", "expandable").value("0").text("No")
								.onclick("show('expandablePanel',false)")
						+ "<div id=\"expandablePanel\" class=\"hidden\">Banner image: "
						+ img("expandableBrowse", "Browse", "specific_videoCampaignOnly/Expandable_Browse_Button.png", "pickFile('file_expandable')")
						+ " " + fileInput("expandable") + "</div>"));
			}
			form.append(row("Destination URL", el("Create Ad-Video-Select Advertising Goal", "TextBox_CreateAd_DestinationURL").attr("size", "50")));
			form.append("</table>").append(el("Create Ad-Video-Select Advertising Goal", "Button_CreateAd_SaveAd").text("Save Ad"));
			saveAndContinue = el("Create Ad-Video Save And Continue", "Button_CreateAd_SaveContinue").attr("type", "button").text("Save and Continue")
					.onclick(next).toString();
		} else if (vast) {
			El url = el("Create Ad-VAST Feed", "TextBox_CreateAd_VastFeedURL").attr("size", "60");
			form.append(row("VAST feed URL", url + " " + button(el("Create Ad-VAST Feed", "Button_CreateAd_Validate"), "Validate", "validateVast('" + url.id + "')")));
			form.append(row("Name", el("Create Ad-VAST Feed", "TextBox_CreateAd_VastFeedName")));
			form.append("</table>").append(el("Create Ad-VAST Feed", "Button_CreateAd_SaveAd").text("Save Ad"));
			saveAndContinue = el("Create Ad-VAST Feed Save And Continue", "Button_CreateAd_SaveContinue").attr("type", "button").text("Save and Continue")
					.onclick(next).toString();
		} else if (d.format.equals("Video Banner")) {
			b.append(videoUpload());
			List<El> f = els("Create Ad-Video Banner");
			form.append(row("Name", f.get(0).kind("textbox")));
			form.append(row(img(f.get(2).id, "Banner image", "specific_videoBannerCampaignOnly/VideoBanner_Label_BannerImage.png", ""),
					img(f.get(1).id, "Browse", "specific_videoBannerCampaignOnly/VideoBanner_Banner_Browse_Button.png", "pickFile('file_vb_banner')") + " "
							+ fileInput("vb_banner")));
			form.append(row("Panel image", img(f.get(3).id, "Browse", "specific_videoBannerCampaignOnly/VideoBanner_Panel_Browse_Button.png",
					"pickFile('file_vb_panel')") + " " + fileInput("vb_panel")));
			form.append(row("Click action", f.get(4).kind("select").attr("name", "action").options("Website", "Call")));
			form.append(row("Website URL", f.get(5).kind("textbox").attr("size", "50")));
			form.append("</table>").append(f.get(6).kind("button").text("Save Ad"));
			saveAndContinue = button(els("Create Ad-Video Banner Next").get(0), "Next", next).toString();
		} else if (d.format.equals("Leader Video")) {
			b.append(videoUpload());
			List<El> f = els("Create Ad-Leader Video");
			form.append(row("Name", f.get(0).kind("textbox")));
			form.append(row("Leader banner", img(f.get(1).id, "Browse", "Image_Browse_Button.png", "pickFile('file_leader')")
					+ "<input type=\"file\" id=\"file_leader\" style=\"display:none\" onchange=\"up(this,'leader')\"> <span id=\"" + f.get(2).id
					+ "\"><span id=\"preview_leader\"></span></span>"));
			form.append(row("Banner size", f.get(3).kind("select").options("728x90", "468x60")));
			form.append(row("Website URL", f.get(4).kind("textbox").attr("size", "50")));
			form.append("</table>").append(f.get(5).kind("button").text("Save Ad"));
			saveAndContinue = button(els("Create Ad-Leader Video Next").get(0), "Next", next).toString();
		} else if (d.format.equals("Banner")) {
			b.append(imageUpload("banner"));
			List<El> f = els("Create Ad-Banner");
			form.append(row("Image name", f.get(0).kind("textbox")));
			form.append(row("Image size", select(f.get(1), f.get(1).name, BANNER_SIZES)));
			form.append(row("Alt text", f.get(2).kind("textbox")));
			form.append(row("Click action", f.get(3).kind("select").options("Website", "Call")));
			form.append(row("Website URL", f.get(4).kind("textbox").attr("size", "50")));
			form.append("</table>").append(f.get(5).kind("button").text("Save Ad"));
			saveAndContinue = button(els("Create Ad-Banner Save And Continue").get(0), "Save and Continue", next).toString();
		} else if (d.format.equals("Animated Banner")) {
			List<El> f = els("Create Ad-Animated Banner");
			form.append(row("Ad script URL", f.get(0).kind("textbox").attr("size", "60")));
			form.append(row("Ad name", f.get(1).kind("textbox")));
			form.append(row("Size", select(f.get(2), f.get(2).name, BANNER_SIZES)));
			form.append(row("Alt text", f.get(3).kind("textbox")));
			form.append(row("Click action", f.get(4).kind("select").options("Website", "Call")));
			form.append(row("Website URL", f.get(5).kind("textbox").attr("size", "50")));
			form.append("</table>").append(f.get(6).kind("button").text("Save Ad"));
			saveAndContinue = button(els("Create Ad-Animated Banner Next").get(0), "Next", next).toString();
		} else if (d.format.equals("Tracker")) {
			List<El> f = els("Create Ad-Tracker Image");
			form.append(row("Tracker name", f.get(0).kind("textbox")));
			form.append(row("Image URL (optional)", f.get(1).kind("textbox").attr("size", "50")));
			form.append(row("Impression tracker URL", f.get(2).kind("textbox").attr("size", "50")));
			form.append("</table>").append(f.get(3).kind("button").text("Save Ad"));
			saveAndContinue = button(els("Create Ad-Tracker Next").get(0), "Next", next).toString();
		} else if (d.format.equals("Interstitial")) {
			List<El> f = els("Create Ad-Interstitial");
			form.append(row("Interstitial file URL", f.get(0).kind("textbox").attr("size", "60")));
			form.append(row("Ad name", f.get(1).kind("textbox")));
			form.append(row("Alt text", f.get(2).kind("textbox")));
			form.append(row("Click URL (optional)", f.get(3).kind("textbox").attr("size", "50")));
			form.append(row("Page dimension", f.get(4).kind("select").options(PAGE_DIMENSIONS)));
			form.append("</table>").append(f.get(5).kind("button").text("Save Ad"));
			saveAndContinue = button(els("Create Ad-Interstitial Next").get(0), "Next", next).toString();
		} else if (d.format.equals("Preroll")) {
			if (d.subtype.equals("Vast")) {
				List<El> f = els("Create Ad-Preroll-Vast-Enter URL And Name");
				form.append(row("VAST URL", f.get(0).kind("textbox").attr("size", "60") + " " + button(f.get(1), "Validate", "validateVast('" + f.get(0).id + "')")));
				form.append(row("Duration (s, optional)", f.get(2).kind("textbox").attr("size", "5")));
				form.append(row("Name", f.get(3).kind("textbox")));
			} else {
				b.append(videoUpload());
				List<El> f = els("Create Ad-Preroll-Video-Enter Details");
				String[] labels = { "Video name", "Ad title", "Description", "Call to action", "Display URL", "Advertiser", "Skip after (s)", "Landing page URL" };
				form.append("<tr><td colspan=\"2\"><table>");
				for (int i = 0; i < f.size(); i++) {
					form.append(i % 2 == 0 ? "<tr>" : "").append("<td>").append(labels[i]).append("</td><td>").append(f.get(i).kind("textbox").attr("size", "22"))
							.append("</td>").append(i % 2 == 1 ? "</tr>" : "");
				}
				form.append("</table></td></tr>");
			}
			form.append(row("Template", templates(d)));
			form.append("</table>").append(el("Create Ad-Preroll-Save Ad", "Button_CreateAd_SaveAd").text("Save Ad"));
			saveAndContinue = button(els("Create Ad-Preroll Save And Continue").get(0), "Save and Continue", next).toString();
		} else {
			form.append(row("Tag name", el("Create Ad-Tag", "TextBox_CreateAd_TagName")));
			form.append(row("Third party tag", el("Create Ad-Tag", "TextBox_CreateAd_ThirdPartyTag").kind("textarea").attr("rows", "4").attr("cols", "70")));
			form.append("</table>").append(el("Create Ad-Tag", "Button_CreateAd_SaveAd").text("Save Ad"));
			saveAndContinue = el("Create Ad-Tag-SaveAndContinue", "Button_CreateAd_Tag_SaveAndContinue").attr("type", "button").text("Save and Continue")
					.onclick(next).toString();
		}
		b.append(form).append("</form><p id=\"savedAds\">Saved ads: ");
		for (DraftAd ad : new ArrayList<DraftAd>(d.ads)) {
			b.append(Portal.esc(ad.name)).append(" (").append(ad.adFormat).append(") ");
		}
		b.append(d.ads.isEmpty() ? "none" : "").append("</p>").append(saveAndContinue);
		return PortalCampaign.page(r, d, "Create Ad: " + d.format + (d.subtype.isEmpty() ? "" : " (" + d.subtype + ")"), b + String.format(SCRIPT, d.base()));
	}

	// the preroll's templates (Vast: Standard skip or Non-clickable), the countdown choice and each template's settings
	private static String templates(Draft d) throws Exception {
		StringBuilder b = new StringBuilder();
		String[][] templates = { { "Create Ad-Preroll-StandardSkipTemplate", "RadioButton_CreateAd_StandardSkipTemplate", "standard", "Standard skip" },
				{ "Create Ad-Preroll-Talk2MeTemplate", "RadioButton_CreateAd_Talk2MeTemplate", "talk2me", "Talk2me (CTA button)" },
				{ "Create Ad-Preroll-SlideoutBannerTemplate", "RadioButton_CreateAd_SlideoutBanner", "slideout", "Slide-out banner" },
				{ "Create Ad-Preroll-SwipeToRevealVideoTemplate", "RadioButton_CreateAd_SwipeToRevealAd", "swipe", "Swipe to reveal video" },
				{ "Create Ad-Preroll-MultiVideoThumbnail", "RadioButton_CreateAd_MultiVideoThumbnail", "multivideo", "Multi-video thumbnail selection" },
				{ "Create Ad-Preroll-NonClickable", "RadioButton_CreateAd_NonClickable", "nonclickable", "Non-clickable" } };
		boolean vast = d.subtype.equals("Vast");
		for (String[] t : templates) {
			if (!vast || t[2].equals("standard") || t[2].equals("nonclickable")) {
				b.append(el(t[0], t[1]).kind("radio").attr("name", "template").value(t[2]).text(t[3]).onclick("showTemplate('" + t[2] + "')")).append(' ');
			}
		}
		String page = "Create Ad-Preroll-StandardSkipTemplate";
		b.append("<br>Countdown to skip: ").append(el(page, "RadioButton_CreateAd_CountDownToSkipButton").kind("radio").attr("name", "countdown").value("yes")
				.text("Yes")).append(' ').append(el(page, "RadioButton_CreateAd_NoCountDownToSkipButton").kind("radio").attr("name", "countdown").value("no").text("No"));
		if (vast) {
			return b.toString();
		}
		String[] moments = { "start of video", "middle of video", "end of video" };
		page = "Create Ad-Preroll-Talk2MeTemplate";
		b.append("<div id=\"tpl_talk2me\" class=\"hidden\">").append(el(page, "CheckBox_Talk2Me_CTA_Web").kind("checkbox").text("Web")).append(' ')
				.append(el(page, "TextBox_Talk2Me_CTA_WebURL").attr("size", "40")).append(" appears at ")
				.append(el(page, "DropDown_CreateAd_Talk2MeAppearAt").options(moments)).append("</div>");
		page = "Create Ad-Preroll-SlideoutBannerTemplate";
		b.append("<div id=\"tpl_slideout\" class=\"hidden\">")
				.append(el(page, "RadioButton_CreateAd_SlideoutIconAppearsAt").kind("radio").attr("name", "slideout_kind").value("icon").text("Slide-out icon"))
				.append(' ').append(el(page, "DropDown_CreateAd_SlideoutIconAppear").options(moments)).append(" to ")
				.append(el(page, "DropDown_CreateAd_SlideoutIconDisappear").options(moments)).append(' ')
				.append(el(page, "RadioButton_CreateAd_BannerAppearsAt").kind("radio").attr("name", "slideout_kind").value("banner").text("Banner")).append(' ')
				.append(el(page, "DropDown_CreateAd_BannerAppear").options(moments)).append(" to ").append(el(page, "DropDown_CreateAd_BannerDisappear").options(moments))
				.append("<br>Destination URL: ").append(el(page, "TextBox_CreateAd_SlideoutBanner_DestinationURL").attr("size", "40")).append(' ')
				.append(button(el(page, "Button_CreateAd_SlideoutBanner_BrowseButton"), "Browse", "pickFile('file_slideout')")).append(' ')
				.append(fileInput("slideout")).append("</div>");
		page = "Create Ad-Preroll-SwipeToRevealVideoTemplate";
		b.append("<div id=\"tpl_swipe\" class=\"hidden\">").append(el(page, "CheckBox_CreateAd_SwipeToRevealAd_AppearsAt").kind("checkbox").text("Appears at start"))
				.append(' ').append(el(page, "CheckBox_CreateAd_SwipeToRevealAd_FingerPointIcon").kind("checkbox").text("Finger point icon"))
				.append("<br>Destination URL: ").append(el(page, "TextBox_CreateAd_SwipeToRevealAd_DestinationURL").attr("size", "40")).append(' ')
				.append(button(el(page, "Button_CreateAd_SwipeToRevealAd_BrowseButton"), "Browse", "pickFile('file_swipe')")).append(' ')
				.append(fileInput("swipe")).append("</div>");
		page = "CreateAd-Preroll-MultiVideoThumbnail-Video1";
		b.append("<div id=\"tpl_multivideo\" class=\"hidden\">")
				.append(el("Create Ad-Preroll-MultiVideoThumbnail", "CheckBox_MultiVideoThumbnail_Video1").kind("checkbox").text("Video 1")
						.onclick("show('mvt_video1',this.checked)"))
				.append("<div id=\"mvt_video1\" class=\"hidden\">Video name: ").append(el(page, "TextBox_MultiVideoThumbnail_VideoName")).append(' ')
				.append(button(el(page, "Button_MultiVideoThumbnail_Thumbnail_Video_1"), "Video", "pickFile('file_mvt_video')")).append(' ')
				.append(fileInput("mvt_video")).append(' ')
				.append(button(el(page, "Button_MultiVideoThumbnail_Thumbnail_Image_1"), "Thumbnail", "pickFile('file_mvt_image')")).append(' ')
				.append(fileInput("mvt_image")).append("</div></div>");
		return b.toString();
	}

	/*************************** Save Ad ***************************/

	private static String field(Req r, String page, int row) throws Exception {
		return r.p(els(page).get(row).name);
	}

	private static boolean isURL(String s) {
		return s.matches("https?://\\S+");
	}

	@SuppressWarnings("unchecked")
	private static JSONObject file(Upload u) {
		JSONObject file = new JSONObject();
		file.put("file", u.name);
		if (u.dimension != null) {
			file.put("dimension", u.dimension);
		}
		if (u.video != null) {
			file.put("ref", u.video.ref);
			file.put("fps", u.video.fps);
			file.put("ratio", u.video.ratio);
		}
		return file;
	}

	// the converted video of the draft, else null
	private static Upload video(Draft d) {
		Upload u = d.uploads.get("video");
		return u != null && u.video != null ? u : null;
	}

	private static void withVideo(DraftAd ad, Upload u) {
		ad.duration = u.video.duration;
		ad.dimension = u.video.dimension;
		ad.playlistRef = u.video.ref + ".VDO";
		ad.details.put("video", file(u));
	}

	/** Adds the ad of the page's form to the draft; returns the error, "" when saved. */
	@SuppressWarnings("unchecked")
	private static String saveAd(Req r, Draft d) throws Exception {
		DraftAd ad = new DraftAd();
		String url = "";
		List<String> used = new ArrayList<String>();
		if (isVideo(d)) {
			Upload v = video(d);
			ad.name = r.p(el("Create Ad-Video", "TextBox_CreateAd_VideoName").name);
			url = r.p(el("Create Ad-Video-Select Advertising Goal", "TextBox_CreateAd_DestinationURL").name);
			if (v == null) {
				return "Please upload and convert the video.";
			}
			ad.adFormat = d.format.equals("Video") ? "video" : "inview";
			withVideo(ad, v);
			used.add("video");
			if (d.format.equals("Video")) {
				ad.expandable = r.p("expandable").equals("1") ? "1" : "0";
				Upload banner = d.uploads.get("expandable");
				if (ad.expandable.equals("1")) {
					if (banner == null) {
						return "Please upload the expandable banner image.";
					}
					ad.details.put("expandable_banner", file(banner));
					used.add("expandable");
				}
			}
		} else if (d.format.equals("VAST Feed") || d.format.equals("In-View VDO")) {
			ad.name = r.p(el("Create Ad-VAST Feed", "TextBox_CreateAd_VastFeedName").name);
			String vast = r.p(el("Create Ad-VAST Feed", "TextBox_CreateAd_VastFeedURL").name);
			if (!validVast(vast)) {
				return VAST_UNAVAILABLE;
			}
			ad.adFormat = d.format.equals("VAST Feed") ? "video" : "inview";
			ad.details.put("vast_url", vast);
			ad.details.put("video_ad_type", d.subtype);
		} else if (d.format.equals("Video Banner") || d.format.equals("Leader Video")) {
			boolean banner = d.format.equals("Video Banner");
			String page = banner ? "Create Ad-Video Banner" : "Create Ad-Leader Video";
			ad.name = field(r, page, 0);
			url = field(r, page, banner ? 5 : 4);
			Upload v = video(d);
			String[] images = banner ? new String[] { "vb_banner", "vb_panel" } : new String[] { "leader" };
			if (v == null) {
				return "Please upload and convert the video.";
			}
			for (String slot : images) {
				if (!d.uploads.containsKey(slot)) {
					return "Please upload the " + (slot.equals("vb_panel") ? "panel" : "banner") + " image.";
				}
				ad.details.put(slot.equals("vb_panel") ? "panel_image" : "banner_image", file(d.uploads.get(slot)));
				used.add(slot);
			}
			ad.adFormat = banner ? "vdobanner" : "leadervdo";
			withVideo(ad, v);
			used.add("video");
			if (!banner) {
				ad.dimension = field(r, page, 3);
			}
		} else if (d.format.equals("Banner")) {
			ad.name = field(r, "Create Ad-Banner", 0);
			url = field(r, "Create Ad-Banner", 4);
			Upload image = d.uploads.get("banner");
			if (image == null) {
				return "Please upload the banner image.";
			}
			ad.adFormat = "banner";
			ad.dimension = field(r, "Create Ad-Banner", 1);
			ad.details.put("image", file(image));
			ad.details.put("alt_text", field(r, "Create Ad-Banner", 2));
			used.add("banner");
		} else if (d.format.equals("Animated Banner")) {
			ad.name = field(r, "Create Ad-Animated Banner", 1);
			url = field(r, "Create Ad-Animated Banner", 5);
			String script = field(r, "Create Ad-Animated Banner", 0);
			if (!isURL(script)) {
				return "Please enter the URL of the ad script.";
			}
			ad.adFormat = "html";
			ad.dimension = field(r, "Create Ad-Animated Banner", 2);
			ad.details.put("script_url", script);
		} else if (d.format.equals("Tracker")) {
			ad.name = field(r, "Create Ad-Tracker Image", 0);
			ad.trackerUrl = field(r, "Create Ad-Tracker Image", 2);
			if (!isURL(ad.trackerUrl)) {
				return "Please enter the impression tracker URL.";
			}
			ad.adFormat = "tracker";
			ad.details.put("image_url", field(r, "Create Ad-Tracker Image", 1));
		} else if (d.format.equals("Interstitial")) {
			ad.name = field(r, "Create Ad-Interstitial", 1);
			url = field(r, "Create Ad-Interstitial", 3);
			String file = field(r, "Create Ad-Interstitial", 0);
			if (!isURL(file)) {
				return "Please enter the URL of the interstitial file.";
			}
			ad.adFormat = "appinterstitial";
			ad.dimension = field(r, "Create Ad-Interstitial", 4);
			ad.details.put("file_url", file);
			ad.details.put("ad_types", String.join(", ", d.types));
		} else if (d.format.equals("Preroll")) {
			String template = r.p("template");
			if (template.isEmpty()) {
				return "Please choose the template.";
			}
			ad.details.put("template", template);
			ad.details.put("countdown", r.p("countdown"));
			if (d.subtype.equals("Vast")) {
				String page = "Create Ad-Preroll-Vast-Enter URL And Name";
				ad.name = field(r, page, 3);
				String vast = field(r, page, 0);
				if (!validVast(vast)) {
					return VAST_UNAVAILABLE;
				}
				ad.adFormat = "preroll";
				ad.details.put("vast_url", vast);
				if (field(r, page, 2).matches("\\d+(\\.\\d+)?")) {
					ad.duration = new BigDecimal(field(r, page, 2));
				}
			} else {
				String page = "Create Ad-Preroll-Video-Enter Details";
				ad.name = field(r, page, 0);
				url = field(r, page, 7);
				Upload v = video(d);
				if (v == null) {
					return "Please upload and convert the video.";
				}
				String error = template(r, d, template, ad, used);
				if (!error.isEmpty()) {
					return error;
				}
				withVideo(ad, v);
				used.add("video");
			}
		} else {
			ad.name = r.p(el("Create Ad-Tag", "TextBox_CreateAd_TagName").name);
			String tag = r.p(el("Create Ad-Tag", "TextBox_CreateAd_ThirdPartyTag").name);
			if (tag.isEmpty()) {
				return "Please enter the third party tag.";
			}
			ad.adFormat = d.subtype.equals("JS Banner") ? "jsbanner" : "jsinter";
			ad.details.put("tag", tag);
		}
		if (ad.name.isEmpty()) {
			return "Please enter the ad name.";
		}
		if (!url.isEmpty()) {
			if (!isURL(url)) {
				return "Please enter a valid URL.";
			}
			ad.actionType = "website";
			ad.details.put("click_url", url);
		}
		ad.details.put("name", ad.name);
		for (String slot : used) {
			d.uploads.remove(slot);
		}
		d.ads.add(ad);
		System.out.println("Portal: campaign draft " + d.id + " ad " + ad.name + " (" + ad.adFormat + ") is saved");
		return "";
	}

	// a video preroll's template settings: the ad format of the template
	@SuppressWarnings("unchecked")
	private static String template(Req r, Draft d, String template, DraftAd ad, List<String> used) throws Exception {
		ad.adFormat = "preroll";
		if (template.equals("talk2me")) {
			String page = "Create Ad-Preroll-Talk2MeTemplate";
			String web = r.p(el(page, "TextBox_Talk2Me_CTA_WebURL").name);
			if (!r.has(el(page, "CheckBox_Talk2Me_CTA_Web").name) || !isURL(web)) {
				return "Please choose the Talk2me web button and its URL.";
			}
			ad.adFormat = "t2mpreroll";
			ad.details.put("cta_web_url", web);
			ad.details.put("appears_at", r.p(el(page, "DropDown_CreateAd_Talk2MeAppearAt").name));
		} else if (template.equals("slideout") || template.equals("swipe")) {
			boolean slideout = template.equals("slideout");
			String page = slideout ? "Create Ad-Preroll-SlideoutBannerTemplate" : "Create Ad-Preroll-SwipeToRevealVideoTemplate";
			String destination = r.p(el(page, slideout ? "TextBox_CreateAd_SlideoutBanner_DestinationURL" : "TextBox_CreateAd_SwipeToRevealAd_DestinationURL").name);
			Upload image = d.uploads.get(template);
			if (image == null || !isURL(destination)) {
				return "Please enter the destination URL and upload the image.";
			}
			ad.adFormat = slideout ? "sobpreroll" : "s2rpreroll";
			ad.details.put("destination_url", destination);
			ad.details.put("image", file(image));
			used.add(template);
			if (slideout) {
				boolean icon = r.p("slideout_kind").equals("icon");
				ad.details.put("slideout", icon ? "icon" : "banner");
				ad.details.put("appears", r.p(el(page, icon ? "DropDown_CreateAd_SlideoutIconAppear" : "DropDown_CreateAd_BannerAppear").name));
				ad.details.put("disappears", r.p(el(page, icon ? "DropDown_CreateAd_SlideoutIconDisappear" : "DropDown_CreateAd_BannerDisappear").name));
			}
		} else if (template.equals("multivideo")) {
			String page = "CreateAd-Preroll-MultiVideoThumbnail-Video1";
			Upload video1 = d.uploads.get("mvt_video");
			Upload thumbnail = d.uploads.get("mvt_image");
			String name = r.p(el(page, "TextBox_MultiVideoThumbnail_VideoName").name);
			if (video1 == null || thumbnail == null || name.isEmpty()) {
				return "Please enter video 1's name and upload its video and thumbnail.";
			}
			ad.adFormat = "mvtpreroll";
			JSONObject video = file(video1);
			video.put("name", name);
			video.put("thumbnail", file(thumbnail));
			ad.details.put("video1", video);
			used.add("mvt_video");
			used.add("mvt_image");
		}
		return "";
	}

	/*************************** Companion banner, interactive feature ***************************/

	// after the companion banner: the interactive feature of a video ad, else targeting
	private static String afterCompanion(Draft d) {
		return d.base() + (isVideo(d) ? "interactive" : "targeting");
	}

	private static String companion(Req r) throws Exception {
		Draft d = PortalCampaign.draft(r);
		if (d == null) {
			return null;
		}
		if (r.saving() && !r.p("companion").isEmpty()) {
			r.redirect(r.p("companion").equals("yes") ? d.base() + "companionupload" : afterCompanion(d));
			return null;
		}
		String page = "Create Ad-Choose Companion Banner";
		StringBuilder form = new StringBuilder((r.saving() ? PortalCampaign.error("Please choose.") : "") + "<form method=\"get\">" + Portal.SAVE + "<p>");
		form.append(el(page, "RadioButton_CreateAd_ChooseCompanionBanner").kind("radio").attr("name", "companion").value("yes").text("Add a companion banner"))
				.append("<br>");
		form.append(el(page, "RadioButton_CreateAd_ChooseCompanionBanner_Skip").kind("radio").attr("name", "companion").value("no").text("Skip companion banner"))
				.append("</p>").append(el(page, "Button_ChooseCompanionBanner_Submit").text("Submit")).append("</form>");
		return PortalCampaign.page(r, d, "Create Ad: Companion Banner", form.toString());
	}

	@SuppressWarnings("unchecked")
	private static String companionUpload(Req r) throws Exception {
		Draft d = PortalCampaign.draft(r);
		if (d == null) {
			return null;
		}
		List<El> f = els("Create Ad-Upload Companion Banner");
		f.get(0).kind("select");
		for (DraftAd ad : new ArrayList<DraftAd>(d.ads)) {
			f.get(0).options(ad.name);
		}
		f.get(1).kind("select").options(COMPANION_SIZES);
		String message = "";
		if (r.saving()) {
			Upload image = d.uploads.get("companion");
			DraftAd to = null;
			for (DraftAd ad : new ArrayList<DraftAd>(d.ads)) {
				to = ad.name.equals(r.p(f.get(0).name)) ? ad : to;
			}
			if (image == null || to == null) {
				message = PortalCampaign.error("Please upload the companion banner image and choose its ad.");
			} else {
				JSONObject banner = file(image);
				banner.put("size", r.p(f.get(1).name));
				to.details.put("companion_banner", banner);
				d.uploads.remove("companion");
				message = "<p id=\"companionSaved\">The companion banner of " + Portal.esc(to.name) + " is saved.</p>";
			}
		}
		StringBuilder b = new StringBuilder(message + imageUpload("companion") + "<form method=\"get\">" + Portal.SAVE + "<table>");
		b.append(row("Companion banner to", f.get(0))).append(row("Banner size", f.get(1))).append("</table>").append(f.get(2).kind("button").text("Save"))
				.append("</form><p>").append(button(els("Create Ad-Upload Companion Banner-Next").get(0), "Next", "location.href='" + afterCompanion(d) + "'"))
				.append("</p>");
		return PortalCampaign.page(r, d, "Create Ad: Upload Companion Banner", b + String.format(SCRIPT, d.base()));
	}

	@SuppressWarnings("unchecked")
	private static String interactive(Req r) throws Exception {
		Draft d = PortalCampaign.draft(r);
		if (d == null) {
			return null;
		}
		String page = "Create Ad-Choose Interactive Feature";
		if (r.saving() && !r.p("talk2me").isEmpty()) {
			for (DraftAd ad : new ArrayList<DraftAd>(d.ads)) {
				ad.details.put("interactive_feature", r.p("talk2me").equals("yes") ? "talk2me" : "none");
			}
			r.redirect(d.base() + "targeting");
			return null;
		}
		StringBuilder form = new StringBuilder("<form method=\"get\">" + Portal.SAVE + "<p>");
		form.append("<label><input type=\"radio\" name=\"talk2me\" value=\"yes\"> With Talk2Me</label><br>");
		form.append(el(page, "RadioButton_CreateAd_ChooseInteractiveFeature_WithoutTalk2Me").kind("radio").attr("name", "talk2me").value("no")
				.text("Without Talk2Me")).append("</p>");
		form.append(el(page, "Button_CreateAd_ChooseInteractiveFeature_SaveContinue").text("Save and Continue")).append("</form>");
		return PortalCampaign.page(r, d, "Create Ad: Interactive Feature", form.toString());
	}
}
