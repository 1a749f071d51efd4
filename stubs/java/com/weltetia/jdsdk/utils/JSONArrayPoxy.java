package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;

/** Stand-in for the host's org.json array wrapper. */
public class JSONArrayPoxy extends JSONArray {

    public JSONArrayPoxy(JSONArray array) throws JSONException {
        super(array.toString());
    }

    @Override
    public JSONObjectProxy getJSONObject(int index) throws JSONException {
        return new JSONObjectProxy(super.getJSONObject(index));
    }

    public JSONObjectProxy getJSONObjectOrNull(int index) {
        try {
            return getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }
}
