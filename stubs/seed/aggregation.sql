-- Seed of the ad platform stand-in for the aggregation suite (lansaNex.AggregationValidation): the video campaign
-- whose trackers it counts (conf AggregationCampaignID=3000, served on channel 3000), with its publisher, advertiser
-- and ad. Ids 3000-3999.
INSERT INTO publisher (id, email, passwd, apikey) VALUES (3000, 'aggregation.publisher@examplecorp.com', 'AggregationPass123', 'aggregationpub3000');
INSERT INTO advertiser (id, email, passwd, apikey) VALUES (3000, 'aggregation.advertiser@examplecorp.com', 'AggregationPass123', 'aggregationadv3000');
INSERT INTO channels (id, name, apikey, publisher_id, online_ad_formats) VALUES (3000, 'Aggregation channel', 'aggregationch3000', 3000, 'video');
INSERT INTO campaign (id, name, channel_choice, advertiser_id, status) VALUES (3000, 'Aggregation campaign', 3000, 3000, 'running');
INSERT INTO ads (id, ad_format, duration) VALUES (3000, 'video', 15.00);
INSERT INTO campaign_members (cid, ad_id) VALUES (3000, 3000);
