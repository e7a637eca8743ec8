/*
 * Lists order statuses; because the constructor assigns its first argument to name, name holds the
 * two-digit code ("00") and value the label.
 */
package com.melvavio.nbport.common.enums;

/**
 * 进重订单状态
 */
// * "00"--预约成功，"01"---取消预约，02--处理中，03--预约失败，04--待付款，05--已进门；
public enum JZOrderStatus {
	SUCCESS("00", "预约成功"), CANCLE("01", "取消预约"), HANDING("02", "处理中"), FAIL("03", "预约失败"),PAYING("04", "待付款"), IN("05", "已进门");
	public String value;
	public String name;

	private JZOrderStatus(String name, String value) {
		this.value = value;
		this.name = name;
	}

}
