// Part of the stand-in for the app's SOAP servers, which can't be had here: the Facebook Graph GETs the
// photo screens read (albums, an album's photos) and the photo service's upload operations,
// each a parameterised query or update against the seed data.
package server;

import static server.SoapServer.esc;

import java.util.Base64;
import java.util.Map;

final class PhotoOperations {

	private PhotoOperations() {
	}

	static void register(final SoapServer s) {

		// ---- Graph: the signed-in account's albums and an album's photos ----

		s.get("/me/albums", (p, out) -> {
			// Any non-empty access_token is accepted and every caller gets the same albums, unlike
			// the Graph API, which rejects an invalid or expired token with an error and returns
			// only the albums of the token's user.
			if (p.get("access_token") == null || p.get("access_token").isEmpty()) {
				return null;
			}
			StringBuilder data = new StringBuilder();
			for (Map<String, Object> a : s.table("SELECT a.PKAlbumId, a.Name, a.CoverPhotoId, a.Link,"
					+ " (SELECT COUNT(*) FROM fb_photo f WHERE f.FKAlbumId = a.PKAlbumId) AS Photos FROM fb_album a ORDER BY a.PKAlbumId")) {
				data.append(data.length() > 0 ? "," : "").append("{\"id\":").append(str(a.get("PKAlbumId")))
						.append(",\"name\":").append(str(a.get("Name"))).append(",\"count\":").append(a.get("Photos"))
						.append(a.get("CoverPhotoId") == null ? "" : ",\"cover_photo\":" + str(a.get("CoverPhotoId")))
						.append(a.get("Link") == null ? "" : ",\"link\":" + str(a.get("Link"))).append('}');
			}
			return "{\"data\":[" + data + "]}";
		});

		s.get("/(\\d+)/photos", (p, out) -> {
			// An album id that does not exist here gives an empty data list, and the token is not
			// checked against the album's owner; the Graph API answers an unknown object id or a
			// missing permission with an error.
			if (p.get("access_token") == null || p.get("access_token").isEmpty()) {
				return null;
			}
			StringBuilder data = new StringBuilder();
			for (Map<String, Object> f : s.table("SELECT PKPhotoId, Name, Picture, Source, PlaceName, Latitude, Longitude"
					+ " FROM fb_photo WHERE FKAlbumId = ? ORDER BY PKPhotoId", p.get("1"))) {
				data.append(data.length() > 0 ? "," : "").append("{\"id\":").append(str(f.get("PKPhotoId")))
						.append(f.get("Name") == null ? "" : ",\"name\":" + str(f.get("Name")))
						.append(",\"picture\":").append(str(f.get("Picture")))
						.append(",\"images\":[{\"source\":").append(str(f.get("Source"))).append("}]")
						.append(f.get("PlaceName") == null ? "" : ",\"place\":{\"name\":" + str(f.get("PlaceName"))
								+ ",\"location\":{\"latitude\":" + f.get("Latitude") + ",\"longitude\":" + f.get("Longitude") + "}}")
						.append('}');
			}
			return "{\"data\":[" + data + "]}";
		});

		// ---- PhotoService ----

		s.op("GetAmazonPath", (p, out) -> {
			String original = p.get("OriginalImageData"), thumbnail = p.get("ThumbnailImageData");
			if (original == null || original.trim().isEmpty()) {
				return "";
			}
			long id = s.count("SELECT COALESCE(MAX(PKImageId), 0) + 1 FROM uploaded_image");
			s.update("INSERT INTO uploaded_image VALUES (?, ?, ?, ?, LOCALTIMESTAMP(0))", id, p.get("conferenceId"),
					Base64.getMimeDecoder().decode(original).length,
					thumbnail == null ? 0 : Base64.getMimeDecoder().decode(thumbnail).length);
			return "http://photos.example/uploads/" + id + p.get("OriginalFileExtension");
		});

		s.op("ManageAlbum", (p, out) -> {
			String name = p.get("albumname");
			if (name == null || name.trim().isEmpty()) {
				return esc("Please enter an album name.");
			}
			long album = s.count("SELECT COALESCE(MAX(PKAlbumId), 0) + 1 FROM gallery_album");
			s.update("INSERT INTO gallery_album VALUES (?, ?, ?, ?, LOCALTIMESTAMP(0))", album, p.get("conferenceId"),
					p.get("personId"), name.trim());
			int photos = 0;
			// Each photo: url^caption^place@@(lat,long)$$
			for (String image : p.get("imageurls") == null ? new String[0] : p.get("imageurls").split("\\$\\$")) {
				String[] parts = image.split("@@", -1)[0].split("\\^", -1);
				String[] at = image.contains("@@") ? image.split("@@", -1)[1].replaceAll("[()]", "").split(",") : new String[0];
				if (parts[0].isEmpty() || "null".equals(parts[0])) {
					continue;
				}
				s.update("INSERT INTO gallery_photo VALUES ((SELECT COALESCE(MAX(PKPhotoId), 0) + 1 FROM gallery_photo), ?, ?, ?, ?, ?, ?)",
						album, parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 && !"null".equals(parts[2]) ? parts[2] : null,
						at.length == 2 ? Double.valueOf(at[0]) : null, at.length == 2 ? Double.valueOf(at[1]) : null);
				photos++;
			}
			return esc(photos + (photos == 1 ? " photo" : " photos") + " uploaded to the album " + name.trim() + ".");
		});
	}

	/** A JSON string. */
	private static String str(Object v) {
		return "\"" + String.valueOf(v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
