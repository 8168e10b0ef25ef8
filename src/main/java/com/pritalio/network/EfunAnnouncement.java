package com.pritalio.network;

import java.util.Map;

/**
 * Asks the activity server whether the game's announcement is open.
 */
public interface EfunAnnouncement {

	/**
	 * Posts params to preUrl, then to spaUrl when the first gives nothing; returns the reply as
	 * JSON text ("" when it is not JSON), or null when params is empty.
	 */
	public String checkAnnouncementIsOpen(Map<String, String> params, String preUrl, String spaUrl);
}
