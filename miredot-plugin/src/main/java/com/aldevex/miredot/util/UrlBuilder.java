/*
 * Builds a URL by appending query parameters to a base string. It also composes the license
 * request URL from the build environment and the license type.
 */
package com.aldevex.miredot.util;

import com.aldevex.miredot.application.BuildEnvironment;
import com.aldevex.miredot.license.LicenseType;

public class UrlBuilder {
    public static final String LICENSE_REQUEST_BASE_URL = "http://www.docs-vendor.example/price/";

    private StringBuilder sb;
    /**
     * Stays true until the first non-null parameter is written, and picks "?" or "&" as the
     * separator.
     */
    private boolean firstParam;

    public UrlBuilder(String baseUrl) {
        this.sb = new StringBuilder(baseUrl);
        this.firstParam = true;
    }

    public UrlBuilder addParam(String key, Object value) {

        // A null value drops the whole parameter and leaves firstParam unchanged, so the next
        // parameter still gets "?".
        if (value != null) {
            if (firstParam) {
                this.sb.append("?");
                firstParam = false;
            } else {
                this.sb.append("&");
            }
            this.sb
                    .append(key)
                    .append("=")
                    .append(value);
        }
        return this;
    }

    /**
     * Example: a null license type and a null environment give the base followed by
     * ?licenserequest=choose. With an environment, groupid, artifactid and then company follow as
     * &-parameters, each only when its value is not null.
     */
    public static String generateLicenseRequestUrl(BuildEnvironment environment, LicenseType licenseType) {
        UrlBuilder urlBuilder = new UrlBuilder(LICENSE_REQUEST_BASE_URL);
        urlBuilder.addParam("licenserequest", getLicenseTypeString(licenseType));
        if (environment != null) {
            urlBuilder
                    .addParam("groupid", environment.getGroupId())
                    .addParam("artifactid", environment.getArtifactId());
            if (environment.getCompany() != null) {
                urlBuilder.addParam("company", environment.getCompany());
            }
        }
        return urlBuilder.toString();
    }

    /**
     * Gives the enum constant name in lower case, and "choose" for null.
     */
    private static String getLicenseTypeString(LicenseType licenseType) {
        if (licenseType != null) {
            return licenseType.name().toLowerCase();
        } else {
            return "choose";
        }
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
