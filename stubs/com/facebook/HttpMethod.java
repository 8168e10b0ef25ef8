/*
 * Stand-in for the Facebook SDK's HttpMethod (com.facebook), which is not rebuilt here.
 */
package com.facebook;

public enum HttpMethod {
	/**
	 * Only GET here; the SDK's HttpMethod also has POST and DELETE.
	 */
	GET
}
