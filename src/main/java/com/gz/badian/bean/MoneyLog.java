/*
 * Holds one account record: amount, time and remarks, each a plain string. Amount signs and time
 * formats stay as the source gave them.
 */
package com.gz.badian.bean;

public class MoneyLog implements java.io.Serializable {

	private String remarks;
	private String time;
	private String amount;

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
