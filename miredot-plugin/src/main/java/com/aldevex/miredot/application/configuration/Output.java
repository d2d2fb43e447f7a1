/*
 * Bundles the top-level location and title with the optional Html, Docx and Raml settings. create
 * builds a default whose title is "name-version", e.g. "api-1.0", with a fresh Html and no Docx.
 * toTrial removes unlicensed parts with a warning for each, then hands over to Html.toTrial.
 */
package com.aldevex.miredot.application.configuration;

import com.aldevex.miredot.application.MireDotPlugin;

public class Output {
    public String location;
    public String title;

    public Html html;
    public Docx docx;
    public Raml raml;

    public static Output create(String name, String version) {
        Output output = new Output();

        output.setLocation(null);
        output.setTitle(name + "-" + version);
        output.setDocx(null);
        output.setHtml(Html.create());

        return output;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Html getHtml() {
        return html;
    }

    public void setHtml(Html html) {
        this.html = html;
    }

    public Docx getDocx() {
        return docx;
    }

    public void setDocx(Docx docx) {
        this.docx = docx;
    }

    public Raml getRaml() {
        return raml;
    }

    public void setRaml(Raml raml) {
        this.raml = raml;
    }

    public void toTrial() {
        if(docx != null) {
            MireDotPlugin.warnInsufficientLicence("Word Output");
            docx = null;
        }

        if(raml != null) {
            MireDotPlugin.warnInsufficientLicence("Raml Output");
            raml = null;
        }

        // html is recreated when null so that the location check and html.toTrial below never
        // dereference null.
        if(this.html == null) {
            this.html = Html.create();
        }
        // A custom location on either level gives one warning, and both levels are cleared.
        if(this.location != null || this.html.getLocation() != null) {
            location = null;
            this.html.setLocation(null);
            MireDotPlugin.warnInsufficientLicence("Custom output location");
        }
        html.toTrial();
    }
}
