/* One licensing centre / technology record (CompnayProfile's Technologies tab, TechnologyDetails). */
package com.alrira.bo;

/**
 * Holds only strings and has no logic: every setter stores its argument as given, null included,
 * and every getter returns it unchanged, so any checking or formatting falls to the code that
 * fills or reads it.
 */
public class TechnologyBO {
	/**
	 * The identifier is kept as text; nothing here compares or parses it, so two records with the
	 * same id stay two separate objects.
	 */
	private String id;
	private String title;
	private String organization;
	private String description;
	private String focusedArea;
	private String relatedIndustry;
	private String developmentStatus;
	private String geographyFocus;
	private String existingPartneringDetails;
	/**
	 * Related technologies are one string, not a list, so any separators inside it are left to
	 * whoever writes and reads it.
	 */
	private String relatedTechnologies;
	/**
	 * The contact name, email and phone are stored without checks, so an empty or malformed email
	 * or phone passes through as given.
	 */
	private String contactName;
	private String email;
	private String phone;
	/**
	 * The creation date is text as well, so no date parsing or time zone is applied, and sorting
	 * by it would follow characters rather than time.
	 */
	private String createdDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFocusedArea() {
		return focusedArea;
	}

	public void setFocusedArea(String focusedArea) {
		this.focusedArea = focusedArea;
	}

	public String getRelatedIndustry() {
		return relatedIndustry;
	}

	public void setRelatedIndustry(String relatedIndustry) {
		this.relatedIndustry = relatedIndustry;
	}

	public String getDevelopmentStatus() {
		return developmentStatus;
	}

	public void setDevelopmentStatus(String developmentStatus) {
		this.developmentStatus = developmentStatus;
	}

	public String getGeographyFocus() {
		return geographyFocus;
	}

	public void setGeographyFocus(String geographyFocus) {
		this.geographyFocus = geographyFocus;
	}

	public String getExistingPartneringDetails() {
		return existingPartneringDetails;
	}

	public void setExistingPartneringDetails(String existingPartneringDetails) {
		this.existingPartneringDetails = existingPartneringDetails;
	}

	public String getRelatedTechnologies() {
		return relatedTechnologies;
	}

	public void setRelatedTechnologies(String relatedTechnologies) {
		this.relatedTechnologies = relatedTechnologies;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
}
