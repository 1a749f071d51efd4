package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the host's request description: host, function id, JSON params and listeners. */
public class HttpSetting {

    private String host;
    private String functionId;
    private final JSONObject jsonParams = new JSONObject();
    private HttpGroup.OnAllListener listener;
    private HttpGroup.OnCancelListener cancelListener;
    private boolean notifyUser;
    private boolean useFastJsonParser;
    private int effect;
    private int effectState;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void setListener(HttpGroup.OnAllListener listener) {
        this.listener = listener;
    }

    public void setListener(HttpGroup.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public HttpGroup.OnAllListener getListener() {
        return listener;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setEffectState(int effectState) {
        this.effectState = effectState;
    }
}
