package com.aldevex.miredot.application;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The proxy used for every request to the licensing server. A host and a port in 1-65535 make it
 * valid; credentials are used only when both username and password are given.
 */
public class ProxyConfiguration {

    private final String host;
    private final Integer port;
    private final String username;
    private final String password;

    private ProxyConfiguration(Builder builder) {
        host = builder.host;
        port = builder.port;
        username = builder.username;
        password = builder.password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean hasCredentialsConfigured() {
        return StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password);
    }

    public boolean isValidProxyConfiguration() {
        return StringUtils.isNotEmpty(host) && port != null && port > 0 && port <= 65535;
    }

    /**
     * Empty when nothing is configured; otherwise one message per setting that is missing or out of
     * range.
     */
    public List<String> getValidationMessages() {
        List<String> messages = new ArrayList<>();
        if (StringUtils.isEmpty(host) && (port != null || username != null || password != null)) {
            messages.add("No proxy host configured (" + ProxyConfigurationFactory.PROXY_HOST_PROPERTY_NAME + "), the proxy settings are ignored.");
        }
        if (StringUtils.isNotEmpty(host) && port == null) {
            messages.add("No proxy port configured (" + ProxyConfigurationFactory.PROXY_PORT_PROPERTY_NAME + "), the proxy host " + host + " is ignored.");
        }
        if (port != null && (port <= 0 || port > 65535)) {
            messages.add("Proxy port " + port + " is not between 1 and 65535.");
        }
        if (StringUtils.isEmpty(username) != StringUtils.isEmpty(password)) {
            messages.add("Proxy credentials need both " + ProxyConfigurationFactory.PROXY_USERNAME_PROPERTY_NAME + " and "
                    + ProxyConfigurationFactory.PROXY_PASSWORD_PROPERTY_NAME + ", no credentials are used.");
        }
        return messages;
    }

    public static class Builder {
        private String host;
        private Integer port;
        private String username;
        private String password;

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder port(Integer port) {
            this.port = port;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public ProxyConfiguration build() {
            return new ProxyConfiguration(this);
        }
    }
}
