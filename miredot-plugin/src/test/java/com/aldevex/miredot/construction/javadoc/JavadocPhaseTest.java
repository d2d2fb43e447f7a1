package com.aldevex.miredot.construction.javadoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aldevex.miredot.application.BehindLicenceCheck;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.HttpStatusCode;
import com.aldevex.miredot.application.configuration.RestModel;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.construction.javadoc.fixture.shop.Shop;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.Issue;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.analytics.IssueCategoryLevel;
import com.aldevex.miredot.model.analytics.RestModelAnalyser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavadocPhaseTest {

    @Test
    void docletPhaseReadsTheJavadocIntoTheModel(@TempDir File dir) throws Exception {
        assertTrue(prepare(dir, Map.of()).runJavadocPhase()); // no exception inside the doclet

        RestInterface list = find("list");
        assertEquals("Lists items.", list.getTitle());
        assertEquals(List.of("Ann"), list.getAuthors());
        assertEquals("the query", list.getParameters(JaxRsParameterType.QUERY).get(0).getComment());
        assertEquals("the items", list.getReturnType().getComment());
        assertEquals("when nothing is there", list.getComment("MissingException"));
        assertEquals(List.of("410 the shop is closed", "404 when nothing is there", "200 ok"),
                list.getStatusCodes().stream().map(c -> c.getHttpCode() + " " + c.getComment()).collect(Collectors.toList()));

        RestInterface put = find("put");
        assertEquals("the new box", put.getParameters(JaxRsParameterType.BODY).get(0).getComment());
        assertTrue(put.getComment().startsWith("<BR/><STRONG>See Also:"));
        assertEquals(200, find("get").getStatusCodes().get(0).getHttpCode()); // sub-resource without javadoc
        assertEquals("Big.", MireDotPlugin.getModel().getEnum(Shop.Kind.class.getName()).getValue("BIG").getComment());
    }

    @Test
    void analysisLevels(@TempDir File dir) throws Exception {
        BehindLicenceCheck run = prepare(dir, Map.of("JAVADOC_MISSING_AUTHORS", "failbuild", "JAVADOC_MISSING_SUMMARY", "ignore",
                "JAXRS_MISSING_PRODUCES", "warn"));
        run.runJavadocPhase();

        Set<IssueCategory> found = MireDotPlugin.getModel().getAllIssues().stream().map(Issue::getCategory).collect(Collectors.toSet());
        assertEquals(Set.of(IssueCategory.JAVADOC_MISSING_AUTHORS, IssueCategory.JAXRS_MISSING_PRODUCES),
                found.stream().filter(c -> c.name().matches(".*(AUTHORS|SUMMARY|PRODUCES)")).collect(Collectors.toSet()));
        MojoExecutionException failure = assertThrows(MojoExecutionException.class, run::failBuildIfNeeded);
        assertTrue(failure.getMessage().contains("Issue(s) detected with description: No author(s) specified for interface."));
        assertFalse(failure.getMessage().contains("Produces")); // warn: listed in the output only

        MireDotPlugin.getParams().setLevelForIssueCategory(IssueCategory.JAVADOC_MISSING_AUTHORS, IssueCategoryLevel.WARN);
        assertFalse(new RestModelAnalyser(MireDotPlugin.getModel()).execute());
    }

    private static RestInterface find(String method) {
        return MireDotPlugin.getModel().getAllInterfaces().stream()
                .filter(ri -> ri.getImplementingMethodName().equals(method)).findFirst().orElseThrow();
    }

    /**
     * The fixture's sources and its classes (copied from test-classes) as a project, up to the phase. Its
     * sub-resource class Photos is outside the documented sources (javadoc finds it in test-classes).
     */
    private static BehindLicenceCheck prepare(File dir, Map<String, String> checks) throws Exception {
        Path pkg = Path.of(Shop.class.getPackageName().replace('.', File.separatorChar));
        File testClasses = new File(Shop.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path from = testClasses.toPath().resolve(pkg);
        Path to = Files.createDirectories(dir.toPath().resolve("classes").resolve(pkg));
        try (Stream<Path> files = Files.list(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(file.getFileName()));
            }
        }
        RestModel restModel = new RestModel();
        restModel.setHttpStatusCodes(List.of(code(200, "always", "ok"),
                code(404, "explicit: " + Shop.MissingException.class.getName(), "gone")));
        UserParameters params = new UserParameters();
        params.setRestModel(restModel);
        params.setAnalysisChecks(checks);
        File sources = new File(new File("src/test/java").isDirectory() ? "src/test/java" : "miredot-plugin/src/test/java", pkg.toString());
        BehindLicenceCheck run = BehindLicenceCheck.forProject(dir, sources,
                new File(dir, "classes"), params).prepare();
        MireDotPlugin.getParams().getFormats().clear();
        MireDotPlugin.getEnvironment().getDependentArtifacts().add(testClasses);
        return run;
    }

    private static HttpStatusCode code(int httpCode, String document, String message) {
        HttpStatusCode code = new HttpStatusCode();
        code.setHttpCode(httpCode);
        code.setDocument(document);
        code.setDefaultMessage(message);
        return code;
    }
}
