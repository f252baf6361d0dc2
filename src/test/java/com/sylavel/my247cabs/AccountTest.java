/*
 * Robolectric tests that drive LoginActivity, GettingPassword and RegistrationformActivity through
 * TestSupport's helpers and check the toasts, field errors, started screens and stored values.
 * JUnit makes a new instance for each test, so each gets its own email and must register its own
 * account when it needs one.
 */
package com.sylavel.my247cabs;

import static com.sylavel.my247cabs.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.sylavel.my247cabs.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, forgot password and registration against the stand-in booking and password services. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * A new address per test, so "already exist" appears only where the test itself registers
	 * first.
	 */
	private final String email = uniqueEmail();

	@Before
	public void setUp() throws Exception {
		setUpDevice();
	}

	@Test
	public void loginWithRegisteredAccountOpensBooking() throws Exception {
		register("Lakshmi", email, "9876543210", "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.txt_emailid, email);
		type(login, R.id.txt_password1, "secret1");
		click(login, R.id.btn_login);

		assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
		// The toast text is compared as the app spells it.
		assertEquals("Login Succesfull", ShadowToast.getTextOfLatestToast());
		// Login copies the account's number and name into Constants, and MainActivity sends the
		// number as MobileNo.
		assertEquals("9876543210", Constants.mobileNo);
		assertEquals("Lakshmi", Constants.contactName);
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyEmail() throws Exception {
		register("Lakshmi", email, "9876543210", "secret1");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// With the email empty, the field error is set and no request is made.
		type(login, R.id.txt_password1, "secret1");
		click(login, R.id.btn_login);
		assertEquals("Enter proper emailid", error(login, R.id.txt_emailid));

		type(login, R.id.txt_emailid, email);
		type(login, R.id.txt_password1, "wrong1");
		click(login, R.id.btn_login);
		assertEquals("Login Failed", waitForToast());
		// A refused login starts no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordShowsItForRegisteredEmailOnly() throws Exception {
		register("Lakshmi", email, "9876543210", "secret1");
		GettingPassword screen = Robolectric.setupActivity(GettingPassword.class);
		type(screen, R.id.edt_mail, email);
		// With the service out of reach, a failure is shown, not a password.
		String proxyPort = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", "1");
		try {
			click(screen, R.id.btn_pwr);
			waitFor(() -> "Getting Password Failed".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("https.proxyPort", proxyPort);
		}
		// A failed request leaves the response view empty.
		assertEquals("", text(screen, R.id.response));

		click(screen, R.id.btn_pwr);
		waitFor(() -> text(screen, R.id.response).length() > 0);
		assertEquals("Your Password was: secret1", text(screen, R.id.response));

		// An address with no account gives a toast instead of a password.
		type(screen, R.id.edt_mail, "nobody@example.com");
		click(screen, R.id.btn_pwr);
		waitFor(() -> "Please enter correct Emailid".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registrationKeepsTheAccountAndOpensBooking() throws Exception {
		// also on a device without telephony, which gives no device ID
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(null);
		RegistrationformActivity form = fillRegistration(email);
		click(form, R.id.btn_signUpform);

		assertEquals(MainActivity.class.getName(), waitForStart(form).getComponent().getClassName());
		// Registration keeps the email and contact number in its preferences and makes the number
		// the current Constants.mobileNo.
		SharedPreferences saved = form.getSharedPreferences(RegistrationformActivity.PREFS_NAME, 0);
		assertEquals(email, saved.getString("REG_EMAILID", null));
		assertEquals("9123456780", saved.getString("REG_CONTACTNO", null));
		assertEquals("9123456780", Constants.mobileNo);
	}

	@Test
	public void registrationRefusesTakenAndInvalidEmail() throws Exception {
		register("Lakshmi", email, "9876543210", "secret1");
		// The same email was registered just above, so the service refuses it and no screen
		// starts.
		RegistrationformActivity form = fillRegistration(email);
		click(form, R.id.btn_signUpform);
		assertEquals("EmailId Already exist", waitForToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		// A malformed address is caught on the form as a field error, before any request.
		form = fillRegistration("not-an-email");
		click(form, R.id.btn_signUpform);
		assertEquals("Enter Valid Email id", error(form, R.id.edit_regEmailid));
	}

	/**
	 * Fills every field with a matching password and confirmation, so only the email decides the
	 * outcome.
	 */
	private static RegistrationformActivity fillRegistration(String email) {
		RegistrationformActivity form = Robolectric.setupActivity(RegistrationformActivity.class);
		type(form, R.id.edit_regname, "Ramesh");
		type(form, R.id.edit_regcontact, "9123456780");
		type(form, R.id.edit_regEmailid, email);
		type(form, R.id.edit_regPassword, "secret2");
		type(form, R.id.edit_regconfrimPassowrd, "secret2");
		return form;
	}
}
