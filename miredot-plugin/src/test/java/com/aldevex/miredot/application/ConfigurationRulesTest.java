package com.aldevex.miredot.application;

import com.aldevex.miredot.application.configuration.HttpStatusCode;
import com.aldevex.miredot.application.configuration.RestFramework;
import com.aldevex.miredot.application.configuration.RestModel;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy.FirstSentenceTitleStrategy;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeVisibility;
import com.aldevex.miredot.maven.MavenBuildEnvironment;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.analytics.IssueCategoryLevel;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The configuration checks at the start of a run, through the plugin's own configure methods and
 * the Maven environment (a failure is a MojoExecutionException).
 */
class ConfigurationRulesTest {
    private final List<String> warnings = new ArrayList<>();
    private final MireDotPlugin plugin = new MireDotPlugin((ApplicationLogger) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {ApplicationLogger.class}, (proxy, method, args) -> {
                if (method.getName().equals("warn") && args[0] instanceof String) {
                    warnings.add((String) args[0]);
                }
                return null;
            }), new MavenBuildEnvironment());

    private static HttpStatusCode statusCode(int code, String document) {
        HttpStatusCode statusCode = new HttpStatusCode();
        statusCode.setHttpCode(code);
        statusCode.setDocument(document);
        return statusCode;
    }

    @Test
    void restModelKeepsValidStatusCodesAndFailsOnUnknownFramework() throws Exception {
        RestFramework framework = new RestFramework();
        framework.setName("jakarta");
        RestModel restModel = new RestModel();
        restModel.setRestFramework(framework);
        restModel.setHttpStatusCodes(List.of(statusCode(201, "op: PUT, post; sticky"), statusCode(404, "explicit:"),
                statusCode(500, "sometimes")));
        restModel.setTitleNamingStrategies(List.of("tag: ", "firstsentence")); // a tag without a name is skipped
        UserParameters params = new UserParameters();
        params.setRestModel(restModel);

        plugin.configureRestModel(params);
        assertEquals(SupportedRestFramework.JAKARTA, MireDotPlugin.getParams().getRestFramework());
        assertTrue(MireDotPlugin.getParams().getTitleStrategy() instanceof FirstSentenceTitleStrategy);
        List<HttpStatusCode> kept = MireDotPlugin.getParams().getHttpStatusCodes();
        assertEquals(1, kept.size());
        assertArrayEquals(new String[] {"put", "post"}, kept.get(0).getOperations());
        assertTrue(kept.get(0).isSticky());
        assertEquals(2, warnings.stream().filter(w -> w.startsWith("Invalid document syntax")).count());

        framework.setName("jaxrs");
        MojoExecutionException e = assertThrows(MojoExecutionException.class, () -> plugin.configureRestModel(params));
        assertTrue(e.getMessage().startsWith("Can't recognize the chosen Rest Framework"), e.getMessage());
    }

    @Test
    void analysisWarnsOnUnknownCategoryAndFailsOnUnknownLevel() throws Exception {
        UserParameters params = new UserParameters();
        params.setAnalysisChecks(Map.of("JAVADOC_MISSING_AUTHORS", "FailBuild", "NO_SUCH_CHECK", "warn"));
        plugin.configureAnalysis(params);
        assertEquals(IssueCategoryLevel.FAILBUILD,
                MireDotPlugin.getParams().getLevelForIssueCategory(IssueCategory.JAVADOC_MISSING_AUTHORS));
        assertTrue(warnings.get(0).startsWith("Unknown issuecategory from configuration is skipped: NO_SUCH_CHECK"));

        params.setAnalysisChecks(Map.of("JAVADOC_MISSING_AUTHORS", "sometimes"));
        MojoExecutionException e = assertThrows(MojoExecutionException.class, () -> plugin.configureAnalysis(params));
        assertEquals("Unknown issue level \"sometimes\" for \"JAVADOC_MISSING_AUTHORS\", please check your MireDot "
                + "configuration.", e.getMessage());
    }

    @Test
    void fieldVisibilityOfOneRunLeavesTheDefaultsOfTheNextAlone() {
        JsonAutoDetect.Visibility defaultFieldLevel = UserTypeVisibility.DEFAULT.getFieldMinLevel();
        new MireDotPluginConfiguration().configureUserTypeVisibility(Map.of("field", "none"));
        assertEquals(defaultFieldLevel, UserTypeVisibility.DEFAULT.getFieldMinLevel());
    }
}
