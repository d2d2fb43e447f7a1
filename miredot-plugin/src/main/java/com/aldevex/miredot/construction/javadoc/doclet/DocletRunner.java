/*
 * Runs the JDK's system documentation tool over a set of source paths with a given doclet class
 * and reports whether the run succeeded. Each directory path is expanded into the .java files
 * beneath it that the plugin's project class set lists as having source; other paths pass through
 * unchanged. When the plugin environment has dependent artifacts, they become the javadoc class
 * path. Tool diagnostics are printed in English on standard output.
 */
package com.aldevex.miredot.construction.javadoc.doclet;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.util.FileLister;
import com.aldevex.miredot.util.functional.Func0;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.tools.DocumentationTool;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class DocletRunner implements Func0<Boolean> {
    private final Class doclet;
    private final Set<String> sources;

    public DocletRunner(Class doclet, Set<String> sources) {
        this.doclet = doclet;
        this.sources = sources;
    }

    @Override
    public Boolean invoke(boolean preprocessingEnabled) {
        DocumentationTool documentationTool = ToolProvider.getSystemDocumentationTool();
        StandardJavaFileManager fileManager = documentationTool.getStandardFileManager(null, null, null);

        // A set, so a file named twice under the same path is handed to javadoc only once.
        Set<String> sourcesToUse = new HashSet<>();
        for (String source : sources) {
            File file = new File(source);
            if (file.isDirectory()) {
                // A file is kept when its directory path, with separators turned into dots, plus
                // its class name ends with a project class name. For example,
                // /p/src/com/a/Foo.java gives .p.src.com.a.Foo, which ends with com.a.Foo.
                Set<File> javaFiles = FileLister.listFiles(file, (dir, name) ->
                        name.endsWith(".java") &&
                                MireDotPlugin.getProjectClassSet().getClassesWithSource().stream()
                                        .anyMatch(src -> {
                                            String className = name.replace(".java", "");
                                            String directoryWithDots = dir.getAbsolutePath().replace("/", ".");
                                            // Backslashes are mapped too, so Windows paths compare
                                            // the same way.
                                            directoryWithDots = directoryWithDots.replace("\\", ".");
                                            return (directoryWithDots + "." + className).endsWith(src);
                                        })
                );
                javaFiles.stream()
                        .map(File::getAbsolutePath)
                        .forEach(sourcesToUse::add);
            } else {
                sourcesToUse.add(source);
            }
        }

        Iterable<? extends JavaFileObject> files = fileManager.getJavaFileObjectsFromStrings(sourcesToUse);

        MireDotPlugin.getCounter().mark("Java files prepared for javadoc.");

        List<String> options = new ArrayList<>();

        // Without dependent artifacts no class path option is given and the tool uses its default.
        if (MireDotPlugin.getEnvironment() != null
                && MireDotPlugin.getEnvironment().getDependentArtifacts() != null
                && !MireDotPlugin.getEnvironment().getDependentArtifacts().isEmpty()) {
            String classpath = MireDotPlugin.getEnvironment().getDependentArtifacts().stream()
                    .map(File::getAbsolutePath)
                    .collect(Collectors.joining(System.getProperties().getProperty("path.separator"))
                    );
            options.add("--class-path=" + classpath);
            MireDotPlugin.getLogger().debug("JavaDoc classpath: " + classpath);
        }

        DocumentationTool.DocumentationTask task = documentationTool.getTask(
                new DummyWriter(),
                null,
                diagnostic -> System.out.println(diagnostic.getMessage(Locale.ENGLISH)),
                doclet,
                options,
                files);
        try {
            // The doclet runs inside call(), which returns true only when all files were processed
            // without errors.
            return task.call();
        } finally {
            try {
                // Closed whether call() succeeds or throws. A close failure is only logged, so it
                // never replaces the task's result or exception.
                fileManager.close();
            } catch (IOException e) {
                MireDotPlugin.getLogger().debug("Could not close javadoc file manager: " + e.getMessage());
            }
        }
    }
}
