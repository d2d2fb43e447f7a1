/*
 * Extends Output with the list of output formats declared in Gradle and turns each format into the
 * matching Html, Docx or Raml settings object. It writes to the inherited public fields directly.
 */
package com.aldevex.miredot.application.configuration.gradle;

import com.aldevex.miredot.application.configuration.Docx;
import com.aldevex.miredot.application.configuration.Html;
import com.aldevex.miredot.application.configuration.Output;
import com.aldevex.miredot.application.configuration.Raml;

import java.util.List;

public class GradleOutput extends Output {

    private List<OutputType> formats;

    public List<OutputType> getFormats() {
        return formats;
    }

    public void setFormats(List<OutputType> formats) {
        this.formats = formats;
    }

    /**
     * formats must be non-null: the list is stored first, and the loop then throws on null.
     */
    public void loadFormats(List<OutputType> formats) {
        this.setFormats(formats);

        // Names match ignoring case; unknown names are skipped but remain in formats. A repeated
        // name replaces the earlier object, so the last "html" entry wins.
        for (OutputType format: formats) {
            if ("html".equalsIgnoreCase(format.getName())) {
                this.html = new Html();
                this.html.loadFrom(format);
            } else if ("docx".equalsIgnoreCase(format.getName())) {
                this.docx = new Docx();
                this.docx.loadFrom(format);
            } else if ("raml".equalsIgnoreCase(format.getName())) {
                this.raml = new Raml();
                this.raml.loadFrom(format);
            }
        }
    }
}
