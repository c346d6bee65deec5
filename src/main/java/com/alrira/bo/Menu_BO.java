/*
 * Holds one menu entry's title, display name, order, icon address and two int icon values, passed
 * around as a single Serializable object.
 */
package com.alrira.bo;

import java.io.Serializable;
/**
 * Every field is a String or an int, so default Java serialization covers the whole object without
 * extra code.
 */
public class Menu_BO implements Serializable {
	private String title;
	private String dpName;
	/**
	 * Stays 0 until setDpOrder is called; any int is stored as given, negative values included.
	 */
	private int dpOrder;
	private String iconURL;
	private int footerSelIcon;
	private int footerUnSelIcon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDpName() {
		return dpName;
	}

	public void setDpName(String dpName) {
		this.dpName = dpName;
	}

	public void setDpOrder(int dpOrder) {
		this.dpOrder = dpOrder;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public int getFooterSelIcon() {
		return footerSelIcon;
	}

	public void setFooterSelIcon(int footerSelIcon) {
		this.footerSelIcon = footerSelIcon;
	}

	public int getFooterUnSelIcon() {
		return footerUnSelIcon;
	}

	public void setFooterUnSelIcon(int footerUnSelIcon) {
		this.footerUnSelIcon = footerUnSelIcon;
	}
}
