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

-- ---- My schedule and personal agenda (issue 9) ----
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

-- ---- Meetings (issue 12) ----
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
