package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the host's parsed reply: the body as a fastjson object or an org.json object. */
public class HttpResponse {

    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getString() {
        return body;
    }

    public JDJSONObject getFastJsonObject() {
        return JDJSON.parseObject(body);
    }

    public JSONObjectProxy getJSONObject() {
        try {
            return new JSONObjectProxy(new JSONObject(body));
        } catch (JSONException e) {
            return null;
        }
    }
}
