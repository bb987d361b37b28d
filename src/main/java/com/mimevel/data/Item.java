/*
 * Holds the five text fields of one recharge record. Each field starts as "", so a record built
 * without some field shows empty text rather than null.
 */
package com.mimevel.data;

/**
 * 一条充值记录
 */
public class Item {
	private String billno = "";
	private String status = "";
	private String dateline = "";
	private String amount = "";
	private String pay_type = "";

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
}
