/*
 * Applies a Gradle plugin whose real implementation is loaded through a separate class loader
 * built from the jars of one dependency configuration. A subclass supplies the delegate class
 * name, the configuration name and the dependency notations. On the first apply, createClassLoader
 * registers the configuration, adds the dependencies, resolves their files and wraps them in a
 * ParentLastUrlClassLoader. That loader is kept in a static field and set as the thread's context
 * loader. Every apply then creates the delegate by reflection from that loader and passes it the
 * project.
 */
package com.aldevex.miredot.gradle;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.artifacts.dsl.DependencyHandler;

/**
 * Plugin that loads its delegate from a separate classloader.
 */
public abstract class AbstractIsolatedPlugin implements Plugin<Project> {
    private String delegateClassName;
    private String configurationName;
    private Object[] dependencies;

    /**
     * Static, so it is shared by all subclasses and instances loaded by the same loader; only the
     * first project to apply builds and resolves the configuration, and later projects reuse this
     * loader.
     */
    static ClassLoader classLoader;

    public AbstractIsolatedPlugin(String delegateClassName, String configurationName, Object[] dependencies) {
        this.delegateClassName = delegateClassName;
        this.configurationName = configurationName;
        this.dependencies = dependencies;
    }

    @Override public void apply(Project project) {
        if (classLoader == null) {
            classLoader = createClassLoader(project);
            Thread.currentThread().setContextClassLoader(classLoader);
        }

        try {
            // newInstance needs a public no-argument constructor on the delegate, and the cast to
            // Plugin is unchecked.
            Plugin<Project> delegate = (Plugin<Project>) classLoader.loadClass(delegateClassName).newInstance();
            delegate.apply(project);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private ClassLoader createClassLoader(Project project) {
        // Because transitivity is turned off, only the listed artifacts reach the class path, not
        // their own dependencies.
        final Configuration configuration = project.getConfigurations().create(configurationName).setTransitive(false);
        DependencyHandler depHandler = project.getDependencies();
        for (Object dependency : dependencies) {
            depHandler.add(configurationName, dependency);
        }

        // getFiles resolves the configuration, so the dependencies must be added before this call.
        final Set<File> jars = configuration.getFiles();
        final List<URL> urlList = new ArrayList<URL>();

        for (File jar : jars) {
            try {
                urlList.add(jar.toURI().toURL());
            } catch (MalformedURLException e) {
            }
        }

        return new ParentLastUrlClassLoader(urlList);
    }

}
