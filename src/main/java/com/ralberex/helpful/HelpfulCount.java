/*
 * Mutable pair of counts, total votes and how many were helpful, both starting at zero.
 */
package com.ralberex.helpful;

public class HelpfulCount {
	private long total;
	private long helpful;

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getHelpful() {
		return helpful;
	}

	public void setHelpful(long helpful) {
		this.helpful = helpful;
	}
}
