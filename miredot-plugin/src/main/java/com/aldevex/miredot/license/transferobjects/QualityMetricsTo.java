/*
 * Quality metrics for REST interfaces, with a fixed format version, an agent string and a machine
 * id. Entries are appended one at a time with addInterface or replaced wholesale with
 * setInterfaces.
 */
package com.aldevex.miredot.license.transferobjects;

import java.util.ArrayList;
import java.util.List;

public class QualityMetricsTo {

	/**
	 * Final with no setter, so getVersion always returns 2.
	 */
	private final int version = 2;

	/**
	 * Starts empty so addInterface works at once. After setInterfaces(null), addInterface throws
	 * NullPointerException.
	 */
	private List<RestInterfaceQualityMetricsTo> interfaces = new ArrayList<>();

	private String agent;
	private String machineId;

	public void addInterface(RestInterfaceQualityMetricsTo ri) {
		this.interfaces.add(ri);
	}

	public int getVersion() {
		return version;
	}

	public List<RestInterfaceQualityMetricsTo> getInterfaces() {
		return interfaces;
	}

	public void setInterfaces(List<RestInterfaceQualityMetricsTo> interfaces) {
		this.interfaces = interfaces;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getMachineId() {
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}
	
}
