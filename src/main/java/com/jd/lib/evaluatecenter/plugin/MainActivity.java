/*
 * A login screen that restores a saved account, a saved password digest and two checkbox states
 * from shared preferences, and submits them to LoginUserBase. On startup it also points three
 * named hosts at production. A settings button switches those hosts between beta and production.
 * passwordStr and rememberedMd5 together decide whether the password is hashed before it is sent.
 * Once the login succeeds, onLoginSuccess writes the preferences back, opens
 * EvaluateCenterMainActivity and closes this screen. Auto-login runs at startup only when both the
 * remember-password and auto-login boxes come back checked.
 */
package com.jd.lib.evaluatecenter.plugin;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.view.activity.EvaluateCenterMainActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.HashMap;

import jd.wjlogin_sdk.util.MD5;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    static String TAG = MainActivity.class.getSimpleName();

    private EditText account;
    private EditText password;
    private ImageView clearAccount;
    private ImageView clearPassword;
    private Button login;
    private TextView show;

    private CheckBox rememberPwd;
    private CheckBox autoLogin;

    private static final String SP_ACCOUNT = "lib_ec_main_account";
    private static final String SP_PASSWORD = "lib_ec_main_password";
    // The remembered password is kept as the MD5 digest that the login sends, never as plain text.
    private static final String SP_PASSWORD_MD5 = "lib_ec_main_password_md5";
    private static final String SP_REMEMBER_PASSWORD = "lib_ec_main_remember_password";
    private static final String SP_AUTO_LOGIN = "lib_ec_main_auto_login";

    private String accountStr;
    private String passwordStr;
    // The remembered digest, which the password field holds until the user types another password.
    private String rememberedMd5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning logging on here makes the Log.D branch in print run, so the host and version
        // lines are written on every host switch.
        Log.enableLog(true);
        setContentView(R.layout.lib_ec_activity_main);

        // The views must be bound first, because setBeta calls print, which writes into show.
        initView();

        // Every start resets all three hosts to production, whatever state HostConfig held before.
        setBeta(false);

        // This uses the values initView read from preferences. If the stored digest is empty,
        // onLogin stops at its empty-password toast.
        if (rememberPwd.isChecked() && autoLogin.isChecked()) {
            onLogin();
        }
    }

    private void initView() {
        account = findViewById(R.id.lib_ec_main_account);
        password = findViewById(R.id.lib_ec_main_password);
        clearAccount = findViewById(R.id.lib_ec_main_account_clear);
        clearPassword = findViewById(R.id.lib_ec_main_password_clear);
        login = findViewById(R.id.lib_ec_main_login);
        Button buttonSetting = findViewById(R.id.lib_ec_main_setting);
        show = findViewById(R.id.lib_ec_main_show);

        rememberPwd = findViewById(R.id.lib_ec_main_rememberPwd);
        autoLogin = findViewById(R.id.lib_ec_main_autoLogin);

        accountStr = SharedPreferencesUtil.getString(SP_ACCOUNT, "");
        account.setText(accountStr);
        boolean isChecked = SharedPreferencesUtil.getBoolean(SP_REMEMBER_PASSWORD, false);
        rememberPwd.setChecked(isChecked);

        if (isChecked) {
            // Both fields get the same stored digest. While the user leaves the field untouched,
            // passwordMd5 sees them as equal and does not hash the value again.
            passwordStr = rememberedMd5 = SharedPreferencesUtil.getString(SP_PASSWORD_MD5, "");
            password.setText(passwordStr);
        }
        autoLogin.setChecked(SharedPreferencesUtil.getBoolean(SP_AUTO_LOGIN, false));

        login.setOnClickListener(this);
        buttonSetting.setOnClickListener(this);
        clearAccount.setOnClickListener(this);
        clearPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lib_ec_main_login) {
            // Each click re-reads both fields, trimmed, replacing the values loaded from
            // preferences.
            accountStr = account.getText().toString().trim();
            passwordStr = password.getText().toString().trim();
            onLogin();
        } else if (id == R.id.lib_ec_main_setting) {
            // The new state is the opposite of the personal_host flag alone, and all three hosts
            // are set to it.
            setBeta(!isUseBeta());
        } else if (id == R.id.lib_ec_main_account_clear) {
            // Only the view is cleared here; accountStr and passwordStr change at the next login
            // click.
            account.setText("");
        } else if (id == R.id.lib_ec_main_password_clear) {
            password.setText("");
        }
    }

    private void onLogin() {
        // Each empty check shows a short toast and returns before any network call.
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.shortToast(this, "账号呢");
            return;
        }

        if (TextUtils.isEmpty(passwordStr)) {
            ToastUtils.shortToast(this, "密码呢");
            return;
        }

        LoginUserBase.login(this,
                accountStr,
                passwordMd5(),
                true,
                true,
                new LoginCallback(this),
                true);
    }

    private String passwordMd5() {
        // For example, with a remembered digest d and the field left unchanged, d is sent as it
        // is. If the user types abc, MD5.encrypt32("abc") is sent. When nothing was remembered,
        // rememberedMd5 is null, equals returns false, and the input is hashed.
        return passwordStr.equals(rememberedMd5) ? passwordStr : MD5.encrypt32(passwordStr);
    }

    // true表示使用beta环境
    private boolean isUseBeta() {
        // The beta state is read from personal_host only, even though setBeta writes three hosts.
        return HostConfig.getInstance().isUseBeta("personal_host");
    }

    /**
     * Not private, so other classes in this package can call it.
     */
    final void onLoginSuccess() {
        //记住密码
        SharedPreferencesUtil.putString(SP_ACCOUNT, accountStr);
        if (rememberPwd.isChecked()) {
            SharedPreferencesUtil.putBoolean(SP_REMEMBER_PASSWORD, true);
            // passwordStr has not changed since the login request, so this stores the same digest
            // that was sent.
            SharedPreferencesUtil.putString(SP_PASSWORD_MD5, passwordMd5());
        } else {
            SharedPreferencesUtil.putBoolean(SP_REMEMBER_PASSWORD, false);
            SharedPreferencesUtil.putString(SP_PASSWORD_MD5, "");
        }
        // A plain-text password that an earlier version remembered is wiped.
        SharedPreferencesUtil.putString(SP_PASSWORD, "");
        // The auto-login flag is saved even when remember-password is unchecked, but onCreate
        // needs both flags before it logs in.
        SharedPreferencesUtil.putBoolean(SP_AUTO_LOGIN, autoLogin.isChecked());

        ToastUtils.shortToast(this, (isUseBeta() ? "登陆测试环境" : "登陆正式环境") + "成功");
        Intent intent = new Intent(this, EvaluateCenterMainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so pressing back from the evaluation center does not
        // return to it.
        finish();
    }

    private void setBeta(boolean isUseBeta) {
        // Printing before and after logs the old and new host state; the second call's text
        // replaces the first in show.
        print();

        HashMap<String, HostConfig.HostModel> map = HostConfig.getInstance().getHostModelArrayMap();

        // Each host is checked on its own, so a missing key or a null model skips only that host.
        if (map.keySet().contains("personal_host")) {
            HostConfig.HostModel hostModel = map.get("personal_host");
            if (hostModel != null) {
                hostModel.setUseBetaHost(isUseBeta);
            }
        }
        if (map.keySet().contains("comment_host")) {
            HostConfig.HostModel hostModel = map.get("comment_host");
            if (hostModel != null) {
                hostModel.setUseBetaHost(isUseBeta);
            }
        }
        if (map.keySet().contains("jshop_host")) {
            HostConfig.HostModel hostModel = map.get("jshop_host");
            if (hostModel != null) {
                hostModel.setUseBetaHost(isUseBeta);
            }
        }

        print();
    }

    private void print() {
        String host1 = HostConfig.getInstance().getHost("comment_host");
        String host2 = HostConfig.getInstance().getHost("personal_host");
        String host3 = HostConfig.getInstance().getHost("jshop_host");

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("当前使用环境为：").append(isUseBeta() ? "测试环境" : "正式环境").append("\n");
        stringBuilder.append("评价中心 Host = " + host1).append("\n");
        stringBuilder.append("服务评价 Host = " + host2).append("\n");
        stringBuilder.append("店铺相关 Host = " + host3).append("\n");
        stringBuilder.append("点击下面按钮切换");

        show.setText(stringBuilder.toString());

        // The version lookups run only when debug logging is on.
        if (Log.D) {
            Log.d(TAG, "isUseBeta = " + isUseBeta());
            Log.d(TAG, "host = " + host1 + "," + host2 + "," + host3);
            Log.d(TAG, "code = " + getSoftwareVersionCode());
            Log.d(TAG, "name = " + getSoftwareVersionName());
        }
    }

    /**
     * Get the version name of the client
     */
    public static String getSoftwareVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        if (null != packageInfo) {
            return packageInfo.versionName;
        }
        // Falls back to an empty name when getPackageInfo returned null.
        return "";
    }

    /**
     * Gets the version number of the client
     */
    public static int getSoftwareVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        if (null != packageInfo) {
            return packageInfo.versionCode;
        }
        // Falls back to 0 when getPackageInfo returned null.
        return 0;
    }

    /**
     * Any exception from the application or the package manager is swallowed and null is returned;
     * both callers turn that into a default value.
     */
    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            Application application = JdSdk.getInstance().getApplication();
            // This is a PackageInfo class that contains the version number
            packageInfo = application.getPackageManager().getPackageInfo(
                    application.getPackageName(), 0);
        } catch (Exception e) {

        }
        return packageInfo;
    }
}
