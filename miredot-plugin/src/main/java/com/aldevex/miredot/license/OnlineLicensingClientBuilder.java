/*
 * Fluent client for one online license round trip: createBuildRequest, then sendBuildRequest, then
 * getVerifiedBuildResponseAndWriteOfflineBuildFile, each relying on fields set by the call before
 * it. The raw transfer object from the portal becomes a BuildResponse through a factory that
 * shares this instance's signature verifier. That response is checked against the sent request and
 * then written to the offline cache file for later offline reuse. Cache write failures are logged
 * and do not fail the build.
 */
package com.aldevex.miredot.license;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.license.domain.BuildRequest;
import com.aldevex.miredot.license.domain.BuildResponse;
import com.aldevex.miredot.license.domain.factories.BuildRequestFactory;
import com.aldevex.miredot.license.domain.factories.BuildResponseFactory;
import com.aldevex.miredot.license.offline.MireDotTempDir;
import com.aldevex.miredot.license.offline.OfflineBuildResponseContainer;
import com.aldevex.miredot.license.transferobjects.BuildResponseTo;
import com.aldevex.miredot.model.RestInterface;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.UUID;

import javax.ws.rs.NotFoundException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OnlineLicensingClientBuilder {
    private static Logger gelfLogger = LogManager.getLogger(OnlineLicensingClientBuilder.class);
    private final PortalCommunicator portalCommunicator;
    private String requestUrl;
    private BuildRequest buildRequest;
    private final SignedResponseVerifier signedResponseVerifier;
    private BuildResponseFactory buildResponseFactory;

    /**
     * Raw server response, kept after parsing so it can be logged on read failure and stored in
     * the offline cache.
     */
    private BuildResponseTo buildResponseTo;

    public OnlineLicensingClientBuilder(MireDotOnlineProperties mireDotOnlineProperties, PortalCommunicator portalCommunicator, String publicKey) {
        this.portalCommunicator = portalCommunicator;
        this.requestUrl = mireDotOnlineProperties.getRequestUrl();

        signedResponseVerifier = new SignedResponseVerifier(publicKey);
        this.buildResponseFactory = new BuildResponseFactory(this.signedResponseVerifier);
    }

    public OnlineLicensingClientBuilder createBuildRequest(final Collection<RestInterface> interfaces) {
        this.buildRequest =  new BuildRequestFactory().createRequest(interfaces);
        return this;
    }

    public OnlineLicensingClientBuilder sendBuildRequest(final UUID accountId) throws NotFoundException {
        if (buildRequest == null) {
            throw new IllegalStateException("Please create a build request before sending one.");
        }
        // The account id fills the {orgId} placeholder of the configured request URL.
        buildResponseTo = this.portalCommunicator.sendBuildRequest(requestUrl.replace("{orgId}", accountId.toString()), buildRequest, BuildResponseTo.class);
        return this;
    }

    public BuildResponse getVerifiedBuildResponseAndWriteOfflineBuildFile() throws GeneralSecurityException, IOException {
        try {
            BuildResponse buildResponse = buildResponseFactory.create(buildResponseTo);

            // A mismatch throws before the cache write, so a response that does not answer this
            // request is never cached.
            if (!buildResponse.parameterMatch(buildRequest)) {
                throw new IllegalStateException("The build request did not match the build response.");
            }

            writeOfflineBuildFile();
            return buildResponse;

        } catch(IOException ex) {
            // IOException is logged with the raw response in production mode and then rethrown;
            // GeneralSecurityException passes through unlogged.
            if (OnlineLicensing.isProduction()) {
                gelfLogger.error("Failed to read BuildResponse when requesting build. Response was:\n" + this.buildResponseTo);
            }
            throw ex;
        }
    }

    private void writeOfflineBuildFile() throws GeneralSecurityException, IOException {
        // The null check comes first so lock() is never called on a missing file; when the lock is
        // not acquired the cache write is skipped with only a warning.
        if (MireDotTempDir.OFFLINE_BUILD_FILE == null || !MireDotTempDir.OFFLINE_BUILD_FILE.lock()) {
            MireDotPlugin.getLogger().warn("Failed to write offline license-cache file. Reason: Couldn't acquire file lock.");
            return;
        }

        try {
            OfflineBuildResponseContainer offlineBuildResponseContainer = OfflineBuildResponseContainer.create(signedResponseVerifier);
            offlineBuildResponseContainer.storeBuildResponseTo(buildResponseTo);
            offlineBuildResponseContainer.writeToOfflineBuildFile();
        } catch (IOException e) {
            MireDotPlugin.getLogger().warn("Failed to write offline license-cache file. Reason: " + e.getMessage());
        } finally {
            MireDotTempDir.OFFLINE_BUILD_FILE.release();
        }
    }

    public BuildRequest getBuildRequest() {
        return buildRequest;
    }
}
