-- Seed of the portal stand-in (standin.Portal*), ids 1-999: the accounts of conf/automation.properties that the portal
-- suites sign in to or switch into (the admin sign-in account is conf-only), and the channel and campaign that the
-- publisher report's search panels find. account_manager: the admin whose publisher / advertiser search lists the
-- account; rev_share: the publisher's revenue share to the platform (%). rtbAdvertiserEmail is seeded by rtb.sql.
INSERT INTO publisher (id, email, passwd, apikey, account_manager, rev_share) VALUES
	(1, 'sanity.publisher@examplecorp.com', 'SanityPass123', '5a1e7b0c9d2f4e6a8b3c1d0e9f7a6b51', 'automation.admin@examplecorp.com', 50.00),
	(2, 'automation.nonadmin@examplecorp.com', 'NonAdminPass123', '9c4d2e1f0a8b7c6d5e4f3a2b1c0d9e82', NULL, 50.00);

INSERT INTO advertiser (id, email, passwd, apikey, account_manager) VALUES
	(1, 'sanity.advertiser@examplecorp.com', 'SanityPass123', '3f6e9d2c5b8a1f4e7d0c3b6a9f2e5d11', 'automation.admin@examplecorp.com'),
	(2, 'automation.nonadmin@examplecorp.com', 'NonAdminPass123', '7b0a3f6e9d2c5b8a1f4e7d0c3b6a9f22', NULL);

INSERT INTO channels (id, name, apikey, publisher_id, online_ad_formats) VALUES
	(1, 'Sanity_Report_Channel', 'e2d4c6b8a0f1e3d5c7b9a1f2e4d6c801', 1, NULL);

INSERT INTO channel_settings (channel_id, additional_settings) VALUES
	(1, '{"ad_formats":["Pre App Video"],"application_type":"Mobile Web","tablet_specific":false,"app_url":"https://www.twitter.com","categories":["Finance"],"run_untargeted":true,"status":"live","frequency_cap":"","adfeeds":[]}');

INSERT INTO campaign (id, name, channel_choice, advertiser_id, model, review_status, device, status) VALUES
	(1, 'Sanity_Report_Campaign', 1, 1, 'CPM', 'Approved', 'iphone', 'paused');
