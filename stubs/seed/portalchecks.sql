-- Seed of the portal's account screens (standin.PortalAccount), ids 6000-6999: the admin's own advertiser account that
-- the advertiser credit suite searches and credits (conf gmailUserNameForPortal); the account whose password the
-- password change suite changes (qa.tester@company.example, hard-coded there, as publisher and advertiser; the suite
-- resets passwd to '<PASSWORD_HASH>', the stand-in's hash of its password '<PASSWORD>'); and the campaigns of the
-- non-admin advertiser (portal.sql, id 2) that its campaign list shows: one active, one paused, one expired.
INSERT INTO advertiser (id, email, passwd, apikey, credit) VALUES
	(6000, 'automation.admin@examplecorp.com', NULL, 'c7e1a9d3f5b2c4e6a8d0f1b3c5e7a906', 1000.00),
	(6001, 'qa.tester@company.example', '<PASSWORD_HASH>', 'a4c6e8f0b2d4f6a8c0e2b4d6f8a0c601', 0.00);

INSERT INTO publisher (id, email, passwd, apikey) VALUES
	(6001, 'qa.tester@company.example', '<PASSWORD_HASH>', 'b5d7f9a1c3e5a7c9e1b3d5f7a9c1e601');

INSERT INTO campaign (id, name, advertiser_id, model, review_status, device, status, start_date, end_date) VALUES
	(6001, 'PortalChecks_Active_Campaign', 2, 'CPM', 'Approved', 'iphone', 'running', '2024-03-01', '2099-12-31'),
	(6002, 'PortalChecks_Paused_Campaign', 2, 'CPC', 'Approved', 'android', 'paused', '2024-02-01', '2099-12-31'),
	(6003, 'PortalChecks_Expired_Campaign', 2, 'CPM', 'Approved', 'iphone', 'running', '2024-01-01', '2024-01-31');
