/*
 * Builds GET URLs for the account and payment endpoints and starts each through a new HttpConect,
 * returning "" at once; replies arrive later on the given Handler. The account calls sign their
 * parameters with an MD5 over a fixed-order string ending in an api key name. The payment calls
 * send plain query parameters. Each call passes a request id that becomes msg.what on success: 1
 * for init, 2 for register, 3 for login, 4 for the password change and 6 for the three payment
 * calls; failures arrive as 0. Where a dialog is shown, it is shown right after the request
 * starts.
 */
package com.mimevel.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.mimevel.data.SystemConfig;
import com.mimevel.tool.DeviceUuidFactory;
import com.mimevel.tool.tools;

public class NetManager {
	private static final String TAG = "NetManager";

	public String init_interface(Context context,String params,String ver_id,final Handler callback) {
		String urlstart = "http://api.gamepay.example/user/post_user_info";
		DeviceUuidFactory uuid = new DeviceUuidFactory(context);
		// The key is the MD5 of the same fields in the URL's order, with the api name appended;
		// device_token is empty in both, so changing either string alone makes them disagree.
		String key = tools.getMD5Str("from=" + SystemConfig.from + "&gid=" + SystemConfig.gid
				+ "&udid=" + uuid.getUUID() + "&device_token="+ "&ver="
				+ ver_id + "&ext=" + params + "&api=" + "USER_INFO_API_KEY");
		Log.i(TAG, key);
		String url = urlstart + "?from=" + SystemConfig.from + "&gid=" + SystemConfig.gid
				+ "&udid=" + uuid.getUUID() + "&device_token=" 
				+ "&ver=" + ver_id + "&ext=" + params + "&key=" + key + "&tester=" + SystemConfig.tester;
		Log.i(TAG, url);
		HttpConect mhttp = new HttpConect(context, url);
		// Uses a 5 s read timeout and request id 1, and shows no dialog.
		mhttp.MyHttpGetString(5, 1,callback);		
		return "";
	}
	
	public String register_interface(Context context,String username,String password,String email,String ver_id,final Handler callback) {
		String urlstart = "http://api.gamepay.example/user/post_user";
		DeviceUuidFactory uuid = new DeviceUuidFactory(context);
		// The signature covers the raw username and password, while the URL carries them
		// URI-encoded; email is sent but not signed.
		String key = tools.getMD5Str("username=" + username + "&password="+password + 
				"&udid=" + uuid.getUUID() + "&api=" + "REGISTER_API_KEY");
		Log.i(TAG, key);
		String url = urlstart + "?username=" + Uri.encode(username) + "&password=" + Uri.encode(password)
				+ "&udid=" + uuid.getUUID() + "&from=" + SystemConfig.from + "&ver=" + ver_id
				+ "&key=" + key +"&email="+email+"&tester="+SystemConfig.tester + "&gid=" + SystemConfig.gid;
		Log.i(TAG, urlstart);
		HttpConect mhttp = new HttpConect(context, url);
		mhttp.MyHttpGetString(5,2,callback);
		mhttp.DisplayDialog("请稍后");
		return "";
	}
	
	public String login_interface(Context context,String username,String password,String from,String ver_id,String server_id,final Handler callback) {
		String urlstart = "http://api.gamepay.example/user/login";
		DeviceUuidFactory uuid = new DeviceUuidFactory(context);
		// The login key covers only the username, password and api name; udid, from, gid and the
		// ids are sent unsigned.
		String key = tools.getMD5Str("username=" + username + "&password=" + password + 
				"&api=" + "LOGIN_API_KEY");
		Log.i(TAG, key);
		String url = urlstart + "?username=" + Uri.encode(username) + "&password=" + Uri.encode(password)
				+ "&udid=" + uuid.getUUID() + "&from=" + SystemConfig.from + "&gid=" + SystemConfig.gid 
				+ "&key=" + key + "&ver_id=" + ver_id + "&server_id=" + server_id;
		Log.i(this.toString(), urlstart);
		HttpConect mhttp = new HttpConect(context, url);
		// Uses an 8 s read timeout; the dialog appears only when from is "1".
		mhttp.MyHttpGetString(8,3,callback);
		if(from.equals("1")){
			mhttp.DisplayDialog("请稍后");
		}
		return "";
	}

	public String modify_interface(Context context,String password,String new_password,final Handler callback) {
		String urlstart = "http://api.gamepay.example/user/post_my_password";
		// The account is identified by SystemConfig.uid rather than a parameter.
		String key = tools.getMD5Str("uid="+SystemConfig.uid+"&password=" + password + "&newpassword=" + new_password +
				         "&api=" + "MODIFY_PASSWORD_API_KEY");
		Log.i(TAG, key);
		String url = urlstart +  "?uid="+SystemConfig.uid+"&password=" + Uri.encode(password) + "&newpassword=" + Uri.encode(new_password)
				                                       + "&key="+key;
		Log.i(TAG, urlstart);
		HttpConect mhttp = new HttpConect(context, url);
		mhttp.MyHttpGetString(5,4,callback);
		mhttp.DisplayDialog("请稍后");
		return "";
	}
	
	public String recharge_interface(Context context,String user,String amount,String ver_id,String server_id,String card_number,String card_pass,String card_amount,String pay_type,String extrainfo,String subject,final Handler callback) {
		String urlstart = "http://api.gamepay.example/pay/yeepay?";
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(urlstart);
		sBuilder.append("user=");
		// An empty user falls back to SystemConfig.uid and system_order=0, and any other user is
		// sent as given with system_order=1; for example, user "" yields "user=" followed by the
		// uid.
		if("".equals(user)){
			sBuilder.append(SystemConfig.uid);
		}else{
			sBuilder.append(user);
		}
		sBuilder.append("&amount=");
		sBuilder.append(amount);
		sBuilder.append("&subject=");
		sBuilder.append(subject);
		sBuilder.append("&gid=");
		sBuilder.append(SystemConfig.gid);
		sBuilder.append("&agent=");
		sBuilder.append(ver_id);
		sBuilder.append("&pay_type=");
		sBuilder.append(pay_type);
		sBuilder.append("&card=");
		// Only the card number and password are URI-encoded; every other value is appended as
		// given.
		sBuilder.append(Uri.encode(card_number));
		sBuilder.append("&card_pass=");
		sBuilder.append(Uri.encode(card_pass));
		sBuilder.append("&extrainfo=");
		sBuilder.append(extrainfo);
		sBuilder.append("&card_amount=");
		sBuilder.append(card_amount);
		if("".equals(user)){
			sBuilder.append("&system_order=0");
		}else{
			sBuilder.append("&system_order=1");
		}
		sBuilder.append("&server_id=");
		sBuilder.append(server_id);
		sBuilder.append("&tester=");
		sBuilder.append(SystemConfig.tester);
		String url = sBuilder.toString();
		// Logs only the base URL, not the query carrying the card data.
		Log.i("pay_url", urlstart);
		HttpConect mhttp = new HttpConect(context, url);
		mhttp.MyHttpGetString(5,6,callback);
		mhttp.DisplayDialog("请稍后...");
		return "";
	}
	
	public String Save_order(Context context,String user,String amount,String server_id,String agent_id,String billno,String extrainfo,final Handler callback) {
		String urlstart = "http://api.gamepay.example/pay/alipay/post_billno?gid=";
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(urlstart);
		sBuilder.append(SystemConfig.gid);
		// Follows the same user and system_order rule as recharge_interface.
		if("".equals(user)){
			sBuilder.append("&user="+SystemConfig.uid);
		}else{
			sBuilder.append("&user="+user);
		}
		sBuilder.append("&agent="+agent_id);
		sBuilder.append("&amount="+amount);
		sBuilder.append("&server_id="+server_id);
		sBuilder.append("&billno="+billno);
		sBuilder.append("&extrainfo="+extrainfo);
		if("".equals(user)){
			sBuilder.append("&system_order=0");
		}else{
			sBuilder.append("&system_order=1");
		}
		sBuilder.append("&tester="+SystemConfig.tester);
		String url = sBuilder.toString();
		Log.i("pay_url", url);
		HttpConect mhttp = new HttpConect(context, url);
		mhttp.MyHttpGetString(5,6,callback);
		mhttp.DisplayDialog("请稍后...");
		return "";
	}

	/**
	 * Shows no dialog and shares request id 6 with the payment calls, so the handler cannot tell
	 * them apart by msg.what alone.
	 */
	public String Track_order(Context context,String status,String user,String page,final Handler callback) {
		String urlstart = "http://api.gamepay.example/pay/common/pay_log?status=";
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(urlstart);
		sBuilder.append(status);
		if("".equals(user)){
			sBuilder.append("&user="+SystemConfig.uid);
		}else{
			sBuilder.append("&user="+user);
		}
		sBuilder.append("&gid="+SystemConfig.gid);
		sBuilder.append("&page="+page);
		if("".equals(user)){
			sBuilder.append("&system_order=0");
		}else{
			sBuilder.append("&system_order=1");
		}	
		String url = sBuilder.toString();
		Log.i("pay_url", url);
		HttpConect mhttp = new HttpConect(context, url);
		mhttp.MyHttpGetString(5,6,callback);
		return "";
	}
}
