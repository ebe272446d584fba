// STAND-IN for the ad platform's Prewidget online player: a widget shown before the content, it plays the channel's
// preroll ads only. The player itself is /players/player.js.
var standInPlayer = { name: "Prewidget", positions: ["preroll"] };
document.write('<script src="/players/player.js"><\/script>');
