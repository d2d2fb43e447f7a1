/*
 * Builds the license request by grouping REST interfaces by their defining artifact and counting
 * the interfaces per artifact. Interfaces without a defining artifact are skipped.
 */
package com.aldevex.miredot.license.transferobjects;

import com.aldevex.miredot.model.RestInterface;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BuildRequestFactory {

    public BuildRequest createRequest(Collection<RestInterface> interfaces) {

        Map<String, RequestProject> projects = new HashMap<String, RequestProject>();

        for(RestInterface ri : interfaces) {
            String module = ri.getDefiningArtifact();

            if(module != null) {
                if(projects.containsKey(module)) {
                    projects.get(module).incrementNbInterfaces();
                } else {
                    // Only the first colon separates the two parts: "org.example:api:1.0" gives
                    // groupId "org.example" and artifactId "api:1.0".
                    String[] parts = module.split(":");
                    projects.put(module, RequestProject.builder()
                            .setGroupId(parts[0])
                            .setArtifactId(module.substring((parts[0].length() + 1)))
                            .setNbInterfaces(1).build());
                }
            }
        }

        // The build time is the current time in whole seconds, and the projects come out in the
        // HashMap's iteration order.
        return new BuildRequest.Builder().setClientBuildTime(new Date().getTime() / 1000).setProjects(projects.values()).build();
    }
}
