package org.cyrazo.android.framework.cms.model.cms.joomla;

/**
 * Visitor and message counters shown by the widget, as the server sends them.
 */
public class Stats {
	String guests;
	String users;
	String admins;
	String unread;

	public Stats(String guests, String users, String admins, String unread) {
		this.guests = guests;
		this.users = users;
		this.admins = admins;
		this.unread = unread;
	}

	public String getGuests() {
		return guests;
	}

	public String getUsers() {
		return users;
	}

	public String getAdmins() {
		return admins;
	}

	public String getUnread() {
		return unread;
	}
}
