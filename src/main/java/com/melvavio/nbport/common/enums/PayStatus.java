/*
 * Lists payment and refund statuses; the constructor assigns its first argument to name, so name
 * holds the digit code ("0") and value the label.
 */
package com.melvavio.nbport.common.enums;

/**
 * 支付状态
 */
public enum PayStatus {
	PAYING("0", "待支付"), HASPAY("1", "已支付"), FIALPAY("2", "支付失败"), CANCLEPAY("3", "取消支付"),HANDINGPAY("4", "处理中"),
	REFUNDPAY("5", "退款中"),REFUNSUCCESSDPAY("6", "退款成功"),NOPAY("7", "无需支付"),REFUNFAIL("8", "退款失败");
	public String value;
	public String name;

	private PayStatus(String name, String value) {
		this.value = value;
		this.name = name;
	}

}
