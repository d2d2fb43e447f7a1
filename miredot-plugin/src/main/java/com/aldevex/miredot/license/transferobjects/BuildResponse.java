/*
 * Holds the license server's answer for a build: quality level, interface limit, the offline
 * validity window, an optional warning and the covered projects. ObjectMapper fills it through the
 * no-arg constructor and setters, and code can fill it through Builder. parameterMatch compares it
 * with a BuildRequest.
 */
package com.aldevex.miredot.license.transferobjects;

import com.aldevex.miredot.license.domain.BuildRequest;
import com.aldevex.miredot.license.domain.RequestProject;
import com.aldevex.miredot.license.domain.ResponseProject;

import java.util.ArrayList;
import java.util.List;

public class BuildResponse {

    private QosLevel qosLevel;
    private int maxInterfaces;
    private long offlineFrom;
    private long offlineUntil;
    private String warning;
    private List<ResponseProject> projects = new ArrayList<ResponseProject>();

    public BuildResponse() {
    }

    /**
     * The builder's project list is taken by reference, not copied, so projects added through the
     * same Builder after build also appear in this response.
     */
    private BuildResponse(Builder builder) {
        this.qosLevel = builder.qosLevel;
        this.maxInterfaces = builder.maxInterfaces;
        this.offlineFrom = builder.offlineFrom;
        this.offlineUntil = builder.offlineUntil;
        this.warning = builder.warning;
        this.projects = builder.projects;
    }

    public QosLevel getQosLevel() {
        return qosLevel;
    }

    public void setQosLevel(QosLevel qosLevel) {
        this.qosLevel = qosLevel;
    }

    public int getMaxInterfaces() {
        return maxInterfaces;
    }

    public void setMaxInterfaces(int maxInterfaces) {
        this.maxInterfaces = maxInterfaces;
    }

    public long getOfflineFrom() {
        return offlineFrom;
    }

    public void setOfflineFrom(long offlineFrom) {
        this.offlineFrom = offlineFrom;
    }

    public long getOfflineUntil() {
        return offlineUntil;
    }

    public void setOfflineUntil(long offlineUntil) {
        this.offlineUntil = offlineUntil;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public List<ResponseProject> getProjects() {
        return projects;
    }

    public void setProjects(List<ResponseProject> projects) {
        this.projects = projects;
    }

    /**
     * Each setter returns the builder for chaining, and addProject appends projects one at a time
     * in insertion order.
     */
    public static class Builder {

        private QosLevel qosLevel;
        private int maxInterfaces;
        private long offlineFrom;
        private long offlineUntil;
        private String warning;
        private List<ResponseProject> projects = new ArrayList<ResponseProject>();

        public Builder setQosLevel(QosLevel qosLevel) {
            this.qosLevel = qosLevel;
            return this;
        }

        public Builder setMaxInterfaces(int maxInterfaces) {
            this.maxInterfaces = maxInterfaces;
            return this;
        }

        public Builder setOfflineFrom(long offlineFrom) {
            this.offlineFrom = offlineFrom;
            return this;
        }

        public Builder setOfflineUntil(long offlineUntil) {
            this.offlineUntil = offlineUntil;
            return this;
        }

        public Builder setWarning(String warning) {
            this.warning = warning;
            return this;
        }

        public Builder addProject(ResponseProject project) {
            this.projects.add(project);
            return this;
        }

        public BuildResponse build() {
            return new BuildResponse(this);
        }
    }

    /**
     * Returns true only when the request's client build time equals offlineFrom exactly and the
     * two project lists pair up one to one, in any order.
     */
    public boolean parameterMatch(BuildRequest buildRequest) {

        if(buildRequest.getClientBuildTime() != this.getOfflineFrom() || buildRequest.getProjects().size() != this.getProjects().size()) {
            return false;
        }

        // Matching works on a copy, so matched projects can be removed without changing this
        // response's own list, and no response project can match two requested ones.
        List<ResponseProject> duplicate = new ArrayList<ResponseProject>(projects);

        for(RequestProject rp : buildRequest.getProjects()) {
            boolean matchFoundForRp = false;

            // The scan stops at the first match: a request [A, A] against a response [A, B]
            // matches and removes the first A, then finds only B for the second A and returns
            // false.
            for(int i = 0 ; i < duplicate.size() && !matchFoundForRp; i++) {
                ResponseProject current = duplicate.get(i);

                if(current.parametersMatch(rp)) {
                    duplicate.remove(current);
                    matchFoundForRp = true;
                }
            }

            if(!matchFoundForRp) {
                return false;
            }
        }

        return true;
    }
}
