/*
 * Immutable per-project answer inside a BuildResponse: a build id, QoS level, interface limit,
 * offline window, an optional warning and messages, plus the group id, artifact id and interface
 * count of the project it answers. The Builder collects these values, and its copy constructor
 * starts from an existing instance so a caller can change a few fields and build a new one.
 * parametersMatch is what BuildResponse.parameterMatch uses to pair it with a RequestProject.
 */
package com.aldevex.miredot.license.domain;

import com.aldevex.miredot.license.transferobjects.QosLevel;

import java.util.ArrayList;
import java.util.List;

public class ResponseProject {
    /*
     * The unique identifier for this build.
     */
    private final Long buildId;

    private final QosLevel qosLevel;
    private final int maxInterfaces;
    private final long offlineFrom;
    private final long offlineUntil;
    private final String warning;
    private final List<String> messages;


    private final String groupId;
    private final String artifactId;
    private final int nbInterfaces;

    private ResponseProject(Builder builder) {
        buildId = builder.buildId;
        qosLevel = builder.qosLevel;
        maxInterfaces = builder.maxInterfaces;
        offlineFrom = builder.offlineFrom;
        offlineUntil = builder.offlineUntil;
        warning = builder.warning;
        // The list is kept as given rather than copied, so messages added through the same builder
        // afterwards appear here too; final fixes only the reference.
        messages = builder.messages;
        groupId = builder.groupId;
        artifactId = builder.artifactId;
        nbInterfaces = builder.nbInterfaces;
    }

    public Long getBuildId() {
        return buildId;
    }

    public QosLevel getQosLevel() {
        return qosLevel;
    }

    public int getMaxInterfaces() {
        return maxInterfaces;
    }

    public long getOfflineFrom() {
        return offlineFrom;
    }

    public long getOfflineUntil() {
        return offlineUntil;
    }

    public String getWarning() {
        return warning;
    }

    public List<String> getMessages() {
        return messages;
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

    /**
     * True only when group id, artifact id and interface count are all equal; the request's ids
     * must be non-null or this throws NullPointerException, while a null id on this side just
     * yields false. Build id, QoS level, limit and offline fields take no part in the comparison.
     */
    public boolean parametersMatch(RequestProject requestProject) {
        return requestProject.getGroupId().equals(getGroupId())
                && requestProject.getArtifactId().equals(getArtifactId())
                && requestProject.getNbInterfaces() == getNbInterfaces();
    }


    public static final class Builder {
        private Long buildId;
        private QosLevel qosLevel;
        private int maxInterfaces;
        private long offlineFrom;
        private long offlineUntil;
        private String warning;
        /**
         * Starts as an empty mutable list so addMessage works without a prior call to messages.
         */
        private List<String> messages = new ArrayList<>();
        private String groupId;
        private String artifactId;
        private int nbInterfaces;

        /**
         * Copies every field through the setters; messages then refers to the source project's
         * list, so addMessage on this builder also appends to the original project's messages.
         */
        public Builder(ResponseProject responseProject) {
            this.buildId(responseProject.buildId)
                    .qosLevel(responseProject.qosLevel)
                    .maxInterfaces(responseProject.maxInterfaces)
                    .offlineFrom(responseProject.offlineFrom)
                    .offlineUntil(responseProject.offlineUntil)
                    .warning(responseProject.warning)
                    .messages(responseProject.messages)
                    .groupId(responseProject.groupId)
                    .artifactId(responseProject.artifactId)
                    .nbInterfaces(responseProject.nbInterfaces);
        }

        public Builder() {
        }

        public Builder buildId(Long val) {
            buildId = val;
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

        public Builder warning(String val) {
            warning = val;
            return this;
        }

        /**
         * Replaces the list reference; passing null makes a later addMessage throw
         * NullPointerException.
         */
        public Builder messages(List<String> val) {
            messages = val;
            return this;
        }

        /**
         * Appends to whichever list is currently held, either the default one or the one passed to
         * messages.
         */
        public Builder addMessage(String message) {
            this.messages.add(message);
            return this;
        }

        public Builder groupId(String val) {
            groupId = val;
            return this;
        }

        public Builder artifactId(String val) {
            artifactId = val;
            return this;
        }

        public Builder nbInterfaces(int val) {
            nbInterfaces = val;
            return this;
        }

        public ResponseProject build() {
            return new ResponseProject(this);
        }
    }
}
