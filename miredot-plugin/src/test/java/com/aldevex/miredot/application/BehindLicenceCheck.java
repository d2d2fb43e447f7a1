package com.aldevex.miredot.application;

import com.aldevex.miredot.application.configuration.ExternalSources;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.construction.javadoc.JavadocPhase;
import com.aldevex.miredot.construction.reflection.RestModelFactory;
import com.aldevex.miredot.license.OnlineLicensing;
import com.aldevex.miredot.maven.MavenApplicationLogger;
import com.aldevex.miredot.maven.MavenBuildEnvironment;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.preprocessing.ModelPreprocessorGroupFactory;
import com.aldevex.miredot.preprocessing.PreprocessingResult;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;
import com.aldevex.miredot.util.FileLister;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import javax.tools.ToolProvider;

import org.apache.maven.plugin.logging.SystemStreamLog;

/**
 * Test helper for what lies behind the licence check. {@link #prepare()} sets up the run state the way
 * {@code MireDotPlugin.execute} does (licence info, configuration, class set, preprocessing, model);
 * {@link #runJavadocPhase()} goes on from the line after the check. The licence info stays the one the
 * unlicensed run leaves: no key is made and no check is changed or passed.
 */
public class BehindLicenceCheck extends MireDotPlugin {
   private final UserParameters userParams;

   public BehindLicenceCheck(BuildEnvironment environment, UserParameters userParams) {
      super(new MavenApplicationLogger(new SystemStreamLog()), environment);
      this.userParams = userParams;
   }

   /**
    * Runs the pipeline behind the check on a compiled project, e.g. the README's example after
    * {@code mvn -o compile} there: args[0] = project folder (default {@code example}); output in its target/miredot.
    */
   public static void main(String[] args) throws Exception {
      File project = new File(args.length > 0 ? args[0] : "example").getAbsoluteFile();
      forProject(project, new File(project, "src/main/java"), new File(project, "target/classes"), new UserParameters())
            .prepare().runJavadocPhase();
   }

   /** The README's example project compiled into {@code workDir/classes}, run as a project in {@code workDir}. */
   public static BehindLicenceCheck example(File workDir, UserParameters userParams) throws Exception {
      File sources = new File(new File("example").isDirectory() ? "example" : "../example", "src/main/java");
      File classes = new File(workDir, "classes");
      List<String> args = new ArrayList<>(List.of("-d", classes.getPath(), "-cp",
            frameworkJars().stream().map(File::getPath).collect(Collectors.joining(File.pathSeparator))));
      FileLister.listFiles(sources, (dir, name) -> name.endsWith(".java")).forEach(f -> args.add(f.getPath()));
      if (ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0) {
         throw new IllegalStateException("example does not compile");
      }
      return forProject(workDir, sources, classes, userParams);
   }

   /** The environment Mojo.configureBuildEnvironment sets up for a project in baseDir (output in baseDir/target/miredot). */
   public static BehindLicenceCheck forProject(File baseDir, File sources, File classes, UserParameters userParams) throws Exception {
      BuildEnvironment env = new MavenBuildEnvironment();
      env.setGroupId("com.example");
      env.setArtifactId(baseDir.getName());
      env.setProjectName(baseDir.getName());
      env.setProjectVersion("1.0");
      env.setBaseDirectory(baseDir);
      env.setBuildfileName("pom.xml");
      env.setBuildSystem("maven 3");
      env.setDefaultMireDotOutputDirectory(baseDir + File.separator + "target" + File.separator + "miredot");
      env.setBaseOutputDirectory(baseDir + File.separator + "target" + File.separator);
      env.setSourcePaths(List.of(sources.getAbsolutePath()));
      env.setCompileClassPathElements(List.of(CompileClassPathElements.builder().setPaths(List.of(classes.getPath()))
            .setGroupId(env.getGroupId()).setArtifactId(env.getArtifactId()).build()));
      env.setDependentArtifacts(frameworkJars());
      return new BehindLicenceCheck(env, userParams);
   }

   /** The JAX-RS and Jackson annotation jars the example compiles against. */
   private static Set<File> frameworkJars() throws Exception {
      Set<File> jars = new HashSet<>();
      for (Class<?> c : new Class<?>[] {javax.ws.rs.Path.class, com.fasterxml.jackson.annotation.JsonProperty.class}) {
         jars.add(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()));
      }
      return jars;
   }

   /** execute() from its start up to the licence check. */
   public BehindLicenceCheck prepare() throws Exception {
      setEncounteredCriticalError(false);
      if (userParams.getAccountId() == null || (userParams.getLicense() != null)) {
         GregorianCalendar calendar = new GregorianCalendar();
         calendar.add(Calendar.DATE, 2);
         int violations = 0;
         for (String sourcePath : getEnvironment().getSourcePaths()) {
            violations += getNumberOfDateViolations(new File(sourcePath), calendar.getTime());
         }
         getParams().setProjectLicenseInfo(getProjectLicenseInfo(violations, userParams));
      }
      getParams().setFailBuildOnCriticalError(userParams.isFailBuildOnCriticalError());
      configureOutputSettings(userParams);
      configureAnalysis(userParams);
      configureRestModel(userParams);
      logMiredotVersion();

      ProjectClassloaderExpander pce = new ProjectClassloaderExpander(getLogger());
      List<CompileClassPathElements> classPathElements = getEnvironment().getCompileClassPathElements();
      pce.extendPluginClasspath(classPathElements, getEnvironment().getDependentArtifacts());
      setProjectClassSet(pce.getAllClasses(classPathElements));
      if (userParams.getRestModel() != null && userParams.getRestModel().getExternalSources() != null
            && userParams.getRestModel().getExternalSources().getSourceDirs() != null
            && !userParams.getRestModel().getExternalSources().getSourceDirs().isEmpty()) {
         getProjectClassSet().addClassesWithSource(userParams.getRestModel().getExternalSources().getSourceDirs());
      }
      JavaTypeFactory.getInstance().configureTypeReplacements(getParams().getTypeReplacements());
      PreprocessingResult preprocessingResult = PreprocessingResultBuilder.create().build();
      if (getParams().shouldDoPreprocessing()) {
         try {
            preprocessingResult = ModelPreprocessorGroupFactory.create(getParams().getRestFramework()).preprocess(getProjectClassSet(), getParams());
         } catch (Exception e) {
            getLogger().warn("preprocessing failed", e);
         }
      }
      setModel(new RestModelFactory(getProjectClassSet(), getLogger(), preprocessingResult).constructModel());
      if (getParams().getProjectLicenseInfo() == null) {
         getParams().setProjectLicenseInfo(new OnlineLicensing().getLicense(userParams, getModel().getAllInterfaces()));
      }
      return this;
   }

   /** execute() from the line after the licence check: the source roots expanded, then the javadoc phase. */
   public boolean runJavadocPhase() {
      ExternalSources externalSources = userParams.getRestModel() == null ? null : userParams.getRestModel().getExternalSources();
      Set<String> expandedSources = collectAllSourcePaths(getEnvironment().getSourcePaths(), externalSources).stream()
            .flatMap(packageDir -> FileLister.listFiles(new File(packageDir), (dir, name) -> name.endsWith(".java")).stream())
            .map(File::getAbsolutePath)
            .collect(Collectors.toSet());
      return new JavadocPhase(new HashSet<>(expandedSources)).execute();
   }

   /**
    * execute()'s fail-build branches after the phase: a critical error with failBuildOnCriticalError (the message
    * without its reporting hint), else a category set to failbuild with issues, fails the run.
    */
   public void failBuildIfNeeded() throws Exception {
      if (hasEncounteredCriticalError() && getParams().isFailBuildOnCriticalError()) {
         getEnvironment().fireBuildFailingException("MireDot encountered a critical error (most likely a bug in MireDot)."
               + " You have explicitely configured Miredot to fail your build in case of such problems.\n", null);
      } else if (isFailBuild()) {
         getEnvironment().fireBuildFailingException("\nMireDot has encountered an issue of a category for which it was configured to fail the build.\n"
               + "See the list of issues below or check the output for a description of the issue(s):\n"
               + (getParams().getProjectLicenseInfo().isValidProLicense() ? buildFailingIssuesPro(getModel().getAllIssues())
                     : buildFailingIssuesFree(getModel().getAllIssues())), null);
      }
   }
}
