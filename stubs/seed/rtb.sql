-- Seed of the ad platform stand-in for the RTB suites (projects.rtb.*): the advertiser account (conf rtbAdvertiserEmail)
-- whose campaigns the serving rows create in the portal for the new RTB channels. Ids 4000-4999.
INSERT INTO advertiser (id, email, passwd, apikey, account_manager) VALUES (4000, 'rtb.advertiser@examplecorp.com', 'RtbPass123', 'rtbadvertiser4000', 'automation.admin@examplecorp.com');
