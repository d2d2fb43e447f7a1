/*
 * Builds an optional proxy setup from four JVM system properties. Host, username and password are
 * passed to the builder as read, and the port is parsed only when it is present. A non-numeric
 * port logs an error and gives an absent result. Every validation message is logged as a warning.
 * The configuration is returned only when it reports itself valid; otherwise the result is absent.
 */
package com.aldevex.miredot.application;

import com.google.common.base.Optional;

public class ProxyConfigurationFactory {

    static final String PROXY_HOST_PROPERTY_NAME = "miredot.proxy.host";
    static final String PROXY_PORT_PROPERTY_NAME = "miredot.proxy.port";
    static final String PROXY_USERNAME_PROPERTY_NAME = "miredot.proxy.username";
    static final String PROXY_PASSWORD_PROPERTY_NAME = "miredot.proxy.password";

    public static Optional<ProxyConfiguration> fromSystemProperties() {
        ProxyConfiguration proxyConfiguration = null;
        try {

            ProxyConfiguration.Builder builder = new ProxyConfiguration.Builder()
                    .host(System.getProperty(PROXY_HOST_PROPERTY_NAME))
                    .username(System.getProperty(PROXY_USERNAME_PROPERTY_NAME))
                    .password(System.getProperty(PROXY_PASSWORD_PROPERTY_NAME));

            // Integer.valueOf throws NumberFormatException for a value such as "80a", and the
            // catch below turns that into an absent result.
            if (System.getProperty(PROXY_PORT_PROPERTY_NAME) != null) {
                builder.port(Integer.valueOf(System.getProperty(PROXY_PORT_PROPERTY_NAME)));
            }

            proxyConfiguration = builder.build();
        } catch (NumberFormatException nfe) {
            MireDotPlugin.getLogger().error("Please make sure your proxy port is a valid integer.");
            return Optional.absent();
        }


        // Warnings are logged before validity is decided, so they also appear when a configuration
        // is returned.
        for (String message : proxyConfiguration.getValidationMessages()) {
            MireDotPlugin.getLogger().warn(message);
        }

        if (proxyConfiguration.isValidProxyConfiguration()) {
            return Optional.of(proxyConfiguration);
        } else {
            MireDotPlugin.getLogger().debug("No proxy configured.");
            return Optional.absent();
        }

    }

}
