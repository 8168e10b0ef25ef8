/*
 * Fetches efunBindAccount.html with an empty parameter list and returns the raw reply without JSON
 * conversion.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PritalioEfunBindHintTextImpl extends EfunBaseLoginDao {
	@Override
	public String efunBindHintText() throws EfunException {
		super.efunBindHintText();
		List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
		return doRequest("efunBindAccount.html", nameValuePairs);
	}
}
