/*
 * Entry points an outside caller uses, through the Context given to the constructor, to open the
 * login flow, open the recharge flow or show a custom toast. Each launch packs the caller's
 * strings into Intent extras for the target screen.
 */
package com.mimevel.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

public class SiJia {
	Context mcontext;
	
	public SiJia(Context context) {
        this.mcontext = context;
    }
	
	public void login(String ver_id, String server_id) {
		Intent login_intent = new Intent();
		login_intent.setClass(mcontext, LoginActivity.class);
		// LoginActivity receives both ids; ver_id is what RegisterActivity later expects in its
		// own extras.
		login_intent.putExtra("ver_id", ver_id);
		login_intent.putExtra("server_id", server_id);
		mcontext.startActivity(login_intent);
	}

	public void recharge(String order_num, String goods_name, String goods_info,
			String amount, String notify_url, String ver_id, String user,
			String server_id, String extrainfo, String subject) {
		Intent recharge_intent = new Intent();
		// An empty amount routes to the amount picker, which fills the value in later. Any other
		// value, including null, goes straight to PaymentActivity. Both targets receive the same
		// ten extras.
		if ("".equals(amount)) {
			recharge_intent.setClass(mcontext, Select_rechargeActivity.class);
		} else {
			recharge_intent.setClass(mcontext, PaymentActivity.class);
		}
		recharge_intent.putExtra("order_num", order_num);
		recharge_intent.putExtra("goods_name", goods_name);
		recharge_intent.putExtra("goods_info", goods_info);
		recharge_intent.putExtra("amount", amount);
		recharge_intent.putExtra("notify_url", notify_url);
		recharge_intent.putExtra("ver_id", ver_id);
		recharge_intent.putExtra("user", user);
		recharge_intent.putExtra("server_id", server_id);
		recharge_intent.putExtra("extrainfo", extrainfo);
		recharge_intent.putExtra("subject", subject);
		mcontext.startActivity(recharge_intent);
	}
	
	public void showLoginFinish(String userName, int xOffset, int yOffset, int duration)
	{
		MyToast toast = new MyToast(mcontext);
		toast.makeText(userName, duration);
		// Places the toast at bottom centre, shifted by the given offsets.
		int mGravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		toast.setGravity(mGravity, xOffset, yOffset);
		toast.show();
	}

}
