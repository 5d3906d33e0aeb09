// Stand-in for the maker's channel library (not served by any registry): the server's endpoints. SPGameSDK.initUrl() builds them from the settings' base URL.
package com.sp.channel.master;

public class Constant {
	public static String LOGIN_SYS;
	public static String VOUCHERS_STATUS;
	public static String OBTAINED_STATUS;
	public static String PAY_STATUS;
	public static String PAY;
	public static String LOGIN;
	public static String ENTER_DATA;
	public static String ROLE_DATA;
	public static String NOTICE;
	public static String H5_URL;
	public static String FIND_PASSWORD;
	public static String QQ_GROUP;
	public static String KEFU_URL;
	public static String SPECIAL_KEFU_URL;
}
