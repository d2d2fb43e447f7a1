package com.aldevex.miredot.application.configuration;

/**
 * A status code that the configuration adds to interfaces. Which interfaces get it is written in
 * the document, as terms separated by ";":
 * <ul>
 * <li>{@code always}: every interface;</li>
 * <li>{@code explicit: com.example.NotFoundException}: the interfaces that throw that exception;</li>
 * <li>{@code op: put,post}: the interfaces of those HTTP methods;</li>
 * <li>{@code sticky}: added even when the interface already documents this code.</li>
 * </ul>
 * For example {@code <httpCode>500</httpCode><document>always; sticky</document>}.
 */
public class HttpStatusCode {
    private String name;
    private int httpCode;
    private String document;
    private String defaultMessage;

    public HttpStatusCode() {
    }

    /**
     * For a named entry of a Gradle container.
     */
    public HttpStatusCode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    public boolean isAlways() {
        return term("always") != null;
    }

    public boolean isExplicit() {
        return term("explicit") != null;
    }

    public boolean isOperationBound() {
        return term("op") != null;
    }

    public boolean isSticky() {
        return term("sticky") != null;
    }

    /**
     * The exception class name of the explicit term; empty for "explicit:".
     *
     * @throws IllegalArgumentException when there is no "explicit: ..." term
     */
    public String getException() {
        return value("explicit");
    }

    /**
     * The lower-case HTTP methods of the op term; {""} for "op:".
     */
    public String[] getOperations() {
        String[] operations = value("op").toLowerCase().split(",");
        for (int i = 0; i < operations.length; i++) {
            operations[i] = operations[i].trim();
        }
        return operations;
    }

    private String term(String keyword) {
        if (document != null) {
            for (String term : document.split(";")) {
                String key = term.contains(":") ? term.substring(0, term.indexOf(':')) : term;
                if (key.trim().equalsIgnoreCase(keyword)) {
                    return term.trim();
                }
            }
        }
        return null;
    }

    private String value(String keyword) {
        String term = term(keyword);
        if (term == null || !term.contains(":")) {
            throw new IllegalArgumentException("The statuscode document \"" + document + "\" has no \""
                    + keyword + ": ...\" term.");
        }
        return term.substring(term.indexOf(':') + 1).trim();
    }
}
