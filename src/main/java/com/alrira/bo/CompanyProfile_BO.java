/* The company row of GetCompanyById (CompnayProfile's About tab). */
package com.alrira.bo;

import android.graphics.Bitmap;

/**
 * Mutable holder whose setters store each value as given; every String field and the image start
 * null until set.
 */
public class CompanyProfile_BO {
	/**
	 * The company id is text, so "5" and "05" count as different ids.
	 */
	private String pkCompanyId;
	private String companyName;
	/**
	 * Address line, city, state and country are kept apart and nothing here joins them, so a
	 * caller building one address must handle any that are null.
	 */
	private String addressLine1;
	private String city;
	private String state;
	private String country;
	/**
	 * Website, email and the three social fields are stored unchanged, with no URL or address
	 * format check.
	 */
	private String website;
	private String emailId;
	private String twitter;
	private String facebook;
	private String linkedIn;
	private String profile;
	/**
	 * dataPointsInformation is a single string; nothing in this class splits or parses it.
	 */
	private String dataPointsInformation;
	private String classificationName;
	/**
	 * Holding the Bitmap keeps its pixel memory reachable for as long as this object is
	 * referenced, so keeping many profiles alive keeps all their images in memory.
	 */
	private Bitmap companyIMage;

	public String getPkCompanyId() {
		return pkCompanyId;
	}

	public void setPkCompanyId(String pkCompanyId) {
		this.pkCompanyId = pkCompanyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getLinkedIn() {
		return linkedIn;
	}

	public void setLinkedIn(String linkedIn) {
		this.linkedIn = linkedIn;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getDataPointsInformation() {
		return dataPointsInformation;
	}

	public void setDataPointsInformation(String dataPointsInformation) {
		this.dataPointsInformation = dataPointsInformation;
	}

	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	public Bitmap getCompanyIMage() {
		return companyIMage;
	}

	/**
	 * Stores the bitmap reference itself, not a copy, so recycling that bitmap elsewhere also
	 * affects the one this object returns.
	 */
	public void setCompanyIMage(Bitmap companyIMage) {
		this.companyIMage = companyIMage;
	}
}
