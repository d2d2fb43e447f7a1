/*
 * Lists the standard HTTP response header fields, each with its name as written on the wire. from
 * maps a name back to its constant by a case-insensitive linear scan. toString returns the wire
 * name, so passing its result to from gives back the same constant.
 */
package com.aldevex.miredot.model.header;

/**
 * ResponseHeaderField.
 *
 * The standard HTTP response header fields.
 */
public enum ResponseHeaderField {
    /**
     * Each argument is the exact spelling that toString returns and that from matches against, so
     * a new standard header needs only a new constant.
     */
    ACCESS_CONTROL_ALLOW_ORIGIN("Access-Control-Allow-Origin"),
    ACCESS_CONTROL_ALLOW_CREDENTIALS("Access-Control-Allow-Credentials"),
    ACCESS_CONTROL_EXPOSE_HEADERS("Access-Control-Expose-Headers"),
    ACCESS_CONTROL_MAX_AGE("Access-Control-Max-Age"),
    ACCESS_CONTROL_ALLOW_METHODS("Access-Control-Allow-Methods"),
    ACCESS_CONTROL_ALLOW_HEADERS("Access-Control-Allow-Headers"),
    ACCEPT_PATCH("Accept-Patch"),
    ACCEPT_RANGES("Accept-Ranges"),
    AGE("Age"),
    ALLOW("Allow"),
    CACHE_CONTROL("Cache-Control"),
    CONNECTION("Connection"),
    CONTENT_DISPOSITION("Content-Disposition"),
    CONTENT_ENCODING("Content-Encoding"),
    CONTENT_LANGUAGE("Content-Language"),
    CONTENT_LENGTH("Content-Length"),
    CONTENT_LOCATION("Content-Location"),
    CONTENT_MD5("Content-MD5"),
    CONTENT_RANGE("Content-Range"),
    CONTENT_TYPE("Content-Type"),
    DATE("Date"),
    ETAG("ETag"),
    EXPIRES("Expires"),
    LAST_MODIFIED("Last-Modified"),
    LINK("Link"),
    LOCATION("Location"),
    P3P("P3P"),
    PRAGMA("Pragma"),
    PROXY_AUTHENTICATE("Proxy-Authenticate"),
    PUBLIC_KEY_PINS("Public-Key-Pins"),
    REFRESH("Refresh"),
    RETRY_AFTER("Retry-After"),
    SERVER("Server"),
    SET_COOKIE("Set-Cookie"),
    STRICT_TRANSPORT_SECURITY("Strict-Transport-Security"),
    TRAILER("Trailer"),
    TRANSFER_ENCODING("Transfer-Encoding"),
    UPGRADE("Upgrade"),
    VARY("Vary"),
    VIA("Via"),
    WARNING("Warning"),
    WWW_AUTHENTICATE("WWW-Authenticate");

    private final String fieldName;

    ResponseHeaderField(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * @throws IllegalArgumentException when the name, ignoring case, is not a standard response header
     */
    public static ResponseHeaderField from(String fieldName) {
        // Scans all 42 constants in declaration order and returns the first whose name matches.
        for (ResponseHeaderField field : values()) {
            // Case is ignored, so "content-type" and "CONTENT-TYPE" both give CONTENT_TYPE. A null
            // argument matches nothing, because equalsIgnoreCase returns false for null.
            if (field.fieldName.equalsIgnoreCase(fieldName)) {
                return field;
            }
        }
        // Unknown names, including null, end here, and the given name is put in the message.
        throw new IllegalArgumentException("Not a standard response header field: " + fieldName);
    }

    /**
     * @return the name as sent on the wire, e.g. "Location"
     */
    @Override
    public String toString() {
        return fieldName;
    }
}
