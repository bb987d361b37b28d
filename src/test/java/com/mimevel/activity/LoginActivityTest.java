/*
 * Covers the login screen that SiJia.login opens. With a saved account, the screen fills in the
 * fields and shows a countdown dialog. When the countdown finishes it logs in by itself,
 * broadcasts com.mimevel.login with result "1" and the uid, and sets SystemConfig.uid. An account
 * registered on the server under this device's UUID is filled in by the screen's init call.
 * Cancelling the countdown stops the automatic login. A manual login greets the user, saves the
 * account and broadcasts, while a wrong password only shows the mismatch toast. Empty fields are
 * refused with the account checked first, and the clear button empties both fields.
 */
package com.mimevel.activity;

import static com.mimevel.TestSupport.cancelCountdown;
import static com.mimevel.TestSupport.click;
import static com.mimevel.TestSupport.openLogin;
import static com.mimevel.TestSupport.type;
import static com.mimevel.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mimevel.TestSupport;
import com.mimevel.data.SystemConfig;
import com.mimevel.tool.DeviceUuidFactory;
import com.mimevel.tool.Seference;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Only broadcasts with this action count, so other broadcasts cannot make these checks pass.
	 */
	private List<Intent> loginBroadcasts() {
		return TestSupport.broadcasts("com.mimevel.login");
	}

	@Test
	public void savedAccountIsFilledInAndLogsInByItselfAfterTheCountdown() throws Exception {
		// registerOnServer uses a foreign udid, so the account reaches the screen only through the
		// locally saved copy.
		String uid = TestSupport.registerOnServer("autouser1", "secret11");
		new Seference(app).saveAccount("autouser1", "secret11");
		LoginActivity login = openLogin();

		assertEquals("autouser1", ((EditText) view(login, "login_user")).getText().toString());
		assertEquals("secret11", ((EditText) view(login, "login_password")).getText().toString());
		// The countdown dialog shows as soon as a saved account is filled in.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyprogressDialog);

		// The wait is 15 seconds because the countdown has to run out before the login request
		// goes out.
		TestSupport.waitFor(15, login::isFinishing);
		Intent sent = loginBroadcasts().get(0);
		assertEquals("1", sent.getStringExtra("result"));
		assertEquals(uid, sent.getStringExtra("userid"));
		assertEquals(uid, SystemConfig.uid);
	}

	@Test
	public void accountLastRegisteredFromThisDeviceIsFilledInByTheInitCall() throws Exception {
		// Registering with this installation's DeviceUuidFactory UUID links the account to this
		// device on the server.
		TestSupport.get("/user/post_user?username=deviceuser&password=secret99&udid=" + new DeviceUuidFactory(app).getUUID());
		LoginActivity login = openLogin();

		TestSupport.waitFor(10, () -> "deviceuser".equals(((EditText) view(login, "login_user")).getText().toString()));
		// The password from the init call is also stored under password_1.
		assertEquals("secret99", new Seference(app).getContentPW("password_1"));
		// Cancelling here keeps the automatic login from running after the test ends.
		cancelCountdown(login);
	}

	@Test
	public void cancellingTheCountdownStopsTheAutomaticLogin() throws Exception {
		TestSupport.registerOnServer("autouser2", "secret22");
		new Seference(app).saveAccount("autouser2", "secret22");
		LoginActivity login = openLogin();
		cancelCountdown(login);

		// idleUntil returns false only when neither a broadcast nor finishing happened during the
		// full 7 seconds.
		assertFalse(TestSupport.idleUntil(7, () -> !loginBroadcasts().isEmpty() || login.isFinishing()));
	}

	@Test
	public void manualLoginGreetsSavesTheAccountAndTellsTheGame() throws Exception {
		String uid = TestSupport.registerOnServer("handuser1", "secret33");
		LoginActivity login = openLogin();
		cancelCountdown(login);
		TestSupport.logInByHand(login, "handuser1", "secret33");

		TestSupport.waitFor(10, login::isFinishing);
		// The greeting toast shows the account name.
		assertEquals("handuser1", TestSupport.greetedName());
		Seference saved = new Seference(app);
		assertEquals("handuser1", saved.getPreferenceData("account_file_name", "account_1"));
		assertEquals("secret33", saved.getContentPW("password_1"));
		assertEquals(uid, loginBroadcasts().get(0).getStringExtra("userid"));
	}

	@Test
	public void wrongPasswordShowsTheMismatchToastAndStaysOpen() throws Exception {
		TestSupport.registerOnServer("handuser2", "secret44");
		LoginActivity login = openLogin();
		cancelCountdown(login);
		TestSupport.logInByHand(login, "handuser2", "wrongpass");

		// The test waits on the toast text because the mismatch is reported only asynchronously.
		TestSupport.waitFor(10, () -> "账号密码不匹配,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertTrue(loginBroadcasts().isEmpty());
	}

	@Test
	public void emptyFieldsAreRefusedAndTheClearButtonEmptiesBoth() {
		LoginActivity login = openLogin();
		cancelCountdown(login);
		// With both fields empty, the account is reported first; the password message appears only
		// once an account is typed.
		click(login, "login");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, "login_user", "someone");
		click(login, "login");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, "login_password", "something");
		// The delete button appears after the account field is tapped.
		click(login, "login_user");
		assertEquals(View.VISIBLE, view(login, "login_delete").getVisibility());
		// One tap on the clear button empties the password field as well as the account.
		click(login, "login_delete");
		assertEquals("", ((EditText) view(login, "login_user")).getText().toString());
		assertEquals("", ((EditText) view(login, "login_password")).getText().toString());
	}
}
