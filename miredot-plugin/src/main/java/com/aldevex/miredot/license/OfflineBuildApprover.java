/*
 * Checks a locally stored, signed license response so that a build can go ahead without contacting
 * the license server. The caller first calls createBuildRequest, which summarizes the REST
 * interfaces per project. It then calls getVerifiedBuildResponse, which verifies the file's
 * signature with the public key and accepts the response only if the build time, the project list
 * and the interface count fit it. Any mismatch throws IllegalStateException.
 */
package com.aldevex.miredot.license;

import com.aldevex.miredot.license.domain.BuildRequest;
import com.aldevex.miredot.license.domain.RequestProject;
import com.aldevex.miredot.license.domain.ResponseProject;
import com.aldevex.miredot.license.domain.factories.BuildRequestFactory;
import com.aldevex.miredot.license.transferobjects.BuildResponse;
import com.aldevex.miredot.model.RestInterface;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;

public class OfflineBuildApprover {

    /**
     * Null until createBuildRequest runs, and getVerifiedBuildResponse dereferences it, so the two
     * calls must happen in that order.
     */
    private BuildRequest buildRequest;
    private final String publicKey;
    private final File offlineBuildFile;

    public OfflineBuildApprover(String publicKey, File offlineBuildFile) {
        this.publicKey = publicKey;
        this.offlineBuildFile = offlineBuildFile;
    }

    public BuildResponse getVerifiedBuildResponse() throws IOException, GeneralSecurityException {

        // The signature is checked and the file parsed before any comparison, so a tampered or
        // malformed file fails with GeneralSecurityException or IOException.
        BuildResponse buildResponse = new SignedBuildResponseVerifier(publicKey).verify(offlineBuildFile);

        /**
         * verify offline cache
         */

        if(buildRequest.getClientBuildTime() < buildResponse.getOfflineFrom() || buildRequest.getClientBuildTime() > buildResponse.getOfflineUntil()) {
            // Both bounds are inclusive: with offlineFrom 1000 and offlineUntil 2000, a build time
            // of 2000 passes and 2001 is rejected.
            throw new IllegalStateException("License check cache has expired. Refresh the license check cache by performing a build with a working network connection to Miredot license servers.");
        }

        if(buildRequest.getProjects().size() != buildResponse.getProjects().size()) {
            throw new IllegalStateException("License check cache invalid: the number of projects in the cache file does not correspond with your current configuration. Refresh the license check cache by performing a build with a working network connection to Miredot license servers.");
        }

        int totalNbInterfaces  = 0;

        // Projects are paired by list position, so the i-th requested project must have the same
        // groupId and artifactId as the i-th cached one; the size check above keeps the index
        // valid for both lists.
        for(int i = 0 ; i < buildResponse.getProjects().size() ; i++) {
            RequestProject requestProject = buildRequest.getProjects().get(i);
            ResponseProject responseProject = buildResponse.getProjects().get(i);

            if(!requestProject.getArtifactId().equals(responseProject.getArtifactId()) || !requestProject.getGroupId().equals(responseProject.getGroupId())) {
                throw new IllegalStateException("License check cache invalid:  the groupid/artifactid of the projects in your license cache file doe not correspond with your current configuration. Refresh the license check cache by performing a build with a working network connection to Miredot license servers.");
            }

            totalNbInterfaces += requestProject.getNbInterfaces();
        }

        // The sum across all projects is checked against one limit: projects with 3 and 4
        // interfaces total 7, which fails when maxInterfaces is 6.
        if(totalNbInterfaces > buildResponse.getMaxInterfaces()) {
            throw new IllegalStateException("License check cache invalid: this project exceeds your subscription's size. Refresh the license check cache by performing a build with a working network connection to Miredot license servers. If online validation also fails, you may need to upgrade your subscription.");
        }

       return buildResponse;
    }

    public OfflineBuildApprover createBuildRequest(Collection<RestInterface> interfaces) {
        this.buildRequest = new BuildRequestFactory().createRequest(interfaces);
        return this;
    }
}
