/*
 * Two counts, for example 3 documented parameters out of 5 in total. The no-arg constructor leaves
 * both counts at 0.
 */
package com.aldevex.miredot.license.transferobjects;

public class RatioTo {

	private int documented;
	private int total;

	public RatioTo() {

	}

	public RatioTo(int documented, int total) {
		this.documented = documented;
		this.total = total;
	}

	public int getDocumented() {
		return documented;
	}

	public void setDocumented(int documented) {
		this.documented = documented;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
