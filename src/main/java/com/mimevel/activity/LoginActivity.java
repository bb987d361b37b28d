/*
 * Runs the login screen: it loads saved credentials, shows a countdown dialog and calls the init
 * interface, then logs in automatically unless the user cancels. Every NetManager call is given
 * the static handler, and results come back to it as messages keyed by what: 0 for timeout, 1 for
 * the init result, 2 for registration, 3 for login and 4 for a password change. Message 8 is
 * posted internally to start auto login. The dialog and the handler share SystemConfig.iscancel:
 * the dialog sets it true when its countdown ends, and cancel or auto login set it false. A
 * successful login broadcasts the result, saves the uid and finishes the activity.
 */
package com.mimevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mimevel.data.SystemConfig;
import com.mimevel.net.NetManager;
import com.mimevel.tool.Seference;
import com.mimevel.tool.tools;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener
{

	private final static String TAG = "LoginActivity";
	private EditText account, password;
	private Button deleteButton, okButton,registerButton,change_passwordButton;	
	private String ver_id = "", server_id,ext = "";
	/**
	 * Set in onCreate; the timeout branch of the handler uses it as the Toast context.
	 */
	public static LoginActivity instance = null;
	/**
	 * Static so the handler can show it again after a password change; onClick also animates it
	 * when another screen opens.
	 */
	public static LinearLayout linearLayout;
	private MyprogressDialog pDialog;
	private Seference seference;
	/**
	 * Static because NetManager callers and the four-second auto-login thread post to it without
	 * holding the activity.
	 */
	public static myHandler handler;

	/**
	 * Handles network results on the thread whose looper created it, which is the UI thread in
	 * onCreate; unmatched what values are passed to the superclass only.
	 */
	public static class myHandler extends Handler
	{
		/**
		 * Held weakly so pending messages do not keep a finished activity alive.
		 */
		WeakReference<LoginActivity> mactivity;

		myHandler(LoginActivity activity){
			mactivity = new WeakReference<LoginActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) 
		{


			Map<String,Object> map_list;
			// NetManager responses arrive as a String in obj; message 8 carries its data in a
			// Bundle instead.
			String result = (String) msg.obj;
			String mesage;
			LoginActivity activity = mactivity.get();
			switch (msg.what) {
			// Timeout: stop the dialog's tick thread, close it and tell the user to reconnect.
			case 0:
				//断网提示
				activity.pDialog.closeDialog();
				activity.pDialog.dismiss();
				Log.i(TAG, result);
				Toast.makeText(LoginActivity.instance, "链接超时，请重新链接", Toast.LENGTH_SHORT).show();
				break;
			// Init result: fill and save any username and password it returns, then schedule auto
			// login.
			case 1:
				//获取本地账号密码
				map_list = tools.getValue(result);
				if (map_list.get("username") != null && map_list.get("password") != null)
				{
					activity.account.setText(map_list.get("username").toString());
					activity.password.setText(map_list.get("password").toString());
					activity.seference.saveAccount(map_list.get("username").toString(), map_list.get("password").toString());
					if (map_list.get("uid") != null)
					{
						SystemConfig.uid = map_list.get("uid").toString();
					}
				}
				//等待4秒后，若未取消则自动登录
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The sleep gives the dialog time to finish its countdown. It ticks
							// every 900 ms and sets iscancel on its fifth tick, about 3.6 s after
							// it was created, so auto login runs only if the user did not press
							// cancel.
							Thread.sleep(4000);
							Message message = new Message();
							message.what = 8;
							// Only the dialog's fifth tick makes this true; the cancel button and
							// message 8 set it false, so auto login fires at most once.
							if (SystemConfig.iscancel)
							{
								Bundle bundle = new Bundle();
								bundle.putString("data",result);
								message.setData(bundle);
								handler.sendMessage(message);
							}

						} catch (  Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
				break;
			// Registration result: known error codes are only logged.
			case 2:
				//注册返回结果
				mesage= tools.getValue(result).get("message").toString();
				if ("input_gid".equals(mesage))
				{
					Log.i(TAG, "gid为空");
				}
				else if("input_username".equals(mesage))
				{
					Log.i(TAG, "username为空");
				}
				else if ("input_password".equals(mesage)) {
					Log.i(TAG, "password为空");
				}
				else if ("input_udid".equals(mesage)) {
					Log.i(TAG, "udid为空");
				}
				else if ("input_ver".equals(mesage)) {
					Log.i(TAG, "ver为空");
				}
				else if ("wrong_key".equals(mesage)) {
					Log.i(TAG, "key错误");
				}
				else if ("username_error".equals(mesage)) {
					Log.i(TAG, "username格式为空");
				}
				else if ("-5".equals(mesage)) {
					Log.i(TAG, "账号已经存在");
					Toast.makeText(activity, "账号已经存在", Toast.LENGTH_SHORT).show();
					SystemConfig.register_cacheMap.clear();
				}
				else
				{
					// Any message not matched above counts as success, and the new account logs in
					// at once with source "2".
					NetManager manager = new NetManager();
					if(SystemConfig.register_cacheMap.get("username") != null && SystemConfig.register_cacheMap.get("password") != null)
					{
						manager.login_interface(activity, SystemConfig.register_cacheMap.get("username"), SystemConfig.register_cacheMap.get("password"), "2", activity.ver_id, activity.server_id,handler);

					}
				}
				break;
			// Login result: known error codes are logged, "-1" reports a wrong password, and any
			// other message counts as success.
			case 3:
				//登录返回结果
				map_list = tools.getValue(result);
				mesage= map_list.get("message").toString();

				if ("input_from".equals(mesage))
				{
					Log.i(TAG, "from为空");
				}
				else if ("input_username".equals(mesage)) {
					Log.i(TAG, "username为空");
				}
				else if ("input_password".equals(mesage)) {
					Log.i(TAG, "password为空");
				}
				else if ("input_ver".equals(mesage)) {
					Log.i(TAG, "ver为空");
				}
				else if ("wrong_key".equals(mesage)){
					Log.i(TAG, "key错误");
				}
				else if ("username_error".equals(mesage)) {
					Log.i(TAG, "username格式为空");
				}
				else if ("-5".equals(mesage)) {
					Log.i(TAG, "账号已经存在");
				}
				else if ("input_gid".equals(mesage)) {
					Log.i(TAG, "gid为空");
				}
				else if ("-1".equals(mesage))
				{
					Toast.makeText(activity, "账号密码不匹配,请重新输入", Toast.LENGTH_SHORT).show();
					activity.pDialog.closeDialog();
					activity.pDialog.dismiss();
				}
				else
				{
					// Success path: the dialog is stopped before the activity finishes.
					activity.pDialog.closeDialog();
					activity.pDialog.dismiss();
					SiJia sijia = new SiJia(activity);
				
					// A login started from registration shows the registered name, saves it,
					// closes the register screen and clears its cache; otherwise the account
					// field's text is shown.
					if (RegisterActivity.instance != null)
					{
						sijia.showLoginFinish(SystemConfig.register_cacheMap.get("username")	, 0, 50, 0);
						if (SystemConfig.register_cacheMap.get("username") != null | SystemConfig.register_cacheMap.get("password") != null)
						{
							activity.seference.saveAccount(SystemConfig.register_cacheMap.get("username"), SystemConfig.register_cacheMap.get("password"));
						}
						RegisterActivity.instance.finish();//返回到LoginActivity
						RegisterActivity.instance = null;
						SystemConfig.register_cacheMap.clear();
					}
					else
					{
						sijia.showLoginFinish(activity.account.getText().toString().trim(), 0, 50, 0);
						if (SystemConfig.register_cacheMap.get("username") != null | SystemConfig.register_cacheMap.get("password") != null)
						{
							activity.seference.saveAccount(SystemConfig.register_cacheMap.get("username"), SystemConfig.register_cacheMap.get("password"));
						}
					}
					// The server's message, uid, timestamp and sign are relayed unchanged to
					// receivers in this package.
					activity.sendlogindata(map_list.get("message").toString(), map_list.get("uid").toString(), map_list.get("timestamp").toString(), map_list.get("sign").toString());
					SystemConfig.uid = map_list.get("uid").toString();
					// Saving the uid lets init() restore SystemConfig.uid on the next launch
					// without a network call.
					activity.seference.saveUid("account_file_name","uid", map_list.get("uid").toString());
					activity.finish();
				}

				break;
			// Password change result: error codes are logged, and any other message counts as
			// success.
			case 4:
				//修改密码的反回结果
				mesage= tools.getValue(result).get("message").toString();
				if ("input_uid".equals(mesage)) 
				{
					Log.i(TAG, "uid为空");
				} 
				else if ("input_password".equals(mesage))
				{
					Log.i(TAG, "old_password为空");

				}
				else if ("input_newpassword".equals(mesage)) 
				{
					Log.i(TAG, "newpassword为空");

				} 
				else if ("wrong_key".equals(mesage)) {
					Log.i(TAG, "key错");

				}
				else if ("wrong_password".equals(mesage)) {
					Log.i(TAG, "错误password");

				}
				else if("-1".equals(mesage))
				{
					Log.i(TAG, "修改失败");
				}
				else if ("-5".equals(mesage))
				{
					Log.i(TAG, "用户不存在");
				}
				else
				{
					// The new password was stashed in cacheMap before the request and is saved
					// under the stored account name; it is then removed so it is not reused.
					String new_password = SystemConfig.cacheMap.get("newpassword");
					activity.seference.saveAccount(activity.seference.getPreferenceData("account_file_name", "account_1"), new_password);
					SystemConfig.cacheMap.remove("newpassword");
					linearLayout.setVisibility(View.VISIBLE);
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
					Change_passwordActivity.instance.finish();
				}
				break;
			// Auto login, posted by the delayed thread: resetting iscancel first keeps it from
			// running twice.
			case 8:
				//自动登录
				map_list = tools.getValue(msg.getData().getString("data"));
				SystemConfig.iscancel = false;
				NetManager manager = new NetManager();
				if (map_list.get("username") != null && map_list.get("password") != null) 
				{
					// Source "3" marks auto login. The credentials come from the init response
					// when present, otherwise from preferences.
					manager.login_interface(activity, map_list.get("username").toString(), map_list.get("password").toString(), "3", activity.ver_id, activity.server_id, handler);

				}
				else {
					manager.login_interface(activity, activity.seference.getPreferenceData("account_file_name", "account_1"), activity.seference.getContentPW("password_1"), "3", activity.ver_id, activity.server_id, handler);

				}
				break;
			}

			super.handleMessage(msg);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		// Layouts and ids are looked up by name at runtime, so the resource names must exist in
		// the host package.
		setContentView(getResources().getIdentifier("login", "layout", getPackageName()));
		//获取上一个activity传过来的值,初始化接口使用
		Bundle b = getIntent().getExtras();
		// The starting intent must carry extras, since b is used without a null check; server_id
		// may still be null.
		ver_id = b.getString("ver_id");
		server_id = b.getString("server_id");
		// The handler must exist before init(), which hands it to init_interface.
		handler = new myHandler(this);
		instance = this;
		init();
	}

	private void init() {
		registerButton = (Button)findViewById(getResources().getIdentifier("register", "id", getPackageName())); 
		change_passwordButton = (Button)findViewById(getResources().getIdentifier("change_password", "id", getPackageName()));
		okButton = (Button)findViewById(getResources().getIdentifier("login", "id", getPackageName()));
		account = (EditText) findViewById(getResources().getIdentifier("login_user", "id", getPackageName()));
		password = (EditText) findViewById(getResources().getIdentifier("login_password", "id", getPackageName()));
		linearLayout = (LinearLayout) findViewById(getResources().getIdentifier("Linear_two", "id", getPackageName()));
		deleteButton = (Button)findViewById(getResources().getIdentifier("login_delete", "id", getPackageName()));
		registerButton.setOnClickListener(this);
		change_passwordButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		account.setOnClickListener(this);
		password.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		//自动登录等待对话框，点击取消停止自动登录
		pDialog = new MyprogressDialog(this, getResources().getIdentifier("dialog", "style", getPackageName()), getResources().getIdentifier("login_tip_dialog", "layout", getPackageName()), new MyprogressDialog.dialoglistener() {

			@Override
			public void onClick(View s) {

				// Cancel turns auto login off and stops the countdown thread before dismissing.
				if (s.getId() == getResources().getIdentifier("dialog_cancel", "id", getPackageName()))
				{
					SystemConfig.iscancel = false;
					pDialog.closeDialog();
					pDialog.dismiss();
				}

			}
		});
		pDialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog is shown at once, so its countdown starts before the init response arrives.
		pDialog.show();
		// With cancel disabled, only the dialog's button or a network result can close it.
		pDialog.setCancelable(false);//禁止按返回键取消
		seference = new Seference(this);

		//获取本地有效账号uid和密码

		if (seference.getPreferenceData("account_file_name", "account_1").length() > 0) 
		{
			// A saved account name decides ext: it is empty when credentials exist and "1" when
			// there are none.
			ext = "";
			SystemConfig.uid  = seference.getUid("account_file_name", "uid");
			account.setText(seference.getPreferenceData("account_file_name", "account_1"));
			password.setText(seference.getContentPW("password_1"));
		}
		else
		{
			ext = "1";
		}
		//调用初始化接口，本地无账号时ext为"1"
		NetManager manager = new NetManager();
		// The reply arrives as message 1, or as 0 on timeout.
		manager.init_interface(this, ext, ver_id, handler);



	}

	@Override
	public void onClick(View v) 
	{
		// Ids are compared by resolving their names on each click, since there are no R constants
		// here.
		if (v.getId() == getResources().getIdentifier("register", "id", getPackageName()))
		{
			//跳入注册页面
			Intent first_intent = new Intent();
			first_intent.setClass(this, RegisterActivity.class);
			first_intent.putExtra("ver_id", ver_id);
			startActivity(first_intent);
			Animation animation_one = AnimationUtils.loadAnimation(this, getResources().getIdentifier("move_left", "anim", getPackageName()));
			linearLayout.setAnimation(animation_one);
		}else if (v.getId() == getResources().getIdentifier("change_password", "id", getPackageName())) {
			//跳入修改密码页面
			Intent second_intent = new Intent();
			second_intent.setClass(this, Change_passwordActivity.class);
			startActivity(second_intent);
			Animation animation = AnimationUtils.loadAnimation(this, getResources().getIdentifier("move_left", "anim", getPackageName()));
			linearLayout.setAnimation(animation);
		}else if (v.getId() == getResources().getIdentifier("login", "id", getPackageName())) {
			//登录网络验证
			if (account.getText() != null && !"".equals(account.getText().toString().trim()) && !"null".equals(account.getText().toString().trim()))
			{
				// Both fields must be non-blank and not the literal text "null" before a request
				// is sent.
				if (password.getText() != null && !"".equals(password.getText().toString().trim()) && !"null".equals(password.getText().toString().trim()))
				{
					NetManager manager = new NetManager();
					// Source "1" marks a manual login; the result arrives as message 3.
					manager.login_interface(this, account.getText().toString().trim(), password.getText().toString().trim(), "1", ver_id,server_id, handler);
					// Credentials are saved as soon as the request is sent, before the server
					// confirms them.
					seference.saveAccount(account.getText().toString().trim(), password.getText().toString().trim());
				}
				else 
				{
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.getId()==getResources().getIdentifier("login_delete", "id", getPackageName())) 
		{
			//清空账号密码框内容
			account.setText("");
			password.setText("");
		}else if (v.getId() == getResources().getIdentifier("login_user", "id", getPackageName())) {
			//添加账号监听事件
			deleteButton.setVisibility(View.VISIBLE);
		}else if (v.getId() == getResources().getIdentifier("login_password", "id", getPackageName())) {
			//添加密码监听事件
			deleteButton.setVisibility(View.VISIBLE);
		}


	}

	//发送Broadcast返回登录信息
	public void sendlogindata(String flag, String userid, String timestamp, String sign)
	{

		// Carries the login result to receivers of the "com.mimevel.login" action.
		Intent intent = new Intent("com.mimevel.login");
		// setPackage limits delivery to receivers inside this application's package.
		intent.setPackage(getPackageName());
		intent.putExtra("result", flag);
		intent.putExtra("userid",userid);
		intent.putExtra("timestamp",timestamp);
		intent.putExtra("sign", sign);
		this.sendBroadcast(intent);
	}

	/**********************************************************************************************************
	 * 
	 * LoginActivity返回时 重新获取到焦点
	 **********************************************************************************************************/
	@Override
	protected void onResume() {
		//获取本地有效账号和密码
		super.onResume();
		// Runs after onCreate and whenever another screen returns, so the fields always show the
		// current saved credentials, including a changed password.
		account.setText(seference.getPreferenceData("account_file_name", "account_1"));
		password.setText(seference.getContentPW("password_1"));

	}
}
