/*
 * Holds what a build sends to the server: a client build time and a list of RequestProject
 * entries, created either empty through setters or through the Builder.
 * BuildResponse.parameterMatch later reads both values to decide whether a response answers this
 * request.
 */
package com.aldevex.miredot.license.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BuildRequest {

    private long clientBuildTime;
    private List<RequestProject> projects = new ArrayList<>();

    public BuildRequest() {
    }

    private BuildRequest(Builder builder) {
        clientBuildTime = builder.clientBuildTime;
        projects = builder.projects;
    }

    public long getClientBuildTime() {
        return clientBuildTime;
    }

    public void setClientBuildTime(long clientBuildTime) {
        this.clientBuildTime = clientBuildTime;
    }

    public List<RequestProject> getProjects() {
        return projects;
    }

    public void setProjects(List<RequestProject> projects) {
        this.projects = projects;
    }


    public static class Builder {
        private long clientBuildTime;
        private List<RequestProject> projects = new ArrayList<>();

        public Builder() {
        }

        public Builder setClientBuildTime(long clientBuildTime) {
            this.clientBuildTime = clientBuildTime;
            return this;
        }

        public Builder setProjects(Collection<RequestProject> projects) {
            // Copies the given collection into a new list, so later changes to the caller's
            // collection do not reach the built request; a null collection throws
            // NullPointerException.
            this.projects = new ArrayList<>(projects);
            return this;
        }

        public BuildRequest build() {
            return new BuildRequest(this);
        }
    }
}
