/*
 * Stand-in for Google Play services' Plus (com.google.android.gms.plus), a sign-in service that is not
 * rebuilt here: the person and the account name are those of the account the client is connected for.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

	public static final String API = "Plus.API";
	public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

	public static final class PeopleApi {
		/** Null unless the client is connected with Plus.API. */
		public static Person getCurrentPerson(GoogleApiClient client) {
			return client.hasConnectedApi(API) ? new Person(client.getAccountName()) : null;
		}
	}

	public static final class AccountApi {
		public static String getAccountName(GoogleApiClient client) {
			return client.getAccountName();
		}
	}
}
