/* One profile data point (group, name, type, value). */
package com.alrira.bo;

/**
 * Stores four strings as given, each null until set. dataPointType is free text rather than an
 * enum, so any value is accepted and callers compare it as a string.
 */
public class DataPoint_BO {
	private String groupName;
	private String name;
	private String dataPointType;
	private String description;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataPointType() {
		return dataPointType;
	}

	public void setDataPointType(String dataPointType) {
		this.dataPointType = dataPointType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
