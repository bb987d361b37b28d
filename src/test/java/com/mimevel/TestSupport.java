package com.mimevel;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mimevel.activity.LoginActivity;
import com.mimevel.activity.MyprogressDialog;
import com.mimevel.activity.PaymentActivity;
import com.mimevel.activity.RegisterActivity;
import com.mimevel.activity.Select_rechargeActivity;
import com.mimevel.activity.SiJia;
import com.mimevel.data.SystemConfig;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import example.gamepay.GamePayServer;

/** Starts the server stand-in and waits for replies that arrive on the main looper. */
public class TestSupport {

	public static void startServer() throws Exception {
		GamePayServer.start();
		GamePayServer.setPaid(false);
		SystemConfig.uid = "";
		SystemConfig.iscancel = false;
		SystemConfig.register_cacheMap.clear();
		SystemConfig.cacheMap.clear();
		RegisterActivity.instance = null;
	}

	/** Creates an account on the stand-in, as another device would, and returns its uid. */
	public static String registerOnServer(String username, String password) throws Exception {
		// Uses a udid that differs from this device's UUID, so the init call on login does not
		// fill this account in. The values go into the URL unescaped.
		String reply = get("/user/post_user?username=" + username + "&password=" + password + "&udid=elsewhere");
		// Takes the digits of "uid" from the reply: {"uid":"42",...} gives "42". If the pattern
		// does not match, the whole reply is returned unchanged.
		return reply.replaceAll(".*\"uid\":\"([0-9]+)\".*", "$1");
	}

	public static String get(String path) throws Exception {
		// The path is appended unescaped, so callers must pass query values that need no encoding.
		try (InputStream in = new URL("http://api.gamepay.example" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The broadcasts sent so far with the given action. */
	public static List<Intent> broadcasts(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> action.equals(i.getAction())).toList();
	}

	/** Idles the main looper until the condition holds, or fails after the given seconds. */
	public static void waitFor(int seconds, BooleanSupplier condition) {
		if (!idleUntil(seconds, condition)) {
			fail("timed out waiting");
		}
	}

	/** Idles the main looper for the given seconds, or until the condition holds; tells which. */
	public static boolean idleUntil(int seconds, BooleanSupplier condition) {
		// Checks every 20 ms and idles the main looper before each check, so posted replies are
		// handled first. For example, 10 seconds allows 501 checks.
		for (int waited = 0; waited <= seconds * 1000; waited += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// The pause lets other threads run and post their replies to the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	public static View view(Activity activity, String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	/** Clicks the view and lets the main looper run what the click posted. */
	public static void click(Activity activity, String name) {
		view(activity, name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, String name, String text) {
		((TextView) view(activity, name)).setText(text);
	}

	/** Opens the login screen as the game's Login does. */
	public static LoginActivity openLogin() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Calls the game-side login on a plain Activity. startNext then builds the LoginActivity
		// it started from that intent.
		new SiJia(game).login("7", "7");
		return startNext(game, LoginActivity.class);
	}

	/** Cancels the automatic login's countdown, which must be showing. */
	public static void cancelCountdown(Activity login) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails unless the latest dialog is a MyprogressDialog that is showing. Call this only
		// while the countdown is up.
		assertTrue(dialog instanceof MyprogressDialog && dialog.isShowing());
		dialog.findViewById(login.getResources().getIdentifier("dialog_cancel", "id", login.getPackageName())).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types an account and password on the login screen and presses 登录. */
	public static void logInByHand(LoginActivity login, String account, String password) {
		type(login, "login_user", account);
		type(login, "login_password", password);
		click(login, "login");
	}

	/** The name that the latest greeting toast shows. */
	public static String greetedName() {
		View greeting = ShadowToast.getLatestToast().getView();
		return ((TextView) greeting.findViewById(greeting.getResources().getIdentifier("name", "id", RuntimeEnvironment.getApplication().getPackageName()))).getText().toString();
	}

	/** Opens the amount choice as the game's Pay does, with amount "". */
	public static Select_rechargeActivity openAmountChoice(String orderNum) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		new SiJia(game).recharge(orderNum, "元宝", "元宝", "", "http://callback.example/", "7", "", "3", "", "xianzhan");
		return startNext(game, Select_rechargeActivity.class);
	}

	/** Opens the payment screen as the game's Pay does: the amount choice, 50 yuan, next. */
	public static PaymentActivity openPayment(String orderNum) {
		Select_rechargeActivity select = openAmountChoice(orderNum);
		// select_price_three is the 50 yuan choice that the payment tests expect to see as
		// 支付金额：50元.
		click(select, "select_price_three");
		click(select, "select_next");
		return startNext(select, PaymentActivity.class);
	}

	/** Lets Android start the Activity that the given one started last, as Android would. */
	public static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Compares class names because the intent names its component. Fails and shows the intent
		// when nothing, or another screen, was started.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		// setup() takes the new screen from create through to resumed and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
