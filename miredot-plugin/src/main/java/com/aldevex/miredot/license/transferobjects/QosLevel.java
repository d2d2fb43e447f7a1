/*
 * Three constants used as the QoS level of a project response.
 */
package com.aldevex.miredot.license.transferobjects;

public enum QosLevel {
	NONE,
	STANDARD,
	PRO
}
