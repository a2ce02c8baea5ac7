/*
 * Holds one Baodian user's nickname, ID, balance, credit, game points and auth code. It is filled
 * either by copying every field of a UserCoinDeposit response or from an explicit nickname, ID and
 * balance. isAvailable then reports whether both the ID and the nickname are present.
 */
package com.de.aligame.core.tv.models;

import android.text.TextUtils;

import com.taobao.api.domain.UserCoinDeposit;

/***
 * 零售平台（宝点）用户信息
 */
public class BaodianUserInfo {
	/** 用户昵称 */
	private String userNick;
	/** 用户ID */
	private String userId;
	/** 用户宝点余额 */
	private Long baodianBalance;
	/** 信用额度 */
	private Long credit;
	/** 游戏积分 */
	private Long gamePoint;
	private String userAuthCode;

	public static BaodianUserInfo buildBdUserInfo(UserCoinDeposit responseData) {
		return new BaodianUserInfo(responseData);
	}

	public BaodianUserInfo(UserCoinDeposit responseData) {
		this.userNick = responseData.getUserNick();
		this.userId = responseData.getUserStrId();
		this.baodianBalance = responseData.getDeposit();
		this.credit = responseData.getCredit();
		this.gamePoint = responseData.getGamepoints();
		this.userAuthCode = responseData.getUserAuthCode();
	}

	/**
	 * 构造宝点用户信息
	 * 
	 * @param userNick
	 *            用户昵称
	 * @param userId
	 *            用户ID
	 * @param baodianBalance
	 *            用户当时的余额
	 */
	public BaodianUserInfo(String userNick, String userId, Long baodianBalance,
			String secKey) {
		// Only the nickname, ID and balance are set here and secKey is not stored, so credit, game
		// points and auth code stay null.
		this.userNick = userNick;
		this.userId = userId;
		this.baodianBalance = baodianBalance;
	}

	/**
	 * 获取宝点余额
	 */
	public Long getBaodianBalance() {
		return baodianBalance;
	}

	/***
	 * 获取信用额度
	 */
	public long getCredit() {
		// The null check gives 0 for a missing credit instead of a NullPointerException on
		// unboxing, whereas getBaodianBalance and getGamePoint can return null.
		return credit != null ? credit : 0;
	}

	/**
	 * 获取游戏积分
	 */
	public Long getGamePoint() {
		return gamePoint;
	}

	public String getUserAuthCode() {
		return userAuthCode;
	}

	/**
	 * 获取用户ID
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 获取用户昵称
	 */
	public String getUserNick() {
		return userNick;
	}

	/***
	 * 此用户对象中是否包含必要的内容
	 * 
	 * @return true: 此用户对象包含必要的用户内容， false: 此用户对象未包含必要的用户内容
	 */
	public boolean isAvailable() {
		// TextUtils.isEmpty treats null and "" alike, so a user with a valid ID but no nickname
		// counts as unavailable.
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userNick);
	}
}
