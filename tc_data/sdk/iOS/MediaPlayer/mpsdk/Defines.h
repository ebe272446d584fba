// Settings of the MediaPlayer SDK: the app resolver that the SDK asks for ads (rewritten by the automation).
#define VDOADS_API_URI @"http://localhost:8088/adserver/"
