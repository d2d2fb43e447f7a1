/*
 * Per-project response data: a build id, QoS level, interface limit and count, an offline time
 * range, a warning, a message list and Maven-style coordinates. An instance can be made three
 * ways: the all-arguments constructor, the no-arg constructor followed by setters, or the nested
 * Builder. The Builder's build() routes every value through the public setters. The three ways
 * differ in their defaults for the messages list.
 */
package com.aldevex.miredot.license.transferobjects;

import java.util.ArrayList;
import java.util.List;

public class ResponseProjectTo {
	/**
	 * A boxed Long, so it can be null when unset, unlike the primitive numeric fields below, which
	 * default to 0.
	 */
	private Long buildId;
	private QosLevel qosLevel;
	private int maxInterfaces;
	private long offlineFrom;
	private long offlineUntil;
	private String warning;
	/**
	 * Null with the no-arg constructor, but an empty list when made through the Builder without
	 * messages().
	 */
	private List<String> messages;
	private String groupId;
	private String artifactId;
	private int nbInterfaces;

	public ResponseProjectTo() {

	}

	/**
	 * Stores the messages list reference as given and does not copy it, so later changes to the
	 * caller's list show through getMessages.
	 */
	public ResponseProjectTo(Long buildId, QosLevel qosLevel, int maxInterfaces, long offlineFrom, long offlineUntil, String warning, List<String> messages, String groupId, String artifactId, int nbInterfaces) {
		this.buildId = buildId;
		this.qosLevel = qosLevel;
		this.maxInterfaces = maxInterfaces;
		this.offlineFrom = offlineFrom;
		this.offlineUntil = offlineUntil;
		this.warning = warning;
		this.messages = messages;
		this.groupId = groupId;
		this.artifactId = artifactId;
		this.nbInterfaces = nbInterfaces;
	}

	/**
	 * Each value is applied through its setter. The builder's messages list is shared rather than
	 * copied, so two objects built from one Builder share one list.
	 */
	private ResponseProjectTo(Builder builder) {
		setBuildId(builder.buildId);
		setQosLevel(builder.qosLevel);
		setMaxInterfaces(builder.maxInterfaces);
		setOfflineFrom(builder.offlineFrom);
		setOfflineUntil(builder.offlineUntil);
		setWarning(builder.warning);
		setMessages(builder.messages);
		setGroupId(builder.groupId);
		setArtifactId(builder.artifactId);
		setNbInterfaces(builder.nbInterfaces);
	}

	public Long getBuildId() {
		return buildId;
	}

	public void setBuildId(Long buildId) {
		this.buildId = buildId;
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

	public List<String> getMessages() {
		return messages;
	}

	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getArtifactId() {
		return artifactId;
	}

	public void setArtifactId(String artifactId) {
		this.artifactId = artifactId;
	}

	public int getNbInterfaces() {
		return nbInterfaces;
	}

	public void setNbInterfaces(int nbInterfaces) {
		this.nbInterfaces = nbInterfaces;
	}

	public static final class Builder {

		private Long buildId;
		private QosLevel qosLevel;
		private int maxInterfaces;
		private long offlineFrom;
		private long offlineUntil;
		private String warning;
		/**
		 * Starts empty so addMessage works without an earlier messages() call.
		 */
		private List<String> messages = new ArrayList<>();
		private String groupId;
		private String artifactId;
		private int nbInterfaces;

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

		public Builder messages(List<String> val) {
			// Replaces the builder's list. Later addMessage calls then append to the caller's
			// list, and they throw NullPointerException if val was null.
			messages = val;
			return this;
		}

		public Builder addMessage(String message) {
			// Appends in call order, so messages keep the order they were added. Duplicates are
			// kept.
			messages.add(message);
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

		/**
		 * Can be called more than once. Each call gives a new object, but all of them share the
		 * builder's current messages list.
		 */
		public ResponseProjectTo build() {
			return new ResponseProjectTo(this);
		}
	}
}
