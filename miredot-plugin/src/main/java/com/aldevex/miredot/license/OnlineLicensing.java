/*
 * Obtains a license verdict for the current build by sending a build request to the licensing
 * server, and falls back to a locally cached signed response when the server reports a not-found
 * condition. The verified BuildResponse is kept in a field, so getLicense must run before
 * sendBuildStatistics and sendDocumentationQuality. Both upload methods return without sending
 * while that field is null, and otherwise send one PUT per project in the response. getLicense
 * catches every Throwable from the online path and reports failures as invalid ProjectLicenseInfo
 * objects instead of throwing.
 */
package com.aldevex.miredot.license;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.ProjectLicenseInfo;
import com.aldevex.miredot.application.ProjectLicenseInfoFactory;
import com.aldevex.miredot.application.SupportedRestFramework;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.license.domain.BuildResponse;
import com.aldevex.miredot.license.domain.ResponseProject;
import com.aldevex.miredot.license.offline.MireDotTempDir;
import com.aldevex.miredot.license.offline.OfflineBuildApprover;
import com.aldevex.miredot.license.transferobjects.BuildStatistics;
import com.aldevex.miredot.license.transferobjects.QualityMetricsTo;
import com.aldevex.miredot.license.transferobjects.factories.QualityMetricsToFactory;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;
import com.aldevex.miredot.util.LoggingUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

public class OnlineLicensing {
    private final ApplicationLogger logger = MireDotPlugin.getLogger();
    private final MireDotOnlineProperties mireDotOnlineProperties;
    /**
     * Last verified response, from either the online or the offline path; it stays null when
     * neither produced one, which disables both upload methods.
     */
    private BuildResponse buildResponse;

    /**
     * Key text shared by the online client builder and the offline approver, so both paths check
     * signatures against the same key.
     */
    private static final String publicKey = "MIIBuDCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYUAAoGBAOpNW4A9at+nAWuzeEx2KkUjTB72YmIjN7q0pILRKRNST3OiJvVzOzXu8m/o0Jxg2HaWv5oQjVPjPDj++Y8DRw2LH08BHdm092UIT3y0XbOTWaPG7YZdsTuHTyRzx+UYRIMn5j1mTxb++b6Ci4V5aDzn/tXUl2zs4b2L1aFMEmj0";

    /**
     * The MireDotTempDir instance is not kept, so only the side effects of its construction matter
     * here.
     */
    public OnlineLicensing() throws IOException {
        mireDotOnlineProperties = new MireDotOnlineProperties();
        new MireDotTempDir();
    }

    public ProjectLicenseInfo getLicense(UserParameters userParams, Collection<RestInterface> interfaces) {

        try {
            // The chain order matters: sendBuildRequest throws IllegalStateException unless
            // createBuildRequest ran first. A malformed account id makes UUID.fromString throw
            // IllegalArgumentException, which ends in the Throwable handler below.
            buildResponse = new OnlineLicensingClientBuilder(mireDotOnlineProperties, new PortalCommunicator(), publicKey)
                    .createBuildRequest(interfaces)
                    .sendBuildRequest(UUID.fromString(userParams.getAccountId()))
                    .getVerifiedBuildResponseAndWriteOfflineBuildFile();

            return new ProjectLicenseInfoFactory().createProjectLicenseInfoFromBuildResponse(userParams, buildResponse);

        } catch (NotFoundException e) {
            // License could not be verified online: fall back to the offline license cache
            String reason = e.getMessage() == null ? "" : e.getMessage();
            // With message "X" this logs "Problem to verify license online. The server provided
            // following reason: 'X' Attempting to reuse license cache."; an empty reason leaves
            // only the outer text.
            String logMessage = String.format("Problem to verify license online. %s Attempting to reuse license cache.", !reason.isEmpty() ? "The server provided following reason: '" + reason + "'" : "");
            MireDotPlugin.getLogger().info(logMessage);
            // The reason passed here is never null, so a failed offline attempt always reports the
            // online reason as well.
            return attemptOfflineBuild(userParams, interfaces, reason);
        } catch (IllegalStateException illegalStateException) {
            // Covers a rejected build, an unreadable or mismatched response and SSL failures, all
            // raised as IllegalStateException on the online path.
            return new ProjectLicenseInfoFactory().createInvalidProjectLicenseInfo(illegalStateException);
        } catch (Throwable throwable) {
            LoggingUtils.logException(logger, new ExtendedStringBuilder("An unexpected error occured for account with id:" + userParams.getAccountId() + "\n"), throwable);
            // A null exception message becomes a single empty-string reason, so the list is never
            // empty.
            return new ProjectLicenseInfoFactory().createInvalidProjectLicenseInfo(Arrays.asList(throwable.getMessage() == null ? "" : throwable.getMessage()));
        }
    }

    /**
     * Verifies the cached response against a request rebuilt from the same interfaces, and marks a
     * successful result as not online.
     */
    private ProjectLicenseInfo attemptOfflineBuild(UserParameters userParams, Collection<RestInterface> interfaces, String reasonFailureOnlineBuild) {
        try {

            OfflineBuildApprover offlineBuildApprover = new OfflineBuildApprover(publicKey);
            buildResponse = offlineBuildApprover
                    .createBuildRequest(interfaces)
                    .getVerifiedBuildResponse();

            ProjectLicenseInfo projectLicenseInfo = new ProjectLicenseInfoFactory().createProjectLicenseInfoFromBuildResponse(userParams, buildResponse);
            projectLicenseInfo.setOnlineLicense(false);
            return projectLicenseInfo;
        } catch (Exception e) {
            // Reasons keep their order: the online reason first, then the offline failure message.
            // Null entries are skipped, so the list can be empty.
            ArrayList<String> reasons = new ArrayList<String>();
            if (reasonFailureOnlineBuild != null) {
                reasons.add("We were unable to verify your license online: " + reasonFailureOnlineBuild);
            }
            if (e.getMessage() != null) {
                reasons.add(e.getMessage());
            }
            return new ProjectLicenseInfoFactory().createInvalidProjectLicenseInfo(reasons);
        }
    }

    /**
     * Sends the environment details to the statistics endpoint once per project in the stored
     * response; without a prior successful getLicense this does nothing.
     */
    public void sendBuildStatistics(UserParameters userParams) throws Exception {
        if (buildResponse == null) {
            return;
        }

        BuildStatistics statistics = new BuildStatistics();
        statistics.setBuildSystem(MireDotPlugin.getEnvironment().getBuildSystem());
        statistics.setPluginVersion(MireDotPlugin.getEnvironment().getPluginVersion());
        statistics.setJavaVersion(System.getProperty("java.version"));
        // Runtimes whose name contains "OpenJDK" are reported under that label; any other runtime
        // reports the VM vendor property.
        if (System.getProperty("java.runtime.name").contains("OpenJDK")) {
            statistics.setJavaVendor("OpenJDK");
        } else {
            statistics.setJavaVendor(System.getProperty("java.vm.vendor"));
        }

        if (MireDotPlugin.getParams().getRestFramework().equals(SupportedRestFramework.SPRING_MVC)) {
            statistics.setRestFramework("Spring-MVC");
        } else {
            statistics.setRestFramework(findJaxRsImplementation());
        }

        // The template's {orgId} and {buildId} placeholders are replaced textually; for build id
        // 42 the {buildId} part becomes "42".
        for (ResponseProject project : buildResponse.getProjects()) {
            String url = mireDotOnlineProperties.getStatisticsUrl()
                    .replace("{orgId}", userParams.getAccountId())
                    .replace("{buildId}", Long.toString(project.getBuildId()));

            Response response = RestEasyClientBuilderFactory.create()
                    .build().target(url)
                    .request().put(Entity.entity(statistics, "application/vnd.miredot.v1+json"));

            // Anything but 201 counts as failure, but it is only logged and the loop goes on to
            // the next project; the error log is added only in production mode.
            if (response.getStatus() != 201) {
                MireDotPlugin.getLogger().warn("Failed to upload build statistics.");
                if (isProduction()) {
                    logger.error("Failed to upload build statistics."
                            + "\nStatus code was: " + response.getStatus());
                }
            }
        }
    }

    /**
     * The first dependency jar that matches wins, in the order the environment returns them; a CXF
     * jar needs both "cxf" and "jaxrs" in its name, so "cxf-rt-frontend-jaxrs.jar" matches but
     * "cxf-core.jar" does not.
     */
    private String findJaxRsImplementation() {
        for (File jar : MireDotPlugin.getEnvironment().getDependentArtifacts()) {
            if (jar.getName().contains("resteasy-jaxrs")) {
                return "JAX-RS RESTeasy";
            } else if (jar.getName().contains("cxf") && jar.getName().contains("jaxrs")) {
                return "JAX-RS Apache CXF";
            } else if (jar.getName().contains("jersey-server")) {
                return "JAX-RS Jersey";
            }
        }

        return "JAX-RS Other";
    }

    public void sendDocumentationQuality(String accountId) {
        if (!shouldSendDocumentationQuality()) {
            return;
        }

        // The metrics for each project cover only the interfaces defined by that project's module,
        // not the whole model.
        for (ResponseProject project : buildResponse.getProjects()) {
            String url = mireDotOnlineProperties.getQualityUrl()
                    .replace("{orgId}", accountId)
                    .replace("{buildId}", Long.toString(project.getBuildId()));

            QualityMetricsTo to = QualityMetricsToFactory.create(
                    filterInterfaces(MireDotPlugin.getModel().getAllInterfaces(), project)
            );

            Response response = RestEasyClientBuilderFactory.create()
                    .build().target(url)
                    .request().put(Entity.entity(to, "application/vnd.miredot.v2+json"));

            if (response.getStatus() != 201) {
                MireDotPlugin.getLogger().warn("Failed to upload documentation quality.");
                if (isProduction()) {
                    logger.error("Failed to upload documentation quality."
                            + "\nStatus code was: " + response.getStatus());
                }
            }
        }
    }

    /**
     * All three conditions must hold: a verified response exists, its settings enable quality
     * metrics, and the "miredot.agent" system property is set.
     */
    private boolean shouldSendDocumentationQuality() {
        return buildResponse != null
                && buildResponse.getSettings().isDocumentationQualityMetricsEnabled()
                && System.getProperty("miredot.agent") != null;
    }

    static public boolean isProduction() {
        // Production unless the test property is set to something other than "production"; an
        // absent property counts as production.
        return System.getProperty("__testOnlineLicensing__") == null || System.getProperty("__testOnlineLicensing__").equals("production");
    }

    private Collection<RestInterface> filterInterfaces(Collection<RestInterface> input, ResponseProject project) {
        List<RestInterface> result = new ArrayList<RestInterface>();
        // The module key is "groupId:artifactId", for example "com.acme:api", and must equal the
        // interface's defining artifact exactly; the input order is kept.
        String module = project.getGroupId() + ":" + project.getArtifactId();
        for(RestInterface ri : input) {
            if (module.equals(ri.getDefiningArtifact())) {
                result.add(ri);
            }
        }
        return result;
    }
}
