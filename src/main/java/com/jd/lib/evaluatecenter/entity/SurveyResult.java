/*
 * Reads the flag and gson strings from a JSON object. A null object leaves both fields null.
 */
package com.jd.lib.evaluatecenter.entity;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

public class SurveyResult {
    public String flag;
    public String gson;

    public SurveyResult(JSONObjectProxy obj) {
        if(obj!=null){
            flag = obj.getStringOrNull("flag");
            gson = obj.getStringOrNull("gson");
        }
    }
}
