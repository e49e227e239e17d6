/*
 * Carries a pay-signature reply: a success flag, the signature string and an order id. The
 * no-argument constructor is the failure value, false with an empty signature, and it leaves
 * order_id null, as does the two-argument constructor.
 */
package com.taldalia.sdk.verify;

/**
 * 服务器返回的支付签名结果
 */
public class PaySign {

	// 服务器返回的状态
	private boolean suc;
	private String paySign;
	private String order_id;

	public PaySign() {
		suc = false;
		paySign = "";
	}

	public PaySign(boolean suc, String paySign, String order_id) {
		this.suc = suc;
		this.paySign = paySign;
		this.order_id = order_id;
	}

	public PaySign(boolean suc, String paySign) {
		this.suc = suc;
		this.paySign = paySign;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public String getPaySign() {
		return paySign;
	}

	public void setPaySign(String paySign) {
		this.paySign = paySign;
	}
}
