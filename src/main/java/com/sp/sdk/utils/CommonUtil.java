package com.sp.sdk.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sp.channel.activity.CommonWebView;
import com.sp.channel.master.Constant;
import com.sp.channel.utils.ToastUtils;
import com.sp.channel.utils.XPreferenceUtil;
import com.sp.sdk.core.GameApplication;
import com.sp.sdk.entity.Account;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {
	private static final String ACCOUNTS = "login_accounts";

	public static void showMessage(Context context, String msg) {
		ToastUtils.toastShort(context, msg);
	}

	/**
	 * Every account remembered on this device, the latest login first.
	 */
	public static List<Account> getLoginAccounts() {
		String json = (String) XPreferenceUtil.getPreference(GameApplication.getInstance(), ACCOUNTS, "[]");
		return new Gson().fromJson(json, new TypeToken<List<Account>>() {}.getType());
	}

	public static Account getLoginAccount(String userName) {
		for (Account account : getLoginAccounts()) {
			if (account.userName.equals(userName)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * Replaces the remembered account of the same user name and puts it first.
	 */
	public static void saveLoginAccount(Account account) {
		List<Account> accounts = getLoginAccounts();
		accounts.add(0, account);
		saveLoginAccounts(accounts, account.userName, 1);
	}

	public static void deleteLoginAccount(String userName) {
		saveLoginAccounts(getLoginAccounts(), userName, 0);
	}

	/**
	 * Keeps the first "keep" accounts of that user name, drops the others, and stores the list.
	 */
	private static void saveLoginAccounts(List<Account> accounts, String userName, int keep) {
		for (int i = accounts.size() - 1; i >= keep; i--) {
			if (accounts.get(i).userName.equals(userName)) {
				accounts.remove(i);
			}
		}
		XPreferenceUtil.savePreference(GameApplication.getInstance(), ACCOUNTS, new Gson().toJson(accounts));
	}

	/**
	 * The remembered accounts of one game.
	 */
	public static List<Account> getEffectiveAccount(int gameId) {
		List<Account> accounts = new ArrayList<Account>();
		for (Account account : getLoginAccounts()) {
			if (account.gameId == gameId) {
				accounts.add(account);
			}
		}
		return accounts;
	}

	/**
	 * 客服
	 */
	public static void startKeFu(Context context) {
		CommonWebView.startCommonWebView(context, "客服中心", Constant.KEFU_URL, "kefu");
	}
}
