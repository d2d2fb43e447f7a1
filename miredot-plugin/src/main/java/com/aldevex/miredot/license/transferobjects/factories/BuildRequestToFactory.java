/*
 * Builds a BuildRequestTo transfer object from a BuildRequest. The client build time is copied,
 * and the request's projects are turned into RequestProjectTo objects by the nested factory
 * through its inherited fromList.
 */
package com.aldevex.miredot.license.transferobjects.factories;

import com.aldevex.miredot.license.domain.BuildRequest;
import com.aldevex.miredot.license.domain.RequestProject;
import com.aldevex.miredot.license.transferobjects.BuildRequestTo;
import com.aldevex.miredot.license.transferobjects.RequestProjectTo;
import com.aldevex.miredot.util.AbstractFactory;

public class BuildRequestToFactory extends AbstractFactory<BuildRequest, BuildRequestTo> {
    @Override
    public BuildRequestTo create(BuildRequest request) {
        return new BuildRequestTo.Builder()
                .setClientBuildTime(request.getClientBuildTime())
                .setProjects(new RequestProjectToFactory().fromList(request.getProjects()))
                .build();
    }

    /**
     * Maps one RequestProject to a RequestProjectTo, carrying its group id, artifact id and
     * interface count.
     */
    public static class RequestProjectToFactory extends AbstractFactory<RequestProject, RequestProjectTo> {
        @Override
        public RequestProjectTo create(RequestProject requestProject) {
            return new RequestProjectTo.Builder()
                    .setArtifactId(requestProject.getArtifactId())
                    .setGroupId(requestProject.getGroupId())
                    .setNbInterfaces(requestProject.getNbInterfaces())
                    .build();
        }
    }
}
