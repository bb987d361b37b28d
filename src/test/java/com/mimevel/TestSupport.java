package com.mimevel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mimevel.activity.RegisterActivity;
import com.mimevel.data.SystemConfig;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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
		String reply = get("/user/post_user?username=" + username + "&password=" + password + "&udid=elsewhere");
		return reply.replaceAll(".*\"uid\":\"([0-9]+)\".*", "$1");
	}

	public static String get(String path) throws Exception {
		try (InputStream in = new URL("http://api.gamepay.example" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Idles the main looper until the condition holds, or fails after the given seconds. */
	public static void waitFor(int seconds, BooleanSupplier condition) {
		if (!idleUntil(seconds, condition)) {
			fail("timed out waiting");
		}
	}

	/** Idles the main looper for the given seconds, or until the condition holds; tells which. */
	public static boolean idleUntil(int seconds, BooleanSupplier condition) {
		for (int waited = 0; waited <= seconds * 1000; waited += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	/** Lets Android start the Activity that the given one started last, as Android would. */
	public static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
