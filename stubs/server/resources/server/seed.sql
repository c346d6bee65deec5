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

-- ---- agenda, session details (issue 8) ----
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
CREATE TABLE IF NOT EXISTS session_member(FKNewsAndEventsId INT, FKPersonId INT, Type VARCHAR,
	PRIMARY KEY(FKNewsAndEventsId, FKPersonId));
INSERT INTO session_member VALUES
	(201, 5, 'Speaker'), (201, 6, 'Moderator'), (202, 5, 'Speaker'), (202, 6, 'Speaker'), (203, 6, 'Speaker'),
	(203, 5, 'Moderator'), (204, 5, 'Speaker'), (801, 6, 'Speaker'), (802, 6, 'Speaker'), (802, 5, 'Moderator');
INSERT INTO my_schedule(FKPersonId, FKEventId) VALUES (5, 201), (6, 201), (6, 204);

CREATE TABLE IF NOT EXISTS speaker_rating(FKSpeakerId INT, FKNewsAndEventsId INT, FKPersonId INT, Rating INT,
	PRIMARY KEY(FKSpeakerId, FKNewsAndEventsId, FKPersonId));
INSERT INTO speaker_rating VALUES (5, 201, 6, 4);

-- Comments on a session (FKSpeakerId NULL) or on one of its speakers.
CREATE TABLE IF NOT EXISTS session_comment(PKCommentId INT PRIMARY KEY, FKNewsAndEventsId INT, FKSpeakerId INT,
	FKPersonId INT, Comment VARCHAR, CommentDate TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
INSERT INTO session_comment VALUES
	(800, 201, NULL, 6, 'Great start to the conference!', DATEADD('HOUR', -2, LOCALTIMESTAMP(0))),
	(801, 201, 5, 6, 'Clear and inspiring talk.', DATEADD('HOUR', -1, LOCALTIMESTAMP(0)));

CREATE TABLE IF NOT EXISTS session_favorite(FKPersonId INT, FKEventId INT, PRIMARY KEY(FKPersonId, FKEventId));
INSERT INTO session_favorite VALUES (1, 203);

-- A person's notes on a session, a speaker, a company ... (Type names what TargetId is).
CREATE TABLE IF NOT EXISTS note(PKNoteId INT PRIMARY KEY, FKConferenceId INT, FKPersonId INT, TargetId INT,
	Type VARCHAR, Note VARCHAR, Updated TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
INSERT INTO note VALUES (800, 1411, 1, 201, 'Session', 'Ask about the roadmap.', DATEADD('HOUR', -3, LOCALTIMESTAMP(0)));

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
	(804, 802, 'Was the briefing clear?', 'RadioButton', TRUE, FALSE, '', 1);
INSERT INTO survey_option VALUES (811, 801, 'Excellent'), (812, 801, 'Good'), (813, 801, 'Fair'), (814, 801, 'Poor'),
	(815, 803, 'Yes'), (816, 803, 'No'), (817, 804, 'Yes'), (818, 804, 'No');
INSERT INTO survey_response(FKSurveyId, FKNewsAndEventsId, FKPersonId, FKQuestionId, FKOptionId) VALUES (801, 202, 1, 803, 815);

CREATE TABLE IF NOT EXISTS presentation(PKPresentationId INT PRIMARY KEY, FKConferenceId INT, FKNewsAndEventsId INT,
	Title VARCHAR, FileName VARCHAR, FilePath VARCHAR);
INSERT INTO presentation VALUES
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
	(800, 1411, 'Offline-first mobile architecture', 'Text', 'Sam Speaker', 'Acme Corp',
		'<p>How to design apps that keep working without a network.</p>', 'A-801', 'P-12', '', 'mobile, offline',
		DATEADD('DAY', -30, CURRENT_DATE)),
	(801, 1411, 'Accessible colour systems', 'url', 'Priya Patel', 'Globex', 'http://www.globex.example/colour',
		'A-802', '', 'B-7', 'design', DATEADD('DAY', -20, CURRENT_DATE));
CREATE TABLE IF NOT EXISTS session_abstract(FKNewsAndEventsId INT, FKAbstractId INT, PRIMARY KEY(FKNewsAndEventsId, FKAbstractId));
INSERT INTO session_abstract VALUES (202, 800), (802, 801), (201, 800);

-- Keys of the social networks a conference shares to (2 LinkedIn, 3 Facebook).
CREATE TABLE IF NOT EXISTS social_media_key(FKConferenceId INT, NetworkId INT, AppKey VARCHAR, PRIMARY KEY(FKConferenceId, NetworkId));
INSERT INTO social_media_key VALUES (1411, 2, 'ae2026-linkedin');

-- The menu tabs that turn on the session survey, notes and favourites; sharing on.
INSERT INTO menu_tab VALUES
	(1411, 'Surveys', 'Surveys', 16, 'http://m.services.example/icons/surveys.png'),
	(1411, 'My Notes', 'My Notes', 17, 'http://m.services.example/icons/my_notes.png'),
	(1411, 'Favorites', 'Favorites', 18, 'http://m.services.example/icons/favorites.png');
UPDATE setting SET "Value" = '1' WHERE FKConferenceId = 1411 AND SettingId = 13;

-- ---- photos from Facebook albums, arrival tracking by geofence (issue 18) ----
-- The conference's fenced locations, and the arrivals and exits the app reports at them.
CREATE TABLE IF NOT EXISTS conference_location(PKLocationId INT PRIMARY KEY, FKConferenceId INT, Location VARCHAR,
	Latitude DOUBLE, Longitude DOUBLE, Radius INT);
INSERT INTO conference_location VALUES
	(1800, 1411, 'Convention Center', 37.784172, -122.401558, 200),
	(1801, 1411, 'Conference Hotel', 37.785834, -122.406417, 100);
CREATE TABLE IF NOT EXISTS attendee_arrival(ID INT AUTO_INCREMENT PRIMARY KEY, FKConferenceId INT, FKPersonId INT,
	Location VARCHAR, Status VARCHAR, TokenId VARCHAR, Reported TIMESTAMP DEFAULT LOCALTIMESTAMP(0));
