/* One product of a company (CompnayProfile's Products tab, ProductDescription). */
package com.alrira.bo;

/**
 * Stores a product's name, type, description and prospect value exactly as set, with null for any
 * field never set.
 */
public class Product_BO {
	private String productName;
	private String productType;
	private String description;
	/**
	 * Prospect is text with no allowed values checked, so compare it with equals.
	 */
	private String prospect;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProspect() {
		return prospect;
	}

	public void setProspect(String prospect) {
		this.prospect = prospect;
	}
}
