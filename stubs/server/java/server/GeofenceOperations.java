// Part of the stand-in for the app's SOAP servers, which can't be had here: the beacons service's
// operations for arrival tracking (the conference's fenced locations, and the arrivals and exits
// reported at them), each a parameterised query or update against the seed data.
package server;

import static server.SoapServer.dataSet;

final class GeofenceOperations {

	private GeofenceOperations() {
	}

	static void register(final SoapServer s) {

		s.op("GetConferenceGeoLocation", (p, out) -> dataSet(s.rows("GeoLocations", "SELECT PKLocationId AS Id, Latitude,"
				+ " Longitude, Location, Radius FROM conference_location WHERE FKConferenceId = ? ORDER BY PKLocationId",
				p.get("conferenceId"))));

		s.op("ManageAttendeeArrival", (p, out) -> String.valueOf(s.update("INSERT INTO attendee_arrival(FKConferenceId, FKPersonId,"
				+ " Location, Status, TokenId) SELECT ?, ?, ?, ?, ? WHERE EXISTS(SELECT 1 FROM conference_location"
				+ " WHERE FKConferenceId = ? AND Location = ?)", p.get("conferenceId"), p.get("personId"), p.get("location"),
				p.get("status"), p.get("tokenId"), p.get("conferenceId"), p.get("location")) > 0));
	}
}
