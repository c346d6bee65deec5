/* A person's details as PeopleDescription shows them (profile and its lists). */
package com.alrira.bo;

import java.util.ArrayList;

/**
 * The profile and every list are created when the object is built, so getters return empty
 * collections rather than null, unless setNotes_bos is given null.
 */
public class PersonDetails_BO {
	/**
	 * There is no setter, so the profile is filled in place through getProfile_BO.
	 */
	private PersonProfile_BO profile_BO = new PersonProfile_BO();
	private ArrayList<Notes_bo> notes_bos = new ArrayList<Notes_bo>();
	private ArrayList<Documents_BO> documents_bos = new ArrayList<Documents_BO>();
	private ArrayList<Videos_BO> videos_bos = new ArrayList<Videos_BO>();
	private ArrayList<Agenda_BO> agenda_bos = new ArrayList<Agenda_BO>();
	private ArrayList<SpeakerVideos_BO> speakerVideos_BOs = new ArrayList<SpeakerVideos_BO>();
	private ArrayList<SpeakerDocuments_BO> speakerDocuments_BOs = new ArrayList<SpeakerDocuments_BO>();
	private ArrayList<DataPoint_BO> dataPoint_BOs = new ArrayList<DataPoint_BO>();

	public PersonProfile_BO getProfile_BO() {
		return profile_BO;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this object; the lists that have
	 * no setter can only be filled this way.
	 */
	public ArrayList<Notes_bo> getNotes_bos() {
		return notes_bos;
	}

	/**
	 * Replaces the list with the caller's reference, which is not copied, so the earlier list is
	 * dropped.
	 */
	public void setNotes_bos(ArrayList<Notes_bo> notes_bos) {
		this.notes_bos = notes_bos;
	}

	public ArrayList<Documents_BO> getDocuments_bos() {
		return documents_bos;
	}

	public ArrayList<Videos_BO> getVideos_bos() {
		return videos_bos;
	}

	public ArrayList<Agenda_BO> getAgenda_bos() {
		return agenda_bos;
	}

	public ArrayList<SpeakerVideos_BO> getSpeakerVideos_BOs() {
		return speakerVideos_BOs;
	}

	public ArrayList<SpeakerDocuments_BO> getSpeakerDocuments_BOs() {
		return speakerDocuments_BOs;
	}

	public ArrayList<DataPoint_BO> getDataPoint_BOs() {
		return dataPoint_BOs;
	}
}
