/*
 * Builds a BuildResponse from per-project license answers. The input is either projects that are
 * already verified, or a transfer object whose signed project entries are checked by the verifier
 * first. Both paths meet in the private create, which folds the projects into one response. That
 * response carries the lowest QoS level among the projects, and quality metrics are on only when
 * the server settings enable them.
 */
package com.aldevex.miredot.license.domain.factories;

import com.aldevex.miredot.license.SignedResponseVerifier;
import com.aldevex.miredot.license.domain.BuildResponse;
import com.aldevex.miredot.license.domain.BuildSettings;
import com.aldevex.miredot.license.domain.ResponseProject;
import com.aldevex.miredot.license.transferobjects.BuildResponseTo;
import com.aldevex.miredot.license.transferobjects.QosLevel;
import com.aldevex.miredot.license.transferobjects.ResponseProjectTo;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;

public class BuildResponseFactory
{
    private final SignedResponseVerifier signedResponseVerifier;

    public BuildResponseFactory(SignedResponseVerifier signedResponseVerifier)
    {
        this.signedResponseVerifier = signedResponseVerifier;
    }

    public BuildResponse create(List<ResponseProject> projectResponses)
    {
        // With no transfer object there are no server settings, so documentation quality metrics
        // end up disabled; OfflineBuildApprover builds its cached responses this way.
        return create(projectResponses, null);
    }

    public BuildResponse create(BuildResponseTo response) throws GeneralSecurityException, IOException
    {
        // A GeneralSecurityException or IOException from verification propagates, so no response
        // is built when any signed project fails to verify.
        List<ResponseProject> projectResponses = new ResponseProjectFactory().fromList(signedResponseVerifier.verify(response.getProjects(), ResponseProjectTo.class));
        return create(projectResponses, response);
    }

    private BuildResponse create(List<ResponseProject> projectResponses, BuildResponseTo response)
    {
        BuildResponse.Builder builder = new BuildResponse.Builder();

        builder.settings(new BuildSettings.Builder()
                .documentationQualityMetricsEnabled(response != null && response.getSettings().isDocumentationQualityMetricsEnabled())
                .build()
            );

        // The minimum starts at PRO, so the result is the lowest QoS level by enum order, or PRO
        // when the list is empty.
        QosLevel min = QosLevel.PRO;
        for (ResponseProject responseProject : projectResponses)
        {
            min = responseProject.getQosLevel().compareTo(min) < 0 ? responseProject.getQosLevel() : min;
            builder.offlineFrom(responseProject.getOfflineFrom())
                .offlineUntil(responseProject.getOfflineUntil())
                .maxInterfaces(responseProject.getMaxInterfaces())
                .addProject(responseProject);
        }

        builder.qosLevel(min);

        return builder.build();
    }
}
