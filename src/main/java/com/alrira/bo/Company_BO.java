/*
 * Holds one company entry: id, image URL, name, prospect text, website, address, a liked flag and
 * a like count. Setters store values unchanged and getters return them; Strings start null, like
 * starts false and likeCount starts 0.
 */
package com.alrira.bo;

/* A company row from CompanyService GetAllCompanies. */
public class Company_BO {
	private String companyId;
	private String imageUrl;
	private String companyName;
	private String prospect;
	private String website;
	private String address;
	/**
	 * like and likeCount are independent: setLike(true) does not raise likeCount, so a caller
	 * toggling a like must update the count as well.
	 */
	private boolean like;
	private int likeCount;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getProspect() {
		return prospect;
	}

	public void setProspect(String prospect) {
		this.prospect = prospect;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
}
