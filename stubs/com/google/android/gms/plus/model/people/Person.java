/*
 * Stand-in for Google Play services' Person (com.google.android.gms.plus.model.people), a sign-in
 * service that is not rebuilt here: a person computed from an account name, with a stable id derived
 * from it, the part before '@' as display name, and no picture.
 */
package com.google.android.gms.plus.model.people;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Person {

	public static class Image {
		public String getUrl() {
			return "";
		}
	}

	private final String accountName;

	public Person(String accountName) {
		this.accountName = accountName;
	}

	public String getId() {
		return Long.toString(UUID.nameUUIDFromBytes(accountName.getBytes(StandardCharsets.UTF_8))
				.getMostSignificantBits() & Long.MAX_VALUE);
	}

	public String getDisplayName() {
		int at = accountName.indexOf('@');
		return at < 0 ? accountName : accountName.substring(0, at);
	}

	public Image getImage() {
		return new Image();
	}
}
