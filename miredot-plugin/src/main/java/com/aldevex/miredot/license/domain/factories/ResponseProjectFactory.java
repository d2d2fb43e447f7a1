/*
 * Copies each field of a ResponseProjectTo transfer object into a ResponseProject through its
 * builder, with no checks or conversions. It is the factory that BuildResponseFactory and
 * OfflineBuildApprover use on verified signed payloads.
 */
package com.aldevex.miredot.license.domain.factories;

import com.aldevex.miredot.license.domain.ResponseProject;
import com.aldevex.miredot.license.transferobjects.ResponseProjectTo;
import com.aldevex.miredot.util.AbstractFactory;

public class ResponseProjectFactory extends AbstractFactory<ResponseProjectTo, ResponseProject>
{
    @Override
    public ResponseProject create(ResponseProjectTo responseProjectTo)
    {
        // The argument is not null-checked, so a null transfer object throws NullPointerException
        // at the first getter.
        return new ResponseProject.Builder()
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
