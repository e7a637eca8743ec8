/*
 * Serializable holder for a truck record: plate number, creation time, user ID and key, all kept
 * as strings behind getters and setters.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class InbouneInfoBody implements Serializable {
	/**
	 * Fixed version id. Changing it makes objects serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/*
	 * truckNo 车牌号 createTime 创建时间 userId 用户ID id 主键
	 */
	private String truckNo;
	private String createTime;
	private String userId;
	private String id;
	public String getCreateTime() {
		return createTime;
	}
	public String getId() {
		return id;
	}
	public String getTruckNo() {
		return truckNo;
	}
	public String getUserId() {
		return userId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTruckNo(String truckNo) {
		this.truckNo = truckNo;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
