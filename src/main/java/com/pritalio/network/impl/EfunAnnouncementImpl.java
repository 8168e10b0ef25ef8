/*
 * Posts the given map as form pairs to fb_checkActivityisOpen.shtml. It tries the preferred base
 * URL first, and uses the spare base URL only if the first reply body is empty. makeParams builds
 * the pairs, checkAnnouncementIsOpen picks the URL, and the body goes through EfunJSONUtil before
 * it is returned.
 */
package com.pritalio.network.impl;

import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.network.EfunAnnouncement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EfunAnnouncementImpl implements EfunAnnouncement{
	@Override
	public String checkAnnouncementIsOpen(Map<String, String> params,String preUrl,String spaUrl) {
		String returnStr = null;
		List<NameValuePair> paramList = makeParams(params);
		
		// A null or empty map means no request is made and null is returned.
		if (paramList != null && ! paramList.isEmpty()) {
			String method = "fb_checkActivityisOpen.shtml";
			String bResultStr = "";
			
			// A base without a trailing slash gets one, so base/api becomes
			// base/api/fb_checkActivityisOpen.shtml.
			if(!StringUtils.isEmpty(preUrl)){
				if(!preUrl.endsWith("/")){
					preUrl=preUrl+"/";
				}
				preUrl=preUrl+method;
				PritalioLogUtil.logI("CHECKACTIVITYISOPEN preUrl:  " + preUrl);
				bResultStr = EfunHttpUtil.efunExecutePostRequest(preUrl, paramList);
			}else{
				PritalioLogUtil.logE("没有配置首选地址！");
			}
			
			// 首选地址无结果时改用备用地址
			if (StringUtils.isEmpty(bResultStr)) {
				if(!StringUtils.isEmpty(spaUrl)){
					if(!spaUrl.endsWith("/")){
						spaUrl=spaUrl+"/";
					}
					spaUrl=spaUrl+method;
					PritalioLogUtil.logI("CHECKACTIVITYISOPEN spaUrl:  " + spaUrl);
					bResultStr = EfunHttpUtil.efunExecutePostRequest(spaUrl, paramList);
				}else{
					PritalioLogUtil.logE("没有配置备用地址！");
				}
			}
			
			// If both addresses are missing or return nothing, the empty string is what gets
			// converted.
			returnStr = EfunJSONUtil.efunTransformToJSONStr(bResultStr);
			
		}
		
		return returnStr;
	}

	/**
	 * Never returns null: a null or empty map yields an empty list, which the caller treats as
	 * nothing to send.
	 */
	private List<NameValuePair> makeParams(Map<String, String> params) {
		
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		if (params != null && ! params.isEmpty()) {
			
			Iterator<Entry<String, String>> iter = params.entrySet()
					.iterator();
			Entry<String, String> element;

			while (iter.hasNext()) {
				
				element = iter.next();

				paramList.add(new BasicNameValuePair(element.getKey(), element
						.getValue()));
			}
		}

		return paramList;
	}
}
