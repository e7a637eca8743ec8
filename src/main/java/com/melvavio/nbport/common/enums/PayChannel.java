/*
 * Maps payment channels to a numeric code, a Chinese label and an English identifier;
 * getPayChannel turns a stored code back into its constant.
 */
package com.melvavio.nbport.common.enums;

/**
 * 支付渠道
 */
public enum PayChannel {
	ACCOUNT(1, "后台账户", "account"), WEXIN(2, "微信支付", "weixin-union-pay"),ALLIPAY(3, "支付宝支付", "alipay"), CCBPAY(4, "建行支付", "unionpay"),ALLIPAYUNION(5, "聚合付-支付宝", "ali-union-pay"),CCBRMB(6, "数字人民币", "ccb-e-rmb-h5");
	/**
	 * The numeric code here is what getPayChannel matches against, so the two must stay in step.
	 */
	private int value;
	private String name;
	private String englishName;
	
	private PayChannel(int value, String name, String englishName) {
		this.value = value;
		this.name = name;
		this.englishName = englishName;
	}
	
	/**
	 * Only 1 to 6 are handled; any other number returns null. A null argument throws
	 * NullPointerException when it is unboxed for comparison.
	 */
	public static PayChannel getPayChannel(Integer value) {
		// Each branch compares the unboxed int with one constant's declared code, so a new
		// constant needs its own branch here too.
		if (value == 1) {
			return ACCOUNT;
		}else if (value == 2){
			return WEXIN;
		}else if(value == 3) {
			return ALLIPAY;
		}else if(value==4) {
			return CCBPAY;
		}else if(value==5) {
			return ALLIPAYUNION;
		}else if(value==6) {
			return CCBRMB;
		}
		return null;
	}

	public String getEnglishName() {
		return englishName;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Setters change the shared enum constant itself, so the new value is seen by every caller in
	 * the JVM.
	 */
	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(int value) {
		this.value = value;
	}


    
}
