/*
 * Loads service URLs from the classpath resource onlineLicensing.properties and picks keys by an
 * environment suffix. The suffix is production unless the system property __testOnlineLicensing__
 * holds a non-empty value; that value then becomes the suffix, so staging turns
 * url.build.production into url.build.staging. All five URLs are required, and construction fails
 * if any one is absent.
 */
package com.aldevex.miredot.license;

import java.io.IOException;
import java.util.Properties;

public class MireDotOnlineProperties {
    /**
     * All five fields are final and set once in the constructor.
     */
    private final String requestUrl;
    private final String statisticsUrl;
    private final String issuesUrl;
    private final String loginUrl;
    private final String qualityUrl;

    public MireDotOnlineProperties() throws IOException {
        final Properties properties = new Properties();
        // An IOException from loading is rethrown with a message asking for a bug report.
        try {
            properties.load(this.getClass().getResourceAsStream("/onlineLicensing.properties"));
        } catch (IOException e) {
            throw new IOException("MireDotOnlineProperties could not be correctly initialized. Please file a bug report " +
                    "at support@vendor.example");
        }

        final String environment;
        final String possibleProperty = System.getProperty("__testOnlineLicensing__");
        if (possibleProperty == null || possibleProperty.isEmpty()) {
            environment = "production";
        } else {
            environment = possibleProperty;
        }

        requestUrl = properties.getProperty("url.build." + environment);
        statisticsUrl = properties.getProperty("url.statistics." + environment);
        issuesUrl = properties.getProperty("url.issues." + environment);
        qualityUrl = properties.getProperty("url.quality." + environment);
        loginUrl = properties.getProperty("url.login." + environment);

        // A key missing for the chosen environment fails here, during construction, rather than
        // later when the URL is used.
        if (requestUrl == null || statisticsUrl == null || issuesUrl == null || qualityUrl == null || loginUrl == null) {
            throw new NullPointerException("The MireDot properties for online communication cannot be set to null." +
                    "Please file a bug report at support@vendor.example.");
        }
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public String getIssuesUrl() {
        return issuesUrl;
    }

    public String getQualityUrl() {
        return qualityUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }
}
