/*
 * Drives SijiaSdkExtention the way the AIR host does. Setup starts the server, builds a plain
 * Activity as the game, initializes the extension, creates a context, sets the game on it and
 * fetches the function map. call() wraps a string argument in an FREObject and reads back a
 * boolean. events() renders the context's status events, and broadcast() sends a login or payment
 * result to the game's package. The tests check what reaches the game: events forwarded from
 * broadcasts, logins and payments made on the screens, and the screens and extras each function
 * opens.
 */
package com.misaza.xz.sijia.extention;

import static com.mimevel.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.mimevel.TestSupport;
import com.mimevel.activity.LoginActivity;
import com.mimevel.activity.PaymentActivity;
import com.mimevel.activity.Select_rechargeActivity;
import com.mimevel.data.SystemConfig;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import example.gamepay.GamePayServer;

@RunWith(RobolectricTestRunner.class)
public class SijiaContextTest {
	private Activity game;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void loadExtension() throws Exception {
		TestSupport.startServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		SijiaSdkExtention extension = new SijiaSdkExtention();
		extension.initialize();
		context = extension.createContext("");
		// The game activity is set before any function runs, since the functions start screens
		// from it.
		context.setActivity(game);
		functions = context.getFunctions();
	}

	private boolean call(String function, String argument) throws Exception {
		// Every function used here is expected to return a boolean FREObject.
		return functions.get(function).call(context, new FREObject[] { FREObject.newObject(argument) }).getAsBool();
	}

	/** The events dispatched so far, as "code level" lines. */
	private String events() {
		StringBuilder sb = new StringBuilder();
		for (String[] event : context.getStatusEvents()) {
			// Each event becomes "code level" plus a newline. An empty level leaves a trailing
			// space, as in "SdkInitSucc \n".
			sb.append(event[0]).append(' ').append(event[1]).append('\n');
		}
		return sb.toString();
	}

	private void broadcast(String action, String result, String userid) {
		// The package restricts delivery to the game's own receivers.
		Intent intent = new Intent(action).setPackage(game.getPackageName());
		game.sendBroadcast(intent.putExtra("result", result).putExtra("userid", userid));
		// Idling the main looper delivers the broadcast before the caller asserts. Without it, no
		// event would be recorded yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void payThroughTheScreens() throws Exception {
		assertTrue(call("Pay", "{\"pid\":\"1\",\"sid\":\"1\"}"));
		// Pay opens the amount screen. The first preset and "next" open the payment screen, whose
		// pay button sends the order.
		Select_rechargeActivity select = TestSupport.startNext(game, Select_rechargeActivity.class);
		click(select, "select_price_one");
		click(select, "select_next");
		PaymentActivity payment = TestSupport.startNext(select, PaymentActivity.class);
		click(payment, "pay_button");
	}

	@Test
	public void sdkInitDispatchesSdkInitSuccAndForwardsEachResult() throws Exception {
		assertTrue(call("SdkInit", ""));
		// SdkInit reports success at once, with an empty level.
		assertEquals("SdkInitSucc \n", events());

		broadcast("com.mimevel.login", "1", "101");
		broadcast("com.mimevel.login", "-1", "102");
		broadcast("com.mimevel.payment", "1", "103");
		broadcast("com.mimevel.payment", "2", "104");
		// A login result "1" gives LoginSucc with the userid prefixed by "sijia" and an empty
		// token, so 101 becomes "sijia101". A result of "-1" gives LoginFailed. A payment result
		// "1" gives PaySucc and "2" gives PayFailed. Both payment events carry the userid without
		// the prefix.
		assertEquals("SdkInitSucc \n"
				+ "LoginSucc {\"uid\":\"sijia101\",\"token\":\"\"}\n"
				+ "LoginFailed {\"uid\":\"sijia102\"}\n"
				+ "PaySucc {\"uid\":\"103\"}\n"
				+ "PayFailed {\"uid\":\"104\"}\n", events());
	}

	@Test
	public void aLoginMadeOnTheScreenReachesTheGameAsLoginSucc() throws Exception {
		String uid = TestSupport.registerOnServer("gameuser1", "secret12");
		call("SdkInit", "");
		assertTrue(call("Login", "{\"pid\":\"1\"}"));
		LoginActivity login = TestSupport.startNext(game, LoginActivity.class);
		TestSupport.cancelCountdown(login);
		TestSupport.logInByHand(login, "gameuser1", "secret12");

		TestSupport.waitFor(10, () -> events().contains("LoginSucc"));
		assertTrue(events().endsWith("LoginSucc {\"uid\":\"sijia" + uid + "\",\"token\":\"\"}\n"));
	}

	@Test
	public void aPaymentMadeOnTheScreensReachesTheGameAsPayFailedOrPaySuccWhenPaid() throws Exception {
		// Payment events carry SystemConfig.uid, so setting it here fixes the uid expected in both
		// events.
		SystemConfig.uid = "gamer7";
		call("SdkInit", "");
		payThroughTheScreens();
		TestSupport.waitFor(10, () -> events().contains("PayFailed {\"uid\":\"gamer7\"}"));

		// The paid flag is static on the server and only setPaid changes it, so it stays true for
		// later tests in this JVM.
		GamePayServer.setPaid(true);
		payThroughTheScreens();
		TestSupport.waitFor(10, () -> events().contains("PaySucc {\"uid\":\"gamer7\"}"));
	}

	@Test
	public void loginAndPayOpenTheirScreensWithTheGameIds() throws Exception {
		// Login's pid becomes both ver_id and server_id. Pay's pid becomes ver_id and its sid
		// becomes server_id, with an empty amount and subject "xianzhan".
		assertTrue(call("Login", "{\"pid\":\"5\"}"));
		Intent login = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("5", login.getStringExtra("ver_id"));
		assertEquals("5", login.getStringExtra("server_id"));

		assertTrue(call("Pay", "{\"pid\":\"6\",\"sid\":\"9\"}"));
		Intent pay = shadowOf(game).getNextStartedActivity();
		assertEquals(Select_rechargeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("", pay.getStringExtra("amount"));
		assertEquals("6", pay.getStringExtra("ver_id"));
		assertEquals("9", pay.getStringExtra("server_id"));
		assertEquals("xianzhan", pay.getStringExtra("subject"));
	}

	@Test
	public void loginWithAnArgumentThatIsNotJsonReturnsFalse() throws Exception {
		// An argument that is not JSON makes Login return false and open no screen.
		assertFalse(call("Login", "not json"));
		assertEquals(null, shadowOf(game).getNextStartedActivity());
	}
}
