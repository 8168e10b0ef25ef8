/*
 * Base for the start-code HTTP calls. It holds the request parameters and two base URLs. Each
 * subclass overrides one of the three API methods, which return null here, builds its request list
 * from parameters and passes an endpoint name to doRequest. doRequest posts to the preferred URL
 * plus that name and turns to the spare URL only when the first try gave nothing.
 */
package com.pritalio.startcode.dao;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.startcode.bean.SCReqParams;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 接口基礎類別
 */
public abstract class SCBaseDao {

	/**
	 * Set through setParameters; the subclasses return null while this is still null.
	 */
	protected SCReqParams parameters = null;

	protected String preferredUrl = null;
	
	protected String sparedUrl = null;
	
	/** 
	 * 獲得Http Api, 入遊戲碼按鈕狀態
	 * @return
	 * @throws EfunException
	 */
	public String getBtnStatus() throws EfunException {
		return null;
	}
	
	/** 
	 * 獲得Http Api, 提交入遊戲碼
	 * @return
	 * @throws EfunException
	 */
	public String submitStartCode() throws EfunException {
		return null;
	}
	
	/** 
	 * 獲得Http Api, 申請入遊戲碼
	 * @return
	 * @throws EfunException
	 */
	public String reqStartCode() throws EfunException {
		return null;	
		}
	
	
	/**
	 * 執行
	 */
	public String doRequest(String method,List<NameValuePair> requestParams){
		PritalioLogUtil.logD("SCBaseDao.doRequest() , preferredUrl:" + preferredUrl + " sparedUrl:" + sparedUrl);
		String efunResponse = "";
		if (EfunStringUtil.isNotEmpty(preferredUrl)) {
			// The endpoint name is appended to the base URL held in the field before posting.
			preferredUrl = preferredUrl + method;
			PritalioLogUtil.logD("preferredUrl:" + preferredUrl);
			PritalioLogUtil.logD("requestParams:" + requestParams);
			efunResponse = EfunHttpUtil.efunExecutePostRequest(preferredUrl, requestParams);
			PritalioLogUtil.logD("preferredUrl response:: " + efunResponse);
		}
		// The fallback runs when the preferred URL was empty or its reply was empty. For example,
		// with no preferred URL and a spare URL set, only the spare is posted to. With both URLs
		// empty, "" is returned.
		if (EfunStringUtil.isEmpty(efunResponse) && EfunStringUtil.isNotEmpty(sparedUrl)) {
			sparedUrl = sparedUrl + method;
			PritalioLogUtil.logD("sparedUrl:" + sparedUrl);
			PritalioLogUtil.logD("requestParams:" + requestParams);
			efunResponse = EfunHttpUtil.efunExecutePostRequest(sparedUrl, requestParams);
			PritalioLogUtil.logD("sparedUrl response:: " + efunResponse);
		}
		return efunResponse;
	}
	
	public SCReqParams getParameters() {
		return parameters;
	}

	public void setParameters(SCReqParams parameters) {
		this.parameters = parameters;
	}

	public String getPreferredUrl() {
		return preferredUrl;
	}

	public void setPreferredUrl(String preferredUrl) {
		this.preferredUrl = preferredUrl;
	}

	public String getSparedUrl() {
		return sparedUrl;
	}

	public void setSparedUrl(String sparedUrl) {
		this.sparedUrl = sparedUrl;
	}
	
}
