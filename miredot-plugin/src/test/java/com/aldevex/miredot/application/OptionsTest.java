package com.aldevex.miredot.application;

import com.aldevex.miredot.application.configuration.Filter;
import com.aldevex.miredot.application.configuration.Html;
import com.aldevex.miredot.application.configuration.Output;
import com.aldevex.miredot.application.configuration.RestModel;
import com.aldevex.miredot.application.configuration.Sections;
import com.aldevex.miredot.application.configuration.TypeReplacement;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.maven.MavenBuildEnvironment;
import com.aldevex.miredot.output.OutputFormat;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The output and restModel options: read at the start of an unlicensed run, and their effect on
 * input.js behind the licence check.
 */
class OptionsTest {
    private final List<String> warnings = new ArrayList<>();
    private final ApplicationLogger logger = (ApplicationLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ApplicationLogger.class}, (proxy, method, args) -> {
                if (method.getName().equals("warn") && args[0] instanceof String) {
                    warnings.add((String) args[0]);
                }
                return null;
            });

    private static UserParameters options(String location, String sections, RestModel restModel) {
        Html html = Html.create();
        html.setSections(new Sections());
        html.getSections().setStrategy(sections);
        html.setInitialCollapseLevel(2);
        html.setHideSidebar(true);
        html.setHideIssuesTab(true);
        html.setBaseUrl("http://api.example.org/");
        Output output = new Output();
        output.setLocation(location);
        output.setTitle("Pet API");
        output.setHtml(html);
        UserParameters params = new UserParameters();
        params.setOutput(output);
        params.setRestModel(restModel);
        return params;
    }

    private static RestModel proOnly() {
        Filter filter = new Filter();
        filter.setExcludes(List.of("com.example.petstore.StoreResource"));
        RestModel restModel = new RestModel();
        restModel.setFilter(filter);
        restModel.setTypeReplacements(List.of(new TypeReplacement("literal", "long", "identifier")));
        return restModel;
    }

    @Test
    void unlicensedStartWarnsAndDropsProOptionsAndFallsBackToAutoSections() throws Exception {
        BuildEnvironment env = new MavenBuildEnvironment();
        env.setDefaultMireDotOutputDirectory("/p/target/miredot");
        env.setBaseOutputDirectory("/p/target/");
        MireDotPlugin plugin = new MireDotPlugin(logger, env);
        UserParameters params = options("docs", "pages", proOnly());
        MireDotPlugin.getParams().setProjectLicenseInfo(plugin.getProjectLicenseInfo(0, params));
        MireDotPlugin.getParams().setSinglePage(true);
        plugin.configureOutputSettings(params);
        plugin.configureRestModel(params);

        for (String feature : List.of("Custom output location", "Changing the baseUrl", "Hiding the issues tab")) {
            assertTrue(warnings.contains("Your current license does not support " + feature
                    + ". Upgrade your license at http://www.vendor.example"), feature);
        }
        assertTrue(warnings.contains("pages is an unknown section strategy value. Using 'auto' instead."));
        assertTrue(warnings.contains("Resource filter (Includes/Excludes) is not supported by the free version of MireDot. Ignored."));
        assertTrue(warnings.contains("Custom type replacements are not supported by the free version of MireDot. Ignored."));
        MireDotPluginConfiguration config = MireDotPlugin.getParams();
        assertEquals("/p/target/miredot", config.getFormats().get(OutputFormat.Html).getOutputLocation());
        assertEquals("Pet API", config.getFormats().get(OutputFormat.Html).getTitle());
        assertFalse(config.isSinglePage() || config.isHideSidebar() || config.isHideIssuesTab() || config.isJsonDocEnabled());
        assertTrue(config.getClassFilter().shouldIncludeInterfaceClass("com.example.petstore.StoreResource"));
        assertEquals(22, config.getTypeReplacements().size());
    }

    @Test
    void optionsShapeInputJsBehindTheCheck(@TempDir File dir) throws Exception {
        RestModel restModel = new RestModel();
        restModel.setFieldNamingStrategy("LowerCaseWithUnderscores");
        restModel.setDoAnalysis(false);
        BehindLicenceCheck run = BehindLicenceCheck.example(dir, options(null, "SinglePage", restModel)).prepare();
        MireDotPlugin.getParams().setHideSidebar(true);
        run.runJavadocPhase();

        String js = Files.readString(new File(dir, "target/miredot/input/input.js").toPath());
        for (String property : List.of("\"projectTitle\":\"Pet API\"", "\"singlePage\":true", "\"initialCollapseLevel\":2",
                "\"hideSidebar\":true", "\"name\":\"pet_id\"", "com.aldevex.miredot.projectWarnings = [\n];")) {
            assertTrue(js.contains(property), property);
        }
    }

    @Test
    void criticalErrorFailsTheRunOnlyWithFailBuildOnCriticalError(@TempDir File dir) throws Exception {
        UserParameters params = new UserParameters();
        params.setFailBuildOnCriticalError(true);
        params.setRestModel(new RestModel());
        params.getRestModel().setDoPreprocessing(false); // its class scan would stop on the missing class
        BehindLicenceCheck run = BehindLicenceCheck.example(dir, params);
        assertTrue(new File(dir, "classes/com/example/petstore/model/Pet.class").delete());
        MireDotPlugin.setLogger(logger);
        run.prepare().runJavadocPhase();

        MojoExecutionException e = assertThrows(MojoExecutionException.class, run::failBuildIfNeeded);
        assertTrue(e.getMessage().startsWith("MireDot encountered a critical error"), e.getMessage());
        MireDotPlugin.getParams().setFailBuildOnCriticalError(false);
        run.failBuildIfNeeded();
    }

    /** With an organizationId the licence is looked up only once the model is built, so pro options act on it. */
    @Test
    void organizationPathAppliesFilterAndTypeReplacementsUpToTheCheck(@TempDir File dir) throws Exception {
        UserParameters params = options("docs", "auto", proOnly());
        params.setAccountId("0b6d5c2e-4f0a-4c3b-9a57-3f2e1d0c9b8a");
        BehindLicenceCheck run = BehindLicenceCheck.example(dir, params);
        MireDotPlugin.setLogger(logger);
        run.prepare().runJavadocPhase();

        assertFalse(MireDotPlugin.getParams().getProjectLicenseInfo().isValidLicense());
        assertEquals(8, MireDotPlugin.getModel().getAllInterfaces().size());
        String js = Files.readString(new File(dir, "target/docs/input/input.js").toPath());
        assertTrue(js.contains("\"typeValue\":\"identifier\""));
        assertFalse(js.contains("/store/orders"));
    }
}
