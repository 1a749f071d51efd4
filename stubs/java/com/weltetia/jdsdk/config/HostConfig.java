package com.weltetia.jdsdk.config;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Stand-in for the host's server address table, read from hosts.properties (stubs/resources):
 * each key has a production and a beta address, and a switch between them.
 */
public class HostConfig {

    private static HostConfig instance;
    private final HashMap<String, HostModel> hostModels = new HashMap<>();

    public static synchronized HostConfig getInstance() {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    private HostConfig() {
        Properties properties = new Properties();
        try {
            InputStream in = HostConfig.class.getResourceAsStream("/hosts.properties");
            properties.load(in);
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("hosts.properties not found", e);
        }
        for (String key : properties.stringPropertyNames()) {
            if (!key.endsWith(".beta")) {
                hostModels.put(key, new HostModel(properties.getProperty(key),
                        properties.getProperty(key + ".beta", properties.getProperty(key))));
            }
        }
    }

    public HashMap<String, HostModel> getHostModelArrayMap() {
        return hostModels;
    }

    public String getHost(String key) {
        HostModel model = hostModels.get(key);
        return model == null ? null : model.getHost();
    }

    public boolean isUseBeta(String key) {
        HostModel model = hostModels.get(key);
        return model != null && model.useBeta;
    }

    public static class HostModel {
        private final String host;
        private final String betaHost;
        private boolean useBeta;

        public HostModel(String host, String betaHost) {
            this.host = host;
            this.betaHost = betaHost;
        }

        public void setUseBetaHost(boolean useBeta) {
            this.useBeta = useBeta;
        }

        public String getHost() {
            return useBeta ? betaHost : host;
        }
    }
}
