/*
 * Validates the email and password fields, then posts them to a SOAP Login method on a background
 * task. When the reply contains "Success", it stores the account details in private shared
 * preferences and in Constants and then opens MainActivity. The reply is read as pipe-separated
 * fields, with the name at index 1 and the contact number at index 2. attemptLogin copies the
 * field values into strLoginId and strPassword before starting userActionTask, which reads them in
 * doInBackground and again in onPostExecute. Other views open the password recovery screen, place
 * a phone call or open a web page.
 */
package com.sylavel.my247cabs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Name of the private preferences file that a successful login is saved into under the REG_*
	 * keys.
	 */
	public static final String PREFS_NAME = "SUN_TELEMATICS_MY247_REGISTRATION_FORM";
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "https://203.0.113.10/Android/AndroidBooking.asmx?";
	private static final String SOAP_ACTION = "http://tempuri.org/Login";
	private static final String METHOD_NAME = "Login";
	SharedPreferences prefrences;
	EditText txt_emailid, txt_password;

	/**
	 * Set on the UI thread by attemptLogin before the task starts, so edits made to the fields
	 * after pressing login do not change what is sent or saved.
	 */
	String strLoginId;
	String strPassword;

	/**
	 * Set when validation passes and cleared when the task finishes or is cancelled.
	 */
	private userActionTask mAuthTask = null;
	ProgressDialog pDialog;
	ImageView btn_login;
	TextView forgetpassword, sixsix, thetaxi;

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.login_activity);

		txt_emailid = (EditText) findViewById(R.id.txt_emailid);
		txt_password = (EditText) findViewById(R.id.txt_password1);
		forgetpassword = (TextView) findViewById(R.id.txt_getpass);
		forgetpassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent nextscreen = new Intent(getApplicationContext(),
						GettingPassword.class);
				startActivity(nextscreen);
			}
		});

		btn_login = (ImageView) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				attemptLogin();
			}
		});

		sixsix = (TextView) findViewById(R.id.txt_sixsix);
		sixsix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String phone_no = "+910000000000";
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phone_no));
				startActivity(callIntent);
			}
		});

		thetaxi = (TextView) findViewById(R.id.img_thetaxi);
		thetaxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The browsable category limits the handlers to apps that can open links, such as
				// a browser.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://www.cab-booking.example/"));
				startActivity(intent);
			}
		});

		txt_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done key runs the same login path as the button; returning false
				// lets the editor's default handling for that key still run.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					attemptLogin();
				}
				return false;
			}
		});
	}

	/**
	 * Returns true when validation fails and no task is started. Both fields are always checked,
	 * so both can show errors, and focus goes to the last failing field, which is the password
	 * when both fail.
	 */
	private boolean attemptLogin() {

		// Reset errors.
		txt_emailid.setError(null);
		txt_password.setError(null);

		// Store values at the time of the login attempt.
		strLoginId = txt_emailid.getText().toString();
		strPassword = txt_password.getText().toString();
		boolean cancel = false;
		View focusView = null;

		// Check for a valid strLoginId address.
		if (TextUtils.isEmpty(strLoginId)) {
			txt_emailid.setError("Enter proper emailid");
			focusView = txt_emailid;
			cancel = true;
		} else if (strLoginId.length() < 4 || !strLoginId.contains("@")) {
			txt_emailid.setError("mailid  Should be min 4 char");
			focusView = txt_emailid;
			cancel = true;
		}

		if (TextUtils.isEmpty(strPassword)) {
			txt_password.setError("Enter correct Password");
			focusView = txt_password;
			cancel = true;
		} else if (strPassword.length() < 4) {
			txt_password.setError("Password Should be min 4 char");
			focusView = txt_password;
			cancel = true;
		}

		// focusView is non-null whenever cancel is true, because every branch that sets cancel
		// also sets focusView.
		if (cancel) {
			// There was an error; don't attempt login and focus the last
			// form field with an error.
			focusView.requestFocus();
		} else {
			// Show a progress spinner, and kick off a background task to
			// perform the user login attempt.
			mAuthTask = new userActionTask();
			mAuthTask.execute((Void) null);
		}

		return cancel;
	}

	/**
	 * Sends EmailId and Password as two string properties in a SOAP 1.1 .NET-style request. Any
	 * exception, including network errors, is logged and turned into "FAILED", which lacks
	 * "Success" and so is reported as a failed login.
	 */
	public String postLoginData(String emailid, String password) {

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		PropertyInfo pi = new PropertyInfo();
		pi.setName("EmailId");
		pi.setValue(emailid);
		pi.setType(String.class);
		request.addProperty(pi);

		PropertyInfo pi1 = new PropertyInfo();
		pi1.setName("Password");
		pi1.setValue(password);
		pi1.setType(String.class);
		request.addProperty(pi1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setAddAdornments(false);
		envelope.setOutputSoapObject(request);

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			return envelope.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "FAILED";
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public class userActionTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setTitle("Please wait");
			pDialog.setMessage("Login in progress..");
			pDialog.setIndeterminate(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String loginstatus = "";
			try {
				Log.d("registrationform", "Inside");
				loginstatus = postLoginData(strLoginId, strPassword);
				// Adds a fixed two-second wait after the reply; an interruption replaces the
				// result with "", which onPostExecute treats as a failure.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				loginstatus = "";
			}
			return loginstatus;
		}

		@Override
		protected void onPostExecute(final String result) {
			mAuthTask = null;

			// Success is detected anywhere in the reply. The split pattern escapes "|" because
			// String.split takes a regular expression. For example, "Success|NAME|PHONE" gives
			// data[1] = "NAME" and data[2] = "PHONE".
			if (result.contains("Success")) {
				Log.d("login process", "onPost");
				String[] data = result.split("\\|");
				prefrences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefrences.edit();
				editor.putString("REG_EMAILID", strLoginId);
				editor.putString("REG_NAME", data[1]);
				editor.putString("REG_CONTACTNO", data[2]);
				editor.putString("REG_PASSWORD", strPassword);
				// The same email, number and name are also written into static Constants fields,
				// alongside the preferences copy.
				Constants.emailId = strLoginId;
				Constants.mobileNo = data[2];
				Constants.contactName = data[1];
				// commit writes synchronously, so the values are stored before MainActivity is
				// started below.
				editor.commit();
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(), "Login Succesfull",
						Toast.LENGTH_LONG).show();
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(getApplicationContext(), "Login Failed",
						Toast.LENGTH_LONG).show();
				pDialog.dismiss();
			}
		}

		@Override
		protected void onCancelled() {
			mAuthTask = null;
			pDialog.dismiss();
		}
	}
}
