// STAND-IN for the ad platform's SWC (Flash) online player: it plays the channel's preroll, vast2vdo, midroll,
// overlay, branded and postroll ads (no YouTube preroll). The player itself is /players/player.js.
var standInPlayer = { name: "SWC", positions: ["preroll", "vast2vdo", "midroll", "overlay", "branded", "postroll"] };
document.write('<script src="/players/player.js"><\/script>');
