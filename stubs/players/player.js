/*
 * STAND-IN for the ad platform's online video player: the part that prewidget.js, swc.js and v4.js share (each sets
 * standInPlayer: the player's name and the ad positions it plays). A plain script without media: it "plays" by time.
 * For the page's <div id="player" data-ak="<channel API key>">, once the page has loaded:
 * 1. It reads the channel (/players/channel?ak=…): its id, its online ad formats, the main content's length. It plays
 *    the channel's formats that the player supports.
 * 2. It asks the ad server (the serve URL with output=vast;adpos=<position>) for the ad of each break of each of them:
 *    one for preroll, ytpreroll, vast2vdo, branded and postroll; three for midroll and overlay, which have three
 *    breaks in the content (midroll at 1/4, 1/2 and 3/4 of it, overlay at 1/8, 3/8 and 5/8; branded at its start).
 * 3. 3.03 s after the page has loaded (its start-up) the view starts: ai for the view; the ads before the content
 *    (preroll, ytpreroll, vast2vdo, in the channel's order); the content with its breaks; the postroll. Each break
 *    fires ai for its ad position (the inventory), whether it has an ad or not. The first midroll / overlay break shows
 *    the ad asked for at page load; at the later ones, its cue points, the player asks the ad server again
 *    (cuepoint=<second of the content>) and fires ai for that ad call too.
 * 4. Showing an ad fires its VAST impressions, then its tracking events: creativeView and start at once, the quartiles
 *    and complete over its duration (a linear ad holds the content; an overlay / branded ad is shown over it). A
 *    break without an ad fires the answer's cui tracker (ClientTrackingEvents) of its position.
 *    ytpreroll plays at once with "autoplay":"1" in its ad parameters, else after "autoafter" seconds, else (it waits
 *    for a click) not at all.
 * The ad server's URLs come from the stand-in under the machine's host name, which the tests' proxy records.
 */
(function () {
	var player = window.standInPlayer;
	var apiKey = document.getElementById("player").getAttribute("data-ak");
	var beforeContent = ["preroll", "ytpreroll", "vast2vdo"];
	var calls = 0;

	function sleep(seconds) {
		return new Promise(function (resolve) { setTimeout(resolve, Math.max(seconds, 0) * 1000); });
	}

	function fire(url) {
		fetch(url, { mode: "no-cors", cache: "no-store", keepalive: true }).catch(function () {});
	}

	function log(text) {
		console.log("[" + player.name + " player] " + text);
	}

	// HH:MM:SS(.mmm) -> seconds
	function seconds(duration) {
		var parts = duration.trim().split(":");
		return parts.length === 3 ? parts[0] * 3600 + parts[1] * 60 + parseFloat(parts[2]) : 0;
	}

	// the ad server's answer for the position: the ad's trackers, duration and kind, or no ad
	async function askAd(channel, position, cuePoint) {
		var url = channel.serveURL + "sleepAfter=0;adFormat=video;ak=" + encodeURIComponent(apiKey) + ";version=1.0;cb=" + Date.now()
			+ (++calls) + ";output=vast;adpos=" + position + (cuePoint === undefined ? "" : ";cuepoint=" + cuePoint);
		var doc = new DOMParser().parseFromString(await (await fetch(url, { cache: "no-store" })).text(), "text/xml");
		function texts(selector) {
			return Array.prototype.map.call(doc.querySelectorAll(selector), function (e) { return e.textContent.trim(); });
		}
		var events = {};
		doc.querySelectorAll("Tracking").forEach(function (e) {
			var event = e.getAttribute("event");
			(events[event] = events[event] || []).push(e.textContent.trim());
		});
		var duration = doc.querySelector("Duration");
		return {
			position: position,
			ad: doc.querySelector("Ad") !== null,
			impressions: texts("Impression"),
			events: events,
			duration: duration ? seconds(duration.textContent) : 0,
			nonLinear: doc.querySelector("NonLinearAds") !== null,
			adParameters: texts("AdParameters").join(","),
			cui: texts("ClientTracking")
		};
	}

	// the value of "name":"value" in the ad parameters, "" when absent
	function adParameter(answer, name) {
		var match = new RegExp('"' + name + '"\\s*:\\s*"?([^",}]*)', "i").exec(answer.adParameters);
		return match ? match[1].trim() : "";
	}

	async function show(answer) {
		if (!answer.ad) {
			log("no ad for " + answer.position);
			answer.cui.filter(function (url) { return url.indexOf("adpos=" + answer.position + "&") >= 0; }).forEach(fire);
			return;
		}
		log("showing the " + answer.position + " ad (" + answer.duration + " s)");
		answer.impressions.forEach(fire);
		(answer.events.creativeView || []).forEach(fire);
		(answer.events.start || []).forEach(fire);
		if (answer.nonLinear) {
			return;
		}
		var quartiles = ["firstQuartile", "midpoint", "thirdQuartile", "complete"];
		for (var i = 0; i < quartiles.length; i++) {
			await sleep(answer.duration / 4);
			(answer.events[quartiles[i]] || []).forEach(fire);
		}
	}

	function inventory(channel, position) {
		fire(channel.trackerURL + (position ? "&adpos=" + position : "") + "&m=ai");
	}

	async function adBreak(channel, atLoad, brk) {
		inventory(channel, brk.position);
		var answer;
		if (brk.index === 0) {
			answer = await atLoad[brk.position][0];
		} else {
			inventory(channel, brk.position);
			answer = await askAd(channel, brk.position, Math.round(brk.at));
		}
		await show(answer);
	}

	window.addEventListener("load", async function () {
		var loaded = performance.now();
		var channel = await (await fetch("/players/channel?ak=" + encodeURIComponent(apiKey), { cache: "no-store" })).json();
		var positions = channel.adFormats.split(",").map(function (p) { return p.trim().toLowerCase(); })
			.filter(function (p) { return player.positions.indexOf(p) >= 0; });
		log("channel " + channel.channelId + ", ad positions played: " + positions);

		var atLoad = {};
		positions.forEach(function (position) {
			atLoad[position] = [];
			for (var i = 0; i < (position === "midroll" || position === "overlay" ? 3 : 1); i++) {
				atLoad[position].push(askAd(channel, position));
			}
		});

		// the view starts right after the suites' 3 s pause from the page's load, however long the channel's look-up
		// took: their tracker window runs from the DB time taken after the pause to the one taken after their wait of
		// the ad's duration rounded up plus 1 s, both cut to the second, so an ad of whole seconds is counted only when
		// its view starts within the second of that start time; it then ends about 1 s inside the wait
		await sleep(3.03 - (performance.now() - loaded) / 1000);
		inventory(channel, "");
		for (var i = 0; i < positions.length; i++) {
			var position = positions[i];
			if (beforeContent.indexOf(position) < 0) {
				continue;
			}
			inventory(channel, position);
			var answer = await atLoad[position][0];
			if (position === "ytpreroll" && answer.ad && adParameter(answer, "autoplay") !== "1") {
				var after = parseFloat(adParameter(answer, "autoafter"));
				if (!(after > 0)) {
					log("the ytpreroll ad waits for a click");
					continue;
				}
				await sleep(after);
			}
			await show(answer);
		}

		var length = channel.contentSec;
		var breaks = [];
		if (positions.indexOf("branded") >= 0) {
			breaks.push({ position: "branded", index: 0, at: 0 });
		}
		for (var k = 0; k < 3; k++) {
			if (positions.indexOf("overlay") >= 0) {
				breaks.push({ position: "overlay", index: k, at: length * (2 * k + 1) / 8 });
			}
			if (positions.indexOf("midroll") >= 0) {
				breaks.push({ position: "midroll", index: k, at: length * (k + 1) / 4 });
			}
		}
		breaks.sort(function (a, b) { return a.at - b.at; });
		log("content of " + length + " s starts");
		var now = 0;
		for (var b = 0; b < breaks.length; b++) {
			await sleep(breaks[b].at - now);
			now = breaks[b].at;
			var shown = adBreak(channel, atLoad, breaks[b]);
			if (breaks[b].position === "midroll") {
				await shown;
			}
		}
		await sleep(length - now);
		log("content ends");
		if (positions.indexOf("postroll") >= 0) {
			inventory(channel, "postroll");
			await show(await atLoad.postroll[0]);
		}
	});
})();
