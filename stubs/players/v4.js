// STAND-IN for the ad platform's V4 online player: it plays every online ad position of the channel, the YouTube
// preroll (ytpreroll) too. The player itself is /players/player.js.
var standInPlayer = { name: "V4", positions: ["preroll", "ytpreroll", "vast2vdo", "midroll", "overlay", "branded", "postroll"] };
document.write('<script src="/players/player.js"><\/script>');
