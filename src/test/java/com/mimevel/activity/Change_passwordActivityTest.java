/*
 * Drives the change-password screen against GamePayServer. Setup registers a fresh account on the
 * server and stores it locally with its uid. It then opens login, cancels the automatic login and
 * follows the change_password button. The tests check that a good change is saved locally and
 * accepted by the server, that empty fields are refused, and that a wrong old password changes
 * nothing.
 */
package com.mimevel.activity;

import static com.mimevel.TestSupport.click;
import static com.mimevel.TestSupport.type;
import static com.mimevel.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.mimevel.TestSupport;
import com.mimevel.tool.Seference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Change_passwordActivityTest {
	/**
	 * The counter is static so that each test gets a new account name (chguser1, chguser2, …) on
	 * the same server.
	 */
	private static int accounts = 1;
	private Application app;
	private Change_passwordActivity change;

	@Before
	public void openChangePassword() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		String name = "chguser" + accounts++;
		String uid = TestSupport.registerOnServer(name, "oldpass1");
		Seference saved = new Seference(app);
		saved.saveAccount(name, "oldpass1");
		saved.saveUid("account_file_name", "uid", uid);
		LoginActivity login = TestSupport.openLogin();
		// The countdown is cancelled so that the automatic login does not close the login screen
		// before change_password is clicked.
		TestSupport.cancelCountdown(login);
		click(login, "change_password");
		change = TestSupport.startNext(login, Change_passwordActivity.class);
	}

	private void submit(String oldPassword, String newPassword) {
		// The field named "account" on this screen holds the old password, as the first test's
		// prefilled value shows.
		type(change, "account", oldPassword);
		type(change, "password", newPassword);
		click(change, "change_ok");
	}

	@Test
	public void newPasswordIsSavedAndTheScreenCloses() throws Exception {
		// The screen starts with the saved password already in the old-password field.
		assertEquals("oldpass1", ((EditText) view(change, "account")).getText().toString());
		submit("oldpass1", "newpass1");

		TestSupport.waitFor(10, change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass1", new Seference(app).getContentPW("password_1"));
		String user = new Seference(app).getPreferenceData("account_file_name", "account_1");
		// The server's login reply containing "message":"1" shows that the new password now works
		// on the server too.
		assertTrue(TestSupport.get("/user/login?username=" + user + "&password=newpass1").contains("\"message\":\"1\""));
	}

	@Test
	public void emptyFieldsAreRefused() {
		submit("", "newpass1");
		assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
		submit("oldpass1", "");
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongOldPasswordKeepsThePassword() {
		submit("badpass1", "newpass1");

		// This failure has no toast to wait on, so the test waits for the "错误password" log entry
		// under the LoginActivity tag.
		TestSupport.waitFor(10, () -> ShadowLog.getLogsForTag("LoginActivity").stream().anyMatch(l -> "错误password".equals(l.msg)));
		assertFalse(change.isFinishing());
		// The locally stored password stays the old one.
		assertEquals("oldpass1", new Seference(app).getContentPW("password_1"));
	}
}
