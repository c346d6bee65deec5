/* Everything GetCompanyById returns for one company (CompnayProfile). */
package com.alrira.bo;

import java.util.ArrayList;

/**
 * Every list and the profile object are created when this object is built, so a fresh instance
 * returns an empty list or an empty profile rather than null.
 */
public class CompanyDetails_Bo {
	/**
	 * The profile and the first four lists have no setter. Callers fill them through the getters,
	 * which return the stored objects themselves, so any change to a returned object changes this
	 * instance.
	 */
	private CompanyProfile_BO companyProfile_BO = new CompanyProfile_BO();
	private ArrayList<People_BO> attendees = new ArrayList<People_BO>();
	private ArrayList<Product_BO> product_bos = new ArrayList<Product_BO>();
	private ArrayList<Documents_BO> documents = new ArrayList<Documents_BO>();
	private ArrayList<Videos_BO> videos_bos = new ArrayList<Videos_BO>();
	private ArrayList<Notes_bo> notes = new ArrayList<Notes_bo>();

	public CompanyProfile_BO getCompanyProfile_BO() {
		return companyProfile_BO;
	}

	public ArrayList<People_BO> getAttendees() {
		return attendees;
	}

	public ArrayList<Product_BO> getProduct_bos() {
		return product_bos;
	}

	public ArrayList<Documents_BO> getDocuments() {
		return documents;
	}

	public ArrayList<Videos_BO> getVideos_bos() {
		return videos_bos;
	}

	public ArrayList<Notes_bo> getNotes() {
		return notes;
	}

	/**
	 * Replaces the notes list by reference. Passing null makes getNotes return null, unlike the
	 * other lists.
	 */
	public void setNotes(ArrayList<Notes_bo> notes) {
		this.notes = notes;
	}
}
