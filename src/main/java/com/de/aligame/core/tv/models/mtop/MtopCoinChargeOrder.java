/*
 * Holds four string fields of a coin charge order (two order ids, pay info and a redirect URL)
 * behind plain getters and setters. Nothing is checked or defaulted, so any getter returns null
 * until its setter has run.
 */
package com.de.aligame.core.tv.models.mtop;

public class MtopCoinChargeOrder {
	public String getAlipayOrderId() {
		return alipayOrderId;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getTbOrderId() {
		return tbOrderId;
	}

	public void setAlipayOrderId(String alipayOrderId) {
		this.alipayOrderId = alipayOrderId;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setTbOrderId(String tbOrderId) {
		this.tbOrderId = tbOrderId;
	}

	private String alipayOrderId;
	private String payInfo;
	private String redirectUrl;
	private String tbOrderId;
}
