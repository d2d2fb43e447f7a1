/*
 * Creates a RESTEasy client builder backed by an Apache HttpClient 4 engine, routed through the
 * proxy described by system properties when one is found. Each call builds a fresh HttpClient. The
 * license, statistics and quality requests in this package are all sent through clients built
 * here.
 */
package com.aldevex.miredot.license;

import com.google.common.base.Optional;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.ProxyConfiguration;
import com.aldevex.miredot.application.ProxyConfigurationFactory;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.jboss.resteasy.client.jaxrs.engines.ApacheHttpClient4Engine;

public class RestEasyClientBuilderFactory {

    public static ResteasyClientBuilder create() {
        ResteasyClientBuilder resteasyClientBuilder = new ResteasyClientBuilder();
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        // An absent Optional means no usable proxy settings, and requests then go directly to the
        // server.
        Optional<ProxyConfiguration> proxyConfigurationOptional = ProxyConfigurationFactory.fromSystemProperties();
        if (proxyConfigurationOptional.isPresent()) {
            ProxyConfiguration proxyConfiguration = proxyConfigurationOptional.get();
            MireDotPlugin.getLogger().debug(String.format("Valid proxy configuration found using %s:%d", proxyConfiguration.getHost(), proxyConfiguration.getPort()));
            // The default-proxy route parameter sends every request from this client through the
            // given host and port.
            defaultHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost(proxyConfiguration.getHost(), proxyConfiguration.getPort()));

            //Fill credentials if present
            if (proxyConfiguration.hasCredentialsConfigured()) {
                // AuthScope.ANY offers these credentials to any authentication challenge, not only
                // one from the proxy host.
                defaultHttpClient.getCredentialsProvider().setCredentials(
                        AuthScope.ANY,
                        new UsernamePasswordCredentials(proxyConfiguration.getUsername(), proxyConfiguration.getPassword()));
                // Only the username is logged; the password is passed to the credentials object
                // and appears in no log line.
                MireDotPlugin.getLogger().debug(String.format("Autentication configured for proxy %s:%d with user %s",
                        proxyConfiguration.getHost(),
                        proxyConfiguration.getPort(),
                        proxyConfiguration.getUsername()));
            } else {
                MireDotPlugin.getLogger().debug(String.format("No autentication configured for proxy %s:%d",
                        proxyConfiguration.getHost(),
                        proxyConfiguration.getPort()));
            }
        } else {
            MireDotPlugin.getLogger().debug("No valid proxy configuration found, license will attempt to access the internet without a proxy.");
        }
        // The proxy and credential settings apply only because this configured client is handed to
        // the builder as its engine.
        return resteasyClientBuilder.httpEngine(new ApacheHttpClient4Engine(defaultHttpClient));
    }

}
