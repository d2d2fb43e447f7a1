/*
 * Carries the server's answer to a build: a QoS level, an interface limit, an offline window,
 * settings and one ResponseProject per project, assembled through the Builder. parameterMatch ties
 * a response to a BuildRequest by comparing the build time and pairing each requested project with
 * its own distinct response project.
 */
package com.aldevex.miredot.license.domain;

import com.aldevex.miredot.license.transferobjects.QosLevel;

import java.util.ArrayList;
import java.util.List;

public class BuildResponse {

    private QosLevel qosLevel;
    private int maxInterfaces;
    private long offlineFrom;
    private long offlineUntil;
    private BuildSettings settings;
    private List<ResponseProject> projects;

    /**
     * Goes through the setters, so the response keeps the builder's own projects list; addProject
     * calls on the same builder after build() also change this response.
     */
    private BuildResponse(Builder builder) {
        setQosLevel(builder.qosLevel);
        setMaxInterfaces(builder.maxInterfaces);
        setOfflineFrom(builder.offlineFrom);
        setOfflineUntil(builder.offlineUntil);
        setSettings(builder.settings);
        setProjects(builder.projects);
    }

    public List<ResponseProject> getProjects() {
        return projects;
    }

    public void setProjects(List<ResponseProject> projects) {
        this.projects = projects;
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

    public BuildSettings getSettings() {
        return settings;
    }

    public void setSettings(BuildSettings settings) {
        this.settings = settings;
    }

    /**
     * Returns false when the request's client build time differs from offlineFrom or the project
     * counts differ; otherwise each request project must claim a different response project with
     * equal group id, artifact id and interface count. Example: request projects [a, a] against
     * response projects [a, b] pass the size check, but the second a finds only b left, so the
     * result is false.
     */
    public boolean parameterMatch(BuildRequest buildRequest) {
        if((buildRequest.getClientBuildTime() != getOfflineFrom()) || (buildRequest.getProjects().size() != getProjects().size())){
            return false;
        }
        // Works on a copy so matched entries can be removed without touching the response's list;
        // removing them stops one response project from satisfying two request projects.
        List<ResponseProject> duplicate = new ArrayList<>(projects);

        for (RequestProject rp : buildRequest.getProjects()) {
            boolean matchFoundForRp = false;
            for (int i = 0; i < duplicate.size() && !matchFoundForRp; i++) {
                ResponseProject current = duplicate.get(i);
                if (current.parametersMatch(rp)) {
                    // ResponseProject keeps Object identity equality, so this removes exactly the
                    // matched instance, and the loop condition then stops the search for this
                    // request project.
                    duplicate.remove(current);
                    matchFoundForRp = true;
                }
            }
            if (!matchFoundForRp) {
                return false;
            }
        }
        return true;
    }

    public static final class Builder {
        private List<ResponseProject> projects = new ArrayList<>();
        private QosLevel qosLevel;
        private int maxInterfaces;
        private long offlineFrom;
        private long offlineUntil;
        private BuildSettings settings;

        public Builder() {
        }

        public Builder projects(List<ResponseProject> val) {
            projects = val;
            return this;
        }

        public BuildResponse build() {
            return new BuildResponse(this);
        }

        public Builder addProject(ResponseProject project) {
            projects.add(project);
            return this;
        }

        public Builder qosLevel(QosLevel val) {
            qosLevel = val;
            return this;
        }

        public Builder maxInterfaces(int val) {
            maxInterfaces = val;
            return this;
        }

        public Builder offlineFrom(long val) {
            offlineFrom = val;
            return this;
        }

        public Builder offlineUntil(long val) {
            offlineUntil = val;
            return this;
        }

        public Builder settings(BuildSettings val) {
            settings = val;
            return this;
        }
    }
}
