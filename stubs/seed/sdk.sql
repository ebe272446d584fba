-- Seed of the SDK suites (LWSDKAdServingTest, MediaPlayerAdServingTest): running iphone campaigns, each on its own
-- channel, with the ad formats the SDKs serve (vlib.MobileTestClass_Methods.GetInputDataFromMySQLForSDK). The device
-- stand-in (standin.Appium) serves an app the campaign of the channel with the app's API key. Ids 2000-2999.
INSERT INTO channels (id, name, apikey, publisher_id, online_ad_formats) VALUES
	(2001, 'SDK LW banner app', 'sdklwbanner2001', NULL, NULL),
	(2002, 'SDK LW max video app', 'sdklwmaxvdo2002', NULL, NULL),
	(2003, 'SDK MediaPlayer preroll app', 'sdkmppreroll2003', NULL, NULL);

INSERT INTO campaign (id, name, channel_choice, advertiser_id, device, custom_details, status) VALUES
	(2001, 'SDK LW banner', 2001, NULL, 'iphone', NULL, 'running'),
	(2002, 'SDK LW max video', 2002, NULL, 'iphone', '{"maxvdo":"1"}', 'running'),
	(2003, 'SDK MediaPlayer preroll', 2003, NULL, 'iphone', NULL, 'running');

INSERT INTO ads (id, ad_format, duration, dimension, template_layout, expandable_video) VALUES
	(2001, 'banner', NULL, '320x50', NULL, '0'),
	(2002, 'video', 4, '300x250', NULL, '0'),
	(2003, 'preroll', 4, NULL, NULL, NULL);

INSERT INTO campaign_members (cid, ad_id) VALUES (2001, 2001), (2002, 2002), (2003, 2003);

INSERT INTO memcamp (cid) VALUES (2001), (2002), (2003);
