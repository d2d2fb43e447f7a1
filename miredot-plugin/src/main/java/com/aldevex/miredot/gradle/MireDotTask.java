/*
 * Collects source folders, compiled class folders and compile class paths from the projects of a
 * Gradle build, describes the invoking project in a build environment, and turns the configuration
 * extension with its nested blocks into UserParameters. generate drives the whole flow and hands
 * both objects to MireDotPlugin in one execute call. addModule writes into three collections that
 * generate owns and passes for every module, so results accumulate across modules. The fallback to
 * the extension's own source and destination runs only after the module loop has found nothing.
 */
package com.aldevex.miredot.gradle;

import com.aldevex.miredot.application.BuildEnvironment;
import com.aldevex.miredot.application.CompileClassPathElements;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.ExternalSources;
import com.aldevex.miredot.application.configuration.Filter;
import com.aldevex.miredot.application.configuration.HttpStatusCode;
import com.aldevex.miredot.application.configuration.RestFramework;
import com.aldevex.miredot.application.configuration.RestModel;
import com.aldevex.miredot.application.configuration.TypeReplacement;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.application.configuration.gradle.GradleOutput;
import com.aldevex.miredot.application.configuration.gradle.OutputType;
import com.aldevex.miredot.maven.Analysis;

import org.gradle.api.DefaultTask;
import org.gradle.api.NamedDomainObjectContainer;
import org.gradle.api.Project;
import org.gradle.api.file.FileCollection;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.plugins.JavaPluginConvention;
import org.gradle.api.tasks.SourceSet;
import org.gradle.api.tasks.TaskAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the plugin over the main source set of this project and of every subproject with the java
 * plugin; without one, over the extension's source and destination.
 */
public class MireDotTask extends DefaultTask {

    @TaskAction
    public void generate() throws Exception {
        Project project = getProject();
        // getByType throws if the extension was never registered, so the task cannot run without
        // it.
        MireDotConfig config = project.getExtensions().getByType(MireDotConfig.class);

        List<String> sourcePaths = new ArrayList<String>();
        List<CompileClassPathElements> classPathElements = new ArrayList<CompileClassPathElements>();
        // A set records a jar shared by several modules once, although each module's class-path
        // element still lists it.
        Set<File> dependentArtifacts = new HashSet<File>();

        // getAllprojects includes the invoking project itself as well as all of its subprojects.
        for (Project module : project.getAllprojects()) {
            JavaPluginConvention java = module.getConvention().findPlugin(JavaPluginConvention.class);
            if (java != null) {
                // getByName throws if a java project lacks a main source set.
                SourceSet main = java.getSourceSets().getByName(SourceSet.MAIN_SOURCE_SET_NAME);
                addModule(module, main.getJava().getSrcDirs(), main.getOutput().getClassesDirs(),
                        main.getCompileClasspath(), sourcePaths, classPathElements, dependentArtifacts);
            }
        }
        // Reached only when no project applied the java plugin; project.files() with no arguments
        // gives an empty class path, so just the destination folder is searched for classes.
        if (classPathElements.isEmpty()) {
            addModule(project, config.getSource().getFiles(), config.getDestination(), project.files(),
                    sourcePaths, classPathElements, dependentArtifacts);
        }

        BuildEnvironment environment = new GradleMireDotBuildEnvironment();
        // getImplementationVersion is null when the jar manifest carries no version.
        environment.setPluginVersion(getClass().getPackage().getImplementationVersion());
        environment.setGroupId(project.getGroup().toString());
        environment.setArtifactId(project.getName());
        environment.setProjectName(project.getName());
        environment.setProjectVersion(project.getVersion().toString());
        environment.setBaseDirectory(project.getProjectDir());
        environment.setBuildfileName(project.getBuildFile().getName());
        environment.setBuildSystem("gradle");
        // With a build folder /p/build this gives /p/build/miredot.
        environment.setDefaultMireDotOutputDirectory(new File(project.getBuildDir(), "miredot").getPath());
        // The trailing separator is appended by hand, for example /p/build becomes /p/build/.
        environment.setBaseOutputDirectory(project.getBuildDir().getPath() + File.separator);
        environment.setSourcePaths(sourcePaths);
        environment.setCompileClassPathElements(classPathElements);
        environment.setDependentArtifacts(dependentArtifacts);

        // Runs synchronously inside the task action; any exception propagates and fails the task.
        new MireDotPlugin(new GradleApplicationLogger(), environment).execute(userParameters(config));
    }

    /**
     * The nested blocks exist only as extensions, so they are read from there; the containers are
     * handed on only when the build script fills them, as an absent Maven list would be null.
     */
    @SuppressWarnings("unchecked")
    private UserParameters userParameters(MireDotConfig config) {
        // The cast relies on Gradle-created extension objects being ExtensionAware at run time.
        ExtensionContainer extensions = ((ExtensionAware) config).getExtensions();
        RestModel restModel = (RestModel) extensions.getByName(MireDotGradlePluginDelegate.REST_MODEL);
        ExtensionContainer restModelExtensions = ((ExtensionAware) restModel).getExtensions();

        NamedDomainObjectContainer<HttpStatusCode> httpStatusCodes = (NamedDomainObjectContainer<HttpStatusCode>)
                restModelExtensions.getByName(MireDotGradlePluginDelegate.HTTP_STATUS_CODES);
        // An empty container leaves the model's own value untouched instead of replacing it with
        // an empty list.
        if (!httpStatusCodes.isEmpty()) {
            restModel.setHttpStatusCodes(new ArrayList<HttpStatusCode>(httpStatusCodes));
        }
        NamedDomainObjectContainer<TypeReplacement> typeReplacements = (NamedDomainObjectContainer<TypeReplacement>)
                restModelExtensions.getByName(MireDotGradlePluginDelegate.TYPE_REPLACEMENT);
        if (!typeReplacements.isEmpty()) {
            restModel.setTypeReplacements(new ArrayList<TypeReplacement>(typeReplacements));
        }
        restModel.setRestFramework((RestFramework) restModelExtensions.getByName(MireDotGradlePluginDelegate.REST_FRAMEWORK));
        restModel.setFilter((Filter) restModelExtensions.getByName(MireDotGradlePluginDelegate.FILTER));
        restModel.setExternalSources((ExternalSources) restModelExtensions.getByName(MireDotGradlePluginDelegate.EXTERNAL_SOURCES));

        GradleOutput output = (GradleOutput) extensions.getByName(MireDotGradlePluginDelegate.OUTPUT);
        // Unlike the rest-model lists, output formats are always passed on, even when the
        // container is empty.
        output.loadFormats(new ArrayList<OutputType>((NamedDomainObjectContainer<OutputType>)
                ((ExtensionAware) output).getExtensions().getByName(MireDotGradlePluginDelegate.OUTPUT_FORMATS)));

        UserParameters parameters = new UserParameters();
        parameters.setOutput(output);
        // The "licence" spelling is used only when "license" is unset.
        parameters.setLicense(config.getLicense() != null ? config.getLicense() : config.getLicence());
        parameters.setAccountId(config.getOrganizationId());
        parameters.setAnalysisChecks(((Analysis) extensions.getByName(MireDotGradlePluginDelegate.ANALYSIS)).getChecks());
        parameters.setRestModel(restModel);
        parameters.setFailBuildOnCriticalError(config.isFailBuildOnCriticalError());
        return parameters;
    }

    private static void addModule(Project module, Set<File> sourceDirs, FileCollection classesDirs, FileCollection classPath,
                                  List<String> sourcePaths, List<CompileClassPathElements> classPathElements,
                                  Set<File> dependentArtifacts) {
        // Per-module list: class folders come first, then the class-path entries.
        List<String> paths = new ArrayList<String>();
        for (File dir : sourceDirs) {
            // Source folders go into the shared flat list, not into the module's element.
            sourcePaths.add(dir.getPath());
        }
        for (File dir : classesDirs) {
            paths.add(dir.getPath());
        }
        for (File jar : classPath) {
            paths.add(jar.getPath());
            dependentArtifacts.add(jar);
        }
        // One element per module, identified by the module's group and name.
        classPathElements.add(CompileClassPathElements.builder().setPaths(paths)
                .setGroupId(module.getGroup().toString()).setArtifactId(module.getName()).build());
    }
}
