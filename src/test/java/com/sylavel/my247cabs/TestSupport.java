/*
 * Shared helpers for the Robolectric tests. setUpDevice starts StandInServer at most once per JVM,
 * grants permissions and sets a device id. waitFor and its two variants pump the main looper until
 * asynchronous work shows a result, and the rest drive views by id or call the app's own service
 * methods.
 */
package com.sylavel.my247cabs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import com.sylavel.my247cabs.util.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** What the tests share: the stand-in server, the device's parts, and waiting for the app. */
final class TestSupport {
	private static StandInServer server;

	private TestSupport() {
	}

	/** Starts the stand-in server once in this JVM and grants what the device would. */
	static void setUpDevice() throws Exception {
		// Each Robolectric sandbox loads this class afresh, so server can be null even after
		// another test class started the server. The ports belong to the JVM, so that second start
		// fails with BindException and the running server is used.
		if (server == null) {
			try {
				server = new StandInServer(Paths.get("stubs/server"), 80);
			} catch (BindException alreadyServing) {
				// started by a test class in another Robolectric sandbox of this JVM
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.READ_PHONE_STATE,
				permission.CALL_PHONE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
	}

	/** Lets the main looper and the app's background tasks run until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Allows 20 seconds in all. Each pass idles the main looper before testing done, so a
		// condition already met returns without sleeping; the 20 ms sleep lets background threads
		// progress.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}

	static String waitForToast() throws InterruptedException {
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent waitForStart(Activity activity) throws InterruptedException {
		// peek leaves the intent in place, so the get below returns and consumes that same intent.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static CharSequence error(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getError();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Registers a customer through the registration screen's own call to the service. */
	static void register(String name, String email, String mobile, String password) {
		Robolectric.buildActivity(RegistrationformActivity.class).create().get()
				.GetRegistrationStatus(name, email, mobile, password);
	}

	/** A booking made through the booking screen's own call; answers its number. */
	static String book(String mobile) {
		// postBookingData is passed no mobile number, so Constants.mobileNo is set first. The
		// reply is split on '|', so "Success|1001" gives "1001".
		Constants.mobileNo = mobile;
		return Robolectric.buildActivity(MainActivity.class).create().get()
				.postBookingData("Egmore", "Adyar", "HatchBack(Indica)", "2", "Only Drop").split("\\|")[1];
	}

	/**
	 * nanoTime keeps each address new, since StandInServer refuses a Registration for an email it
	 * already holds.
	 */
	static String uniqueEmail() {
		return "rider" + System.nanoTime() + "@example.com";
	}
}
