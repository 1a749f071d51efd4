package com.weltetia.jdsdk.network.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the host's request queue: each added setting is sent as a real HTTP POST on a
 * background thread to http://{host}/client.action?functionId={id}, with the JSON params as the
 * body; the parsed reply goes to the setting's listener (onEnd), a failure to onError.
 */
public class HttpGroup {

    public interface OnCommonListener {
    }

    public interface OnAllListener extends OnCommonListener {
        void onStart();

        void onProgress(int max, int progress);

        void onEnd(HttpResponse response);

        void onError(HttpError error);
    }

    public interface OnCancelListener extends OnCommonListener {
        void onCancel();
    }

    public HttpRequest add(final HttpSetting setting) {
        final OnAllListener listener = setting.getListener();
        if (listener != null) {
            listener.onStart();
        }
        HttpRequest request = new HttpRequest();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    String url = "http://" + setting.getHost() + "/client.action?functionId="
                            + URLEncoder.encode(setting.getFunctionId(), "UTF-8");
                    response = new HttpResponse(post(url, null, setting.getJsonParams().toString().getBytes("UTF-8")));
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(new HttpError(e));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onEnd(response);
                }
            }
        }).start();
        return request;
    }

    static String post(String url, Map<String, String> headers, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        OutputStream out = connection.getOutputStream();
        out.write(body == null ? new byte[0] : body);
        out.close();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
