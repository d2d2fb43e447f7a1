/*
 * Copies each field of a ResponseProjectTo transfer object into a ProjectResponse domain object
 * through its builder, with no checks or conversions. AbstractFactory supplies the list handling
 * around this single-item create.
 */
package com.aldevex.miredot.license.domain.factories;

import com.aldevex.miredot.license.domain.ProjectResponse;
import com.aldevex.miredot.license.transferobjects.ResponseProjectTo;
import com.aldevex.miredot.util.AbstractFactory;

public class ProjectResponseFactory extends AbstractFactory<ResponseProjectTo, ProjectResponse>
{
    @Override
    public ProjectResponse create(ResponseProjectTo responseProjectTo)
    {
        // The argument is not null-checked, so a null transfer object throws NullPointerException
        // at the first getter.
        return new ProjectResponse.Builder()
                .messages(responseProjectTo.getMessages())
                .artifactId(responseProjectTo.getArtifactId())
                .groupId(responseProjectTo.getGroupId())
                .buildId(responseProjectTo.getBuildId())
                .maxInterfaces(responseProjectTo.getMaxInterfaces())
                .nbInterfaces(responseProjectTo.getNbInterfaces())
                .offlineFrom(responseProjectTo.getOfflineFrom())
                .offlineUntil(responseProjectTo.getOfflineUntil())
                .qosLevel(responseProjectTo.getQosLevel())
                .warning(responseProjectTo.getWarning())
                .build();
    }
}
