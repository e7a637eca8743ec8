/*
 * Serializable base for server responses, carrying an error code, an error message and an
 * oldMetroUser integer, with CODE_SUCCESS (0) marking success.
 */
package com.melvavio.nbport.tools.okhttp;

import java.io.Serializable;

public class BaseResult implements Serializable {

	/**
	 * Starts in the success state, code 0 with a success message, so a result reads as successful
	 * until setErrorCode changes it.
	 */
	public BaseResult() {
		this.ErrorCode = CODE_SUCCESS;
		this.ErrorMessage = "操作成功";
	}

	public BaseResult(int code, String ErrorMessage) {
		this.ErrorCode = code;
		this.ErrorMessage = ErrorMessage;
	}

	private static final long serialVersionUID = 8954699762398960351L;
	/**
	 * 执行结果/错误码
	 */
	private int ErrorCode;
	/**
	 * 执行结果/错误信息
	 */
	private String ErrorMessage;
	
	public int getOldMetroUser() {
		return oldMetroUser;
	}
	public void setOldMetroUser(int oldMetroUser) {
		this.oldMetroUser = oldMetroUser;
	}
	private int oldMetroUser;

	public int getErrorCode() {
		return ErrorCode;
	}
	public void setErrorCode(int errorCode) {
		ErrorCode = errorCode;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	/** 调用成功 */
	public static final int CODE_SUCCESS = 0;

}
