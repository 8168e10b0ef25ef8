/*
 * Stand-in for the Facebook SDK's FacebookRequestError (com.facebook), which is not rebuilt here: the
 * error of a stand-in Graph request.
 */
package com.facebook;

public class FacebookRequestError {

	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return "{FacebookRequestError: " + errorMessage + "}";
	}
}
