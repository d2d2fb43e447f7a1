/*
 * Immutable description of one project in a build request: group id, artifact id and interface
 * count. The Builder collects these, incrementNbInterfaces lets a caller count interfaces one at a
 * time, and the static build turns a collection of builders into a list. equals and hashCode use
 * all three fields, so instances can serve as set members or map keys.
 */
package com.aldevex.miredot.license.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RequestProject {

    private final String groupId;
    private final String artifactId;
    private final int nbInterfaces;

    private RequestProject(Builder builder) {
        groupId = builder.groupId;
        artifactId = builder.artifactId;
        nbInterfaces = builder.nbInterfaces;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public int getNbInterfaces() {
        return nbInterfaces;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Joins the two ids with a colon, so group "org.acme" and artifact "api" give "org.acme:api";
     * a null id shows up as the text "null".
     */
    public String getProjectId() {
        return groupId + ":" + artifactId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        RequestProject that = (RequestProject) other;

        if (nbInterfaces != that.nbInterfaces) return false;
        // Both ids must be non-null, because equals is called on this instance's fields and a null
        // groupId or artifactId throws NullPointerException.
        if (!groupId.equals(that.groupId)) return false;
        return artifactId.equals(that.artifactId);
    }

    @Override
    public int hashCode() {
        // Has the same non-null precondition as equals; combining exactly the fields equals
        // compares with the 31 multiplier gives equal projects the same hash.
        int result = groupId.hashCode();
        result = 31 * result + artifactId.hashCode();
        result = 31 * result + nbInterfaces;
        return result;
    }

    public static class Builder {
        private String groupId;
        private String artifactId;
        private int nbInterfaces;

        public Builder() {
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setArtifactId(String artifactId) {
            this.artifactId = artifactId;
            return this;
        }

        public Builder setNbInterfaces(int nbInterfaces) {
            this.nbInterfaces = nbInterfaces;
            return this;
        }

        public Builder incrementNbInterfaces() {
            this.nbInterfaces++;
            return this;
        }

        public RequestProject build() {
            return new RequestProject(this);
        }

        /**
         * Builds each builder in the collection's iteration order; an empty collection gives an
         * empty list, which BuildRequest.Builder.setProjects accepts.
         */
        public static List<RequestProject> build(Collection<Builder> builders) {
            List<RequestProject> requestProjects = new ArrayList<>();
            for (Builder builder : builders) {
                requestProjects.add(builder.build());
            }
            return requestProjects;
        }
    }
}
