package com.aldevex.miredot.application.configuration.gradle;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class GradleOutputTest {

    @Test
    void formatsMatchByNameAndUnsetSettingsKeepTheFormatDefaults() {
        OutputType html = new OutputType(null, "HTML");
        html.setTitle("Shop");
        OutputType raml = new OutputType(null, "raml");
        raml.setVersion("1.0");

        GradleOutput output = new GradleOutput();
        output.loadFormats(List.of(html, raml, new OutputType(null, "pdf")));

        assertEquals("Shop", output.getHtml().getTitle());
        assertEquals("http://www.example.com", output.getHtml().getBaseUrl());
        assertEquals("auto", output.getHtml().getSections().getStrategy());
        assertEquals("1.0", output.getRaml().getVersion());
        assertEquals(4, output.getRaml().getJsonSchemaVersion());
        assertNull(output.getDocx());
    }
}
