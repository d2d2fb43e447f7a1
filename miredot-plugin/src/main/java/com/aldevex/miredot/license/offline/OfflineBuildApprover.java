/*
 * Decides whether a build may go ahead without reaching the license servers, using signed
 * per-project answers cached on disk. Callers first call createBuildRequest with the build's REST
 * interfaces, then getVerifiedBuildResponse. That method checks each requested project against its
 * cached, signature-verified answer. It throws IllegalStateException when an entry is missing or
 * corrupted, when the offline window has expired, or when there are too many interfaces. If every
 * check passes, it returns a BuildResponse built from the cached projects.
 */
package com.aldevex.miredot.license.offline;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.license.SignedResponseVerifier;
import com.aldevex.miredot.license.domain.BuildRequest;
import com.aldevex.miredot.license.domain.BuildResponse;
import com.aldevex.miredot.license.domain.RequestProject;
import com.aldevex.miredot.license.domain.ResponseProject;
import com.aldevex.miredot.license.domain.factories.BuildRequestFactory;
import com.aldevex.miredot.license.domain.factories.BuildResponseFactory;
import com.aldevex.miredot.license.domain.factories.ResponseProjectFactory;
import com.aldevex.miredot.license.transferobjects.ResponseProjectTo;
import com.aldevex.miredot.license.transferobjects.SignedResponse;
import com.aldevex.miredot.model.RestInterface;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OfflineBuildApprover
{
    private static final String REFRESH_CACHE_MESSAGE = "Refresh the offline license cache by performing a build with a working network connection to Miredot license servers.";
    private BuildRequest buildRequest;
    /**
     * Number of interfaces a project may have above its cached count before the offline check
     * rejects it.
     */
    private static final int OFFLINE_INTERFACE_LEEWAY = 10;
    private final OfflineBuildResponseContainer offlineBuildResponseContainer;
    private final SignedResponseVerifier signedResponseVerifier;
    private BuildResponseFactory buildResponseFactory;

    public OfflineBuildApprover(String publicKey, OfflineBuildResponseContainer offlineBuildResponseContainer)
    {
        this.signedResponseVerifier = new SignedResponseVerifier(publicKey);
        this.offlineBuildResponseContainer = offlineBuildResponseContainer;
        this.buildResponseFactory = new BuildResponseFactory(this.signedResponseVerifier);
    }

    /**
     * Default OfflineBuildApprover constructor, this one will try to:
     *  Acquire a lock for the offline license-cache file
     *  Load the contents of the offline license-cache file
     */
    public OfflineBuildApprover(String publicKey) throws IOException
    {
        try {
            // A missing file or a lock not obtained within the timeout only logs a warning; the
            // container then starts empty, because create reads the file only while this thread
            // holds its locks.
            if (MireDotTempDir.OFFLINE_BUILD_FILE == null || !MireDotTempDir.OFFLINE_BUILD_FILE.lock()) {
                MireDotPlugin.getLogger().warn("Failed to acquire a lock for offline license-cache file, offline build unavailable");
            }
            // The cache is read while the lock is held, and the finally releases the lock once
            // loading ends, even when reading or parsing throws.
            this.offlineBuildResponseContainer = OfflineBuildResponseContainer.create(new SignedResponseVerifier(publicKey));
            this.signedResponseVerifier = new SignedResponseVerifier(publicKey);
            this.buildResponseFactory = new BuildResponseFactory(this.signedResponseVerifier);
        } finally {
            if (MireDotTempDir.OFFLINE_BUILD_FILE != null) {
                MireDotTempDir.OFFLINE_BUILD_FILE.release();
            }
        }
    }

    public BuildResponse getVerifiedBuildResponse() throws IOException, GeneralSecurityException
    {
        if (buildRequest == null)
        {
            throw new IllegalStateException("First create a build request before trying to get a response.");
        }
        // The running total covers all projects so far and is compared with each project's own
        // cached maximum; for projects of 30 and 25 interfaces with a cached maximum of 50, the
        // second fails since 55 > 50.
        int totalNbOfInterfaces = 0;
        List<ResponseProject> projectResponses = new ArrayList<ResponseProject>();
        for (RequestProject requestProject : buildRequest.getProjects())
        {
            totalNbOfInterfaces += requestProject.getNbInterfaces();
            ResponseProject responseProject = getVerifiedResponseProjectFromCache(requestProject);
            if (totalNbOfInterfaces > responseProject.getMaxInterfaces())
            {
                throw new IllegalStateException("Offline license cache invalid: this project exceeds your subscription's size. " + REFRESH_CACHE_MESSAGE + " If online validation also fails, you may need to upgrade your subscription.");
            }
            // The checks run in the order size, expiry, interface count, so the first that fails
            // decides the message.
            validateCacheExpiry(responseProject);
            validateNbOfInterfaces(requestProject, responseProject);
            projectResponses.add(responseProject);
        }
        return buildResponseFactory.create(projectResponses);
    }

    private ResponseProject getVerifiedResponseProjectFromCache(RequestProject requestProject) throws GeneralSecurityException
    {
        // The lookup key is the request project's id, while the container stores entries under
        // groupId:artifactId.
        SignedResponse signedResponse = offlineBuildResponseContainer.get(requestProject.getProjectId());
        if (signedResponse != null)
        {
            try
            {
                // A GeneralSecurityException from verification propagates unchanged; only an
                // IOException is treated as a corrupted entry.
                return new ResponseProjectFactory().create(signedResponseVerifier.verify(signedResponse, ResponseProjectTo.class));
            }
            catch (IOException exception)
            {
                try
                {
                    // The whole in-memory cache is emptied and handed to writeToOfflineBuildFile,
                    // which writes only if the current thread holds the file's locks.
                    offlineBuildResponseContainer.invalidate();
                    offlineBuildResponseContainer.writeToOfflineBuildFile();
                }
                catch (IOException e)
                {
                    // When the write fails, this message replaces the corruption message, and the
                    // write error is kept as the cause.
                    throw new IllegalStateException("Offline build rejected, the offline build cache is corrupted for: " + requestProject.getProjectId() + ". Could not invalidate the offline build cache. " + REFRESH_CACHE_MESSAGE + " If the problem persists, please contact support.", e);
                }
                throw new IllegalStateException("Offline build rejected, the offline build cache is corrupted for: " + requestProject.getProjectId() + ". " + REFRESH_CACHE_MESSAGE, exception);
            }
        }
        else
        {
            throw new IllegalStateException("Offline build rejected, the offline build cache does not contain any information regarding the following project: " + requestProject.getProjectId() + ". " + REFRESH_CACHE_MESSAGE);
        }
    }

    private void validateNbOfInterfaces(RequestProject requestProject, ResponseProject responseProject)
    {
        // With a leeway of 10, a cached count of 40 allows up to 50 requested interfaces, and 51
        // is rejected.
        if (responseProject.getNbInterfaces() + OFFLINE_INTERFACE_LEEWAY < requestProject.getNbInterfaces())
        {
            throw new IllegalStateException("License check cache invalid: " + requestProject.getGroupId() + ":" + requestProject.getArtifactId() + " requires more interfaces than the license cache allows. " + REFRESH_CACHE_MESSAGE);
        }
    }

    private void validateCacheExpiry(ResponseProject responseProject)
    {
        // Both bounds are inclusive, so a build time equal to offlineFrom or offlineUntil passes;
        // the build time is in seconds, as set by BuildRequestFactory.
        if (buildRequest.getClientBuildTime() < responseProject.getOfflineFrom() || buildRequest.getClientBuildTime() > responseProject.getOfflineUntil())
        {
            throw new IllegalStateException("License check cache has expired. " + REFRESH_CACHE_MESSAGE);
        }
    }

    public OfflineBuildApprover createBuildRequest(Collection<RestInterface> interfaces)
    {
        // Replaces any earlier request and returns this so that getVerifiedBuildResponse can be
        // chained.
        this.buildRequest = new BuildRequestFactory().createRequest(interfaces);
        return this;
    }

}
