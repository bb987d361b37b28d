package com.misaza.xz.sijia.extention;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import example.gamepay.GamePayServer;

/**
 * The start: does the Adobe AIR runtime's part, under Robolectric, which stands in for Android.
 * Run it with: mvn -B test -Dtest=AirHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	@Test
	public void run() throws Exception {
		// The login and pay screens talk to this server, so it must answer before they open.
		GamePayServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		FREExtension extension = new SijiaSdkExtention();
		extension.initialize();
		FREContext context = extension.createContext("");
		// As the AIR runtime does, the activity is set before any function runs.
		context.setActivity(game);
		Map<String, FREFunction> functions = context.getFunctions();

		call(game, context, functions.get("SdkInit"), "");
		call(game, context, functions.get("Login"), "{\"pid\":\"1\"}");
		call(game, context, functions.get("Pay"), "{\"pid\":\"1\",\"sid\":\"1\"}");
	}

	/** Calls a function as the game does, then starts the screen that it opened, as Android would. */
	private void call(Activity game, FREContext context, FREFunction function, String argument) throws Exception {
		function.call(context, new FREObject[] { FREObject.newObject(argument) });
		// This is null when the call opened no screen.
		Intent started = shadowOf(game).getNextStartedActivity();
		if (started != null) {
			// The started class must be an Activity, or asSubclass throws.
			Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
			// Built with the started intent, so the screen reads the same extras it would on a
			// device.
			Activity screen = Robolectric.buildActivity(type, started).setup().get();
			System.out.println("Screen " + screen.getClass().getSimpleName());
		}
	}
}
