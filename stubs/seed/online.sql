-- Seed of the online player suites (projects.adserve.onlineAdServe.OnlineAdServingTests_PrewidgetPlayer, _SWCPlayer,
-- _V4Player): a publisher's online channels (channels.online_ad_formats: the ad positions of their players) and the
-- running "pc" campaigns with their ads that vlib.MobileTestClass_Methods.GetInputDataFromMySQL(con, "pc") reads, one
-- test row each. The ad server stand-in (standin.AdServing) serves them to the players of stubs/players/. Ids 1000-1999.
--   channel 1001 (preroll): campaign 1001, a video ad chosen for preroll, with a third party tracker;
--   channel 1002 (midroll, overlay, postroll): campaign 1002, a midroll ad with two third party trackers, and
--   campaign 1003, a video ad chosen for overlay without device targeting (device NULL): it fills the overlay breaks
--   but is no "pc" test row. No postroll ad: the ad server answers postroll with its cui tracker. The Prewidget
--   player plays prerolls only, so campaign 1002's row fails with it;
--   channel 1004 (preroll): campaign 1004, a video ad of a whole-second duration chosen for preroll, with a third
--   party tracker, the row after the midroll/overlay row.
INSERT INTO publisher (id, email, passwd, apikey) VALUES
	(1001, 'online.publisher@examplecorp.com', 'OnlinePass123', 'onlinepub1001');

INSERT INTO advertiser (id, email, passwd, apikey) VALUES
	(1001, 'online.advertiser@examplecorp.com', 'OnlinePass123', 'onlineadv1001');

INSERT INTO channels (id, name, apikey, publisher_id, online_ad_formats) VALUES
	(1001, 'Online preroll site', 'onlinepreroll1001', 1001, 'preroll'),
	(1002, 'Online midroll overlay site', 'onlinemidoverlay1002', 1001, 'midroll,overlay,postroll'),
	(1004, 'Online preroll site two', 'onlinepreroll1004', 1001, 'preroll');

INSERT INTO campaign (id, name, channel_choice, advertiser_id, video_choice, model, device, status) VALUES
	(1001, 'Online preroll video', 1001, 1001, 'preroll', 'CPM', 'pc', 'running'),
	(1002, 'Online midroll', 1002, 1001, NULL, 'CPM', 'pc', 'running'),
	(1003, 'Online overlay video', 1002, 1001, 'overlay', 'CPM', NULL, 'running'),
	(1004, 'Online preroll video two', 1004, 1001, 'preroll', 'CPM', 'pc', 'running');

INSERT INTO ads (id, ad_format, duration, tracker_url) VALUES
	(1001, 'video', 4.10, 'http://thirdparty.example.com/impression?ad=1001'),
	(1002, 'midroll', 4.10, 'http://thirdparty.example.com/impression?ad=1002 http://tracker.example.net/pixel?ad=1002'),
	(1003, 'video', 4.10, NULL),
	(1004, 'video', 6.00, 'http://thirdparty.example.com/impression?ad=1004');

INSERT INTO campaign_members (cid, ad_id) VALUES (1001, 1001), (1002, 1002), (1003, 1003), (1004, 1004);

INSERT INTO memcamp (cid) VALUES (1001), (1002), (1003), (1004);
