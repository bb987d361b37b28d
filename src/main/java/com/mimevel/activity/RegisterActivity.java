/*
 * Registration screen shown over the login screen. On start it hides the login panel, then checks
 * the typed account and password. Valid input goes to NetManager.register_interface, along with
 * the ver_id this screen was started with and LoginActivity's handler. The raw username and
 * password are stored in SystemConfig.register_cacheMap before that call. Cancel and the back key
 * both finish the screen, clear the static instance and that cache, and show the login panel
 * again, so LoginActivity must have built its linearLayout before this screen opens.
 */
package com.mimevel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mimevel.data.SystemConfig;
import com.mimevel.net.NetManager;

import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements View.OnClickListener {

	private Button okButton, returnButton;
	private EditText account, password;
	/**
	 * Static handle to the open screen: set in onCreate and reset to null on cancel or back, so
	 * other classes can reach it only while it is showing.
	 */
	public static RegisterActivity instance = null;
	/**
	 * Passed through unchanged to the register request; onCreate requires the starting intent to
	 * carry extras holding this key.
	 */
	private String ver_id="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(this.getResources().getIdentifier("register",
				"layout", this.getPackageName()));
		instance = this;

		ver_id=getIntent().getExtras().getString("ver_id");
		
		init();
		// Hides the login panel behind this screen; the cancel and back paths are the only places
		// in this class that make it visible again.
		LoginActivity.linearLayout.setVisibility(View.INVISIBLE);
	}

	private void init() {
		okButton = (Button) this.findViewById(this.getResources()
				.getIdentifier("register_ok", "id", this.getPackageName()));
		returnButton = (Button) this.findViewById(this.getResources()
				.getIdentifier("register_cancel", "id", this.getPackageName()));
		account = (EditText) this.findViewById(this.getResources()
				.getIdentifier("account", "id", this.getPackageName()));
		password = (EditText) this.findViewById(this.getResources()
				.getIdentifier("password", "id", this.getPackageName()));
		okButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This pattern matches when the account holds any character other than a letter, digit or
		// underscore, so "@@##" and "ab@#cd" are both rejected.
		String special_character = "^.*[^A-Za-z0-9_].*$";
		Pattern special_pattern = Pattern.compile(special_character);
		if (v.getId() == this.getResources().getIdentifier("register_ok", "id",
				this.getPackageName())) {
			// Checks run in order and only the first failure is shown: empty or literal "null"
			// account, then the same for the password, then special characters, then an account
			// under 6 characters, then a password under 6. For example "abc" fails the account
			// length check, while account "abc_12" with password "secret" passes all five.
			if (account.getText() == null
					|| "".equals(account.getText().toString().trim())
					|| "null".equals(account.getText().toString().trim())) {
				Toast.makeText(RegisterActivity.this, "请输入账号",
						Toast.LENGTH_SHORT).show();
			} else if (password.getText() == null
					|| "".equals(password.getText().toString().trim())
					|| "null".equals(password.getText().toString().trim())) {
				Toast.makeText(RegisterActivity.this, "请输入密码",
						Toast.LENGTH_SHORT).show();
			} else if (special_pattern.matcher(account.getText().toString())
					.matches()) {
				Toast.makeText(RegisterActivity.this, "请不要输入特殊字符",
						Toast.LENGTH_SHORT).show();
			} else if (account.getText().toString().length() < 6) {
				Toast.makeText(RegisterActivity.this, "账号不要小于6位",
						Toast.LENGTH_SHORT).show();
			} else if (password.getText().toString().length() < 6) {
				Toast.makeText(RegisterActivity.this, "密码不要小于6位",
						Toast.LENGTH_SHORT).show();
			} else {

				NetManager manager = new NetManager();
				// The cache is filled before the request is sent. The request itself receives
				// trimmed copies, an empty string as the fourth argument, ver_id and
				// LoginActivity's static handler.
				SystemConfig.register_cacheMap.put("username", account.getText()
						.toString());
				SystemConfig.register_cacheMap.put("password", password.getText()
						.toString());
	    		manager.register_interface(RegisterActivity.this,
	    				account.getText().toString().trim(), password.getText()
	    						.toString().trim(), "",ver_id, LoginActivity.handler);
			}

		} else if (v.getId() == this.getResources().getIdentifier(
				"register_cancel", "id", this.getPackageName())) {
			this.finish();
			instance = null;
			// Clearing the cache drops any username and password stored by an earlier OK tap; the
			// login panel then returns with the "move" animation.
			SystemConfig.register_cacheMap.clear();
			Animation animation = AnimationUtils.loadAnimation(this, this
					.getResources().getIdentifier("move", "anim",
							this.getPackageName()));
			LoginActivity.linearLayout.setAnimation(animation);
			LoginActivity.linearLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Returning true consumes the back key so the framework does not handle it again; every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			instance = null;
			SystemConfig.register_cacheMap.clear();
			// Unlike cancel, this restores the login panel without the "move" animation.
			LoginActivity.linearLayout.setVisibility(View.VISIBLE);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
