/*
 * Robolectric tests for the registration screen, which each test reaches from the login screen.
 * Setup starts the local server, opens login, cancels its countdown, clicks "register" and builds
 * the started RegisterActivity. Each test types an account and password, then checks one of four
 * outcomes: the login broadcast, the values saved through Seference, the validation toast order,
 * or the refusal of an account that is already taken.
 */
package com.mimevel.activity;

import static com.mimevel.TestSupport.click;
import static com.mimevel.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.mimevel.TestSupport;
import com.mimevel.tool.Seference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private Application app;
	private LoginActivity login;
	private RegisterActivity register;

	@Before
	public void openRegister() throws Exception {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		login = TestSupport.openLogin();
		TestSupport.cancelCountdown(login);
		click(login, "register");
		register = TestSupport.startNext(login, RegisterActivity.class);
	}

	/**
	 * Both fields are typed on every call, so each submit in a loop replaces the previous
	 * attempt's values rather than adding to them.
	 */
	private void submit(String account, String password) {
		type(register, "account", account);
		type(register, "password", password);
		click(register, "register_ok");
	}

	@Test
	public void newAccountIsLoggedInAndSaved() {
		// The password holds a space and an "&", which would split a query string if sent
		// unencoded. The test checks that it is saved exactly as typed.
		submit("newuser1", "secret 5&5");

		// Registration finishes in the background, so the test polls until the login screen
		// finishes before it checks anything.
		TestSupport.waitFor(10, login::isFinishing);
		assertTrue(register.isFinishing());
		// The first broadcast on the login action must report result "1". Its userid must equal
		// the uid saved locally.
		Intent sent = TestSupport.broadcasts("com.mimevel.login").get(0);
		assertEquals("1", sent.getStringExtra("result"));
		Seference saved = new Seference(app);
		assertEquals("newuser1", saved.getPreferenceData("account_file_name", "account_1"));
		assertEquals("secret 5&5", saved.getContentPW("password_1"));
		assertEquals(sent.getStringExtra("userid"), saved.getUid("account_file_name", "uid"));
	}

	@Test
	public void laterLoginGreetsAndSavesTheTypedAccount() throws Exception {
		submit("walnut77", "cedar991");
		TestSupport.waitFor(10, login::isFinishing);
		// This account is created straight on the server, so it is never typed on the register
		// screen. Logging in with it must overwrite saved slot 1 (account_1, password_1) that the
		// first registration filled.
		TestSupport.registerOnServer("second22", "second22");

		LoginActivity again = TestSupport.openLogin();
		TestSupport.cancelCountdown(again);
		TestSupport.logInByHand(again, "second22", "second22");

		TestSupport.waitFor(10, again::isFinishing);
		assertEquals("second22", TestSupport.greetedName());
		Seference saved = new Seference(app);
		assertEquals("second22", saved.getPreferenceData("account_file_name", "account_1"));
		assertEquals("second22", saved.getContentPW("password_1"));
	}

	@Test
	public void inputIsCheckedInOrder() {
		// Each row gives an account, a password and the expected toast. The rows show the order of
		// the checks: empty account, then a password of only a space, then special characters,
		// then account length, then password length. "ab_1" has 4 characters and gets the length
		// toast, so "_" passes the character check. "ab@#cd" has 6 characters but still gets the
		// special-character toast.
		String[][] cases = {
				{ "", "secret66", "请输入账号" },
				{ "newuser2", " ", "请输入密码" },
				{ "@@##!!", "secret66", "请不要输入特殊字符" },
				{ "ab_1", "secret66", "账号不要小于6位" },
				{ "newuser2", "12345", "密码不要小于6位" },
				{ "ab@#cd", "secret66", "请不要输入特殊字符" } };
		for (String[] c : cases) {
			submit(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// After all six rejected inputs, the login screen's static layout must still be invisible.
		assertEquals(View.INVISIBLE, LoginActivity.linearLayout.getVisibility());
	}

	@Test
	public void takenAccountIsRefused() throws Exception {
		TestSupport.registerOnServer("takenuser", "secret77");
		submit("takenuser", "secret88");

		// A second registration of an existing name must end on the "account already exists"
		// toast, and the login screen must stay open.
		TestSupport.waitFor(10, () -> "账号已经存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}
}
