package com.aldevex.miredot.maven;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.application.CompileClassPathElements;
import com.aldevex.miredot.application.MireDotPlugin;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.tools.ToolProvider;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.DefaultArtifact;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.model.Build;
import org.apache.maven.model.Model;
import org.apache.maven.model.Plugin;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.project.MavenProject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A reactor [parent, model, api] whose parent alone configures the plugin, driven through the goal
 * without a Maven runtime: the README's example split into a payload module and a resource module.
 */
class MultiModuleTest {
    private final List<String> log = new ArrayList<>();
    @TempDir
    File dir;

    private static MavenProject project(File dir, String artifactId, boolean configured, MavenProject parent) {
        Model model = new Model();
        model.setGroupId("com.example.shop");
        model.setArtifactId(artifactId);
        model.setVersion("1.0");
        model.setBuild(new Build());
        model.getBuild().setOutputDirectory(new File(dir, "classes").getPath());
        MavenProject project = new MavenProject(model);
        project.setOriginalModel(model);
        project.setFile(new File(dir, "pom.xml"));
        project.addCompileSourceRoot(new File(dir, "src").getPath());
        project.setCollectedProjects(new ArrayList<>());
        if (parent != null) {
            parent.getCollectedProjects().add(project);
        }
        if (configured) {
            Plugin plugin = new Plugin();
            plugin.setGroupId("com.aldevex");
            plugin.setArtifactId("miredot-plugin");
            model.getBuild().addPlugin(plugin);
        }
        return project;
    }

    private static void compile(File sources, File classes, String classPath) {
        List<String> args = new ArrayList<>(List.of("-d", classes.getPath(), "-cp", classPath));
        for (File source : sources.listFiles((dir, name) -> name.endsWith(".java"))) {
            args.add(source.getPath());
        }
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    }

    private void runGoal(MavenProject project, List<MavenProject> reactor) throws Exception {
        Mojo mojo = new Mojo(project, null, null, null, null);
        Field field = Mojo.class.getDeclaredField("reactorProjects");
        field.setAccessible(true);
        field.set(mojo, reactor);
        PluginDescriptor descriptor = new PluginDescriptor();
        descriptor.setVersion("1.0-SNAPSHOT");
        mojo.setPluginContext(new HashMap<>(Map.of("pluginDescriptor", descriptor)));
        mojo.setApplicationLogger((ApplicationLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ApplicationLogger.class}, (proxy, method, args) -> log.add(method.getName() + ": " + args[0])));
        mojo.execute();
    }

    @BeforeEach
    void compileExampleAsTwoModules() throws Exception {
        MireDotPlugin.setProjectClassSet(null); // as in a fresh JVM: execute() would reuse a set left by an earlier test
        File example = new File(new File("example").isDirectory() ? "example" : "../example", "src/main/java/com/example/petstore");
        String classPath = new File(javax.ws.rs.Path.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                + File.pathSeparator + new File(com.fasterxml.jackson.annotation.JsonProperty.class.getProtectionDomain()
                .getCodeSource().getLocation().toURI());
        compile(new File(example, "model"), new File(dir, "model/classes"), classPath);
        compile(example, new File(dir, "api/classes"), new File(dir, "model/classes") + File.pathSeparator + classPath);
    }

    @Test
    void parentRunsOnceAfterItsLastModuleOverAllModules() throws Exception {
        MavenProject parent = project(dir, "shop-parent", true, null);
        MavenProject model = project(new File(dir, "model"), "shop-model", false, parent);
        MavenProject api = project(new File(dir, "api"), "shop-api", false, parent);
        List<MavenProject> reactor = List.of(parent, model, api);
        runGoal(parent, reactor);
        runGoal(model, reactor);
        assertTrue(log.isEmpty(), log.toString());
        runGoal(api, reactor);

        assertEquals(1, log.stream().filter(line -> line.equals("info: RESTMODEL:10")).count(), log.toString());
        assertTrue(log.stream().anyMatch(line -> line.startsWith("error: There is a problem with your Miredot license")));
        assertEquals(List.of(dir + "/src", dir + "/model/src", dir + "/api/src"), MireDotPlugin.getEnvironment().getSourcePaths());
        assertEquals(List.of("shop-parent", "shop-model", "shop-api"), MireDotPlugin.getEnvironment().getCompileClassPathElements()
                .stream().map(CompileClassPathElements::getArtifactId).collect(Collectors.toList()));
    }

    /** Each configured module runs at once; one that ends early (no interfaces) leaves no class set to the next. */
    @Test
    void configuredModulesRunEachOverTheirOwnClasses() throws Exception {
        MavenProject model = project(new File(dir, "model"), "model", true, null);
        MavenProject api = project(new File(dir, "api"), "api", true, null);
        DefaultArtifactHandler jar = new DefaultArtifactHandler("jar");
        jar.setAddedToClasspath(true);
        Artifact dependency = new DefaultArtifact("com.example.shop", "model", "1.0", "compile", "jar", null, jar);
        dependency.setFile(new File(dir, "model/classes"));
        api.setArtifacts(Set.of(dependency));
        runGoal(model, List.of(model, api));
        assertTrue(log.contains("error: Your project doesn't contain any REST interfaces, so no output will be generated.\n"
                + "Maybe it is incorrectly configured."), log.toString());
        runGoal(api, List.of(model, api));
        assertTrue(log.contains("info: RESTMODEL:10"), log.toString());
    }
}
