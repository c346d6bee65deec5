/*
 * Holds one sponsor's fields as strings that are set and read back unchanged, with null for
 * anything never set.
 */
package com.alrira.bo;

/* A sponsor row from SponsorService GetAllSposors. */
public class Sponsor_BO {
	private String type;
	private String website;
	/**
	 * The accessors keep the field's lower-case first letter: getsName and setsName, and likewise
	 * getcId and setcId.
	 */
	private String sName;
	private String address;
	/**
	 * logo and advertiseLogo are separate values; setting one never changes the other.
	 */
	private String logo;
	/**
	 * Ids are text, so match them with equals rather than ==.
	 */
	private String cId;
	private String description;
	private String advertiseLogo;
	private String spId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAdvertiseLogo() {
		return advertiseLogo;
	}

	public void setAdvertiseLogo(String advertiseLogo) {
		this.advertiseLogo = advertiseLogo;
	}

	public String getSpId() {
		return spId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}
}
