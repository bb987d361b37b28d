/*
 * Process-wide static state that any class can read or change: the logged-in uid, the auto-login
 * flag, two string caches, request parameters and the face-value choices. The test setup resets
 * uid, iscancel and both maps before each test.
 */
package com.mimevel.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局配置与登录状态
 */
public class SystemConfig {
	//当前登录用户的uid
	public static String uid = "";
	//倒计时结束后为true,取消自动登录时为false
	public static boolean iscancel = false;
	//注册时输入的账号密码
	public static Map<String, String> register_cacheMap = new HashMap<String, String>();
	//修改密码时的新密码
	public static Map<String, String> cacheMap = new HashMap<String, String>();
	//请求参数:来源、游戏id、测试标记
	public static String from = "1";
	public static String gid = "1";
	public static String tester = "0";
	//充值卡面额
	public static String[] data = { "10元", "20元", "30元", "50元", "100元", "300元", "500元", "自定义面额" };
}
