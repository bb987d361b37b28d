/*
 * Screen for changing the account password. On creation it hides the login screen's shared layout
 * and fills the old-password box and user label from stored preferences. On OK it checks both
 * fields and, when a uid is set, sends them through NetManager with the login screen's handler.
 * Cancel and Back both close the screen and show the login layout again. It relies on
 * LoginActivity's static linearLayout and handler being set before it starts.
 */
package com.mimevel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.data.SystemConfig;
import com.mimevel.net.NetManager;
import com.mimevel.tool.Seference;

public class Change_passwordActivity extends Activity implements
		OnClickListener {
	private static final String TAG = "Change_passwordActivity";

	private EditText old_password, new_password;

	private TextView user_text;

	private Button okButton, returnButton;

	/**
	 * Set to the most recently created screen in onCreate; nothing here clears it when the screen
	 * finishes.
	 */
	public static Change_passwordActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout and all views are found by resource name at runtime, so a renamed resource
		// shows up only when the screen runs.
		setContentView(getResources().getIdentifier("change_password",
				"layout", getPackageName()));
		instance = this;
		init();
		// LoginActivity.linearLayout must already exist, or this throws a NullPointerException.
		LoginActivity.linearLayout.setVisibility(View.INVISIBLE);
	}

	private void init() {
		okButton = (Button) findViewById(getResources().getIdentifier(
				"change_ok", "id", getPackageName()));

		returnButton = (Button) findViewById(getResources().getIdentifier(
				"change_cancel", "id", getPackageName()));

		// In this layout the old password goes in the view with id "account" and the new password
		// in the one with id "password".
		old_password = (EditText) findViewById(getResources().getIdentifier(
				"account", "id", getPackageName()));

		new_password = (EditText) findViewById(getResources().getIdentifier(
				"password", "id", getPackageName()));

		user_text = (TextView) findViewById(getResources().getIdentifier(
				"user_text", "id", getPackageName()));

		okButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		Seference seference = new Seference(Change_passwordActivity.this);
		// Stored values are copied in only when the stored account name is non-empty; otherwise
		// both views keep their layout defaults.
		if (seference.getPreferenceData("account_file_name", "account_1")
				.length() != 0) {
			String passwordString = seference.getContentPW("password_1");
			old_password.setText(passwordString);
			user_text.setText(seference.getPreferenceData("account_file_name",
					"account_1"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getResources().getIdentifier("change_ok", "id",
				getPackageName())) {
			// Text that trims to empty or to the literal "null" counts as missing, so "  null "
			// gets the prompt for the old password.
			if (old_password.getText() == null
					|| "".equals(old_password.getText().toString().trim())
					|| "null".equals(old_password.getText().toString().trim())) {
				Toast.makeText(Change_passwordActivity.this, "请输入旧密码",
						Toast.LENGTH_SHORT).show();
			} else {
				if (new_password.getText() == null
						|| "".equals(new_password.getText().toString().trim())
						|| "null".equals(new_password.getText().toString().trim())) {
					Toast.makeText(Change_passwordActivity.this, "请输入新密码",
							Toast.LENGTH_SHORT).show();
				} else {
					// With an empty uid the request is skipped and only logged, with no message to
					// the user.
					if ("".equals(SystemConfig.uid)) {
						Log.i(TAG, "uid为空");
					} else {
						NetManager netManager = new NetManager();
						// The trimmed new password goes into the shared cacheMap before the
						// request starts.
						SystemConfig.cacheMap.put("newpassword", new_password.getText().toString().trim());
						// The result goes to LoginActivity's handler, not to this screen.
						netManager.modify_interface(Change_passwordActivity.this,
								old_password.getText().toString().trim(), new_password.getText().toString().trim(),
								LoginActivity.handler);
					}
				}
			}
		} else if (v.getId() == getResources().getIdentifier("change_cancel",
				"id", getPackageName())) {
			// After finishing, the login layout is made visible again with the "move" animation.
			finish();
			Animation animation = AnimationUtils.loadAnimation(
					Change_passwordActivity.this,
					getResources().getIdentifier("move", "anim",
							getPackageName()));
			LoginActivity.linearLayout.setAnimation(animation);
			LoginActivity.linearLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does what Cancel does but without the animation, and it consumes the key by
		// returning true; other keys take the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			LoginActivity.linearLayout.setVisibility(View.VISIBLE);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
