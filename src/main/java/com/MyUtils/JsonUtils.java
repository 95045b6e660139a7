/*
 * Copies the integer "error" field of a JSON reply into a new ResponseBean; on unparsable JSON or
 * a missing field it logs the text and returns the bean with error still -1.
 */
package com.MyUtils;

import com.melroNo.ResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ResponseBean jsonToObject(String json) {
        ResponseBean bean = new ResponseBean();
        try {
            bean.setError(new JSONObject(json).getInt("error"));
        } catch (JSONException e) {
            LogUtils.log("json error: " + json);
        }
        return bean;
    }
}
