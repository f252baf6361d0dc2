/*
 * Collects the user's name as a registration step, prefilled from the "personalInfo" preferences.
 * Done checks for a non-empty name, opens Register2 and saves the name under "Name". Cancel opens
 * MainActivity, the settings menu item opens LoginActivity and Back opens HeaderPageActivity.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class Register1 extends Activity {

    EditText YourName;
    SharedPreferences personalInfo;
    public static final String PREFS_PERSONALINFO = "personalInfo";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register1);
		YourName=(EditText) findViewById(R.id.YourName);
		TextView Done = (TextView) findViewById(R.id.Done);
		TextView Cancel = (TextView) findViewById(R.id.Cancel);

        // The prefill reads the name saved by an earlier Done press, so returning to this screen
        // shows it again.
        personalInfo =
                getSharedPreferences(PREFS_PERSONALINFO, Context.MODE_PRIVATE);
       String name= personalInfo.getString("Name", "");

        if(name!=""){
            YourName.setText(name);
        }

	Done.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		if(YourName.getText().length() == 0) {
			
			YourName.setError( "Enter Your Name." );					
		}
		else{
			// The next screen is started before the name is saved, but commit still writes within
			// this click. This activity is not finished, so it stays on the back stack under
			// Register2.
			startActivity(new Intent(getApplicationContext(),Register2.class));
            personalInfo = getSharedPreferences(PREFS_PERSONALINFO, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = personalInfo.edit();
            String Name=YourName.getText().toString();
            editor.putString("Name",Name);
            editor.commit();
		
		}
		}
	});
	
	Cancel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Starts MainActivity without finishing this activity.
			startActivity(new Intent(getApplicationContext(),MainActivity.class));		
		}
	});

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case R.id.action_settings: {

			startActivity(new Intent(getApplicationContext(),
					LoginActivity.class));
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);

		}
	}

     @Override
     public void onBackPressed() {

        // super.onBackPressed is not called, so Back does not close this screen and instead opens
        // HeaderPageActivity on top of it.
        startActivity(new Intent(getApplicationContext(), HeaderPageActivity.class));
     }
}
