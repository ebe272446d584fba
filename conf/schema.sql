-- Schema of the ad platform's databases, as the automation's SQL and the stand-ins read and write them.
-- Loaded by .ci/run into MariaDB; case-insensitive collation (the code compares 'VIDEO' with stored 'video').

CREATE DATABASE IF NOT EXISTS adplatform CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE DATABASE IF NOT EXISTS adserve CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE DATABASE IF NOT EXISTS reports CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;

USE adplatform;

CREATE TABLE IF NOT EXISTS publisher (
  id INT AUTO_INCREMENT PRIMARY KEY,
  email VARCHAR(255) NOT NULL,
  passwd VARCHAR(255),
  apikey VARCHAR(64),
  account_manager VARCHAR(255),
  name VARCHAR(255),
  company_name VARCHAR(255),
  address VARCHAR(255),
  city VARCHAR(255),
  zip VARCHAR(32),
  mobile_phone VARCHAR(32),
  currency VARCHAR(3) NOT NULL DEFAULT 'USD',
  rev_share DECIMAL(5,2) DEFAULT 50.00
);

CREATE TABLE IF NOT EXISTS advertiser (
  id INT AUTO_INCREMENT PRIMARY KEY,
  email VARCHAR(255) NOT NULL,
  passwd VARCHAR(255),
  apikey VARCHAR(64),
  account_manager VARCHAR(255),
  name VARCHAR(255),
  company_name VARCHAR(255),
  address VARCHAR(255),
  city VARCHAR(255),
  zip VARCHAR(32),
  mobile_phone VARCHAR(32),
  currency VARCHAR(3) NOT NULL DEFAULT 'USD',
  credit DECIMAL(12,2) NOT NULL DEFAULT 0.00
);

CREATE TABLE IF NOT EXISTS channels (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  apikey VARCHAR(64),
  publisher_id INT,
  online_ad_formats VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS channel_settings (
  channel_id INT PRIMARY KEY,
  additional_settings TEXT
);

CREATE TABLE IF NOT EXISTS campaign (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  channel_choice INT,
  advertiser_id INT,
  video_choice VARCHAR(64),
  model VARCHAR(32),
  review_status VARCHAR(32),
  device VARCHAR(32),
  custom_details TEXT,
  start_date DATE NULL,
  end_date DATE NULL,
  priority VARCHAR(32) NULL,
  status VARCHAR(32) DEFAULT 'running'
);

CREATE TABLE IF NOT EXISTS ads (
  id INT AUTO_INCREMENT PRIMARY KEY,
  ad_format VARCHAR(64),
  duration DECIMAL(8,2),
  dimension VARCHAR(32),
  action_type VARCHAR(64),
  tracker_url TEXT,
  playlist_ad_ref VARCHAR(255),
  ad_details TEXT,
  template_layout VARCHAR(64),
  expandable_video VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS campaign_members (
  cid INT NOT NULL,
  ad_id INT NOT NULL
);

CREATE TABLE IF NOT EXISTS memcamp (
  cid INT PRIMARY KEY
);

-- RTB: an exchange's site/app id mapped to the channel created for it
CREATE TABLE IF NOT EXISTS rtb_channels (
  id INT AUTO_INCREMENT PRIMARY KEY,
  exchange VARCHAR(32),
  rtb_app_id VARCHAR(255) NOT NULL,
  channel_id INT,
  tstamp DATETIME DEFAULT CURRENT_TIMESTAMP
);

USE adserve;

CREATE TABLE IF NOT EXISTS ad_log0 (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  campaign_id INT NULL,
  channel_id INT,
  measure VARCHAR(16),
  adpos VARCHAR(32) NULL,
  tstamp DATETIME(3) DEFAULT CURRENT_TIMESTAMP(3)
);
CREATE TABLE IF NOT EXISTS ad_log1 LIKE ad_log0;

-- RTB: every bid request an exchange sent, and every win notice
CREATE TABLE IF NOT EXISTS rtb_bidlog (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  exchange VARCHAR(32),
  rtb_app_id VARCHAR(255),
  request_id VARCHAR(255),
  bidid VARCHAR(255),
  nbr INT NULL,
  tstamp DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS rtb_winlog (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  bidid VARCHAR(255),
  auction_id VARCHAR(255),
  imp_id VARCHAR(255),
  ad_id VARCHAR(255),
  price VARCHAR(32),
  tstamp DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- third-party tracker URLs the served ads fired
CREATE TABLE IF NOT EXISTS thirdparty_log (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  channel_id INT,
  tracker_url TEXT,
  tstamp DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE USER IF NOT EXISTS 'automation'@'localhost' IDENTIFIED BY 'automation';
CREATE USER IF NOT EXISTS 'automation'@'127.0.0.1' IDENTIFIED BY 'automation';
GRANT ALL PRIVILEGES ON *.* TO 'automation'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'automation'@'127.0.0.1';
FLUSH PRIVILEGES;
