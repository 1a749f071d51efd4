package com.weltetia.jdsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the host's org.json object wrapper with its *OrNull getters. */
public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy(JSONObject object) throws JSONException {
        super(object.toString());
    }

    @Override
    public JSONObjectProxy getJSONObject(String name) throws JSONException {
        return new JSONObjectProxy(super.getJSONObject(name));
    }

    @Override
    public JSONArrayPoxy getJSONArray(String name) throws JSONException {
        return new JSONArrayPoxy(super.getJSONArray(name));
    }

    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        try {
            return getJSONArray(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getStringOrNull(String name) {
        return isNull(name) ? null : optString(name, null);
    }
}
