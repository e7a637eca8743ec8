/*
 * Lists invoice statuses, each with a string code in value and a display label in name, in
 * constructor order.
 */
package com.melvavio.nbport.common.enums;

/**
 * 发票状态
 */
public enum InvoiceStatus {
	All("", "全部"),UnApply("1", "未申请"), Applying("2", "已申请"), Applyed("3", "已完成"), InvalidApply("4", "已放弃");
	public String value;
	public String name;

	private InvoiceStatus(String value, String name) {
		this.value = value;
		this.name = name;
	}

}
