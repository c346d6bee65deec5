// One calendar of the device's Calendar provider.
package com.alrira.bo;

/**
 * Keeps id, name and dpName as strings exactly as set, each null until its setter runs. The id is
 * text, so "3" and "03" do not match.
 */
public class Calendars_bo {
	private String id;
	private String name;
	private String dpName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDpName() {
		return dpName;
	}

	public void setDpName(String dpName) {
		this.dpName = dpName;
	}
}
