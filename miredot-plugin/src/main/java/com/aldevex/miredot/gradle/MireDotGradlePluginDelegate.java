/*
 * Runs inside the isolated loader and sets up the project. It registers a nested extension tree
 * under miredot, creates the documentation task and makes that task run after Java compilation.
 * Under miredot (MireDotConfig) sit restModel, analysis and output. restModel holds named
 * containers for httpStatusCodes and typeReplacement, plus restFramework, filter and
 * externalSources objects. output holds a formats container whose elements are built by
 * OutputTypeObjectFactory.
 */
package com.aldevex.miredot.gradle;

import com.aldevex.miredot.application.configuration.ExternalSources;
import com.aldevex.miredot.application.configuration.Filter;
import com.aldevex.miredot.application.configuration.HttpStatusCode;
import com.aldevex.miredot.application.configuration.RestFramework;
import com.aldevex.miredot.application.configuration.RestModel;
import com.aldevex.miredot.application.configuration.TypeReplacement;
import com.aldevex.miredot.application.configuration.gradle.GradleOutput;
import com.aldevex.miredot.application.configuration.gradle.OutputType;
import com.aldevex.miredot.application.configuration.gradle.OutputTypeObjectFactory;
import com.aldevex.miredot.maven.Analysis;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.logging.Logger;
import org.gradle.api.logging.Logging;
import org.gradle.api.plugins.ExtensionAware;

public class MireDotGradlePluginDelegate implements Plugin<Project> {

    /**
     * The same name is used for the top-level extension and for the task.
     */
    public static final String MIREDOT = "miredot";
    public static final String REST_MODEL = "restModel";
    public static final String HTTP_STATUS_CODES = "httpStatusCodes";
    public static final String OUTPUT_FORMATS = "formats";
    public static final String TYPE_REPLACEMENT = "typeReplacement";
    public static final String EXTERNAL_SOURCES = "externalSources";
    public static final String FILTER = "filter";
    public static final String REST_FRAMEWORK = "restFramework";
    public static final String ANALYSIS = "analysis";
    public static final String OUTPUT = "output";

    public void apply(Project project) {
        // The cast relies on Gradle decorating the objects it creates as extensions; that
        // decoration is what lets child extensions nest under miredot in the build script DSL.
        ExtensionAware mireDotConfig = (ExtensionAware) project.getExtensions().create(MIREDOT, MireDotConfig.class);

        ExtensionAware restModel = (ExtensionAware) mireDotConfig.getExtensions().create(REST_MODEL, RestModel.class);

        // project.container gives a named domain object container, so a build script can declare
        // status codes and type replacements by name inside a block.
        restModel.getExtensions().add(HTTP_STATUS_CODES,
                                project.container(HttpStatusCode.class));
        restModel.getExtensions().add(TYPE_REPLACEMENT,
                                project.container(TypeReplacement.class));

        restModel.getExtensions().create(REST_FRAMEWORK, RestFramework.class);
        restModel.getExtensions().create(FILTER, Filter.class);
        restModel.getExtensions().create(EXTERNAL_SOURCES, ExternalSources.class);

        mireDotConfig.getExtensions().create(ANALYSIS, Analysis.class);

        // configure output formats
        ExtensionAware output = (ExtensionAware) mireDotConfig.getExtensions().create(OUTPUT, GradleOutput.class);
        // Elements of formats are created by OutputTypeObjectFactory, which is given the project,
        // instead of by the container's default instantiation.
        output.getExtensions().add(OUTPUT_FORMATS, project.container(OutputType.class, new OutputTypeObjectFactory(
                project)));

        MireDotTask mireDotTask = project.getTasks().create(MIREDOT, MireDotTask.class);

        // The true argument makes the lookup recursive, so compileJava tasks from this project and
        // all its subprojects are collected and the task depends on each of them.
        Object[] tasks = project.getTasksByName("compileJava", true).toArray();
        // When the java plugin is applied after this one, no compileJava task exists yet at this
        // point. The task then depends on the task name instead, which Gradle resolves later and
        // only within this project.
        if (tasks.length == 0) {
            // the java plugin is probably not yet applied
            Logger logger = Logging.getLogger("MireDot");
            logger.warn("********************************************************************************************\n" +
                    "With Miredot 2.0, handling of gradle configuration files has changed. We now derive the \n" +
                    "input from the compile task dependencies, instead of simply reading the source and \n" +
                    "destination variables. This change requires that the java plugin is applied *before* the \n" +
                    "Miredot plugin. Currently, this is not the case in your configuration. For this run, Miredot \n" +
                    "will fallback to the old system. However, all features involving multi-module projects will \n" +
                    "not function correctly. Please update your gradle buildfile and apply the javaplugin before \n" +
                    "miredot. \n" +
                    "********************************************************************************************");
            mireDotTask.dependsOn("compileJava");
        } else {
            mireDotTask.dependsOn(tasks);
        }

        // The group decides where the task appears in Gradle's task listing.
        mireDotTask.setGroup("documentation");
        mireDotTask.setDescription("Generates REST API documentation.");
    }

}
