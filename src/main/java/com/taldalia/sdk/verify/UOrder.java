/*
 * Holds the fields of an order answer; code and order are fixed at construction, while
 * channelProductId can be set afterwards.
 */
package com.taldalia.sdk.verify;

/**
 * The framework server's answer to /pay/getOrderID; code 1 is success.
 */
public class UOrder {
	private int code;
	private String order;
	private String extension;
	private String channelProductId;

	/**
	 * Leaves code at 0 and order null, so an order built this way never reads as a success.
	 */
	public UOrder(String extension) {
		this.extension = extension;
	}

	public UOrder(int code, String order, String extension) {
		this.code = code;
		this.order = order;
		this.extension = extension;
	}

	public int getCode() { return code; }
	public String getOrder() { return order; }
	public String getExtension() { return extension; }
	public String getChannelProductId() { return channelProductId; }
	public void setChannelProductId(String channelProductId) { this.channelProductId = channelProductId; }
}
