/*
 * Lists container business types; the constructor swaps argument order, so name holds the code
 * ("TK") and value the label.
 */
package com.melvavio.nbport.common.enums;

/**
 * 业务类型
 */
public enum BusinessType {
	TK("TK", "提空"), TZ("TZ", "提重"), HK("HK", "还空"), HZ("HZ", "还重"), JZ("JZ", "进重"), HX("HX", "换箱");
	public String value;
	public String name;

	private BusinessType(String name, String value) {
		this.value = value;
		this.name = name;
	}

}
