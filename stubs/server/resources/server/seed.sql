-- Stand-in for the app's SOAP servers, which can't be had here: the seed data of the service
-- replacement (server.SoapServer), loaded into a fresh in-memory H2 database at each start.
-- Dates are relative to today, so the conference and its sessions are always "now".

CREATE TABLE conference(PKConferenceId INT PRIMARY KEY, Name VARCHAR, StartDate DATE, EndDate DATE,
	MeetingStartDate DATE, Logo VARCHAR, Website VARCHAR, Email VARCHAR, FloorPlanUrl VARCHAR,
	MeetingModule VARCHAR, IsSplashAvaiable INT DEFAULT 0);
INSERT INTO conference VALUES
	(1411, 'Annual Event 2026', DATEADD('DAY', -1, CURRENT_DATE), DATEADD('DAY', 2, CURRENT_DATE),
		DATEADD('DAY', -1, CURRENT_DATE), 'http://m.services.example/logos/annual_event.png', 'http://www.portal.example/',
		'info@portal.example', 'http://m.services.example/floorplans/hall_a.png', 'Standard', 0),
	(1500, 'Regional Meetup', DATEADD('DAY', 30, CURRENT_DATE), DATEADD('DAY', 31, CURRENT_DATE),
		DATEADD('DAY', 30, CURRENT_DATE), 'http://m.services.example/logos/meetup.png', 'http://www.meetup.example/',
		'info@meetup.example', NULL, 'Standard', 1);

CREATE TABLE conference_url(FKConferenceId INT, KeyName VARCHAR, "Value" VARCHAR);
INSERT INTO conference_url VALUES
	(1411, 'Website', 'http://www.portal.example/'),
	(1500, 'AndroidSplash', 'http://m.services.example/splash/meetup_splash.png');

CREATE TABLE company(PKCompanyId INT PRIMARY KEY, FKConferenceId INT, Name VARCHAR, Website VARCHAR);
INSERT INTO company VALUES
	(10, 1411, 'Acme Corp', 'http://www.acme.example/'),
	(11, 1411, 'Globex', 'http://www.globex.example/'),
	(12, 1500, 'Initech', 'http://www.initech.example/');

CREATE TABLE person(PKPersonId INT PRIMARY KEY, UserName VARCHAR, Password VARCHAR, Name VARCHAR, Email VARCHAR,
	Phone VARCHAR, JobTitle VARCHAR, FKConferenceId INT, FKCompanyId INT, PKParticipationId INT,
	UserRole VARCHAR DEFAULT 'Attendee', ParticipationName VARCHAR DEFAULT 'Attendee', Interest VARCHAR,
	PersonWebsite VARCHAR, PhotoGuid VARCHAR, IsUserAccess INT DEFAULT 1,
	IsOneTimePassword BOOLEAN DEFAULT FALSE, IsTemporaryPassword BOOLEAN DEFAULT FALSE,
	CanRequestMeeting BOOLEAN DEFAULT TRUE, CanSendMessage BOOLEAN DEFAULT TRUE,
	CanUploadDocument BOOLEAN DEFAULT TRUE, CanUploadVideo BOOLEAN DEFAULT FALSE,
	AllowAfterHours BOOLEAN DEFAULT FALSE, AllowCustomDuration BOOLEAN DEFAULT TRUE,
	LoginCount INT DEFAULT 0, LastLoginDate TIMESTAMP);
INSERT INTO person(PKPersonId, UserName, Password, Name, Email, Phone, JobTitle, FKConferenceId, FKCompanyId,
		PKParticipationId, Interest, PhotoGuid, IsUserAccess, IsOneTimePassword) VALUES
	(1, 'demo', 'demo123', 'Dana Demo', 'demo@example.org', '555-0100', 'Product Manager', 1411, 10, 101,
		'Mobile, Analytics', 'http://m.services.example/photos/dana_demo.png', 1, FALSE),
	(2, 'onetime', 'temp123', 'Omar Onetime', 'onetime@example.org', '555-0101', 'Engineer', 1411, 11, 102,
		NULL, 'http://m.services.example/photos/omar_onetime.png', 1, TRUE),
	(3, 'other', 'other123', 'Olivia Other', 'other@example.org', '555-0102', 'Analyst', 1500, 12, 103,
		NULL, 'http://m.services.example/photos/olivia_other.png', 1, FALSE),
	(4, 'expired', 'exp123', 'Eddie Expired', 'expired@example.org', '555-0103', 'Consultant', 1411, 11, 104,
		NULL, 'http://m.services.example/photos/eddie_expired.png', 0, FALSE),
	(5, 'sam', 'sam123', 'Sam Speaker', 'sam@example.org', '555-0104', 'Chief Architect', 1411, 10, 105,
		'Cloud', 'http://m.services.example/photos/sam_speaker.png', 1, FALSE),
	(6, NULL, NULL, 'Priya Patel', 'priya@example.org', '555-0105', 'Designer', 1411, 11, 106,
		NULL, 'http://m.services.example/photos/priya_patel.png', 1, FALSE);

CREATE TABLE menu_tab(FKConferenceId INT, Title VARCHAR, DisplayTitle VARCHAR, DisplayOrder INT, IconURL VARCHAR);
INSERT INTO menu_tab VALUES
	(1411, 'Profiles', 'Attendees', 1, 'http://m.services.example/icons/profiles.png'),
	(1411, 'Meetings', 'Meetings', 2, 'http://m.services.example/icons/meetings.png'),
	(1411, 'Messages', 'Messages', 3, 'http://m.services.example/icons/messages.png'),
	(1411, 'Agenda', 'Agenda', 4, 'http://m.services.example/icons/agenda.png'),
	(1411, 'Sponsors', 'Sponsors', 5, 'http://m.services.example/icons/sponsors.png'),
	(1411, 'Floor Plan', 'Floor Plan', 6, 'http://m.services.example/icons/floor_plan.png'),
	(1411, 'Help', 'Help', 7, 'http://m.services.example/icons/help.png'),
	(1411, 'Polls', 'Polls', 8, 'http://m.services.example/icons/polls.png'),
	(1411, 'Presentations', 'Presentations', 9, 'http://m.services.example/icons/presentations.png'),
	(1411, 'Abstracts', 'Abstracts', 10, 'http://m.services.example/icons/abstracts.png'),
	(1411, 'Business Cards', 'Business Cards', 11, 'http://m.services.example/icons/business_cards.png'),
	(1411, 'Scan QR/Bar Code', 'Scan QR/Bar Code', 12, 'http://m.services.example/icons/scan_qr_bar_code.png'),
	(1411, 'Tests', 'Tests', 13, 'http://m.services.example/icons/tests.png'),
	(1411, 'Content', 'Content', 14, 'http://m.services.example/icons/content.png'),
	(1411, 'Exhibitors', 'Exhibitors', 15, 'http://m.services.example/icons/exhibitors.png');

-- SettingId 999 (server date and time) is computed at each call.
CREATE TABLE setting(FKConferenceId INT, SettingId INT, "Value" VARCHAR);
INSERT INTO setting VALUES
	(1411, 1, '0'), (1411, 2, '1'), (1411, 3, '1'), (1411, 4, '1'), (1411, 5, '0'), (1411, 6, '1'),
	(1411, 7, '10'), (1411, 8, '20'), (1411, 9, '#1f5c99'), (1411, 10, '#373739'), (1411, 11, '0'),
	(1411, 12, '0'), (1411, 13, '0'), (1411, 14, '1'), (1411, 15, '1'), (1411, 16, '1'), (1411, 18, 'AE2026'),
	(1411, 20, '1'), (1411, 21, '0');

CREATE TABLE sponsor(ID INT PRIMARY KEY, FKConferenceId INT, Name VARCHAR, SponsorTypeName VARCHAR, TypeOrder INT,
	Logo VARCHAR, AdvertiseLogo VARCHAR, Website VARCHAR, Address VARCHAR, CompanyId INT, Description VARCHAR);
INSERT INTO sponsor VALUES
	(1, 1411, 'Acme Corp', 'Gold', 1, 'http://m.services.example/sponsors/acme_logo.png',
		'http://m.services.example/sponsors/acme_banner.png', 'http://www.acme.example/', '1 Main Street, Springfield', 10,
		'Acme makes the tools the event runs on.'),
	(2, 1411, 'Blue Sky Travel', 'Silver', 2, 'http://m.services.example/sponsors/bluesky_logo.png', NULL,
		'http://www.bluesky.example/', '22 Harbour Road, Bayside', 0, 'Official travel partner of the Annual Event.');

CREATE TABLE message(PKMessageId INT PRIMARY KEY, FKConferenceId INT, FKFromPersonId INT, FKToPersonId INT,
	Subject VARCHAR, Body VARCHAR, SentDate TIMESTAMP, IsRead BOOLEAN DEFAULT FALSE);
INSERT INTO message VALUES
	(1, 1411, 5, 1, 'Welcome', 'Glad you could make it, Dana.', DATEADD('HOUR', -20, LOCALTIMESTAMP(0)), FALSE),
	(2, 1411, 6, 1, 'Slides', 'Here are the slides from yesterday.', DATEADD('HOUR', -5, LOCALTIMESTAMP(0)), FALSE),
	(3, 1411, 5, 1, 'Lunch?', 'Shall we meet for lunch?', DATEADD('HOUR', -30, LOCALTIMESTAMP(0)), TRUE),
	(4, 1411, 1, 5, 'Re: Welcome', 'Thanks, Sam!', DATEADD('HOUR', -19, LOCALTIMESTAMP(0)), FALSE);

CREATE TABLE meeting(PKMeetingId INT PRIMARY KEY, FKConferenceId INT, FKRequestorId INT, FKPersonId INT,
	Subject VARCHAR, MeetingDate TIMESTAMP, Status VARCHAR);
INSERT INTO meeting VALUES
	(1, 1411, 5, 1, 'Architecture review', DATEADD('HOUR', 26, CURRENT_DATE), 'Pending'),
	(2, 1411, 6, 1, 'Design sync', DATEADD('HOUR', 15, CURRENT_DATE), 'Accepted');

CREATE TABLE alert(PKAlertId INT PRIMARY KEY, FKConferenceId INT, FKPersonId INT, Title VARCHAR, Description VARCHAR,
	AlertDate TIMESTAMP);
INSERT INTO alert VALUES
	(1, 1411, NULL, 'Registration open', 'The registration desk is open in the main lobby.', DATEADD('HOUR', 8, CURRENT_DATE)),
	(2, 1411, NULL, 'Keynote moved', 'The opening keynote is now in Hall A.', DATEADD('HOUR', 8, CURRENT_DATE)),
	(3, 1411, 1, 'Your badge', 'Your badge is ready for pickup.', DATEADD('HOUR', 7, CURRENT_DATE));

CREATE TABLE business_card(PKCardId INT PRIMARY KEY, FKConferenceId INT, FKPersonId INT, FKCardPersonId INT,
	CollectedDate TIMESTAMP);
INSERT INTO business_card VALUES
	(1, 1411, 1, 5, DATEADD('HOUR', -22, LOCALTIMESTAMP(0))),
	(2, 1411, 1, 6, DATEADD('HOUR', -3, LOCALTIMESTAMP(0)));

CREATE TABLE agenda_session(PKNewsAndEventsId INT PRIMARY KEY, FKConferenceId INT, Title VARCHAR, Summary VARCHAR,
	Location VARCHAR, SessionDate DATE DEFAULT CURRENT_DATE, StartTime TIME, EndTime TIME, Speakers VARCHAR,
	Moderators VARCHAR, TrackName VARCHAR);
INSERT INTO agenda_session(PKNewsAndEventsId, FKConferenceId, Title, Summary, Location, StartTime, EndTime, Speakers,
		Moderators, TrackName) VALUES
	(201, 1411, 'Opening Keynote', 'Welcome and the year ahead.', 'Hall A', TIME '09:00:00', TIME '10:00:00',
		'Sam Speaker', 'Priya Patel', 'Main'),
	(202, 1411, 'Building Mobile Apps', 'Lessons from shipping apps at scale.', 'Room 1 & 2', TIME '11:00:00',
		TIME '12:00:00', 'Sam Speaker, Priya Patel', NULL, 'Technology'),
	(203, 1411, 'Closing Panel', 'What we learned this year.', 'Hall A', TIME '16:00:00', TIME '17:00:00',
		'Priya Patel', 'Sam Speaker', 'Main');
INSERT INTO agenda_session VALUES
	(204, 1411, 'Workshop: Data', 'Hands-on analytics.', 'Room 3', DATEADD('DAY', 1, CURRENT_DATE), TIME '10:00:00',
		TIME '12:00:00', 'Sam Speaker', NULL, 'Technology');

CREATE TABLE my_schedule(FKPersonId INT, FKEventId INT, PRIMARY KEY(FKPersonId, FKEventId));
INSERT INTO my_schedule VALUES (1, 202);

CREATE TABLE check_in(FKEventId INT, FKPersonId INT, CheckInTime TIMESTAMP DEFAULT LOCALTIMESTAMP(0),
	PRIMARY KEY(FKEventId, FKPersonId));

CREATE TABLE page_visit(ID INT AUTO_INCREMENT PRIMARY KEY, FKConferenceId VARCHAR, FKPersonId VARCHAR, PageName VARCHAR,
	TabName VARCHAR, DeviceId VARCHAR, DeviceType VARCHAR, OSVersion VARCHAR, SessionId VARCHAR, Location VARCHAR,
	DeviceName VARCHAR, VisitedMoment VARCHAR, Created TIMESTAMP DEFAULT LOCALTIMESTAMP(0));

CREATE TABLE track_viewer(ID INT AUTO_INCREMENT PRIMARY KEY, FKConferenceId VARCHAR, EntityId VARCHAR,
	EntityType VARCHAR, ViewerId VARCHAR, DeviceType VARCHAR, Created TIMESTAMP DEFAULT LOCALTIMESTAMP(0));

CREATE TABLE device_token(TokenId VARCHAR PRIMARY KEY, FKPersonId INT, FKConferenceId INT, DeviceType VARCHAR,
	Status VARCHAR, Updated TIMESTAMP);
INSERT INTO device_token VALUES ('seed-token-sam', 5, 1411, 'android', 'online', LOCALTIMESTAMP(0));

CREATE TABLE video(PKVideoId INT PRIMARY KEY, FKConferenceId INT, FkPersonId INT, PKCompanyId INT, Title VARCHAR,
	Description VARCHAR, CategoryName VARCHAR, VideoPath VARCHAR, YouVideoId VARCHAR, IsYouTubeVideo BOOLEAN,
	ThumbnailImage VARCHAR, Duration VARCHAR, VideoDate TIMESTAMP, LikesCount INT, CommentCount INT, PKStatusID INT);
INSERT INTO video VALUES
	(301, 1411, 5, 10, 'Keynote Highlights', 'The best moments of the opening keynote.', 'Keynotes',
		'http://m.services.example/videos/keynote_highlights', 'kH7xQ2vB9aA', TRUE,
		'http://m.services.example/videos/keynote_highlights_thumb.jpg', '04:32', DATEADD('HOUR', 10, CURRENT_DATE),
		3, 1, 1);

-- ---- people ----
-- Favourites (prospects) and notes are shared with the companies: the same tables, TargetType 'Person' and
-- 'person' here. The "attendees having" filter is the same list as the organizations' filter (GetFilterByOptions).
CREATE TABLE IF NOT EXISTS favorite(FKPersonId INT, FKConferenceId INT, TargetType VARCHAR, TargetId INT, FKTagId INT DEFAULT 0,
	PRIMARY KEY(FKPersonId, TargetType, TargetId));
CREATE TABLE IF NOT EXISTS favorite_tag(TagId INT PRIMARY KEY, FKPersonId INT, FKConferenceId INT, TagName VARCHAR);
CREATE TABLE IF NOT EXISTS note(Id INT GENERATED BY DEFAULT AS IDENTITY (START WITH 10000) PRIMARY KEY, FKConferenceId INT,
	FKPersonId INT, TargetType VARCHAR, TargetId INT, Message VARCHAR, CreationMoment TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
CREATE TABLE IF NOT EXISTS company_filter(FKConferenceId INT, Name VARCHAR, "Value" VARCHAR, Kind VARCHAR);
CREATE TABLE IF NOT EXISTS person_follow(FKPersonId INT, FKFollowedPersonId INT, Created TIMESTAMP DEFAULT LOCALTIMESTAMP(0),
	PRIMARY KEY(FKPersonId, FKFollowedPersonId));
CREATE TABLE IF NOT EXISTS session_member(FKNewsAndEventsId INT, FKPersonId INT, Type VARCHAR,
	PRIMARY KEY(FKNewsAndEventsId, FKPersonId));
CREATE TABLE IF NOT EXISTS speaker_rating(FKSpeakerId INT, FKNewsAndEventsId INT, FKPersonId INT, Rating INT,
	PRIMARY KEY(FKSpeakerId, FKNewsAndEventsId, FKPersonId));
CREATE TABLE IF NOT EXISTS document(PKDocumentId INT AUTO_INCREMENT PRIMARY KEY, FKConferenceId INT, FKPersonId INT,
	Title VARCHAR, FileName VARCHAR, FilePath VARCHAR, FileSize VARCHAR, CreatedDate TIMESTAMP DEFAULT LOCALTIMESTAMP(0));

ALTER TABLE person ADD COLUMN IF NOT EXISTS City VARCHAR;
ALTER TABLE person ADD COLUMN IF NOT EXISTS State VARCHAR;
ALTER TABLE person ADD COLUMN IF NOT EXISTS Country VARCHAR;
ALTER TABLE person ADD COLUMN IF NOT EXISTS IsMobileUser BOOLEAN DEFAULT FALSE;
ALTER TABLE person ADD COLUMN IF NOT EXISTS PersonalProfile VARCHAR;
ALTER TABLE person ADD COLUMN IF NOT EXISTS Twitter VARCHAR;
ALTER TABLE person ADD COLUMN IF NOT EXISTS LinkedIn VARCHAR;

UPDATE person SET ParticipationName = 'Speaker' WHERE PKPersonId IN (5, 6);
UPDATE person SET City = 'Springfield', State = 'IL', Country = 'USA', IsMobileUser = TRUE,
	PersonalProfile = '<p>Product manager who likes <b>mobile</b> apps.</p>' WHERE PKPersonId = 1;
UPDATE person SET City = 'Austin', State = 'TX', Country = 'USA', IsMobileUser = TRUE, Twitter = 'twitter.com/samspeaks',
	LinkedIn = 'www.linkedin.example/in/samspeaker', PersonalProfile = '<p>Sam designs large systems and talks about them.</p>'
	WHERE PKPersonId = 5;
UPDATE person SET City = 'Toronto', Country = 'Canada', PersonalProfile = '<p>Priya designs interfaces.</p>' WHERE PKPersonId = 6;
UPDATE setting SET "Value" = '1' WHERE FKConferenceId = 1411 AND SettingId = 21;

INSERT INTO person(PKPersonId, Name, Email, JobTitle, FKConferenceId, FKCompanyId, PKParticipationId, Interest, PhotoGuid,
		City, State, Country, IsMobileUser) VALUES
	(1000, 'Aaron Adams', 'aaron@example.org', 'Sales Lead', 1411, 10, 1000, 'Sales', 'http://m.services.example/photos/aaron_adams.png', 'Boston', 'MA', 'USA', TRUE),
	(1001, 'Bella Brown', 'bella@example.org', 'Marketing Manager', 1411, 11, 1000, 'Marketing', 'http://m.services.example/photos/bella_brown.png', 'Chicago', 'IL', 'USA', FALSE),
	(1002, 'Carlos Cruz', 'carlos@example.org', 'Developer', 1411, 10, 1000, 'Mobile', 'http://m.services.example/photos/carlos_cruz.png', 'Madrid', NULL, 'Spain', TRUE),
	(1003, 'Diana Diaz', 'diana@example.org', 'Data Scientist', 1411, 11, 1000, 'Analytics', 'http://m.services.example/photos/diana_diaz.png', 'Lima', NULL, 'Peru', FALSE),
	(1004, 'Ethan Evans', 'ethan@example.org', 'CTO', 1411, 10, 1000, 'Cloud', 'http://m.services.example/photos/ethan_evans.png', 'Denver', 'CO', 'USA', FALSE),
	(1005, 'Fiona Fischer', 'fiona@example.org', 'Consultant', 1411, 11, 1000, 'Strategy', 'http://m.services.example/photos/fiona_fischer.png', 'Berlin', NULL, 'Germany', TRUE),
	(1006, 'George Green', 'george@example.org', 'Buyer', 1411, 10, 1000, 'Procurement', 'http://m.services.example/photos/george_green.png', 'Leeds', NULL, 'UK', FALSE),
	(1007, 'Hana Hall', 'hana@example.org', 'Researcher', 1411, 11, 1000, 'Analytics', 'http://m.services.example/photos/hana_hall.png', 'Osaka', NULL, 'Japan', FALSE),
	(1008, 'Ivan Ivanov', 'ivan@example.org', 'Engineer', 1411, 10, 1000, 'Cloud', 'http://m.services.example/photos/ivan_ivanov.png', 'Sofia', NULL, 'Bulgaria', FALSE),
	(1009, 'Julia Jones', 'julia@example.org', 'Designer', 1411, 11, 1000, 'Mobile', 'http://m.services.example/photos/julia_jones.png', 'Dublin', NULL, 'Ireland', TRUE),
	(1010, 'Kevin King', 'kevin@example.org', 'Founder', 1411, 10, 1000, 'Startups', 'http://m.services.example/photos/kevin_king.png', 'Seattle', 'WA', 'USA', FALSE),
	(1011, 'Laura Lopez', 'laura@example.org', 'Analyst', 1411, 11, 1000, 'Finance', 'http://m.services.example/photos/laura_lopez.png', 'Miami', 'FL', 'USA', FALSE),
	(1012, 'Mike Miller', 'mike@example.org', 'Architect', 1411, 10, 1000, 'Cloud', 'http://m.services.example/photos/mike_miller.png', 'Phoenix', 'AZ', 'USA', FALSE),
	(1013, 'Nora Nolan', 'nora@example.org', 'Editor', 1411, 11, 1000, 'Media', 'http://m.services.example/photos/nora_nolan.png', 'Cork', NULL, 'Ireland', FALSE);

-- The speakers of the sessions (rows already in session_member are kept).
MERGE INTO session_member KEY(FKNewsAndEventsId, FKPersonId) VALUES
	(201, 5, 'Speaker'), (202, 5, 'Speaker'), (202, 6, 'Speaker'), (203, 6, 'Speaker'), (204, 5, 'Speaker');
INSERT INTO favorite_tag VALUES (1000, 1, 1411, 'Met at the event'), (1001, 1, 1411, 'Partners');
INSERT INTO favorite VALUES (1, 1411, 'Person', 6, 1000), (1, 1411, 'Company', 11, 1001);
INSERT INTO note(Id, FKConferenceId, FKPersonId, TargetType, TargetId, Message, CreationMoment) VALUES
	(1000, 1411, 1, 'person', 5, 'Ask Sam for the architecture slides.', DATEADD('HOUR', -2, LOCALTIMESTAMP(0)));
INSERT INTO person_follow(FKPersonId, FKFollowedPersonId) VALUES (1, 5), (1000, 1);
INSERT INTO document(PKDocumentId, FKConferenceId, FKPersonId, Title, FileName, FilePath, FileSize, CreatedDate) VALUES
	(1000, 1411, 5, 'Architecture Overview', 'architecture_overview.pdf',
		'http://m.services.example/documents/architecture_overview.pdf', '240 KB', DATEADD('DAY', -3, LOCALTIMESTAMP(0))),
	(1001, 1411, 1, 'Product Roadmap', 'product_roadmap.pdf', 'http://m.services.example/documents/product_roadmap.pdf',
		'120 KB', DATEADD('DAY', -1, LOCALTIMESTAMP(0)));
INSERT INTO video VALUES
	(1000, 1411, 1, 10, 'Product Demo', 'A short walk through the product.', 'Demos', 'http://m.services.example/videos/product_demo',
		'76979871', FALSE, 'http://m.services.example/videos/product_demo_thumb.jpg', '02:10', DATEADD('HOUR', -30, LOCALTIMESTAMP(0)),
		0, 0, 1);
INSERT INTO track_viewer(FKConferenceId, EntityId, EntityType, ViewerId, DeviceType) VALUES
	('1411', '1', 'Person', '5', 'android'), ('1411', '1', 'Person', '1003', 'android');

-- The filter list (rows already there are kept).
-- ---- companies, products, sponsors ----

ALTER TABLE company ADD COLUMN IF NOT EXISTS AddressLine1 VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS City VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS State VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS Country VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS EmailId VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS Twitter VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS Facebook VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS LinkedIn VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS Profile VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS DataPointsInformation VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS LogoGuid VARCHAR DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS BoothNumber VARCHAR DEFAULT NULL;
ALTER TABLE company ADD COLUMN IF NOT EXISTS FloorPlan VARCHAR DEFAULT NULL;

UPDATE company SET AddressLine1 = '1 Main Street', City = 'Springfield', State = 'IL', Country = 'USA',
	EmailId = 'info@acme.example', Twitter = 'twitter.example/acme', LinkedIn = 'http://linkedin.example/acme',
	Profile = '<p>Acme makes the tools the event runs on.</p>',
	DataPointsInformation = 'Founded^1949~Employees^1200~Looking for^Distribution partners',
	LogoGuid = 'http://m.services.example/logos/acme.png', BoothNumber = 'A1',
	FloorPlan = 'http://m.services.example/floorplans/hall_a.png' WHERE PKCompanyId = 10;
UPDATE company SET AddressLine1 = '500 Cypress Creek', City = 'Cypress Creek', State = 'OR', Country = 'USA',
	EmailId = 'hello@globex.example', Facebook = 'facebook.example/globex',
	Profile = 'Globex builds energy systems for large plants.', DataPointsInformation = 'Founded^1989~Employees^300',
	LogoGuid = 'http://m.services.example/logos/globex.png', BoothNumber = 'A2',
	FloorPlan = 'http://m.services.example/floorplans/hall_a.png' WHERE PKCompanyId = 11;

INSERT INTO company(PKCompanyId, FKConferenceId, Name, Website, AddressLine1, City, State, Country, EmailId, Twitter,
		Profile, DataPointsInformation, LogoGuid, BoothNumber, FloorPlan) VALUES
	(1100, 1411, 'Aurora Analytics', 'http://www.aurora.example/', '12 Light Way', 'Boston', 'MA', 'USA',
		'contact@aurora.example', 'twitter.example/aurora', 'Aurora turns event data into clear reports.',
		'Founded^2011~Employees^85', 'http://m.services.example/logos/aurora.png', 'B1',
		'http://m.services.example/floorplans/hall_b.png'),
	(1101, 1411, 'Bluewave Robotics', 'http://www.bluewave.example/', '3 Harbour Road', 'San Diego', 'CA', 'USA',
		'sales@bluewave.example', '', 'Bluewave designs robots for warehouses and labs.', 'Founded^2015~Employees^140',
		'http://m.services.example/logos/bluewave.png', 'B2', 'http://m.services.example/floorplans/hall_b.png'),
	(1102, 1411, 'Cedar Health', 'http://www.cedar.example/', '90 Grove Street', 'Denver', 'CO', 'USA',
		'info@cedar.example', '', 'Cedar Health runs clinics and telehealth services.', 'Founded^2004~Employees^950',
		'http://m.services.example/logos/cedar.png', 'B3', 'http://m.services.example/floorplans/hall_b.png'),
	(1103, 1411, 'Delta Logistics', 'http://www.delta.example/', '7 Port Avenue', 'Rotterdam', '', 'Netherlands',
		'', '', 'Freight and warehousing across Europe.', 'Founded^1978~Employees^2300',
		'http://m.services.example/logos/delta.png', 'C1', 'http://m.services.example/floorplans/hall_c.png'),
	(1104, 1411, 'Evergreen Energy', 'http://www.evergreen.example/', '', 'Seattle', 'WA', 'USA', '', '',
		'Solar and wind farms for cities.', 'Founded^2009~Employees^410', 'http://m.services.example/logos/evergreen.png',
		'C2', 'http://m.services.example/floorplans/hall_c.png'),
	(1105, 1411, 'Falcon Security', 'http://www.falcon.example/', '', 'Austin', 'TX', 'USA', '', '',
		'Network security for small firms.', 'Founded^2017~Employees^60', 'http://m.services.example/logos/falcon.png',
		'C3', 'http://m.services.example/floorplans/hall_c.png'),
	(1106, 1411, 'Granite Finance', 'http://www.granite.example/', '', 'London', '', 'UK', '', '',
		'Payments and lending software.', 'Founded^1999~Employees^700', 'http://m.services.example/logos/granite.png',
		'C4', 'http://m.services.example/floorplans/hall_c.png'),
	(1107, 1411, 'Harbor Foods', 'http://www.harbor.example/', '', 'Portland', 'ME', 'USA', '', '',
		'Seafood from local fishers.', 'Founded^1965~Employees^220', 'http://m.services.example/logos/harbor.png',
		'C5', 'http://m.services.example/floorplans/hall_c.png'),
	(1108, 1411, 'Ion Materials', 'http://www.ion.example/', '', 'Munich', '', 'Germany', '', '',
		'Battery materials research.', 'Founded^2013~Employees^95', 'http://m.services.example/logos/ion.png',
		'C6', 'http://m.services.example/floorplans/hall_c.png'),
	(1109, 1411, 'Juniper Media', 'http://www.juniper.example/', '', 'Toronto', 'ON', 'Canada', '', '',
		'Video production for events.', 'Founded^2006~Employees^40', 'http://m.services.example/logos/juniper.png',
		'C7', 'http://m.services.example/floorplans/hall_c.png'),
	(1110, 1411, 'Kestrel Aero', 'http://www.kestrel.example/', '', 'Toulouse', '', 'France', '', '',
		'Light aircraft parts.', 'Founded^1992~Employees^510', 'http://m.services.example/logos/kestrel.png',
		'C8', 'http://m.services.example/floorplans/hall_c.png'),
	(1111, 1411, 'Lumen Optics', 'http://www.lumen.example/', '', 'Rochester', 'NY', 'USA', '', '',
		'Lenses and sensors.', 'Founded^1958~Employees^880', 'http://m.services.example/logos/lumen.png',
		'C9', 'http://m.services.example/floorplans/hall_c.png'),
	(1112, 1411, 'Maple Software', 'http://www.maple.example/', '', 'Ottawa', 'ON', 'Canada', '', '',
		'Apps for schools.', 'Founded^2014~Employees^75', 'http://m.services.example/logos/maple.png',
		'C10', 'http://m.services.example/floorplans/hall_c.png'),
	(1113, 1411, 'Nimbus Cloud', 'http://www.nimbus.example/', '', 'Dublin', '', 'Ireland', '', '',
		'Hosting and cloud storage.', 'Founded^2010~Employees^330', 'http://m.services.example/logos/nimbus.png',
		'C11', 'http://m.services.example/floorplans/hall_c.png'),
	(1114, 1411, 'Orchid Bio', 'http://www.orchid.example/', '', 'Cambridge', '', 'UK', '', '',
		'Plant science and seeds.', 'Founded^2002~Employees^150', 'http://m.services.example/logos/orchid.png',
		'C12', 'http://m.services.example/floorplans/hall_c.png'),
	(1115, 1411, 'Pioneer Tools', 'http://www.pioneer.example/', '', 'Detroit', 'MI', 'USA', '', '',
		'Hand and power tools.', 'Founded^1931~Employees^1500', 'http://m.services.example/logos/pioneer.png',
		'C13', 'http://m.services.example/floorplans/hall_c.png');

INSERT INTO person(PKPersonId, UserName, Password, Name, Email, Phone, JobTitle, FKConferenceId, FKCompanyId,
		PKParticipationId, ParticipationName, PhotoGuid) VALUES
	(1100, NULL, NULL, 'Ava Aurora', 'ava@aurora.example', '555-1100', 'Data Scientist', 1411, 1100, 1100, 'Exhibitor',
		'http://m.services.example/photos/ava_aurora.png'),
	(1101, NULL, NULL, 'Ben Bluewave', 'ben@bluewave.example', '555-1101', 'Sales Director', 1411, 1101, 1101, 'Exhibitor',
		'http://m.services.example/photos/ben_bluewave.png'),
	(1102, NULL, NULL, 'Carla Cedar', 'carla@cedar.example', '555-1102', 'Chief Medical Officer', 1411, 1102, 1102, 'Sponsor',
		'http://m.services.example/photos/carla_cedar.png');

CREATE TABLE IF NOT EXISTS classification(PKClassificationId INT PRIMARY KEY, FKConferenceId INT, ClassificationName VARCHAR);
INSERT INTO classification VALUES
	(1100, 1411, 'Technology'), (1101, 1411, 'Healthcare'), (1102, 1411, 'Energy'), (1103, 1411, 'Logistics');
CREATE TABLE IF NOT EXISTS company_classification(FKCompanyId INT, ClassificationName VARCHAR,
	PRIMARY KEY(FKCompanyId, ClassificationName));
INSERT INTO company_classification VALUES
	(10, 'Technology'), (11, 'Energy'), (1100, 'Technology'), (1101, 'Technology'), (1102, 'Healthcare'),
	(1103, 'Logistics'), (1104, 'Energy'), (1105, 'Technology'), (1108, 'Energy'), (1113, 'Technology'),
	(1114, 'Healthcare');

-- The "Organizations" filter of the advanced search: what the listed companies must have (Kind).
INSERT INTO company_filter SELECT * FROM (VALUES
		(1411, 'All', '0', 'all'), (1411, 'With products', '1', 'products'), (1411, 'With documents', '2', 'documents'),
		(1411, 'With videos', '3', 'videos'), (1411, 'With a booth', '4', 'booths')) AS t(FKConferenceId, Name, "Value", Kind)
	WHERE NOT EXISTS(SELECT 1 FROM company_filter f WHERE f.FKConferenceId = t.FKConferenceId AND f."Value" = t."Value");

-- Favorites, My Account, My Notes and Speakers turn on the favourite, follow and note actions and the speaker list;
-- a branch that adds the same title adds no second row.
INSERT INTO menu_tab SELECT 1411, t.Title, t.Title, t.DisplayOrder, t.IconURL FROM (VALUES
		('Favorites', 16, 'http://m.services.example/icons/favorites.png'),
		('My Notes', 17, 'http://m.services.example/icons/my_notes.png'),
		('My Account', 19, 'http://m.services.example/icons/my_account.png'),
		('Speakers', 20, 'http://m.services.example/icons/speakers.png')) AS t(Title, DisplayOrder, IconURL)
	WHERE NOT EXISTS(SELECT 1 FROM menu_tab m WHERE m.FKConferenceId = 1411 AND m.Title = t.Title);
-- ---- Tests and polls ----
-- Tests: 1600 open on its last day (one question at a time, one question with several right answers),
-- 1601 open from today and already taken by demo (all questions at once), 1602 closed yesterday, 1603 opens tomorrow.
CREATE TABLE IF NOT EXISTS exam(PKExamId INT PRIMARY KEY, FKConferenceId INT, Title VARCHAR, Description VARCHAR,
	StartDate DATE, EndDate DATE, IsActive BOOLEAN DEFAULT TRUE, CanDisplayAllQuestions BOOLEAN DEFAULT FALSE,
	Duration INT DEFAULT 0);
INSERT INTO exam VALUES
	(1600, 1411, 'Mobile Apps Quiz', 'Three questions on the <b>Building Mobile Apps</b> session.',
		DATEADD('DAY', -1, CURRENT_DATE), CURRENT_DATE, TRUE, FALSE, 0),
	(1601, 1411, 'Keynote Check', 'What did the opening keynote say?',
		CURRENT_DATE, DATEADD('DAY', 2, CURRENT_DATE), TRUE, TRUE, 15),
	(1602, 1411, 'Pre-event Warm-up', 'A warm-up before the event.',
		DATEADD('DAY', -10, CURRENT_DATE), DATEADD('DAY', -1, CURRENT_DATE), TRUE, FALSE, 0),
	(1603, 1411, 'Data Workshop Review', 'Opens after the data workshop.',
		DATEADD('DAY', 1, CURRENT_DATE), DATEADD('DAY', 3, CURRENT_DATE), TRUE, FALSE, 0);

CREATE TABLE IF NOT EXISTS exam_question(PKQuestionId INT PRIMARY KEY, FKExamId INT, Question VARCHAR,
	QuestionOrder INT, Marks INT DEFAULT 1);
INSERT INTO exam_question VALUES
	(1610, 1600, 'Which view shows a scrolling list of rows?', 1, 1),
	(1611, 1600, 'Which of these are SOAP versions?', 2, 2),
	(1612, 1600, 'Where was the opening keynote?', 3, 1),
	(1613, 1601, 'Who gave the opening keynote?', 1, 1),
	(1614, 1601, 'In which track was the keynote?', 2, 1),
	(1615, 1602, 'How many days does the event last?', 1, 1),
	(1616, 1603, 'Which tool did the workshop use?', 1, 1);

CREATE TABLE IF NOT EXISTS exam_option(PKOptionId INT PRIMARY KEY, FKQuestionId INT, OptionText VARCHAR,
	IsCorrect BOOLEAN DEFAULT FALSE, OptionOrder INT);
INSERT INTO exam_option VALUES
	(1620, 1610, 'ListView', TRUE, 1), (1621, 1610, 'ImageView', FALSE, 2), (1622, 1610, 'ProgressBar', FALSE, 3),
	(1623, 1611, '1.1', TRUE, 1), (1624, 1611, '1.2', TRUE, 2), (1625, 1611, '3.0', FALSE, 3),
	(1626, 1612, 'Hall A', TRUE, 1), (1627, 1612, 'Room 3', FALSE, 2),
	(1628, 1613, 'Sam Speaker', TRUE, 1), (1629, 1613, 'Priya Patel', FALSE, 2),
	(1630, 1614, 'Main', TRUE, 1), (1631, 1614, 'Technology', FALSE, 2),
	(1632, 1615, 'Three', TRUE, 1), (1633, 1615, 'Five', FALSE, 2),
	(1634, 1616, 'A spreadsheet', FALSE, 1), (1635, 1616, 'A notebook', TRUE, 2);

-- A person's chosen option per question; a test is taken once its results were asked for after an answer.
CREATE TABLE IF NOT EXISTS exam_response(FKQuestionId INT, FKPersonId INT, FKOptionId INT,
	ResponseDate TIMESTAMP DEFAULT LOCALTIMESTAMP(0), PRIMARY KEY(FKQuestionId, FKPersonId));
INSERT INTO exam_response(FKQuestionId, FKPersonId, FKOptionId) VALUES (1613, 1, 1628), (1614, 1, 1631);
CREATE TABLE IF NOT EXISTS exam_attempt(FKExamId INT, FKPersonId INT, ExamDate TIMESTAMP DEFAULT LOCALTIMESTAMP(0),
	PRIMARY KEY(FKExamId, FKPersonId));
INSERT INTO exam_attempt(FKExamId, FKPersonId) VALUES (1601, 1);

-- Polls: each is answered on its web page (ViewLink); a session poll names its session (EntityId).
CREATE TABLE IF NOT EXISTS poll(PKPollId INT PRIMARY KEY, FKConferenceId INT, Title VARCHAR, PollingType INT,
	PollingTypeDisplay VARCHAR, PollingSubTypeDisplay VARCHAR, EntityId INT, FromDate TIMESTAMP, ToDate TIMESTAMP,
	IsActive BOOLEAN DEFAULT TRUE, IsPublished BOOLEAN DEFAULT TRUE, QuestionsCount INT);
INSERT INTO poll VALUES
	(1600, 1411, 'Event feedback', 1, 'Conference Specific', 'Feedback', NULL,
		DATEADD('DAY', -1, CURRENT_DATE), DATEADD('DAY', 3, CURRENT_DATE), TRUE, TRUE, 4),
	(1601, 1411, 'Rate this session', 2, 'Session Specific', 'Rating', 201,
		DATEADD('DAY', -1, CURRENT_DATE), DATEADD('DAY', 3, CURRENT_DATE), TRUE, TRUE, 2);

-- ---- Floor plans, QR codes, business cards ----
-- Booths (the columns as the companies' section adds them) and the conference's floor plans; GetAllFloorPlans adds
-- its "Search BoothNumbers/Exhibitors" row while some company has a booth.
ALTER TABLE company ADD COLUMN IF NOT EXISTS BoothNumber VARCHAR DEFAULT NULL;
ALTER TABLE company ADD COLUMN IF NOT EXISTS FloorPlan VARCHAR DEFAULT NULL;
UPDATE company SET BoothNumber = 'A1', FloorPlan = 'http://m.services.example/floorplans/hall_a.png' WHERE PKCompanyId = 10;
UPDATE company SET BoothNumber = 'A2', FloorPlan = 'http://m.services.example/floorplans/hall_a.png' WHERE PKCompanyId = 11;
INSERT INTO company(PKCompanyId, FKConferenceId, Name, Website, BoothNumber, FloorPlan) VALUES
	(1700, 1411, 'Northwind Traders', 'http://www.northwind.example/', 'B7', 'http://m.services.example/floorplans/hall_b.png');
CREATE TABLE IF NOT EXISTS floor_plan(PKFloorPlanId INT PRIMARY KEY, FKConferenceId INT, Title VARCHAR, UrlPath VARCHAR,
	DisplayOrder INT);
INSERT INTO floor_plan VALUES
	(1700, 1411, 'Hall A', 'http://m.services.example/floorplans/hall_a.png', 1),
	(1701, 1411, 'Hall B', 'http://m.services.example/floorplans/hall_b.png', 2);

-- Attendee badges carry a code; scanning one exchanges business cards with its owner.
ALTER TABLE person ADD COLUMN IF NOT EXISTS BadgeCode VARCHAR DEFAULT NULL;
INSERT INTO person(PKPersonId, UserName, Password, Name, Email, Phone, JobTitle, FKConferenceId, FKCompanyId,
		PKParticipationId, PhotoGuid) VALUES
	(1700, NULL, NULL, 'Lee Nguyen', 'lee@northwind.example', '555-0170', 'Buyer', 1411, 1700, 1700,
		'http://m.services.example/photos/lee_nguyen.png');
UPDATE person SET BadgeCode = 'AE2026-' || LPAD(CAST(PKPersonId AS VARCHAR), 4, '0') WHERE FKConferenceId = 1411;

-- The codes each person scanned and saved (QRCodeData as the app formats it).
CREATE TABLE IF NOT EXISTS person_qr_code(PKQRCodeId INT AUTO_INCREMENT PRIMARY KEY, FKConferenceId INT, FKPersonId INT,
	QRType VARCHAR, QRCodeData VARCHAR, ScannedDate TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
INSERT INTO person_qr_code VALUES
	(1700, 1411, 1, 'URL', '{ "URL" : [ { "URL" : "http:\/\/www.portal.example\/" }]}', DATEADD('HOUR', -2, LOCALTIMESTAMP(0)));

-- A person's own business card, as made on Create Card.
CREATE TABLE IF NOT EXISTS my_business_card(PKBusinessCardId INT AUTO_INCREMENT PRIMARY KEY, FKPersonId INT UNIQUE,
	FKConferenceId INT, Name VARCHAR, JobTitle VARCHAR, CompanyName VARCHAR, Email VARCHAR, Phone VARCHAR,
	Updated TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
INSERT INTO my_business_card(PKBusinessCardId, FKPersonId, FKConferenceId, Name, JobTitle, CompanyName, Email, Phone) VALUES
	(1700, 5, 1411, 'Sam Speaker', 'Chief Architect', 'Acme Corp', 'sam@acme.example', '+1 555 0104');
CREATE TABLE IF NOT EXISTS product(PKProductId INT PRIMARY KEY, FKCompanyId INT, ProductName VARCHAR, ProductType VARCHAR,
	Description VARCHAR);
INSERT INTO product VALUES
	(1100, 10, 'Acme Event Kit', 'Hardware', 'Badge printers, scanners and cables in one case.'),
	(1101, 10, 'Acme Scheduler', 'Software', 'Plans rooms and sessions for <b>large</b> events.'),
	(1102, 1100, 'Aurora Dashboards', 'Software', 'Live charts of attendance and engagement.'),
	(1103, 1101, 'Bluewave Picker', 'Hardware', 'A robot arm that picks parcels from shelves.');

CREATE TABLE IF NOT EXISTS company_document(PKDocumentId INT PRIMARY KEY, FKCompanyId INT, FKPersonId INT, Title VARCHAR,
	FileName VARCHAR, FileSize VARCHAR, FilePath VARCHAR, CreatedDate TIMESTAMP);
INSERT INTO company_document VALUES
	(1100, 10, 5, 'Acme Product Sheet', 'acme_products.pdf', '240 KB',
		'http://m.services.example/documents/acme_products.pdf', DATEADD('DAY', -3, LOCALTIMESTAMP(0))),
	(1101, 1100, 1100, 'Aurora Case Study', 'aurora_case_study.pdf', '1.2 MB',
		'http://m.services.example/documents/aurora_case_study.pdf', DATEADD('DAY', -2, LOCALTIMESTAMP(0)));

INSERT INTO video VALUES
	(1100, 1411, 1100, 1100, 'Aurora in Two Minutes', 'What Aurora does, in short.', 'Exhibitors',
		'http://m.services.example/videos/aurora_intro', 'aU7rOra2min', TRUE,
		'http://m.services.example/videos/aurora_intro_default.jpg', '02:05', DATEADD('DAY', -5, CURRENT_DATE), 0, 0, 1);

CREATE TABLE IF NOT EXISTS licensing(PKLicensingId INT PRIMARY KEY, FKCompanyId INT, Title VARCHAR, Description VARCHAR,
	FocusedArea VARCHAR, RelatedIndustry VARCHAR, DevelopmentStatus VARCHAR, GeographyFocus VARCHAR,
	ExistingPartneringDetails VARCHAR, RelatedTechnologies VARCHAR, ContactName VARCHAR, Email VARCHAR, Phone VARCHAR,
	CreatedDate TIMESTAMP);
INSERT INTO licensing VALUES
	(1100, 1100, 'Crowd Flow Prediction', 'Predicts queues at entrances from badge scans.', 'Analytics', 'Events',
		'Prototype', 'North America', '', 'Badge scanning', 'Ava Aurora', 'ava@aurora.example', '555-1100',
		DATEADD('DAY', -10, LOCALTIMESTAMP(0))),
	(1101, 10, 'Fast Badge Printing', 'Prints a badge in under two seconds.', 'Hardware', 'Events', 'On the market',
		'Worldwide', 'Sold through resellers', '', 'Sam Speaker', 'sam@example.org', '555-0104',
		DATEADD('DAY', -20, LOCALTIMESTAMP(0)));

INSERT INTO favorite VALUES (1, 1411, 'Company', 1100, 1100), (1, 1411, 'Company', 1102, 0);
INSERT INTO favorite_tag VALUES (1100, 1, 1411, 'Follow up');

INSERT INTO note(Id, FKConferenceId, FKPersonId, TargetType, TargetId, Message, CreationMoment) VALUES
	(1100, 1411, 1, 'company', 1100, 'Ask Aurora about a trial.', DATEADD('HOUR', -4, LOCALTIMESTAMP(0)));

-- One more sponsor type, sponsors that open their company, and the footer's sponsor strip turned on.
INSERT INTO sponsor VALUES
	(1100, 1411, 'Aurora Analytics', 'Gold', 1, 'http://m.services.example/sponsors/aurora_logo.png',
		'http://m.services.example/sponsors/aurora_banner.png', 'http://www.aurora.example/', '12 Light Way, Boston', 1100,
		'Aurora turns event data into clear reports.'),
	(1101, 1411, 'City Coffee', 'Silver', 2, 'http://m.services.example/sponsors/citycoffee_logo.png', NULL,
		'http://www.citycoffee.example/', '4 Market Square', 0, NULL);

UPDATE setting SET "Value" = '1' WHERE FKConferenceId = 1411 AND SettingId IN (1, 11, 21);

-- Favorites and My Notes turn on the favourite and note actions, Technologies a profile tab, My Account the own
-- organization; a branch that adds the same title adds no second row.
INSERT INTO menu_tab SELECT 1411, t.Title, t.Title, t.DisplayOrder, t.IconURL FROM (VALUES
		('Favorites', 16, 'http://m.services.example/icons/favorites.png'),
		('My Notes', 17, 'http://m.services.example/icons/my_notes.png'),
		('Technologies', 18, 'http://m.services.example/icons/technologies.png'),
		('My Account', 19, 'http://m.services.example/icons/my_account.png')) AS t(Title, DisplayOrder, IconURL)
	WHERE NOT EXISTS(SELECT 1 FROM menu_tab m WHERE m.FKConferenceId = 1411 AND m.Title = t.Title);
-- ---- abstracts and presentations ----
-- Abstracts of two types (an attached document, an HTML text) and the sessions each is presented in
-- (the agenda screens' tables).
-- ---- agenda, session details ----
-- Sessions over two days and two tracks (today's three and tomorrow's 204 above, plus three more
-- tomorrow), with their facts, speakers, survey, presentations, comments, sponsors, videos and abstracts.
ALTER TABLE agenda_session ADD COLUMN IF NOT EXISTS SessionTypes VARCHAR DEFAULT '';
ALTER TABLE agenda_session ADD COLUMN IF NOT EXISTS SessionLevels VARCHAR DEFAULT '';
ALTER TABLE agenda_session ADD COLUMN IF NOT EXISTS SesisonAudience VARCHAR DEFAULT '';
ALTER TABLE agenda_session ADD COLUMN IF NOT EXISTS SesisonCategories VARCHAR DEFAULT '';
ALTER TABLE agenda_session ADD COLUMN IF NOT EXISTS SesisonTags VARCHAR DEFAULT '';
ALTER TABLE agenda_session ADD COLUMN IF NOT EXISTS AgendaSponsorsWithType VARCHAR DEFAULT '';
ALTER TABLE agenda_session ADD COLUMN IF NOT EXISTS MaxAttendees INT DEFAULT 0;
ALTER TABLE my_schedule ADD COLUMN IF NOT EXISTS IsQueue BOOLEAN DEFAULT FALSE;

UPDATE agenda_session SET SessionTypes = 'Keynote', SessionLevels = 'All levels', SesisonAudience = 'Everyone',
	SesisonCategories = 'General', SesisonTags = 'welcome, strategy',
	AgendaSponsorsWithType = 'Gold~http://m.services.example/sponsors/acme_logo.png^http://www.acme.example/'
	WHERE PKNewsAndEventsId = 201;
UPDATE agenda_session SET SessionTypes = 'Talk', SessionLevels = 'Intermediate', SesisonTags = 'mobile'
	WHERE PKNewsAndEventsId = 202;
UPDATE agenda_session SET SessionTypes = 'Workshop', MaxAttendees = 1 WHERE PKNewsAndEventsId = 204;

INSERT INTO agenda_session(PKNewsAndEventsId, FKConferenceId, Title, Summary, Location, SessionDate, StartTime, EndTime,
		Speakers, Moderators, TrackName, SessionTypes, SessionLevels, SesisonAudience, SesisonCategories, SesisonTags) VALUES
	(801, 1411, 'Morning Briefing', 'The day''s highlights and announcements.', 'Hall A', DATEADD('DAY', 1, CURRENT_DATE),
		TIME '09:00:00', TIME '09:45:00', 'Priya Patel', NULL, 'Main', 'Briefing', '', 'Everyone', '', ''),
	(802, 1411, 'Designing for Accessibility', 'Making apps that everyone can use.', 'Room 1 & 2',
		DATEADD('DAY', 1, CURRENT_DATE), TIME '13:00:00', TIME '14:00:00', 'Priya Patel', 'Sam Speaker', 'Technology',
		'Talk', 'Beginner', 'Designers, Developers', 'Design', 'accessibility'),
	(803, 1411, 'Farewell Reception', 'Drinks and conversation to close the event.', 'Terrace',
		DATEADD('DAY', 1, CURRENT_DATE), TIME '17:00:00', TIME '18:30:00', NULL, NULL, 'Main', 'Social', '', '', '', '');

-- Speakers and moderators of each session (the attendees are the people who scheduled it).
MERGE INTO session_member KEY(FKNewsAndEventsId, FKPersonId) VALUES
	(201, 5, 'Speaker'), (201, 6, 'Moderator'), (202, 5, 'Speaker'), (202, 6, 'Speaker'), (203, 6, 'Speaker'),
	(203, 5, 'Moderator'), (204, 5, 'Speaker'), (801, 6, 'Speaker'), (802, 6, 'Speaker'), (802, 5, 'Moderator');
INSERT INTO my_schedule(FKPersonId, FKEventId) VALUES (5, 201), (6, 201), (6, 204);

INSERT INTO speaker_rating VALUES (5, 201, 6, 4);

-- Comments on a session (FKSpeakerId NULL) or on one of its speakers.
CREATE TABLE IF NOT EXISTS session_comment(PKCommentId INT PRIMARY KEY, FKNewsAndEventsId INT, FKSpeakerId INT,
	FKPersonId INT, Comment VARCHAR, CommentDate TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
INSERT INTO session_comment VALUES
	(800, 201, NULL, 6, 'Great start to the conference!', DATEADD('HOUR', -2, LOCALTIMESTAMP(0))),
	(801, 201, 5, 6, 'Clear and inspiring talk.', DATEADD('HOUR', -1, LOCALTIMESTAMP(0)));

CREATE TABLE IF NOT EXISTS session_favorite(FKPersonId INT, FKEventId INT, PRIMARY KEY(FKPersonId, FKEventId));
INSERT INTO session_favorite VALUES (1, 203);

-- A person's note on a session (the note table of the people and company sections; TargetType names what TargetId is).
INSERT INTO note(Id, FKConferenceId, FKPersonId, TargetType, TargetId, Message, CreationMoment) VALUES
	(800, 1411, 1, 'session', 201, 'Ask about the roadmap.', DATEADD('HOUR', -3, LOCALTIMESTAMP(0)));

CREATE TABLE IF NOT EXISTS survey(PKSurveyId INT PRIMARY KEY, FKConferenceId INT, FKNewsAndEventsId INT, Title VARCHAR,
	DisclaimerText VARCHAR);
CREATE TABLE IF NOT EXISTS survey_question(PKQuestionId INT PRIMARY KEY, FKSurveyId INT, Question VARCHAR,
	AnswerType VARCHAR, IsMandatory BOOLEAN, AllowComment BOOLEAN, CommentLabel VARCHAR, DisplayOrder INT);
CREATE TABLE IF NOT EXISTS survey_option(PKOptionId INT PRIMARY KEY, FKQuestionId INT, OptionText VARCHAR);
CREATE TABLE IF NOT EXISTS survey_response(ID INT AUTO_INCREMENT PRIMARY KEY, FKSurveyId INT, FKNewsAndEventsId INT,
	FKPersonId INT, FKQuestionId INT, FKOptionId INT, AnswerText VARCHAR, Comment VARCHAR);
INSERT INTO survey VALUES (800, 1411, 201, 'Opening Keynote feedback', 'Your answers are anonymous.'),
	(801, 1411, 202, 'Building Mobile Apps feedback', ''), (802, 1411, 801, 'Morning Briefing feedback', '');
INSERT INTO survey_question VALUES
	(801, 800, 'How would you rate this session?', 'RadioButton', TRUE, FALSE, '', 1),
	(802, 800, 'What could be improved?', 'TextBox', FALSE, TRUE, 'Any other comment?', 2),
	(803, 801, 'Was the session useful?', 'RadioButton', TRUE, FALSE, '', 1),
	(804, 802, 'Was the briefing clear?', 'RadioButton', TRUE, FALSE, '', 1),
	(805, 800, 'Would you attend again?', 'RadioButton', FALSE, FALSE, '', 3),
	(806, 800, 'Which topics should come next?', 'CheckBox', FALSE, FALSE, '', 4);
INSERT INTO survey_option VALUES (811, 801, 'Excellent'), (812, 801, 'Good'), (813, 801, 'Fair'), (814, 801, 'Poor'),
	(815, 803, 'Yes'), (816, 803, 'No'), (817, 804, 'Yes'), (818, 804, 'No'), (819, 805, 'Yes'), (820, 805, 'No'),
	(821, 806, 'Mobile'), (822, 806, 'Cloud');
INSERT INTO survey_response(FKSurveyId, FKNewsAndEventsId, FKPersonId, FKQuestionId, FKOptionId) VALUES (801, 202, 1, 803, 815);

-- Session files outside the presentation categories (the presentation table of the presentations section).
CREATE TABLE IF NOT EXISTS presentation(Id INT PRIMARY KEY, FKConferenceId INT, FKCategoryId INT, FKNewsAndEventsId INT,
	Title VARCHAR, FileName VARCHAR, FilePath VARCHAR, PresentationType VARCHAR, FileSize BIGINT);
INSERT INTO presentation(Id, FKConferenceId, FKNewsAndEventsId, Title, FileName, FilePath) VALUES
	(800, 1411, 201, 'Keynote slides', 'keynote.pdf', 'http://m.services.example/presentations/keynote.pdf'),
	(801, 1411, 201, '', 'roadmap.pptx', 'http://m.services.example/presentations/roadmap.pptx'),
	(802, 1411, 202, 'Mobile at scale', 'mobile.pdf', 'http://m.services.example/presentations/mobile.pdf');

CREATE TABLE IF NOT EXISTS session_sponsor(FKNewsAndEventsId INT, FKSponsorId INT, PRIMARY KEY(FKNewsAndEventsId, FKSponsorId));
INSERT INTO session_sponsor VALUES (201, 1), (201, 2), (202, 2);

CREATE TABLE IF NOT EXISTS session_video(FKNewsAndEventsId INT, FKVideoId INT, PRIMARY KEY(FKNewsAndEventsId, FKVideoId));
INSERT INTO video VALUES
	(800, 1411, 6, 11, 'Accessibility in five minutes', 'A short tour of accessible design.', 'Talks',
		'http://vimeo.example/76979871', '', FALSE, 'http://m.services.example/videos/accessibility_default.jpg', '05:10',
		DATEADD('HOUR', -26, CURRENT_DATE), 0, 0, 1);
INSERT INTO session_video VALUES (201, 301), (802, 800);

CREATE TABLE IF NOT EXISTS abstract(PKAbstractId INT PRIMARY KEY, FKConferenceId INT, Title VARCHAR, AbstractType VARCHAR,
	Author VARCHAR, Company VARCHAR, Abstract VARCHAR, AbstractNumber VARCHAR, PresentationNumber VARCHAR,
	PosterBoardNumber VARCHAR, Keywords VARCHAR, Created TIMESTAMP);
INSERT INTO abstract VALUES
	(1401, 1411, 'Offline-first Mobile Sync', 'Text', 'Sam Speaker', 'Acme Corp',
		'<p>We show how <b>offline-first</b> apps keep data in step when the network comes and goes.</p>', 'A-101', 'P-11',
		'PB-7', 'mobile, sync, offline', DATEADD('DAY', -20, CURRENT_DATE)),
	(1402, 1411, 'Measuring Attendee Engagement', 'Attachment', 'Priya Patel', 'Globex',
		'http://m.services.example/abstracts/engagement_study.pdf', 'A-102', 'P-12', 'PB-8', 'analytics, engagement',
		DATEADD('DAY', -18, CURRENT_DATE)),
	(1403, 1411, 'Cloud Costs at Scale', 'Text', 'Sam Speaker', 'Acme Corp',
		'<p>Where the money goes when a service grows tenfold.</p>', 'A-103', 'P-13', 'PB-9', 'cloud, cost',
		DATEADD('DAY', -15, CURRENT_DATE));
CREATE TABLE IF NOT EXISTS session_abstract(FKNewsAndEventsId INT, FKAbstractId INT, PRIMARY KEY(FKNewsAndEventsId, FKAbstractId));
INSERT INTO session_abstract VALUES (202, 1401), (204, 1401), (203, 1402), (201, 1403);

-- Presentation documents of sessions, in two categories, as PDF and Office files.
CREATE TABLE IF NOT EXISTS presentation_category(Id INT PRIMARY KEY, FKConferenceId INT, Name VARCHAR);
INSERT INTO presentation_category VALUES (1401, 1411, 'Keynotes and Panels'), (1402, 1411, 'Workshops and Talks');
INSERT INTO presentation VALUES
	(1410, 1411, 1401, 201, 'Keynote Slides', 'keynote_slides.pdf',
		'http://m.services.example/presentations/keynote_slides.pdf', 'adminfile', 245760),
	(1411, 1411, 1401, 203, 'Closing Panel Summary', 'closing_panel.docx',
		'http://m.services.example/presentations/closing_panel.docx', 'speakerfile', 52224),
	(1412, 1411, 1402, 202, 'Mobile Apps Deck', 'mobile_apps.pptx',
		'http://m.services.example/presentations/mobile_apps.pptx', 'speakerfile', 1572864),
	(1413, 1411, 1402, 204, 'Data Workshop Handout', 'data_handout.pdf',
		'http://m.services.example/presentations/data_handout.pdf', 'adminfile', 98304);
CREATE TABLE IF NOT EXISTS presentation_email(ID INT AUTO_INCREMENT PRIMARY KEY, FKPresentationId INT, FKPersonId INT,
	Created TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
INSERT INTO track_viewer(FKConferenceId, EntityId, EntityType, ViewerId, DeviceType) VALUES
	('1411', '1410', 'SessionDocument', '5', 'Android'), ('1411', '1410', 'SessionDocumentLike', '5', 'Android');
-- Notes (the people screens' table); the menu title "My Notes" turns notes on.
INSERT INTO menu_tab SELECT 1411, 'My Notes', 'My Notes', 18, 'http://m.services.example/icons/my_notes.png'
	WHERE NOT EXISTS(SELECT 1 FROM menu_tab WHERE FKConferenceId = 1411 AND Title = 'My Notes');

-- ---- content videos and document upload ----
-- Seventeen more videos (more than one page of 15) in two categories: YouTube, Vimeo and plain file URLs.
INSERT INTO video(PKVideoId, FKConferenceId, FkPersonId, PKCompanyId, Title, Description, CategoryName, VideoPath, YouVideoId,
		IsYouTubeVideo, ThumbnailImage, Duration, VideoDate, LikesCount, CommentCount, PKStatusID)
	SELECT 1500 + X, 1411, CASE WHEN MOD(X, 2) = 0 THEN 5 ELSE 6 END, CASE WHEN MOD(X, 2) = 0 THEN 10 ELSE 11 END,
		CASE MOD(X, 3) WHEN 0 THEN 'Workshop Recording ' ELSE 'Talk Recording ' END || X,
		'Recorded session number ' || X || ' of the Annual Event.',
		CASE MOD(X, 3) WHEN 0 THEN 'Workshops' ELSE 'Keynotes' END,
		'http://m.services.example/videos/recording_' || X || '.mp4',
		CASE MOD(X, 3) WHEN 0 THEN '' WHEN 1 THEN 'yT' || X || 'abcXYZ' ELSE CAST(76979800 + X AS VARCHAR) END,
		MOD(X, 3) = 1, 'http://m.services.example/videos/recording_' || X || '_default.jpg',
		'0' || MOD(X, 9) || ':1' || MOD(X, 6), DATEADD('HOUR', -X, CURRENT_DATE), 0, 0, 1
	FROM SYSTEM_RANGE(1, 17);
CREATE TABLE IF NOT EXISTS video_comment(PKCommentId INT AUTO_INCREMENT PRIMARY KEY, FKVideoId INT, FKPersonId INT,
	Comment VARCHAR, CommentDate TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
INSERT INTO video_comment(PKCommentId, FKVideoId, FKPersonId, Comment, CommentDate) VALUES
	(1501, 1501, 5, 'Slides are linked in the description.', DATEADD('HOUR', -3, LOCALTIMESTAMP(0))),
	(1502, 1501, 6, 'Great pacing, thanks!', DATEADD('HOUR', -2, LOCALTIMESTAMP(0))),
	(1503, 301, 6, 'The opening demo was the highlight.', DATEADD('HOUR', -5, LOCALTIMESTAMP(0)));
UPDATE video SET CommentCount = 2 WHERE PKVideoId = 1501;
-- Documents (the people screens' table): an upload adds one.
INSERT INTO document(PKDocumentId, FKConferenceId, FKPersonId, Title, FileName, FilePath, FileSize, CreatedDate) VALUES
	(1501, 1411, 5, 'Venue Guide', 'venue_guide.pdf', 'http://m.services.example/documents/5/venue_guide.pdf', '20480',
		DATEADD('DAY', -2, LOCALTIMESTAMP(0)));
-- ---- My schedule and personal agenda ----
-- demo's schedule: sessions on two days (202 today, 902 tomorrow), a wait-listed session (901), two
-- personal items, a partnering meeting demo attends (2), an after-hours meeting demo organizes
-- (903), a partnering meeting demo organizes (904) and an after-hours meeting sam organizes (905).
-- A meeting's invitations hold each participant's status (AwaitingConfirmation, Confirmed,
-- Declined, Cancelled, Transferred); meeting.FKPersonId stays the first participant.

INSERT INTO agenda_session(PKNewsAndEventsId, FKConferenceId, Title, Summary, Location, SessionDate, StartTime, EndTime,
		Speakers, Moderators, TrackName) VALUES
	(901, 1411, 'Hands-on Lab: Mobile Security', 'Secure your app in ninety minutes.', 'Lab 2',
		DATEADD('DAY', 1, CURRENT_DATE), TIME '14:00:00', TIME '15:30:00', 'Priya Patel', NULL, 'Technology'),
	(902, 1411, 'Scaling Backends', 'From one server to many.', 'Room 3', DATEADD('DAY', 1, CURRENT_DATE),
		TIME '10:30:00', TIME '11:30:00', 'Sam Speaker', NULL, 'Technology');

-- A session in the waitlist (IsQueue) rather than in the schedule.
ALTER TABLE my_schedule ADD COLUMN IF NOT EXISTS IsQueue BOOLEAN DEFAULT FALSE;
INSERT INTO my_schedule(FKPersonId, FKEventId, IsQueue) VALUES (1, 902, FALSE), (1, 901, TRUE);

CREATE TABLE IF NOT EXISTS personal_agenda(PKPersonalAgendaId INT PRIMARY KEY, FKConferenceId INT, FKPersonId INT,
	AgendaDate DATE, StartTime TIME, EndTime TIME, Subject VARCHAR, Location VARCHAR DEFAULT '',
	Description VARCHAR DEFAULT '');
INSERT INTO personal_agenda VALUES
	(951, 1411, 1, CURRENT_DATE, TIME '12:30:00', TIME '13:15:00', 'Lunch with the team', 'Cafe Central',
		'Table booked under Dana.'),
	(952, 1411, 1, DATEADD('DAY', 1, CURRENT_DATE), TIME '08:00:00', TIME '08:30:00', 'Call the office', '', '');

ALTER TABLE meeting ADD COLUMN IF NOT EXISTS SlotTime VARCHAR DEFAULT '';
ALTER TABLE meeting ADD COLUMN IF NOT EXISTS Description VARCHAR DEFAULT '';
ALTER TABLE meeting ADD COLUMN IF NOT EXISTS Location VARCHAR DEFAULT '';
ALTER TABLE meeting ADD COLUMN IF NOT EXISTS MeetingCategory VARCHAR DEFAULT 'Partnering';
ALTER TABLE meeting ADD COLUMN IF NOT EXISTS IsGroupMeeting BOOLEAN DEFAULT FALSE;
ALTER TABLE meeting ADD COLUMN IF NOT EXISTS PreferredMeetingPoint VARCHAR DEFAULT '';
ALTER TABLE meeting ADD COLUMN IF NOT EXISTS BoothNumber VARCHAR DEFAULT '';
UPDATE meeting SET MeetingDate = DATEADD('HOUR', 38, CURRENT_DATE), SlotTime = '2:00 PM - 2:30 PM',
	Location = 'Meeting Point A', Description = 'Walk through the new design.' WHERE PKMeetingId = 1;
UPDATE meeting SET SlotTime = '3:00 PM - 3:30 PM', Location = 'Booth 12', BoothNumber = '12',
	Description = 'Sync on the booth design.' WHERE PKMeetingId = 2;
INSERT INTO meeting(PKMeetingId, FKConferenceId, FKRequestorId, FKPersonId, Subject, MeetingDate, Status, SlotTime,
		Description, Location, MeetingCategory) VALUES
	(903, 1411, 1, 5, 'Dinner with Sam', DATEADD('HOUR', 19, CURRENT_DATE), 'Accepted', '7:00 PM - 8:30 PM',
		'Dinner after the closing panel.', 'Harbour Grill', 'AfterHours'),
	(904, 1411, 1, 5, 'Partnership follow-up', DATEADD('MINUTE', 2370, CURRENT_DATE), 'Accepted', '3:30 PM - 4:00 PM',
		'Next steps on the joint offer.', 'Meeting Point B', 'Partnering'),
	(905, 1411, 5, 1, 'Drinks at the harbour', DATEADD('MINUTE', 2550, CURRENT_DATE), 'Accepted', '6:30 PM - 7:30 PM',
		'Informal drinks with the speakers.', 'Harbour Bar', 'AfterHours');

CREATE TABLE IF NOT EXISTS meeting_invitation(PKInvitationId INT PRIMARY KEY, FKMeetingId INT, FKPersonId INT,
	Status VARCHAR, Updated TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
INSERT INTO meeting_invitation(PKInvitationId, FKMeetingId, FKPersonId, Status) VALUES
	(901, 1, 1, 'AwaitingConfirmation'),
	(902, 2, 1, 'Confirmed'),
	(903, 903, 5, 'Confirmed'),
	(904, 904, 5, 'Confirmed'),
	(905, 905, 1, 'Confirmed');

-- Actions that earn gamification points (the schedule's export to the calendar).
CREATE TABLE IF NOT EXISTS gamification_track(ID INT AUTO_INCREMENT PRIMARY KEY, FKConferenceId VARCHAR, FKPersonId VARCHAR,
	Action VARCHAR, "Value" VARCHAR, Created TIMESTAMP DEFAULT LOCALTIMESTAMP(0));

-- ---- Meetings ----
-- demo's meetings in each status: confirmed (2, 903, 904 above), awaiting demo's answer (1), a group
-- request demo sent to sam and Priya (1201, awaiting both), declined (1202), cancelled (1203) and
-- transferred (1204); the conference's meeting points, custom durations, and the dates on which a
-- person takes no meeting requests.
INSERT INTO meeting(PKMeetingId, FKConferenceId, FKRequestorId, FKPersonId, Subject, MeetingDate, Status, SlotTime,
		Description, Location, MeetingCategory, IsGroupMeeting, PreferredMeetingPoint) VALUES
	(1201, 1411, 1, 5, 'Portfolio review', DATEADD('MINUTE', 2100, CURRENT_DATE), 'Pending', '11:00 AM - 11:30 AM',
		'A look at this year''s portfolio.', 'Meeting Point A', 'Partnering', TRUE, '1201'),
	(1202, 1411, 6, 1, 'Vendor pitch', DATEADD('MINUTE', 2040, CURRENT_DATE), 'Declined', '10:00 AM - 10:30 AM',
		'A pitch of the new tools.', 'Booth 12', 'Partnering', FALSE, '1202'),
	(1203, 1411, 5, 1, 'Coffee chat', DATEADD('MINUTE', 1980, CURRENT_DATE), 'Cancelled', '9:00 AM - 9:30 AM',
		'An informal chat.', 'Meeting Point B', 'Partnering', FALSE, '1203'),
	(1204, 1411, 6, 1, 'Hiring talk', DATEADD('MINUTE', 2160, CURRENT_DATE), 'Transferred', '12:00 PM - 12:30 PM',
		'Open positions at Globex.', 'Meeting Point A', 'Partnering', FALSE, '1201');
INSERT INTO meeting_invitation(PKInvitationId, FKMeetingId, FKPersonId, Status) VALUES
	(1201, 1201, 5, 'AwaitingConfirmation'),
	(1202, 1201, 6, 'AwaitingConfirmation'),
	(1203, 1202, 1, 'Declined'),
	(1204, 1203, 1, 'Cancelled'),
	(1205, 1204, 1, 'Transferred');

CREATE TABLE IF NOT EXISTS meeting_point(PKMeetingPointId INT PRIMARY KEY, FKConferenceId INT, Name VARCHAR);
INSERT INTO meeting_point VALUES
	(1201, 1411, 'Meeting Point A'), (1202, 1411, 'Booth 12'), (1203, 1411, 'Meeting Point B');

CREATE TABLE IF NOT EXISTS meeting_duration(FKConferenceId INT, "Value" INT, PRIMARY KEY(FKConferenceId, "Value"));
INSERT INTO meeting_duration VALUES (1411, 15), (1411, 30), (1411, 60);

CREATE TABLE IF NOT EXISTS meeting_unavailable(FKPersonId INT, FKConferenceId INT, MeetingDate DATE,
	PRIMARY KEY(FKPersonId, FKConferenceId, MeetingDate));
-- ---- messages, chat, alerts and push ----
-- A message row is one recipient's copy; the rows of one send share FKGroupId. ToFolder is where the recipient keeps
-- it (Inbox, Trash, Deleted), FromFolder where the sender does (Sent Items, Trash, Deleted).
ALTER TABLE message ADD COLUMN IF NOT EXISTS FKGroupId INT;
ALTER TABLE message ADD COLUMN IF NOT EXISTS ToFolder VARCHAR DEFAULT 'Inbox';
ALTER TABLE message ADD COLUMN IF NOT EXISTS FromFolder VARCHAR DEFAULT 'Sent Items';
ALTER TABLE person ADD COLUMN IF NOT EXISTS EmailNotification BOOLEAN DEFAULT TRUE;
INSERT INTO message(PKMessageId, FKConferenceId, FKFromPersonId, FKToPersonId, Subject, Body, SentDate, IsRead, FKGroupId,
		ToFolder, FromFolder) VALUES
	(1300, 1411, 1, 5, 'Workshop tomorrow', 'The data workshop starts at <b>10:00</b> in Room 3.',
		DATEADD('HOUR', -3, LOCALTIMESTAMP(0)), FALSE, 1300, 'Inbox', 'Sent Items'),
	(1301, 1411, 1, 6, 'Workshop tomorrow', 'The data workshop starts at <b>10:00</b> in Room 3.',
		DATEADD('HOUR', -3, LOCALTIMESTAMP(0)), TRUE, 1300, 'Inbox', 'Sent Items'),
	(1302, 1411, 6, 1, 'Old newsletter', 'Last month''s newsletter.', DATEADD('HOUR', -48, LOCALTIMESTAMP(0)), TRUE, 1302,
		'Trash', 'Sent Items'),
	(1303, 1411, 1, 6, 'Draft notes', 'Notes I no longer need.', DATEADD('HOUR', -40, LOCALTIMESTAMP(0)), TRUE, 1303,
		'Inbox', 'Trash');

CREATE TABLE IF NOT EXISTS chat_message(PKChatId INT PRIMARY KEY, FKConferenceId INT, FKSenderId INT, FKReceiverId INT,
	Message VARCHAR, SentDate TIMESTAMP);

INSERT INTO alert VALUES
	(1300, 1411, 1, 'Meeting room change', 'Your afternoon meeting moved to Room 5. Map: http://www.portal.example/rooms',
		DATEADD('HOUR', 9, CURRENT_DATE));

INSERT INTO menu_tab VALUES
	(1411, 'Alerts', 'Alerts', 16, 'http://m.services.example/icons/alerts.png'),
	(1411, 'Chatter', 'Chat', 17, 'http://m.services.example/icons/chatter.png');
INSERT INTO message(PKMessageId, FKConferenceId, FKFromPersonId, FKToPersonId, Subject, Body, SentDate, IsRead, FKGroupId,
		ToFolder, FromFolder) VALUES
	(1304, 1411, 6, 5, 'Panel questions', 'Could you send me your questions for the closing panel?',
		DATEADD('HOUR', -1, LOCALTIMESTAMP(0)), FALSE, 1304, 'Inbox', 'Sent Items');

INSERT INTO abstract VALUES
	(800, 1411, 'Offline-first mobile architecture', 'Text', 'Sam Speaker', 'Acme Corp',
		'<p>How to design apps that keep working without a network.</p>', 'A-801', 'P-12', '', 'mobile, offline',
		DATEADD('DAY', -30, CURRENT_DATE)),
	(801, 1411, 'Accessible colour systems', 'url', 'Priya Patel', 'Globex', 'http://www.globex.example/colour',
		'A-802', '', 'B-7', 'design', DATEADD('DAY', -20, CURRENT_DATE));
INSERT INTO session_abstract VALUES (202, 800), (802, 801), (201, 800);

-- Keys of the social networks a conference shares to (2 LinkedIn, 3 Facebook).
CREATE TABLE IF NOT EXISTS social_media_key(FKConferenceId INT, NetworkId INT, AppKey VARCHAR, PRIMARY KEY(FKConferenceId, NetworkId));
INSERT INTO social_media_key VALUES (1411, 2, 'ae2026-linkedin');

-- The menu tabs that turn on the session survey, notes and favourites; sharing on.
INSERT INTO menu_tab SELECT 1411, t.Title, t.Title, t.DisplayOrder, t.IconURL FROM (VALUES
		('Surveys', 16, 'http://m.services.example/icons/surveys.png'),
		('My Notes', 17, 'http://m.services.example/icons/my_notes.png'),
		('Favorites', 18, 'http://m.services.example/icons/favorites.png')) AS t(Title, DisplayOrder, IconURL)
	WHERE NOT EXISTS(SELECT 1 FROM menu_tab m WHERE m.FKConferenceId = 1411 AND m.Title = t.Title);
UPDATE setting SET "Value" = '1' WHERE FKConferenceId = 1411 AND SettingId = 13;

-- ---- photos from Facebook albums, arrival tracking by geofence ----
-- The conference's fenced locations, and the arrivals and exits the app reports at them.
CREATE TABLE IF NOT EXISTS conference_location(PKLocationId INT PRIMARY KEY, FKConferenceId INT, Location VARCHAR,
	Latitude DOUBLE, Longitude DOUBLE, Radius INT);
INSERT INTO conference_location VALUES
	(1800, 1411, 'Convention Center', 37.784172, -122.401558, 200),
	(1801, 1411, 'Conference Hotel', 37.785834, -122.406417, 100);
CREATE TABLE IF NOT EXISTS attendee_arrival(ID INT AUTO_INCREMENT PRIMARY KEY, FKConferenceId INT, FKPersonId INT,
	Location VARCHAR, Status VARCHAR, TokenId VARCHAR, Reported TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
-- ---- Facebook photos ----
-- The albums and photos of the Facebook account the app signs in to (read over the Graph GETs), the images
-- the photo service stores (GetAmazonPath) and the gallery albums made from them (ManageAlbum).
CREATE TABLE IF NOT EXISTS fb_album(PKAlbumId INT PRIMARY KEY, Name VARCHAR, CoverPhotoId INT, Link VARCHAR);
CREATE TABLE IF NOT EXISTS fb_photo(PKPhotoId INT PRIMARY KEY, FKAlbumId INT, Name VARCHAR, Picture VARCHAR, Source VARCHAR,
	PlaceName VARCHAR, Latitude DOUBLE, Longitude DOUBLE);
CREATE TABLE IF NOT EXISTS uploaded_image(PKImageId INT PRIMARY KEY, FKConferenceId INT, OriginalSize INT, ThumbnailSize INT,
	UploadDate TIMESTAMP);
CREATE TABLE IF NOT EXISTS gallery_album(PKAlbumId INT PRIMARY KEY, FKConferenceId INT, FKPersonId INT, Name VARCHAR,
	CreatedDate TIMESTAMP);
CREATE TABLE IF NOT EXISTS gallery_photo(PKPhotoId INT PRIMARY KEY, FKAlbumId INT, Url VARCHAR, Caption VARCHAR,
	Place VARCHAR, Latitude DOUBLE, Longitude DOUBLE);
INSERT INTO fb_album VALUES
	(1800, 'Expo Day One', 1810, 'http://www.social.example/albums/1800'),
	(1801, 'Team Dinner', 1822, 'http://www.social.example/albums/1801');
INSERT INTO fb_photo VALUES
	(1810, 1800, 'Opening keynote', 'http://photos.example/fb/1810s.png', 'http://photos.example/fb/1810.png',
		'Expo Center', 51.5033, -0.0195),
	(1811, 1800, 'Main hall', 'http://photos.example/fb/1811s.png', 'http://photos.example/fb/1811.png', NULL, NULL, NULL),
	(1812, 1800, 'Booth 12', 'http://photos.example/fb/1812s.png', 'http://photos.example/fb/1812.png', NULL, NULL, NULL),
	(1813, 1800, NULL, 'http://photos.example/fb/1813s.png', 'http://photos.example/fb/1813.png', NULL, NULL, NULL),
	(1814, 1800, NULL, 'http://photos.example/fb/1814s.png', 'http://photos.example/fb/1814.png', NULL, NULL, NULL),
	(1815, 1800, NULL, 'http://photos.example/fb/1815s.png', 'http://photos.example/fb/1815.png', NULL, NULL, NULL),
	(1816, 1800, NULL, 'http://photos.example/fb/1816s.png', 'http://photos.example/fb/1816.png', NULL, NULL, NULL),
	(1817, 1800, NULL, 'http://photos.example/fb/1817s.png', 'http://photos.example/fb/1817.png', NULL, NULL, NULL),
	(1818, 1800, NULL, 'http://photos.example/fb/1818s.png', 'http://photos.example/fb/1818.png', NULL, NULL, NULL),
	(1819, 1800, NULL, 'http://photos.example/fb/1819s.png', 'http://photos.example/fb/1819.png', NULL, NULL, NULL),
	(1820, 1800, 'Panel', 'http://photos.example/fb/1820s.png', 'http://photos.example/fb/1820.png', NULL, NULL, NULL),
	(1821, 1800, 'Closing', 'http://photos.example/fb/1821s.png', 'http://photos.example/fb/1821.png', NULL, NULL, NULL),
	(1822, 1801, 'Our table', 'http://photos.example/fb/1822s.png', 'http://photos.example/fb/1822.png',
		'Riverside Grill', 51.5079, -0.0877);
