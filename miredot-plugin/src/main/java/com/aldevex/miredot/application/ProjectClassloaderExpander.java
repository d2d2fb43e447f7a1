package com.aldevex.miredot.application;

import com.aldevex.miredot.construction.reflection.ProjectClassSet;
import com.aldevex.miredot.util.FileLister;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the project's classes loadable by the plugin and collects them into a {@link ProjectClassSet}.
 */
public class ProjectClassloaderExpander {
    private final ApplicationLogger logger;
    private ClassLoader classLoader;

    public ProjectClassloaderExpander(ApplicationLogger logger) {
        this.logger = logger;
    }

    /**
     * The project's class folders and jars go into a loader below the plugin's own. It asks its
     * parent first, so a framework annotation on a project class is the very class the plugin
     * looks up (getAnnotation(Path.class) finds it).
     */
    public void extendPluginClasspath(List<CompileClassPathElements> elements, Set<File> dependentArtifacts)
            throws Exception {
        Set<URL> urls = new LinkedHashSet<URL>();
        for (CompileClassPathElements element : elements) {
            for (String path : element.getPaths()) {
                urls.add(new File(path).toURI().toURL());
            }
        }
        for (File artifact : dependentArtifacts) {
            urls.add(artifact.toURI().toURL());
        }
        logger.debug("Project class path: " + urls);
        classLoader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
    }

    /**
     * Imports every class file below each class folder, keyed by the module's
     * "groupId:artifactId", through the configured class filter.
     */
    public ProjectClassSet getAllClasses(List<CompileClassPathElements> elements) throws Exception {
        ProjectClassSet projectClassSet = new ProjectClassSet(classLoader);
        for (CompileClassPathElements element : elements) {
            for (String path : element.getPaths()) {
                File dir = new File(path);
                if (dir.isDirectory()) {
                    projectClassSet.importSourcePath(element.getGroupId(), element.getArtifactId(),
                            new ArrayList<File>(FileLister.listClassFiles(dir)), dir,
                            MireDotPlugin.getParams().getClassFilter());
                }
            }
        }
        return projectClassSet;
    }
}
