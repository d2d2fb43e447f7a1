/*
 * Doclet that the javadoc tool runs to enrich the plugin's shared REST project model from parsed
 * documentation, handing the model and doclet environment to RestModelEnhancer.
 */
package com.aldevex.miredot.construction.javadoc.doclet;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.enhancers.RestModelEnhancer;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.Locale;
import java.util.Set;

import javax.lang.model.SourceVersion;

import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

public class MiredotDoclet implements Doclet {
    private final RestProjectModel restProjectModel;

    /**
     * The tool builds the doclet through this no-arg constructor, so the model held is whatever
     * MireDotPlugin.getModel() returns at that moment.
     */
    public MiredotDoclet() {
        restProjectModel = MireDotPlugin.getModel();
    }

    public void init(Locale locale, Reporter reporter) {
    }

    public String getName() {
        return "Miredot Doclet";
    }

    @Override
    public Set<Option> getSupportedOptions() {
        return Set.of();
    }

    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.RELEASE_9;
    }

    public boolean run(DocletEnvironment docletEnvironment) {
        MireDotPlugin.getCounter().mark("Doclet Initialization complete.");

        new RestModelEnhancer(restProjectModel, docletEnvironment).enhance();

        // Returning true reports success to the documentation tool.
        return true;
    }


}
