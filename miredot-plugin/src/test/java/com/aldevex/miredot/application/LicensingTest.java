package com.aldevex.miredot.application;

import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.application.configuration.validation.ValidationException;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import licenceserver.LicenceServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The licence paths of a run on the README's example, from the start of execute through the
 * licence check: each one ends with the code's licence error.
 */
class LicensingTest {
    private static final String ORG = "0b6d5c2e-4f0a-4c3b-9a57-3f2e1d0c9b8a";
    private final List<String> log = new ArrayList<>();
    private final ApplicationLogger logger = (ApplicationLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ApplicationLogger.class}, (proxy, method, args) -> {
                log.add(method.getName() + ": " + args[0]);
                return null;
            });
    @TempDir
    File workDir;

    private String licenceError(String license, String organizationId) throws Exception {
        UserParameters params = new UserParameters();
        params.setLicense(license);
        params.setAccountId(organizationId);
        BehindLicenceCheck run = BehindLicenceCheck.example(workDir, params);
        MireDotPlugin.setLogger(logger);
        run.prepare();
        return assertThrows(ValidationException.class, () -> MireDotPlugin.getParams().getProjectLicenseInfo()
                .validateBuildForNumberOfInterfaces(MireDotPlugin.getModel().getAllInterfaces().size())).getMessage();
    }

    private boolean logged(String text) {
        return log.stream().anyMatch(line -> line.contains(text));
    }

    @Test
    void noLicenceWarnsThenFails() throws Exception {
        assertTrue(licenceError(null, null).contains("There is a problem with your Miredot license"));
        assertTrue(logged("warn: No valid online license is found and no offline license is configured in pom.xml"));
    }

    @Test
    void keyThatDoesNotVerify() throws Exception {
        assertTrue(licenceError("bm90IGEga2V5", null).contains(" - License key invalid"));
        assertTrue(logged("error: License key invalid"));
    }

    /** Through the proxy (the stand-in's own port), so the stand-in sees the absolute URI; twice, as in a multi-module build. */
    @Test
    void organizationRefusedOnlineThenOfflineCache() throws Exception {
        HttpServer server = LicenceServer.start(0);
        System.setProperty("miredot.proxy.host", "localhost");
        System.setProperty("miredot.proxy.port", "" + server.getAddress().getPort());
        try {
            for (int run = 0; run < 2; run++) {
                log.clear();
                String error = licenceError(null, ORG);
                assertTrue(error.contains("We were unable to verify your license online: Server responded with a 404"));
                assertTrue(error.contains("offline build cache does not contain any information regarding the following project: com.example:"));
                assertTrue(logged("Build refused: organization " + ORG + " has no subscription here. Request: POST http://localhost:8642/licence/organizations/" + ORG + "/builds"));
                assertFalse(logged("Failed to acquire a lock"));
            }
        } finally {
            System.clearProperty("miredot.proxy.host");
            System.clearProperty("miredot.proxy.port");
            server.stop(0);
        }
    }

    @Test
    void malformedOrganizationId() throws Exception {
        assertTrue(licenceError(null, "acme").contains(" - Invalid UUID string: acme"));
        assertTrue(logged("error: An unexpected error occured for account with id:acme"));
    }

    @Test
    void proxyPortThatIsNotANumber() {
        System.setProperty("miredot.proxy.host", "localhost");
        System.setProperty("miredot.proxy.port", "eighty");
        try {
            MireDotPlugin.setLogger(logger);
            assertFalse(ProxyConfigurationFactory.fromSystemProperties().isPresent());
            assertTrue(logged("error: Please make sure your proxy port is a valid integer."));
        } finally {
            System.clearProperty("miredot.proxy.host");
            System.clearProperty("miredot.proxy.port");
        }
    }
}
