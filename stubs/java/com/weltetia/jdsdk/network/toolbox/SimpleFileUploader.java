package com.weltetia.jdsdk.network.toolbox;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host's file uploader: POSTs the bytes to the given URL and hands the reply to the listener. */
public class SimpleFileUploader {

    private static final SimpleFileUploader INSTANCE = new SimpleFileUploader();

    public static SimpleFileUploader getInstance() {
        return INSTANCE;
    }

    public void upload(UploadRequest request, HttpGroup.OnAllListener listener) {
        try {
            listener.onEnd(new HttpResponse(HttpGroup.post(request.url, request.headers, request.byteSource)));
        } catch (Exception e) {
            listener.onError(new HttpError(e));
        }
    }

    public void upload(final String url, final String filePath, final HttpGroup.OnAllListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(filePath);
                    byte[] bytes = new byte[(int) file.length()];
                    FileInputStream in = new FileInputStream(file);
                    int read = 0;
                    while (read < bytes.length) {
                        read += in.read(bytes, read, bytes.length - read);
                    }
                    in.close();
                    upload(UploadRequest.Builder.newInstance().url(url).byteSource(bytes).build(), listener);
                } catch (Exception e) {
                    listener.onError(new HttpError(e));
                }
            }
        }).start();
    }

    public static class UploadRequest {
        String url;
        byte[] byteSource;
        final Map<String, String> headers = new LinkedHashMap<>();

        public static class Builder {
            private final UploadRequest request = new UploadRequest();

            public static Builder newInstance() {
                return new Builder();
            }

            public Builder addHeader(String name, String value) {
                request.headers.put(name, value);
                return this;
            }

            public Builder byteSource(byte[] bytes) {
                request.byteSource = bytes;
                return this;
            }

            public Builder url(String url) {
                request.url = url;
                return this;
            }

            public UploadRequest build() {
                return request;
            }
        }
    }
}
