/*
 * Parses an install-notice response into a status, two tip messages and a list of install texts.
 * JDJSON maps the installText string onto InstallText objects. The code and orderId fields are not
 * set by the parser.
 */
package com.jd.lib.evaluatecenter.entity;

import com.jd.lib.evaluatecenter.engine.entity.InstallText;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.TypeToken;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;

import org.json.JSONException;

public class InstallStatus {
    public String code;
    public String status;//安装通知： 1：显示 2：不显示
    public String orderId;
    public String tipMessage;
    public String alliancesTradeTipMsg;
    public ArrayList<InstallText> installTextList;

    public static InstallStatus parse(HttpResponse response) {
        // Fields are assigned only after every read succeeds. Any exception, including a missing
        // installText key, therefore returns an instance whose fields are all null.
        InstallStatus install = new InstallStatus();
        try {
            JSONObjectProxy jsonObject = response.getJSONObject();
            String status = jsonObject.optString("status", "");
            String tipMessage = jsonObject.optString("tipMessage", "");
            String alliancesTradeTipMsg = jsonObject.optString("alliancesTradeTipMsg", "");
            ArrayList<InstallText> installTextList = JDJSON.parseObject(jsonObject.getString("installText"), new TypeToken<ArrayList<InstallText>>() {
            }.getType());
            install.status = status;
            install.tipMessage = tipMessage;
            install.alliancesTradeTipMsg = alliancesTradeTipMsg;
            install.installTextList = installTextList;
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Throwable e){
            //忽略其他异常，返回已有结果
        }
        return install;
    }
}
