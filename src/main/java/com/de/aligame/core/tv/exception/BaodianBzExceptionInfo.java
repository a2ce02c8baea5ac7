/*
 * Enumerates the business error types of the Baodian flow, each tied to a fixed numeric code
 * string that getCode returns.
 */
package com.de.aligame.core.tv.exception;

/**
 * 
 * 本文类型定义所有与宝点相关的业务错误类型及其标识Code
 * 
 */
public enum BaodianBzExceptionInfo {
	/** 获取不到本机唯一ID */
	BE_UNIQUE_ID_ERR("10001"),
	/** 调用获取抽奖结果服务返回消息码不等于0 */
	BE_GET_LOTTERY_RESULT_ERR("10002"),
	/** 调用获取抽奖结果服务时EventKey为空 */
	BE_GET_LOTTERY_NO_EVENT_KEY("10003"),
	/** 调用获取抽奖结果服务时AccountID为空 */
	BE_GET_LOTTERY_NO_ACCOUNT_ID("10004"),
	/** 调用获取抽奖结果服务时Context为空 */
	BE_GET_LOTTERY_INVALID_CONTEXT("10005"),
	/** 调用增量升级服务时获取versionName不符合规范 */
	BE_UPDATE_VERSION_NAME_ERROR("10006");

	/**
	 * Package-private and not final, so code in this package can reassign a constant's code.
	 */
	String code;

	BaodianBzExceptionInfo(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
