/*
 * Builds the form-parameter lists for three start-code requests: a button-status query, a
 * start-code submission and a start-code request. Each method copies fields from an SCReqParams
 * into name/value pairs and adds the current language from AppCore. It then appends a "sign"
 * value, made by EfunStringUtil.toMd5 over the app key joined with some of those fields. The app
 * key itself is never sent; it only feeds the signature. The fields in each signature, and their
 * order, decide the digest, so they must match what the receiving side computes.
 */
package com.pritalio.startcode.util;

import com.pritalio.core.AppCore;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.startcode.bean.SCReqParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 將所有需要post出去的參數集合在這
 */
public class SCParamsBuilder {
    public static List<NameValuePair> buildGetBtnStatus(SCReqParams reqParams) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        
        params.add(new BasicNameValuePair("gameCode", reqParams.getGameCode()));
        params.add(new BasicNameValuePair("version", reqParams.getVersionName()));
        params.add(new BasicNameValuePair("deviceId", reqParams.getDeviceId()));
        params.add(new BasicNameValuePair("language", AppCore.getInstance().getLanguage()));
        // The signature covers appKey, gameCode and deviceId only; version and language are sent
        // unsigned. A null getter result becomes the text "null" in the concatenated string before
        // hashing.
        params.add(new BasicNameValuePair("sign", EfunStringUtil.toMd5(reqParams.getAppKey() + reqParams.getGameCode() + reqParams.getDeviceId(), false)));
        
        return params;
    }
    
    public static List<NameValuePair> buildSubmitStartCode(SCReqParams reqParams) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        params.add(new BasicNameValuePair("aid", reqParams.getAid()));
        params.add(new BasicNameValuePair("gameCode", reqParams.getGameCode()));
        params.add(new BasicNameValuePair("version", reqParams.getVersionName()));
        params.add(new BasicNameValuePair("deviceId", reqParams.getDeviceId()));
        params.add(new BasicNameValuePair("sn", reqParams.getStartCode()));
        params.add(new BasicNameValuePair("language", AppCore.getInstance().getLanguage()));
        // Same order as the fields are sent, minus version and language: appKey, aid, gameCode,
        // deviceId, then the start code sent as "sn".
        params.add(new BasicNameValuePair("sign", EfunStringUtil.toMd5(reqParams.getAppKey() + reqParams.getAid() + reqParams.getGameCode() + reqParams.getDeviceId() + reqParams.getStartCode(), false)));
        
        return params;
    }
    
    public static List<NameValuePair> buildReqStartCode(SCReqParams reqParams) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        params.add(new BasicNameValuePair("aid", reqParams.getAid()));
        params.add(new BasicNameValuePair("gameCode", reqParams.getGameCode()));
        params.add(new BasicNameValuePair("language", AppCore.getInstance().getLanguage()));
        // Here gameCode is hashed before aid, unlike buildSubmitStartCode where aid comes first;
        // swapping either order changes the digest.
        params.add(new BasicNameValuePair("sign", EfunStringUtil.toMd5(reqParams.getAppKey() + reqParams.getGameCode() + reqParams.getAid(), false)));
        
        return params;
    }
}
