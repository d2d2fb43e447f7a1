/*
 * Runs the generate goal of the Maven plugin, by default in the package phase. execute decides per
 * module whether to run now or to defer. A leaf module or a single-module build that declares the
 * plugin in its own pom runs at once. A configured aggregator instead stores a
 * ParentModuleSettings in a static map, keyed by the reactor project built last among its
 * collected modules. When that project's execution comes, the stored settings are combined with
 * the source roots, classpath elements and resolved dependency files of the parent and every
 * collected module, then handed to MireDotPlugin.
 */
package com.aldevex.miredot.maven;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.application.BuildEnvironment;
import com.aldevex.miredot.application.CompileClassPathElements;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.UserParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.DependencyResolutionRequiredException;
import org.apache.maven.artifact.repository.ArtifactRepository;
import org.apache.maven.artifact.resolver.ArtifactNotFoundException;
import org.apache.maven.artifact.resolver.ArtifactResolutionException;
import org.apache.maven.artifact.resolver.ArtifactResolver;
import org.apache.maven.artifact.resolver.filter.ArtifactFilter;
import org.apache.maven.artifact.resolver.filter.ScopeArtifactFilter;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.Profile;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;
import org.apache.maven.shared.dependency.graph.DependencyGraphBuilderException;
import org.apache.maven.shared.dependency.graph.DependencyNode;
import org.apache.maven.shared.dependency.graph.internal.DefaultDependencyGraphBuilder;
import org.apache.maven.shared.dependency.graph.traversal.CollectingDependencyNodeVisitor;
import org.codehaus.plexus.DefaultPlexusContainer;
import org.codehaus.plexus.PlexusContainer;
import org.codehaus.plexus.context.Context;
import org.codehaus.plexus.context.ContextException;
import org.codehaus.plexus.personality.plexus.lifecycle.phase.Contextualizable;

@org.apache.maven.plugins.annotations.Mojo(name = "generate", defaultPhase = LifecyclePhase.PACKAGE,
        requiresDependencyResolution = ResolutionScope.COMPILE)
public class Mojo extends AbstractMojo implements Contextualizable {
    /**
     * The module currently being built; every per-module decision in execute reads it.
     */
    @Parameter(defaultValue = "${project}", required = true, readonly = true)
    private MavenProject mavenProject;

    /**
     * All reactor projects in build order. A size above one switches execute to the multi-module
     * path, and positions in this list decide which module is built last.
     */
    @Parameter(defaultValue = "${reactorProjects}", readonly = true)
    private List reactorProjects;

    @Parameter
    private Output output;

    @Parameter
    private String license;

    /**
     * Alternate spelling of license, used only when license is null.
     */
    @Parameter
    private String licence;

    @Parameter
    private String organizationId;

    @Parameter
    private com.aldevex.miredot.application.configuration.RestModel restModel;

    @Parameter
    private Analysis analysis;

    @Parameter(defaultValue = "false")
    private boolean failBuildOnCriticalError = false;

    /**
     * Set by contextualize; used to build the dependency graph and as the plugin-version fallback.
     */
    private PlexusContainer container;

    /**
     * Defaults to a MavenApplicationLogger over getLog when execute finds it unset.
     */
    private ApplicationLogger applicationLogger;

    /**
     * Resolves each transitive artifact against the remote repositories and the local repository.
     */
    @Component
    protected ArtifactResolver artifactResolver;

    @Parameter(defaultValue = "${localRepository}", required = true, readonly = true)
    protected ArtifactRepository localRepository;

    @Parameter(defaultValue = "${project.remoteArtifactRepositories}", readonly = true)
    protected List remoteRepositories;

    /**
     * Keyed by the module that is built last among a parent's collected projects; each value lists
     * the settings of every configured parent waiting on that module. It is static so that a
     * parent's execution and a later module's execution, which are separate Mojo instances, see
     * the same map.
     */
    private static Map<MavenProject, List<ParentModuleSettings>> multiModuleSettings = new HashMap<MavenProject,
            List<ParentModuleSettings>>();

    public Mojo() {
    }

    public void execute() throws MojoExecutionException, MojoFailureException {
        // A logger set through setApplicationLogger is kept; otherwise Maven's log is wrapped.
        if (applicationLogger == null) {
            this.setApplicationLogger(new MavenApplicationLogger(this.getLog()));
        }
        try {
            // Multi-module builds:
            // - a configured module without collected projects runs immediately
            // - a configured module with collected projects stores its settings and runs
            //   when the last of its collected projects is built, over its own and all collected sources
            // Single-module builds run immediately when the plugin is configured.
            if (reactorProjects != null && reactorProjects.size() > 1) {
                // we're building multiple modules

                getLog().debug("Multi-module: Running for module " + mavenProject.getGroupId() +
                        ":" + mavenProject.getArtifactId() +
                        " (" + (reactorProjects.indexOf(mavenProject) + 1) +
                        " of " + reactorProjects.size() + ")");

                if (hasPluginConfigured(mavenProject)) {
                    // No collected projects means a leaf or standalone module, so it holds all its
                    // own sources and runs now. An aggregator instead defers until its last
                    // collected module is built.
                    if (mavenProject.getCollectedProjects().isEmpty()) {
                        // current module is a child module (or independent module)
                        getLog()
                            .debug("Multi-module: Child module has plugin configured, configuring settings " +
                                           "and running plugin.");
                        runPluginImmediately();
                    } else {
                        // current module is a parent module:
                        // store its BuildEnvironment and UserParameters for later usage
                        getLog()
                            .debug("Multi-module: Parent module has plugin configured, configuring parent " +
                                           "settings for later usage.");
                        storeParentModuleSettings(mavenProject);
                    }
                }
                // is this the last module of one or more configured parent modules?
                if (multiModuleSettings.containsKey(mavenProject)) {
                    // A module can be the last one for several configured parents, such as nested
                    // aggregators, so every stored entry is run, each with fresh lists. This check
                    // also follows a leaf module's own immediate run, so a module that is both
                    // configured and last runs the plugin more than once.
                    for (ParentModuleSettings settings : multiModuleSettings.get(mavenProject)) {
                        MavenProject parent = settings.getParentProject();
                        getLog().debug("Multi-module: This is the last module of parent module " +
                                "" + parent.getGroupId() + ":" + parent.getArtifactId() +
                                ", " +
                                "running plugin with parent module settings.");

                        // Source roots and classpath elements are appended per project in order,
                        // parent first, while the artifact set drops files shared between modules.
                        List<String> compileSourceRoots = new ArrayList<String>();
                        List<CompileClassPathElements> compileClasspathElements =
                                new ArrayList<CompileClassPathElements>();
                        Set<File> dependentArtifacts = new HashSet<File>();
                        // add parent (top-level) project
                        addProjectSourcesClassPathElementsAndArtifacts(parent,
                                compileSourceRoots, compileClasspathElements, dependentArtifacts);
                        // also add child modules
                        for (Object obj : parent.getCollectedProjects()) {
                            MavenProject project = (MavenProject) obj;
                            addProjectSourcesClassPathElementsAndArtifacts(project, compileSourceRoots,
                                    compileClasspathElements, dependentArtifacts);
                        }
                        // The stored environment was built while the parent was current, so this
                        // run uses the parent's coordinates and target directory.
                        runPlugin(settings.getBuildEnvironment(), settings.getUserParameters(),
                                compileSourceRoots, compileClasspathElements,
                                dependentArtifacts);
                    }
                }
                // Only logs; reached by unconfigured modules that no parent waits on.
                if (!hasPluginConfigured(mavenProject) && !multiModuleSettings.containsKey(mavenProject)) {
                    getLog().debug("Multi-module: Module has no plugin configuration and is not the last module " +
                            "in a of a configured parent module, doing nothing.");
                }
            } else if (hasPluginConfigured(mavenProject)) {
                // single module with the plugin configured
                getLog().debug("Multi-module: Running for module " + mavenProject.getGroupId() +
                        ":" + mavenProject.getArtifactId());
                getLog().debug("Multi-module: Single module has plugin configured, configuring settings and " +
                        "running plugin.");
                runPluginImmediately();
            } else {
                // single module without configuration: nothing to do
                getLog().debug("Multi-module: Running for module " + mavenProject.getGroupId() +
                        ":" + mavenProject.getArtifactId());
                getLog().debug("Multi-module: Single module doesn't have plugin configured, " +
                        "doing nothing.");
            }
        } catch (DependencyResolutionRequiredException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at the project's original model. The plugin counts when declared with exactly
     * these group and artifact ids, in the build section or in any profile whether or not that
     * profile is active; versions are ignored. Without a model it logs an error and returns false.
     */
    private boolean hasPluginConfigured(MavenProject project) {
        // check the build plugins, then the plugins of each profile
        if (project.getOriginalModel() != null) {
            // A pom without a build section can still declare the plugin in a profile.
            if (project.getOriginalModel().getBuild() != null) {
                for (Plugin plugin : project.getOriginalModel().getBuild().getPlugins()) {
                    if ("com.aldevex".equals(plugin.getGroupId()) && "miredot-plugin".equals(plugin.getArtifactId())) {
                        return true;
                    }
                }
            }
            for (Profile profile : project.getOriginalModel().getProfiles()) {
                if (profile.getBuild() != null) {
                    for (Plugin plugin : profile.getBuild().getPlugins()) {
                        if ("com.aldevex".equals(plugin.getGroupId()) && "miredot-plugin".equals(plugin.getArtifactId())) {
                            return true;
                        }
                    }
                }
            }
        } else {
            // unable to get the model of the module
            getLog().error("Miredot is unable to determine plugin configuration from your pom.xml. Please send your " +
                    "pom.xml to support@vendor.example to determine the cuase of the problem.");
        }
        return false;
    }

    /**
     * configureBuildEnvironment and configureBuildParameters read this instance's fields, which
     * here belong to the parent. The result is filed under the collected module built last, and a
     * later execution for that module picks it up in execute.
     */
    private void storeParentModuleSettings(MavenProject mavenProject) {
        // 1) gather settings
        BuildEnvironment buildEnvironment = configureBuildEnvironment();
        UserParameters userParameters = configureBuildParameters();
        MavenProject lastProject = findCollectedProjectThatWillBeBuiltLast(mavenProject);
        ParentModuleSettings settings = new ParentModuleSettings(mavenProject, userParameters, buildEnvironment);
        // 2) add settings to tracking map
        if (multiModuleSettings.containsKey(lastProject)) {
            multiModuleSettings.get(lastProject).add(settings);
        } else {
            List<ParentModuleSettings> tmp = new ArrayList<ParentModuleSettings>();
            tmp.add(settings);
            multiModuleSettings.put(lastProject, tmp);
        }
    }

    /**
     * Takes the largest reactor position among the collected projects: positions 2, 5 and 3 give
     * the project at position 5. It reads the mavenProject field, which is the same project passed
     * at its only call. It needs at least one collected project in the reactor list, and it is
     * called only when the collection is non-empty.
     */
    private MavenProject findCollectedProjectThatWillBeBuiltLast(MavenProject mavenProject) {
        // walk through collected projects and return the one that will be built
        // AFTER all other collected projects
        int idx = Integer.MIN_VALUE;
        for (Object obj : this.mavenProject.getCollectedProjects()) {
            MavenProject project = (MavenProject) obj;
            idx = Math.max(this.reactorProjects.indexOf(project), idx);
        }
        return (MavenProject) this.reactorProjects.get(idx);
    }

    /**
     * Gathers settings plus the current module's own sources, classpath and artifacts, then runs
     * the plugin once.
     */
    private void runPluginImmediately()
            throws DependencyResolutionRequiredException, MojoExecutionException, MojoFailureException {
        BuildEnvironment environment = configureBuildEnvironment();
        UserParameters userParameters = configureBuildParameters();

        List<String> compileSourceRoots = new ArrayList<String>();
        List<CompileClassPathElements> compileClasspathElements = new ArrayList<CompileClassPathElements>();
        Set<File> dependentArtifacts = new HashSet<File>();

        addProjectSourcesClassPathElementsAndArtifacts(mavenProject, compileSourceRoots, compileClasspathElements,
                dependentArtifacts);

        runPlugin(environment, userParameters, compileSourceRoots, compileClasspathElements,
                dependentArtifacts);
    }

    /**
     * Stores the collected paths into the environment before handing it to MireDotPlugin. Mojo
     * execution and failure exceptions are rethrown so Maven reports them; any other exception is
     * printed and the goal returns normally.
     */
    private void runPlugin(BuildEnvironment buildEnvironment, UserParameters userParameters,
                           List<String> compileSourceRoots,
                           List<CompileClassPathElements> compileClasspathElements,
                           Set<File> dependentArtifacts)
            throws MojoExecutionException, MojoFailureException {
        buildEnvironment.setSourcePaths(compileSourceRoots);
        buildEnvironment.setCompileClassPathElements(compileClasspathElements);
        buildEnvironment.setDependentArtifacts(dependentArtifacts);

        MireDotPlugin plugin = new MireDotPlugin(applicationLogger, buildEnvironment);
        try {
            plugin.execute(userParameters);
        } catch (Exception e) {
            if (e instanceof MojoExecutionException) {
                throw (MojoExecutionException) e;
            } else if (e instanceof MojoFailureException) {
                throw (MojoFailureException) e;
            } else {
                e.printStackTrace();
            }
        }
    }

    private UserParameters configureBuildParameters() {
        UserParameters parameters = new UserParameters();
        parameters.setOutput(output);
        parameters.setLicense(license != null ? license : licence); //UK/US
        parameters.setAccountId(organizationId);
        // A missing analysis block passes null checks.
        parameters.setAnalysisChecks(analysis == null ? null : analysis.getChecks());
        parameters.setRestModel(restModel);
        parameters.setFailBuildOnCriticalError(failBuildOnCriticalError);

        return parameters;
    }

    private BuildEnvironment configureBuildEnvironment() {
        BuildEnvironment environment = new MavenBuildEnvironment();

        environment.setPluginVersion(getPluginVersion());

        environment.setArtifactId(mavenProject.getArtifactId());
        environment.setGroupId(mavenProject.getGroupId());
        environment.setCompany(mavenProject.getOrganization() == null ? null : mavenProject.getOrganization().getName());
        environment.setProjectName(mavenProject.getName());
        environment.setProjectVersion(mavenProject.getVersion());
        environment.setBaseDirectory(mavenProject.getBasedir());

        environment.setBuildfileName("pom.xml");
        // The Maven version is detected from the running core, not from the pom.
        environment.setBuildSystem(isMaven2x() ? "maven 2" : "maven 3");
        // With base directory /work/app this gives /work/app/target/miredot, and the base output
        // directory below becomes /work/app/target/ with a trailing separator.
        environment.setDefaultMireDotOutputDirectory(mavenProject.getBasedir() + File.separator +
                "target" + File.separator + "miredot");
        environment.setBaseOutputDirectory(mavenProject.getBasedir() + File.separator + "target" + File.separator);

        return environment;
    }

    /**
     * Appends the project's compile source roots and one classpath entry tagged with its group and
     * artifact id. Under Maven 3 it also adds the files of transitive dependencies: the graph is
     * built with a test-scope filter, then only artifacts that resolved and that the compile-scope
     * filter accepts are kept. Under Maven 2 no dependency files are added.
     */
    private void addProjectSourcesClassPathElementsAndArtifacts(MavenProject project,
                                                                List<String> compileSourceRoots,
                                                                List<CompileClassPathElements>
                                                                        compileClasspathElements,
                                                                Set<File> dependentArtifacts)
            throws DependencyResolutionRequiredException {
        compileSourceRoots.addAll(project.getCompileSourceRoots());
        compileClasspathElements.add(CompileClassPathElements.builder()
                .setPaths(project.getCompileClasspathElements())
                .setGroupId(project.getGroupId())
                .setArtifactId(project.getArtifactId())
                .build());

        if (!isMaven2x()) {
            ScopeArtifactFilter artifactTestScopeFilter = new ScopeArtifactFilter(Artifact.SCOPE_TEST);
            ScopeArtifactFilter artifactCompileScopeFilter = new ScopeArtifactFilter(Artifact.SCOPE_COMPILE);

            for (Artifact a : getTransientArtifacts(artifactTestScopeFilter, project)) {
                // Artifacts whose resolution failed in getTransientArtifacts stay unresolved and
                // are left out here.
                if (a.isResolved() && artifactCompileScopeFilter.include(a)) {
                    dependentArtifacts.add(a.getFile());
                }
            }
        }
    }

    /**
     * Prefers the descriptor from the plugin context. Otherwise it takes the id of the container's
     * lookup realm (the plugin realm, "plugin>group:artifact:version" while the goal runs) after
     * its last colon: "a:b:c" gives "c", and an id without colons is returned whole.
     */
    private String getPluginVersion() {
        PluginDescriptor pluginDescriptor = (PluginDescriptor) getPluginContext().get("pluginDescriptor");
        if (pluginDescriptor != null) {
            return pluginDescriptor.getVersion();
        }
        // Needs contextualize to have set the container, and casts it to DefaultPlexusContainer.
        String pluginName = ((DefaultPlexusContainer) container).getLookupRealm().getId();
        return pluginName.substring(pluginName.lastIndexOf(":") + 1);
    }

    /**
     * Maven 3 core makes DependencyResolutionRequest loadable from the context class loader; when
     * it cannot be loaded, the build is treated as Maven 2. Each call repeats the lookup.
     */
    private static boolean isMaven2x() {
        return !canFindCoreClass("org.apache.maven.project.DependencyResolutionRequest");
    }

    /**
     * Only ClassNotFoundException yields false; other loading errors propagate.
     */
    private static boolean canFindCoreClass(String className) {
        try {
            Thread.currentThread().getContextClassLoader().loadClass(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * This method resolves all transitive dependencies of a project.
     *
     * @param artifactFilter the filter to filter the artifacts
     * @param project the project whose dependencies are collected
     * @return set of dependency <code>Artifact</code> objects.
     */
    private Set<Artifact> getTransientArtifacts(ArtifactFilter artifactFilter, MavenProject project) {
        Set<Artifact> transientArtifacts = new HashSet<Artifact>();

        List<DependencyNode> dependencyNodes = new ArrayList<DependencyNode>();
        try {
            // The builder is created here, not injected, so it is given the container's context
            // and the Maven log before use. A null container ends in the generic catch.
            DefaultDependencyGraphBuilder dependencyGraphBuilder = new DefaultDependencyGraphBuilder();
            dependencyGraphBuilder.contextualize(this.container.getContext());
            dependencyGraphBuilder.enableLogging(new PlexusLoggerAdapter(this.getLog()));
            DependencyNode dependencyNode =
                    dependencyGraphBuilder.buildDependencyGraph(project, artifactFilter);

            CollectingDependencyNodeVisitor nodeVisitor = new CollectingDependencyNodeVisitor();
            dependencyNode.accept(nodeVisitor);

            dependencyNodes = nodeVisitor.getNodes();
        } catch (ContextException e) {
            getLog().warn("Could not initialize DependencyGraphBuilder context.", e);
        } catch (DependencyGraphBuilderException e) {
            getLog().warn("DependencyGraphBuilder could not resolve dependency graph.", e);
        } catch (Exception e) {
            getLog().warn("Could not collect transient dependencies: " + e);
        }

        // After a failed graph build the list is still empty, so an empty set is returned.
        for (DependencyNode node : dependencyNodes) {
            // skip the project itself
            if (!node.getArtifact().getId().equals(project.getArtifact().getId())) {
                transientArtifacts.add(node.getArtifact());

                try {
                    // Resolution marks the artifact resolved and sets its file, which the caller
                    // then checks. Failures are only logged, and the artifact stays in the
                    // returned set.
                    this.artifactResolver.resolve(node.getArtifact(), this.remoteRepositories,
                            this.localRepository);
                } catch (ArtifactNotFoundException e) {
                    getLog().warn("Could not find artifact " + node.getArtifact().getArtifactId());
                } catch (ArtifactResolutionException e) {
                    getLog().warn("Could not resolve artifact " + node.getArtifact().getArtifactId());
                }
            }
        }

        return transientArtifacts;
    }

    /**
     * Builds an instance without Maven injection. reactorProjects stays null, so execute takes the
     * single-module path, and the container, repositories and resolver stay null.
     */
    Mojo(MavenProject mavenProject, Output output, String license,
         com.aldevex.miredot.application.configuration.RestModel restModel, Analysis analysis) {
        this.mavenProject = mavenProject;
        this.output = output;
        this.restModel = restModel;
        this.license = license;
        this.analysis = analysis;
    }

    /**
     * Called by Plexus before execute. The container under the plexus key backs the dependency
     * graph builder and the version fallback.
     */
    public void contextualize(Context context) throws ContextException {
        this.container = (PlexusContainer) context.get("plexus");
    }

    /**
     * Must be called before execute to replace the default Maven logger.
     */
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        this.applicationLogger = applicationLogger;
    }
}
