// One abstract of a session (AgendaDetails keeps lists of it).
package com.alrira.bo;

public class Abstract_BO {
}
