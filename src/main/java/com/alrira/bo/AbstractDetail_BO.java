// One abstract with the sessions it is presented in (AbstractDetails shows it).
package com.alrira.bo;

import java.util.ArrayList;

public class AbstractDetail_BO {
	private Abstract_BO abstract_bo;
	private ArrayList<Agenda_BO> sessions = new ArrayList<Agenda_BO>();

	public Abstract_BO getAbstract_bo() {
		return abstract_bo;
	}

	public void setAbstract_bo(Abstract_BO abstract_bo) {
		this.abstract_bo = abstract_bo;
	}

	public ArrayList<Agenda_BO> getSessions() {
		return sessions;
	}
}
