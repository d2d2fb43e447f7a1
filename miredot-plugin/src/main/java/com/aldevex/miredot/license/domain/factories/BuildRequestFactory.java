/*
 * Turns a collection of REST interfaces into a license build request: it counts the interfaces of
 * each defining artifact and stamps the request with the client time in seconds.
 */
package com.aldevex.miredot.license.domain.factories;

import com.aldevex.miredot.license.domain.BuildRequest;
import com.aldevex.miredot.license.domain.RequestProject;
import com.aldevex.miredot.model.RestInterface;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BuildRequestFactory
{
    public BuildRequest createRequest(Collection<RestInterface> interfaces)
    {
        Map<String, RequestProject.Builder> projects = new HashMap<String, RequestProject.Builder>();
        for (RestInterface ri : interfaces)
        {
            String module = ri.getDefiningArtifact();
            // Interfaces with no defining artifact are skipped, so they count toward no project.
            if (module != null)
            {
                if (projects.containsKey(module))
                {
                    projects.get(module).incrementNbInterfaces();
                }
                else
                {
                    // The group id is the text before the first colon and the artifact id is
                    // everything after it, so "org.acme:api:1.0" gives "org.acme" and "api:1.0"; a
                    // module with no colon makes substring throw StringIndexOutOfBoundsException.
                    String[] parts = module.split(":");
                    projects.put(module,
                            RequestProject.builder()
                                    .setGroupId(parts[0])
                                    .setArtifactId(module.substring(parts[0].length() + 1))
                                    .setNbInterfaces(1)
                    );
                }
            }
        }

        // Build time is whole seconds since the epoch: the milliseconds are divided by 1000 and
        // truncated.
        return new BuildRequest.Builder()
                .setClientBuildTime(new Date().getTime() / 1000)
                .setProjects(RequestProject.Builder.build(projects.values())).build();
    }
}
