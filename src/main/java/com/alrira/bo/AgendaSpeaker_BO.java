// One speaker or attendee of a session (AgendaDetails keeps lists of it).
package com.alrira.bo;

public class AgendaSpeaker_BO {
}
