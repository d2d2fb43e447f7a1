/*
 * Runs one documentation build. It turns user parameters into a per-thread configuration and works
 * out license information. It then builds a class set and a reflective REST model, parses Javadoc
 * from the source paths and may fail the build through the build environment. Shared state
 * (logger, configuration, environment, model, class set, captured streams and error flags) sits in
 * static fields, each mirrored by a ThreadLocal. Each setter writes both copies, and each getter
 * returns the thread-local value when present, otherwise the static one. The constructor must run
 * on the executing thread before execute, because it installs that thread's counter, logger,
 * configuration and environment.
 */
package com.aldevex.miredot.application;

import com.aldevex.miredot.application.configuration.ExternalSources;
import com.aldevex.miredot.application.configuration.HttpStatusCode;
import com.aldevex.miredot.application.configuration.Output;
import com.aldevex.miredot.application.configuration.RestModel;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.application.configuration.validation.HttpStatusCodeValidator;
import com.aldevex.miredot.application.configuration.validation.HttpStatusCodesValidator;
import com.aldevex.miredot.application.configuration.validation.ValidationException;
import com.aldevex.miredot.construction.javadoc.JavadocPhase;
import com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy.TitleStrategyFactory;
import com.aldevex.miredot.construction.reflection.ProjectClassSet;
import com.aldevex.miredot.construction.reflection.RestModelFactory;
import com.aldevex.miredot.license.License;
import com.aldevex.miredot.license.OnlineLicensing;
import com.aldevex.miredot.model.analytics.Issue;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.analytics.IssueCategoryLevel;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputFormat;
import com.aldevex.miredot.output.OutputFormatConfiguration;
import com.aldevex.miredot.preprocessing.ModelPreprocessorGroupFactory;
import com.aldevex.miredot.preprocessing.PreprocessingResult;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;
import com.aldevex.miredot.util.FileLister;
import com.aldevex.miredot.util.PerformanceCounter;
import com.aldevex.miredot.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Implements the actual MireDot execution based on the plugin variables
 * available in the underlying plugin configuration.
 */
public class MireDotPlugin {
    /**
     * Static fallbacks: each holds the last value written by any thread, and a getter returns it
     * only when the calling thread has no thread-local value.
     */
    private static ApplicationLogger LOGGER;
    private static MireDotPluginConfiguration PARAMS;
    private static BuildEnvironment ENVIRONMENT;

    private static ByteArrayOutputStream outputStream;
    private static ByteArrayOutputStream errorStream;
    /**
     * The saved console streams are static only, never thread-local: they start as the streams
     * current when the class loads and are overwritten by each hijackStreams call.
     */
    private static PrintStream originalOut = System.out;
    private static PrintStream originalError = System.err;
    private static RestProjectModel MODEL;
    private static ProjectClassSet PROJECT_CLASS_SET;
    /**
     * Raised from outside through failBuild(boolean) and read only near the end of run to decide
     * whether to fire a build-failing exception.
     */
    private static boolean failBuild = false;

    /**
     * Reset to false at the start of each execute and checked after the Javadoc phase together
     * with the configured fail-on-critical-error option.
     */
    private static boolean encounteredCriticalError = false;

    /**
     * Per-thread copies that getters prefer, so concurrent runs on different threads each see the
     * values set on their own thread.
     */
    private static ThreadLocal<ApplicationLogger> LOGGER_TL = new ThreadLocal<>();
    private static ThreadLocal<MireDotPluginConfiguration> PARAMS_TL = new ThreadLocal<>();
    private static ThreadLocal<BuildEnvironment> ENVIRONMENT_TL = new ThreadLocal<>();
    private static ThreadLocal<ByteArrayOutputStream> outputStream_TL = new ThreadLocal<>();
    private static ThreadLocal<ByteArrayOutputStream> errorStream_TL = new ThreadLocal<>();
    private static ThreadLocal<RestProjectModel> MODEL_TL = new ThreadLocal<>();
    private static ThreadLocal<ProjectClassSet> PROJECT_CLASS_SET_TL = new ThreadLocal<>();
    private static ThreadLocal<Boolean> failBuild_TL = new ThreadLocal<>();
    private static ThreadLocal<Boolean> encounteredCriticalError_TL = new ThreadLocal<>();

    /**
     * The counter exists only per thread, so getCounter returns null on a thread where neither the
     * constructor nor setPerformanceCounter has run.
     */
    private static ThreadLocal<PerformanceCounter> performanceCounter = new ThreadLocal<>();

    /**
     * Installs a fresh counter and an empty configuration for the calling thread; user parameters
     * are only applied later by execute.
     */
    public MireDotPlugin(ApplicationLogger logger, BuildEnvironment environment) {
        performanceCounter.set(new PerformanceCounter());
        setLogger(logger);
        setParams(new MireDotPluginConfiguration());
        setEnvironment(environment);
    }

    /**
     * Any exception from run still reaches the caller, but only after the class set has been
     * cleared in the finally block.
     */
    public void execute(UserParameters userParams) throws Exception {
        // Each run starts without a critical error and releases its class set however it ends, so
        // the next run on this thread (the next module) builds its own.
        setEncounteredCriticalError(false);
        try {
            run(userParams);
        } finally {
            setProjectClassSet(null);
        }
    }

    /**
     * Runs the phases in a fixed order: license and configuration, then class set, preprocessing,
     * reflective model, license limit, Javadoc, and finally the build-failing decisions.
     */
    private void run(UserParameters userParams) throws Exception {
        getCounter().mark("Begin execute");
        // Offline license information is worked out here only when there is no account id or a
        // license string is given; otherwise it stays null and the online check further down fills
        // it.
        if (userParams.getAccountId() == null || (userParams.getLicense() != null)) {
            GregorianCalendar calendar = new GregorianCalendar();
            // The cutoff lies two days after the current time, so a source file only counts as a
            // violation when its modification time is more than two days in the future.
            calendar.add(Calendar.DATE, 2);
            Date cutoff = calendar.getTime();
            int violations = 0;
            for (String sourcePath : getEnvironment().getSourcePaths()) {
                violations += getNumberOfDateViolations(new File(sourcePath), cutoff);
            }
            getParams().setProjectLicenseInfo(getProjectLicenseInfo(violations, userParams));
        }

        // configureOutputSettings reads the license information set above to decide on trial
        // output, so license information must be resolved before these calls.
        getParams().setFailBuildOnCriticalError(userParams.isFailBuildOnCriticalError());
        configureOutputSettings(userParams);
        configureAnalysis(userParams);
        configureRestModel(userParams);
        logMiredotVersion();

        getCounter().mark("Configuration read");

        // Reads the raw thread-local instead of getProjectClassSet, because that getter would
        // create an empty set and stop this block from ever running.
        if (PROJECT_CLASS_SET_TL.get() == null) {
            ProjectClassloaderExpander pce = new ProjectClassloaderExpander(getLogger());
            List<CompileClassPathElements> classPathElements = getEnvironment().getCompileClassPathElements();
            // The plugin classpath is extended with the compile elements and dependent artifacts
            // first, so the classes gathered next can be loaded.
            pce.extendPluginClasspath(classPathElements, getEnvironment().getDependentArtifacts());
            setProjectClassSet(pce.getAllClasses(classPathElements));

            // add external sources if necessary
            if (userParams.getRestModel() != null
                    && userParams.getRestModel().getExternalSources() != null
                    && userParams.getRestModel().getExternalSources().getSourceDirs() != null
                    && !userParams.getRestModel().getExternalSources().getSourceDirs().isEmpty()) {
                // External source directories go into the class set whatever the license; the
                // license filter in collectAllSourcePaths applies only to the Javadoc paths.
                getProjectClassSet().addClassesWithSource(userParams.getRestModel().getExternalSources().getSourceDirs());
            }
        }
        // Type replacements were stored on the configuration by configureRestModel, which ran
        // earlier in this method.
        JavaTypeFactory.getInstance().configureTypeReplacements(getParams().getTypeReplacements());
        getCounter().mark("Projectclass set constructed.");
        // Starts from an empty result, which is the one used when preprocessing is switched off or
        // fails.
        PreprocessingResult preprocessingResult = PreprocessingResultBuilder.create().build();
        if (getParams().shouldDoPreprocessing()) {
            try {
                preprocessingResult = ModelPreprocessorGroupFactory.create(getParams().getRestFramework())
                        .preprocess(getProjectClassSet(), getParams());
            } catch (Exception e) {
                getLogger().warn("Miredot encountered a problem during its preprocessing stage. "
                    + "Certain features (such as custom http methods) may not work as expected. "
                    + "For more information, please run Miredot in debug mode and send "
                    + "the output to support@vendor.example");
                getLogger().debug(e);
            }
        }
        getCounter().mark("Preprocessing executed.");
        getLogger().info("Building reflective model of API and reading annotations...");
        setModel(new RestModelFactory(getProjectClassSet(), getLogger(), preprocessingResult).constructModel());
        getCounter().mark("Reflective model constructed.");

        // With no interfaces the run stops before any license check or Javadoc parsing; execute
        // still clears the class set afterwards.
        if (getModel().getAllInterfaces().isEmpty()) {
            getLogger().error("Your project doesn't contain any REST interfaces, so no output will be generated.\n"
                    + "Maybe it is incorrectly configured.");
            return;
        }

        getLogger().info("RESTMODEL:" + getModel().toString());
        getLogger().info("RESTMODEL:" + getModel().getAllInterfaces().size());
        // Setting the suppression property to any value, even an empty one, leaves the system
        // property untouched.
        if (System.getProperty("miredot.suppressLogstashGelfPropertyOverrides") == null) {
            System.setProperty("logstash-gelf.skipHostnameResolution", "true");
        }

        OnlineLicensing onlineLicensing = new OnlineLicensing();
        // Only reached with null license information when the offline branch at the top was
        // skipped, that is, when an account id is given and no license string.
        if (getParams().getProjectLicenseInfo() == null) {
            getLogger().info("Checking for license online.");
            getParams().setProjectLicenseInfo(onlineLicensing.getLicense(userParams, getModel().getAllInterfaces()));
        }


        try {
            // A ValidationException thrown here or anywhere later in this block is caught below,
            // logged as an error, and ends the run without failing the build.
            getParams().getProjectLicenseInfo().validateBuildForNumberOfInterfaces(getModel().getAllInterfaces().size());
            getCounter().mark("License check executed.");

            getLogger().info("Built.");
            getLogger().info("Reading javadoc comments from sourcefiles...");

            getLogger().debug("Current path: " + new File("").getAbsolutePath());

            RestModel restModel = userParams.getRestModel();
            ExternalSources externalSources = restModel == null ? null : restModel.getExternalSources();
            List<String> allSourcePaths = collectAllSourcePaths(getEnvironment().getSourcePaths(), externalSources);
            // Each source path is walked for files ending in .java; gathering absolute paths into
            // a set merges files reached through overlapping paths.
            Set<String> expandedSources = allSourcePaths.stream()
                    .flatMap(packageDir -> FileLister.listFiles(new File(packageDir), (dir, name) -> name.endsWith(".java")).stream())
                    .map(File::getAbsolutePath)
                    .collect(Collectors.toSet());
            getLogger().info("Parsing Javadoc on following paths: " + expandedSources.stream().collect(Collectors.joining(",\n")));
            new JavadocPhase(new HashSet<>(expandedSources)).execute();

            // Build statistics and documentation quality are sent only for a license that is both
            // online and valid.
            if (getParams().getProjectLicenseInfo().isOnlineLicense() && getParams().getProjectLicenseInfo().isValidLicense()) {
                onlineLicensing.sendBuildStatistics(userParams);
                onlineLicensing.sendDocumentationQuality(userParams.getAccountId());
            }

            getLogger().info("MireDot: Completed");

            // The class set is released here, again after the try block, and once more in execute,
            // so every exit path clears it.
            setProjectClassSet(null);
            getLogger().debug(getCounter().generateOutput());

            // A critical error takes precedence: when it fires, the issue-category failure below
            // is not checked, so at most one build-failing exception is raised here.
            if (hasEncounteredCriticalError() && getParams().isFailBuildOnCriticalError()) {
                String message = "MireDot encountered a critical error (most likely a bug in MireDot)."
                        + " You have explicitely configured Miredot to fail your build in case of such problems.\n";

                // Only the message text depends on the build system: "gradle" selects the Gradle
                // hint, and any other value gets the Maven hint.
                if (getEnvironment().getBuildSystem().equals("gradle")) {
                    message += "To resolve this issue you can run gradle in debug mode with the -d and --rerun-tasks switches. (gradle -d --rerun-tasks miredot)\n"
                            + "Store the output of this run in a file and send it to support@vendor.example along with the file \"build/miredot/input/input.js\".\n"
                            + "(Note: the input.js file can be in another location if you configured the output location of MireDot.)";
                } else {
                    message += "To resolve this issue you can run maven in debug mode with the -X switch. (mvn -X package)\n"
                            + "Store the output of this run in a file and send it to support@vendor.example along with the file \"target/miredot/input/input.js\".\n"
                            + "(Note: the input.js file can be in another location if you configured the output location of MireDot.)";
                }
                getEnvironment().fireBuildFailingException(message, null);
            } else if (isFailBuild()) {
                String failBuildIntroduction = "\nMireDot has encountered an issue of a category for which it was configured to fail the build.\n"
                        + "See the list of issues below or check the output for a description of the issue(s):\n";

                // A valid pro license gets every failing issue with its location; any other
                // license gets counts grouped by category and description.
                if (getParams().getProjectLicenseInfo().isValidProLicense()) {
                    getEnvironment().fireBuildFailingException(failBuildIntroduction + buildFailingIssuesPro(getModel().getAllIssues()), null);
                } else {
                    getEnvironment().fireBuildFailingException(failBuildIntroduction + buildFailingIssuesFree(getModel().getAllIssues()), null);
                }
            }
        } catch (ValidationException validationException) {
            getLogger().error(validationException.getMessage());
            getLogger().debug(getCounter().generateOutput());
            getLogger().info("MireDot: Completed");
        }
        setProjectClassSet(null);
    }

    /**
     * Groups issues whose category fails the build by category name plus description and reports
     * one line per group. For example, three issues sharing a category and description give "3
     * Issue(s) detected with description: ...". Lines follow HashMap order, which is unspecified.
     * The upgrade notice is appended even when no issue qualifies.
     */
    protected String buildFailingIssuesFree(Collection<Issue> issues) {
        Map<String, Integer> issueCount = new HashMap<>();
        Map<String, Issue> issueMap = new HashMap<>();
        for (Issue issue : issues) {
            if (issue.getCategory().shouldFailBuild()) {
                String key = issue.getCategory().name() + issue.getDescription();

                // A repeated key only raises the count, so issueMap keeps the first issue seen for
                // each key; only its description is printed.
                if (issueCount.containsKey(key)) {
                    issueCount.put(key, issueCount.get(key) + 1);
                    continue;
                }
                issueCount.put(key, 1);
                issueMap.put(key, issue);
            }
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> entry : issueCount.entrySet())
        {
            sb.append("\n");
            sb.append(entry.getValue());
            sb.append(" Issue(s) detected with description: ");
            sb.append(issueMap.get(entry.getKey()).getDescription());
        }
        sb.append("\nThe issues are not shown here because your license does not support this feature. Visit ");
        sb.append("http://www.vendor.example/ to upgrade your license\n");

        return sb.toString();
    }

    // CHECKSTYLE:OFF
    protected String buildFailingIssuesPro(Collection<Issue> issues) {
        // CHECKSTYLE:ON
        String ret = "";
        for (Issue issue : issues) {
            if (issue.getCategory().shouldFailBuild()) {
                ret += "\nIssue at: " + issue.getAffectedInterface().getImplementingClassName() + "."
                        + issue.getAffectedInterface().getImplementingMethodName() + "\n";

                ret += "Affected Interface: " + issue.getAffectedInterface() + "\n";
                if (issue.getAffectedEntityName() != null) {
                    ret += "Affected Entity: " + issue.getAffectedEntityName() + "\n";
                }

                ret += "Description: " + issue.getDescription() + "\n";
            }
        }

        return ret;
    }

    /**
     * Takes each class with source to its package, the text before the last dot, so "a.b.Foo"
     * gives "a.b". It keeps only the packages that are also registered, and logs the three sizes
     * at debug level.
     */
    private List<String> collectPackagesFromClassesWithSource() {
        Set<String> available = new HashSet<String>();
        for (String className : getProjectClassSet().getClassesWithSource()) {
            available.add(className.substring(0, className.lastIndexOf('.')));
        }

        // use the registered packages, but only those for which the sources are available
        Collection<String> registered = getProjectClassSet().getRegisteredPackages();

        List<String> result = Util.intersect(available, registered);

        getLogger().debug(
                "Determined classes for JDOC analysis: registered: " + registered.size() + ", available: " + available.size() + ", intersect: " + result.size());

        return result;
    }

    /**
     * @return A string that is a concatenation of all the source paths,
     *         separated by the system's path separator.
     */
    protected String buildJavaDocSourcePath(List<String> allSourcePaths) {
        // Joins with the platform separator, so ["src/a", "src/b"] becomes "src/a:src/b" on Unix
        // and "src/a;src/b" on Windows.
        return StringUtils.join(allSourcePaths.iterator(), File.pathSeparator);
    }

    // CHECKSTYLE:OFF
    protected List<String> collectAllSourcePaths(List<String> sourcePaths, ExternalSources externalSourcePaths) {
        // Works on a copy, so the caller's list of source paths is never changed.
        List<String> allSourcePaths = new ArrayList<String>(sourcePaths);

        // With license information present but no valid pro license, a non-empty list of external
        // directories is ignored with a warning. With null license information the external
        // directories are added. An empty list adds nothing either way.
        if (getParams().getProjectLicenseInfo() != null && !getParams().getProjectLicenseInfo().isValidProLicense()
                && (externalSourcePaths != null && externalSourcePaths.getSourceDirs() != null && !externalSourcePaths.getSourceDirs().isEmpty())) {
            getLogger().warn("External sources are not supported by the free version of MireDot. Ignored.");
        } else if (externalSourcePaths != null && externalSourcePaths.getSourceDirs() != null) {
            allSourcePaths.addAll(externalSourcePaths.getSourceDirs());
        }

        return allSourcePaths;
    }

    // CHECKSTYLE:ON

    protected int getNumberOfDateViolations(File input, Date cutOffDate) {
        // Counts files under the given path, recursing into directories, whose modification time
        // is after the cutoff. A directory whose listing fails, so listFiles returns null, counts
        // as 0. A path that does not exist reports a modification time of 0, which is never after
        // the cutoff, so it also counts 0.
        int result = 0;
        if (input.isDirectory()) {
            File[] files = input.listFiles();
            if (files != null) {
                for (File f : files) {
                    result += getNumberOfDateViolations(f, cutOffDate);
                }
                return result;
            } else {
                return 0;
            }
        } else {
            Date fileDate = new Date(input.getAbsoluteFile().lastModified());
            if (fileDate.after(cutOffDate)) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Builds license information from the license string in the build file. The number of files
     * with future timestamps is passed into the license checks together with the group and
     * artifact ids.
     */
    protected ProjectLicenseInfo getProjectLicenseInfo(int numberOfViolations, UserParameters userParams) {
        // License from buildfile
        ProjectLicenseInfo licenseInfo = new ProjectLicenseInfo();
        BuildEnvironment environment = getEnvironment();
        // A null or empty license string takes the else branch and yields invalid license
        // information with a message naming the build file and the project coordinates.
        if (StringUtils.isNotEmpty(userParams.getLicense())) {
            License license = new License(userParams.getLicense(), false);
            License license2 = new License("" + (new Date()).hashCode(), true);
            if (license.isValidForProject(environment.getGroupId(), environment.getArtifactId(), numberOfViolations)) {
                // When the configured license passes, the valid flag becomes the negation of the
                // same check run on a second License made from the current time's hash code. Hash,
                // type, tracking, open-source flag and resource limit are then copied over.
                licenseInfo.setValidLicense(
                        !license2.isValidForProject(environment.getGroupId(), environment.getArtifactId(), numberOfViolations));
                licenseInfo.setLicenseHash(license.getHash());
                licenseInfo.setLicenseType(license.getLicenseType());
                licenseInfo.setUsageTracking(license.isAllowUsageTracking());
                licenseInfo.setOpensource(license.isOpenSource());
                licenseInfo.setMaxNumberOfResources(license.getMaxNumberOfResources());
            } else {
                // A failing license still records its hash and type, together with its single
                // error message.
                licenseInfo.setValidLicense(false);
                licenseInfo.setLicenseHash(license.getHash());
                licenseInfo.setLicenseType(license.getLicenseType());
                licenseInfo.setLicenseErrorMessages(Arrays.asList(license.getErrorMessage()));
            }
        } else {
            licenseInfo.setValidLicense(false);
            String messageInfoText = "No valid online license is found and no offline license is configured in "
                    + environment.getBuildfileName() + " for your project (groupid: "
                    + environment.getGroupId() + ", artifactid: " + environment.getArtifactId() + ").\n"
                    + "Order a valid license at http://www.vendor.example (free for open source projects!)";
            licenseInfo.setLicenseErrorMessages(Arrays.asList(messageInfoText));
            getLogger().warn(messageInfoText);
        }
        return licenseInfo;
    }

    /**
     * Builds one output format entry for each configured block (HTML, RAML, DOCX) and replaces the
     * configuration's whole format map. With no output block, a default derived from the project
     * name and version is used.
     */
    protected void configureOutputSettings(UserParameters userParams) {
        Output toUse = userParams.getOutput();
        BuildEnvironment environment = getEnvironment();
        if (toUse == null) {
            toUse = Output.create(environment.getProjectName(), environment.getProjectVersion());
        }

        String defaultMireDotBase = environment.getDefaultMireDotOutputDirectory();

        // Trial output is applied only when license information exists and is not a valid pro
        // license; on the online path it is still null at this point, so this step is skipped.
        if (getParams().getProjectLicenseInfo() != null && !getParams().getProjectLicenseInfo().isValidProLicense()) {
            toUse.toTrial();
        }

        Map<OutputFormat, OutputFormatConfiguration> formats = new HashMap<OutputFormat, OutputFormatConfiguration>();

        if (toUse.getHtml() != null) {
            // Location precedence is the format's own location, then the shared location, then the
            // environment default, resolved against the base output directory. Title falls back in
            // the same way, ending in name-version, for example "shop-1.0".
            String location = Util.toCorrectDirName(Util.getFirstNonNull(toUse.getHtml().getLocation(), toUse.getLocation(), defaultMireDotBase), environment.getBaseOutputDirectory());
            String title = Util.getFirstNonNull(toUse.getHtml().getTitle(), toUse.getTitle(), environment.getProjectName() + "-" + environment.getProjectVersion());
            // determine JsonDoc configuration
            String jsonDoc = toUse.getHtml().getJsonDoc();
            // Mapping: "hidden" means enabled but hidden, "disabled" means disabled and hidden,
            // and "enabled" means enabled and visible, all case-insensitive. Null or any other
            // value logs a warning and behaves like "enabled".
            if ("hidden".equalsIgnoreCase(jsonDoc)) {
                getParams().setJsonDocEnabled(true);
                getParams().setJsonDocHidden(true);
            } else if ("disabled".equalsIgnoreCase(jsonDoc)) {
                getParams().setJsonDocEnabled(false);
                getParams().setJsonDocHidden(true);
            } else if ("enabled".equalsIgnoreCase(jsonDoc)) {
                getParams().setJsonDocEnabled(true);
                getParams().setJsonDocHidden(false);
            } else {
                getLogger().warn(jsonDoc + " is an unknown JsonDoc configuration value. Using 'enabled' instead.");
                getParams().setJsonDocEnabled(true);
                getParams().setJsonDocHidden(false);
            }

            OutputFormatConfiguration config = new OutputFormatConfiguration();
            config.setOutputLocation(location);
            config.setTitle(title);
            config.setInitialCollapseLevel(toUse.getHtml().getInitialCollapseLevel());
            config.setIntro(new File(toUse.getHtml().getIntro()));

            getParams().setHideIssuesTab(toUse.getHtml().getHideIssuesTab());
            getParams().setHideSidebar(toUse.getHtml().getHideSidebar());
            // The hover setting is overwritten only when the block sets it explicitly; otherwise
            // the configuration keeps its existing value.
            if (toUse.getHtml().isShowFullFieldDocumentationOnHover() != null) {
                getParams().setShowFullFieldDocumentationOnHover(toUse.getHtml().isShowFullFieldDocumentationOnHover());
            }
            getParams().setHideLogoOnTop(toUse.getHtml().isHideLogoOnTop());

            // "auto" and "singlepage" are matched case-insensitively; any other strategy logs a
            // warning and falls back to multi-page output like "auto".
            if (toUse.getHtml().getSections().getStrategy().equalsIgnoreCase("auto")) {
                getParams().setSinglePage(false);
            } else if (toUse.getHtml().getSections().getStrategy().equalsIgnoreCase("singlepage")) {
                getParams().setSinglePage(true);
            } else {
                getLogger().warn(toUse.getHtml().getSections().getStrategy() + " is an unknown section strategy value. Using 'auto' instead.");
                getParams().setSinglePage(false);
            }

            // remove the trailing slash of the base url
            String baseUrl = toUse.getHtml().getBaseUrl();
            if (baseUrl != null && baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
            config.setBaseUrl(baseUrl);

            formats.put(OutputFormat.Html, config);
        }

        if (toUse.getRaml() != null) {
            String location = Util.toCorrectDirName(Util.getFirstNonNull(toUse.getRaml().getLocation(), toUse.getLocation(), defaultMireDotBase), getEnvironment().getBaseOutputDirectory());
            OutputFormatConfiguration config = new OutputFormatConfiguration();
            config.setOutputLocation(location);


            String title = Util.getFirstNonNull(toUse.getRaml().getTitle(), toUse.getTitle(), getEnvironment().getProjectName() + "-" + getEnvironment().getProjectVersion());
            config.setTitle(title);

            // remove the trailing slash of the base url
            String baseUrl = toUse.getRaml().getBaseUrl();
            if (baseUrl != null && baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
            config.setBaseUrl(baseUrl);

            // Only schema versions 3 and 4 are kept; any other value, for example 5, logs a
            // warning and is replaced by 4.
            if (toUse.getRaml().getJsonSchemaVersion() != 3 && toUse.getRaml().getJsonSchemaVersion() != 4) {
                getLogger().warn("Unsupported json schema version " + toUse.getRaml().getJsonSchemaVersion() + ", using version 4 instead.");
                config.setJsonSchemaVersion(4);
            } else {
                config.setJsonSchemaVersion(toUse.getRaml().getJsonSchemaVersion());
            }

            config.setVersion(toUse.getRaml().getVersion());

            formats.put(OutputFormat.Raml, config);
        }

        if (toUse.getDocx() != null) {
            String location = Util.toCorrectDirName(Util.getFirstNonNull(toUse.getDocx().getLocation(), toUse.getLocation(), defaultMireDotBase), environment.getBaseOutputDirectory());
            String title = Util.getFirstNonNull(toUse.getDocx().getTitle(), toUse.getTitle(), environment.getProjectName() + "-" + environment.getProjectVersion());

            OutputFormatConfiguration config = new OutputFormatConfiguration();
            config.setOutputLocation(location);
            config.setTitle(title);

            formats.put(OutputFormat.Docx, config);
        }

        getParams().setFormats(formats);
    }

    /**
     * Category keys must match IssueCategory constant names exactly, because valueOf is
     * case-sensitive; unknown keys are skipped with a warning. Levels are matched
     * case-insensitively, and an unknown level goes to the environment's build-failing call; the
     * continue after that call matters only if it returns.
     */
    protected void configureAnalysis(UserParameters userParams) throws Exception {
        if (userParams.getAnalysisChecks() != null) {
            for (String type : userParams.getAnalysisChecks().keySet()) {
                IssueCategory category;
                try {
                    category = IssueCategory.valueOf(type);
                } catch (IllegalArgumentException e) {
                    getLogger().warn("Unknown issuecategory from configuration is skipped: " + type
                            + ". Please ensure that exact spelling is used.");
                    continue;
                }
                String level = userParams.getAnalysisChecks().get(type);
                IssueCategoryLevel levelToUse;
                if ("failbuild".equalsIgnoreCase(level)) {
                    levelToUse = IssueCategoryLevel.FAILBUILD;
                } else if ("ignore".equalsIgnoreCase(level)) {
                    levelToUse = IssueCategoryLevel.IGNORE;
                } else if ("warn".equalsIgnoreCase(level)) {
                    levelToUse = IssueCategoryLevel.WARN;
                } else {
                    getEnvironment().fireBuildFailingException("Unknown issue level \"" + level + "\" for \"" + type
                            + "\", please check your MireDot configuration.", new IllegalArgumentException(level));
                    continue;
                }

                // Categories missing from the user map keep whatever level the configuration
                // already holds.
                getParams().setLevelForIssueCategory(category, levelToUse);
            }
        }
    }

    // CHECKSTYLE:OFF
    protected void configureRestModel(UserParameters params) throws Exception {
        // CHECKSTYLE:ON
        if (params != null && params.getRestModel() != null) {
            // The preprocessing and analysis switches are overwritten only when a rest model block
            // is present; otherwise the configuration keeps its own values.
            getParams().shouldDoPreprocessing(params.getRestModel().shouldDoPreprocessing());
            getParams().shouldDoAnalysis(params.getRestModel().shouldDoAnalysis());
        }

        // A default RestModel stands in for a missing block, so the settings below are always
        // applied.
        RestModel restModelToUse = params.getRestModel() == null ? new RestModel() : params.getRestModel();

        getParams().setFieldNamingStrategy(restModelToUse.getFieldNamingStrategy());

        if (restModelToUse.getRestFramework() != null) {
            getParams().setCxfServiceConfigFiles(restModelToUse.getRestFramework().getCxfServiceConfig());
        }

        // Without a status code block a warning is logged and an empty list is stored, so later
        // steps get a list rather than null.
        if (restModelToUse.getHttpStatusCodes() == null) {
            getLogger().warn("Miredot is unable to document the status codes of rest interfaces, unless a statusCodes-block is specified in " + getEnvironment().getBuildfileName());
            getParams().setHttpStatusCodes(new ArrayList<HttpStatusCode>());
        } else {
            List<HttpStatusCode> validatedHttpStatusCodes = new ArrayList<HttpStatusCode>();
            HttpStatusCodeValidator httpStatusCodeValidator = new HttpStatusCodeValidator();
            // Each code is validated on its own; invalid ones are dropped with a warning, and only
            // the survivors go on to the list-wide check.
            for (HttpStatusCode toValidate : restModelToUse.getHttpStatusCodes()) {
                try {
                    httpStatusCodeValidator.validate(toValidate);
                    validatedHttpStatusCodes.add(toValidate);
                } catch (ValidationException validationException) {
                    invalidStatusCodeWarning(toValidate, validationException.getMessage());
                }
            }

            try {
                // The surviving list is checked as a whole; if that fails, the build-failing call
                // is made and the status code list is not stored.
                new HttpStatusCodesValidator().validate(validatedHttpStatusCodes);
                getParams().setHttpStatusCodes(validatedHttpStatusCodes);
            } catch (ValidationException validationException) {
                getEnvironment().fireBuildFailingException(validationException.getMessage(), validationException);
            }
        }
        getParams().setClassFilter(restModelToUse.getFilter());
        getParams().configureTypeReplacements(restModelToUse.getTypeReplacements());
        getParams().configureUserTypeVisibility(restModelToUse.getFieldVisibility());
        getParams().setTitleStrategy(new TitleStrategyFactory().create(restModelToUse.getTitleNamingStrategies()));

        String restFramework = null;
        if (restModelToUse.getRestFramework() != null) {
            restFramework = restModelToUse.getRestFramework().getName();
        }
        // A null or empty framework name leaves setRestFramework uncalled, so the configuration
        // keeps whatever framework it already holds, and a warning about the JAX-RS default is
        // logged.
        if (!StringUtils.isEmpty(restFramework)) {
            try {
                SupportedRestFramework chosenRestFramework = convertRestFrameworkToEnum(restFramework);
                getParams().setRestFramework(chosenRestFramework);
            } catch (IllegalArgumentException e) {
                getEnvironment().fireBuildFailingException("Can't recognize the chosen Rest Framework set in the miredot configuration,"
                        + " please make sure this is set to either 'spring-mvc' or 'jax-rs'.", e);
            }
        } else {
            getLogger().warn("Rest Framework not explicitly set, using JAX-RS by default.");
        }
    }

    /**
     * A null or empty document is shown as a placeholder, so the warning always names something
     * for the ignored status code.
     */
    private void invalidStatusCodeWarning(HttpStatusCode toValidate, String validationExceptionMessage) {
        String document = toValidate.getDocument();
        if (document == null || document.isEmpty()) {
            document = "(no document found)";
        }
        getLogger().warn("Invalid document syntax for statuscode"
        + toValidate.getHttpCode() + ": " + document
        + ", this status code will be ignored, which may result in incorrect status code documentation."
        + " Reason: " + validationExceptionMessage);
    }

    /**
     * Converts the string representation of a supported rest framework into
     * the enumerated type. Throws {@link IllegalArgumentException} if the type
     * can't be detected.
     *
     * @param restFramework
     *          the string representation of the rest framework
     * @return the corresponding enum value
     */
    protected SupportedRestFramework convertRestFrameworkToEnum(String restFramework) {
        // Matching is exact and case-sensitive, so "Spring-MVC" or " jax-rs" throws and the caller
        // fires a build-failing exception.
        if (restFramework.equals("spring-mvc")) {
            return SupportedRestFramework.SPRING_MVC;
        } else if (restFramework.equals("jax-rs")) {
            return SupportedRestFramework.JAX_RS;
        } else if (restFramework.equals("jakarta")) {
            return SupportedRestFramework.JAKARTA;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Scans every manifest visible to this class's class loader and logs the title, version and
     * revision of those whose title contains either product name. Only a title starting with the
     * plugin name sets the environment's version and revision; if several match, the last one read
     * wins.
     */
    protected void logMiredotVersion() throws IOException {
        Enumeration<URL> resources = getClass().getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (resources.hasMoreElements()) {
            Manifest manifest;
            // try-with-resources closes each manifest stream once it has been read; the attributes
            // are read afterwards from the parsed Manifest.
            try (InputStream manifestStream = resources.nextElement().openStream()) {
                manifest = new Manifest(manifestStream);
            }
            if (manifest.getMainAttributes().getValue("Implementation-Title") != null && (manifest.getMainAttributes()
                    .getValue("Implementation-Title").contains("miredot-plugin") || manifest.getMainAttributes().getValue("Implementation-Title")
                    .contains("miredot-client"))) {
                getLogger().debug(manifest.getMainAttributes().getValue("Implementation-Title"));
                getLogger().debug("version: " + manifest.getMainAttributes().getValue("Implementation-Version"));
                getLogger().debug("revision: " + manifest.getMainAttributes().getValue("Implementation-Revision-Number"));

                if (manifest.getMainAttributes().getValue("Implementation-Title").startsWith("miredot-plugin")) {
                    getEnvironment().setMiredotVersion(manifest.getMainAttributes().getValue("Implementation-Version"));
                    getEnvironment().setMiredotRevision(manifest.getMainAttributes().getValue("Implementation-Revision-Number"));
                }
            }
        }
    }

    /**
     * Saves the current System streams and then sends both to fresh in-memory buffers with
     * autoflush and UTF-8. The saved streams are static only, so a second call, even from another
     * thread, overwrites what restoreStreams will put back.
     */
    public static void hijackStreams() {
        setOriginalOut(System.out);
        setOriginalError(System.err);

        setOutputStream(new ByteArrayOutputStream());
        setErrorStream(new ByteArrayOutputStream());
        try {
            System.setOut(new PrintStream(getOutputStream(), true, "UTF-8"));
            System.setErr(new PrintStream(getErrorStream(), true, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so in practice this branch does
            // not run.
            getLogger().warn("Failed to hijack streams");
        }
    }

    /**
     * Puts back the streams saved by hijackStreams and writes both captured buffers to the debug
     * log as UTF-8 text. The buffers are not cleared, so their contents stay until the next
     * hijackStreams replaces them.
     */
    public static void restoreStreams() {
        System.setOut(getOriginalOut());
        System.setErr(getOriginalError());
        getLogger().debug("Javadoc output stream:");
        try {
            if (getOutputStream() != null) {
                getLogger().debug(new String(getOutputStream().toByteArray(), "UTF-8"));
            } else {
                getLogger().debug("Can not write output-stream of javadoc: null?");
            }
        } catch (UnsupportedEncodingException e) {
            getLogger().debug("Failed to write out Javadoc output stream");
        }
        getLogger().debug("Javadoc error stream:");
        try {
            if (getErrorStream() != null) {
                getLogger().debug(new String(getErrorStream().toByteArray(), "UTF-8"));
            } else {
                getLogger().debug("Can not write error-stream of javadoc: null?");
            }
        } catch (UnsupportedEncodingException e) {
            getLogger().debug("Failed to write out Javadoc error stream");
        }
    }

    /**
     * Sets the flag on both the static field and the calling thread; run checks it only after the
     * Javadoc phase.
     */
    public static void failBuild(boolean shouldFail) {
        setFailBuild(shouldFail);
    }

    public static void warnInsufficientLicence(String featureName) {
        getLogger().warn("Your current license does not support " + featureName + ". Upgrade your license at http://www.vendor.example");
    }

    public static ApplicationLogger getLogger() {
        // Same lookup as the other getters: the thread-local value first, then the static value
        // last written by any thread.
        if (LOGGER_TL.get() != null) {
            return LOGGER_TL.get();
        }
        return LOGGER;
    }

    /**
     * Returns null on a thread that has no counter installed, so callers such as run depend on the
     * constructor having run on that thread.
     */
    public static PerformanceCounter getCounter() {
        return MireDotPlugin.performanceCounter.get();
    }

    /**
     * Writes both copies, so later reads on this thread get this logger, and threads without their
     * own logger also see it.
     */
    public static void setLogger(ApplicationLogger logger) {
        LOGGER = logger;
        LOGGER_TL.set(logger);
    }

    public static void setPerformanceCounter(PerformanceCounter pc) {
        performanceCounter.set(pc);
    }

    public static MireDotPluginConfiguration getParams() {
        if (PARAMS_TL.get() != null) {
            return PARAMS_TL.get();
        }
        return PARAMS;
    }

    public static void setParams(MireDotPluginConfiguration params) {
        PARAMS = params;
        PARAMS_TL.set(params);
    }

    public static BuildEnvironment getEnvironment() {
        if (ENVIRONMENT_TL.get() != null) {
            return ENVIRONMENT_TL.get();
        }
        return ENVIRONMENT;
    }

    public static void setEnvironment(BuildEnvironment environment) {
        ENVIRONMENT = environment;
        ENVIRONMENT_TL.set(environment);

    }

    public static ByteArrayOutputStream getOutputStream() {
        if (outputStream_TL.get() != null) {
            return outputStream_TL.get();
        }
        return outputStream;
    }

    public static void setOutputStream(ByteArrayOutputStream outputStream) {
        MireDotPlugin.outputStream = outputStream;
        outputStream_TL.set(outputStream);
    }

    public static ByteArrayOutputStream getErrorStream() {
        if (errorStream_TL.get() != null) {
            return errorStream_TL.get();
        }
        return errorStream;
    }

    public static void setErrorStream(ByteArrayOutputStream errorStream) {
        MireDotPlugin.errorStream = errorStream;
        errorStream_TL.set(errorStream);
    }

    public static PrintStream getOriginalOut() {
        return originalOut;
    }

    public static void setOriginalOut(PrintStream originalOut) {
        MireDotPlugin.originalOut = originalOut;
    }

    public static PrintStream getOriginalError() {
        return originalError;
    }

    public static void setOriginalError(PrintStream originalError) {
        MireDotPlugin.originalError = originalError;
    }

    public static RestProjectModel getModel() {
        if (MODEL_TL.get() != null) {
            return MODEL_TL.get();
        }
        return MODEL;
    }

    public static void setModel(RestProjectModel model) {
        MODEL = model;
        MODEL_TL.set(model);
    }

    /**
     * Stores a boxed value on this thread, so hasEncounteredCriticalError returns it instead of
     * the static value.
     */
    public static void setEncounteredCriticalError(boolean criticalError) {
        encounteredCriticalError_TL.set(criticalError);
        encounteredCriticalError = criticalError;
    }

    public static boolean hasEncounteredCriticalError() {
        if (encounteredCriticalError_TL.get() != null) {
            return encounteredCriticalError_TL.get().booleanValue();
        }
        return encounteredCriticalError;
    }

    /**
     * Falls back to the static set, and when neither exists it creates an empty ProjectClassSet
     * and stores it in both places, so the result is never null.
     */
    public static ProjectClassSet getProjectClassSet() {
        if (PROJECT_CLASS_SET_TL.get() != null) {
            return PROJECT_CLASS_SET_TL.get();
        }
        if (PROJECT_CLASS_SET != null) {
            return PROJECT_CLASS_SET;
        }
        setProjectClassSet(new ProjectClassSet());
        return PROJECT_CLASS_SET_TL.get();
    }

    /**
     * Passing null clears both copies, so the next run builds a new set instead of reusing this
     * one.
     */
    public static void setProjectClassSet(ProjectClassSet projectClassSet) {
        PROJECT_CLASS_SET = projectClassSet;
        PROJECT_CLASS_SET_TL.set(projectClassSet);
    }

    public static boolean isFailBuild() {
        // Once this thread has set the flag, even to false, the static value written by other
        // threads is no longer consulted.
        if (failBuild_TL.get() != null) {
            return failBuild_TL.get().booleanValue();
        }
        return failBuild;
    }

    public static void setFailBuild(boolean failBuild) {
        MireDotPlugin.failBuild = failBuild;
        failBuild_TL.set(failBuild);
    }

}
