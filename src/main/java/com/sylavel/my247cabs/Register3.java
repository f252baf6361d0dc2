/*
 * Form for adding or editing one emergency contact row in the local panic table. onCreate chooses
 * between insert and update from the launching intent's extras. Done reopens the database, checks
 * the phone number against every stored row and validates the fields. Only when all checks pass
 * does saveData write the row, with its type taken from Constants.GType. Done and Cancel both
 * return to Register2 as a new activity, which reads the table again.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

public class Register3 extends Activity
{
	private boolean isUpdate;
	/**
	 * The original values when editing; NoVal is both the key for the update and the one number
	 * exempt from the duplicate check.
	 */
	private String NameVal, NoVal;
	TextView Done, Cancel;
private	SQLiteDatabase dataBase;
	private DbHelper mHelper;
	String type= "";
	EditText Name, Num;
SQLiteDatabase db;
Context context;
private boolean present;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register3);
		context = Register3.this;
		present=false;
		
		isUpdate = false;
		mHelper = new DbHelper(this);
		Done = (TextView) findViewById(R.id.Done);
		Cancel = (TextView) findViewById(R.id.Cancel);
		Name = (EditText) findViewById(R.id.Name);
		Num = (EditText) findViewById(R.id.Num);
		
		
		Constants.GName="";
		Constants.GNum="";

		
		try {
			// Launches without extras, as from the add buttons, give a null getExtras, so the
			// exception leaves isUpdate false.
			isUpdate = getIntent().getExtras().getBoolean("update");

		} catch (Exception e) {
		}

		if (isUpdate) {

			NameVal = getIntent().getExtras().getString("NameVal");
			NoVal = getIntent().getExtras().getString("NoVal");


			Name.setText(NameVal);
			Num.setText(NoVal);
		}
	
		
		Done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				present=false;

				Constants.GName = Name.getText().toString();
				Constants.GNum = Num.getText().toString();


				DbHelper myDbHelper = new DbHelper(context, DbHelper.DATABASE_NAME);
				db = null;
				if (myDbHelper.openDataBase()) {
					db = myDbHelper.getReadableDatabase();

				}

				String query1 = "SELECT phno FROM panic";

				try {
					Cursor c1 = db.rawQuery(query1, null);
					if (c1.getCount() > 0) {
						c1.moveToFirst();

						do {

							String tempno=c1.getString(c1.getColumnIndex("phno"));
							// Keeping the same number while editing is allowed, because a stored
							// number equal to NoVal is skipped; when adding, NoVal is null, so
							// every match counts.
							if(Constants.GNum.equals(tempno) && !tempno.equals(NoVal))
							{
								present=true;
							}
							

						} while (c1.moveToNext());
						
					

						c1.close();
					}
				} catch (Exception e) {
					Log.d("Exception e:",e.toString());

				
				}
				
				if (Constants.GName.length() == 0) {
					Name.setError("Please Enter Name.");
				} else if (Constants.GNum.length() == 0) {
					Num.setError("Please Enter Phone Number.");
				} else if (Constants.GNum.length() < 10) {
					Num.setError("Please Enter Correct Phone Number.");
				} else if(present)
				{
					Toast.makeText(getApplicationContext(), "The Phone Number Already Exists", Toast.LENGTH_LONG).show();

				} else {
					saveData();
					startActivity(new Intent(getApplicationContext(), Register2.class));
				}

				try {
					
					db.close();
				} catch (Exception e) {
					Log.d("Exception e:",e.toString());

				}
			}
		});

Cancel.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		startActivity(new Intent(getApplicationContext(), Register2.class));
		
	}
});
	}
	private void saveData() {

		dataBase = mHelper.getWritableDatabase();


		ContentValues values = new ContentValues();
		values.put("name", Name.getText().toString());
		values.put("phno", Num.getText().toString());
		values.put("type", Constants.GType);
		
		if (isUpdate)
		{
			// Rewrites every row whose phone number equals the original one, so changing the
			// number in the form moves that row to the new value.
			dataBase.update("panic", values, "phno=?", new String[] { NoVal });	
		}
		else
		{
			dataBase.insert("panic", null, values);
		}
		
		
		dataBase.close();
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), Register2.class));

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {

		case R.id.action_settings:

			startActivity(new Intent(getApplicationContext(),
					LoginActivity.class));
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
}
