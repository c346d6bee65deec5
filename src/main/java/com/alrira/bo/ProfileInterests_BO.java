package com.alrira.bo;

// One profile interest (with its group name) for the People advanced-search interest filter.
public class ProfileInterests_BO {

	private String name;
	private String interest;
	private String interestId;

	public String getName() {
		return name;
	}

	public String getInterest() {
		return interest;
	}

	public String getInterestId() {
		return interestId;
	}
}
