/*
 * Shows the saved emergency contacts from the local panic table: one type-1 contact in a tappable
 * panel and the type-2 contacts in a list. Both are read once in onCreate through a DbHelper
 * database handle that the click handlers keep using. Adding or editing opens Register3 after
 * setting Constants.GType, which Register3 stores as the row type. Deleting runs on the same
 * handle; the list path then restarts this screen so that both queries run again.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavel.my247cabs.util.Constants;

import java.util.ArrayList;

public class Register2 extends Activity {
	ListView list;
	guardian2adapter guardian2adapter;
	ArrayAdapter<String> guardianlistAdapter;
	String[] G2Name, G2no;
	ImageView plus_1stguardian, plus_2ndguardian;
RelativeLayout PG_data;
	/**
	 * Opened in onCreate only when openDataBase succeeds; otherwise it stays null and both queries
	 * below throw into their catch blocks.
	 */
	SQLiteDatabase db;

	Context context;
	 String GName,Gno;
	 TextView PG_Name,PG_PhNo;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register2);
		context = Register2.this;
		PG_data=(RelativeLayout)findViewById(R.id.PG_data);
		list = (ListView) findViewById(R.id.list);
		plus_1stguardian = (ImageView) findViewById(R.id.plus_1stguardian);
		plus_2ndguardian = (ImageView) findViewById(R.id.plus_2ndguardian);
		PG_Name=(TextView)findViewById(R.id.PG_Name);
		PG_PhNo=(TextView)findViewById(R.id.PG_PhNo);
		
		
		
		// Fixed room for 250 type-2 rows; the copy loop below relies on unused slots staying null.
		G2Name= new String[250];
		G2no= new String[250];
		
		DbHelper myDbHelper = new DbHelper(context, DbHelper.DATABASE_NAME);
		if (myDbHelper.openDataBase()) {
			db = myDbHelper.getReadableDatabase();

		}
		
		try {
			String query1 = "SELECT name,phno FROM panic where type='"+"1"+"'"; 
			Cursor c1 = db.rawQuery(query1, null);
			if (c1.getCount() > 0) {
				PG_data.setVisibility(View.VISIBLE);
				c1.moveToFirst();
				// Every row overwrites GName and Gno, so with several type-1 rows the last one
				// read is the one shown.
				do {
					GName=c1.getString(c1.getColumnIndex("name"));
					Gno=c1.getString(c1.getColumnIndex("phno"));
				} while (c1.moveToNext());
			}
			c1.close();
			// With no type-1 row GName is still null here, so this call throws and the catch below
			// hides the panel instead.
			if(GName.length()>0)
			{
				plus_1stguardian.setVisibility(View.GONE);
				
			}
			else
			{
				plus_1stguardian.setVisibility(View.VISIBLE);
				
			}
			PG_Name.setText(GName);
			PG_PhNo.setText(Gno);
		} catch (Exception e) {
			PG_data.setVisibility(View.GONE);

			

		}
		
		String query2 = "SELECT id,name,phno FROM panic where type='"+"2"+"'";
		try {
			Cursor c2 = db.rawQuery(query2, null);
			// i2 counts stored rows and is also the array index, so list position n maps to
			// G2Name[n] and G2no[n].
			int i2 = 0;
			if (c2.getCount() > 0) {
				c2.moveToFirst();
				do {
					c2.getString(c2.getColumnIndex("id"));
					
					G2Name[i2]=c2.getString(c2.getColumnIndex("name"));
					G2no[i2]=c2.getString(c2.getColumnIndex("phno"));
					
					
					i2++;
				} while (c2.moveToNext());
			}
			c2.close();
		} catch (Exception e) {
			

		}
		// copy the filled part of the fixed-size arrays for the adapter
		int z;
		// Counts the non-null prefix; with three stored rows z ends at 3 and both copies get
		// length 3.
		for (z = 0; G2Name[z] != null; z++) {}
		String tempname[] = new String[z];
		String tempno[] = new String[z];
		for (z = 0; G2Name[z] != null; z++) {
			tempname[z] = G2Name[z];
			tempno[z] = G2no[z];
		}
		guardian2adapter= new guardian2adapter(Register2.this,tempname, tempno);
		list.setAdapter(guardian2adapter);
		
		plus_1stguardian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Register3 reads this shared value as the type column of the row it saves.
				Constants.GType="1";

				startActivity(new Intent(getApplicationContext(), Register3.class));

			}

		});
		
		plus_2ndguardian.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				Constants.GType="2";
				startActivity(new Intent(getApplicationContext(), Register3.class));
			}
		});
		
		PG_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// After confirmation, every type-1 row is deleted, the panel is hidden and the add
				// button is shown again, all without restarting the activity.
				new AlertDialog.Builder(Register2.this)
				.setTitle("Delete:")
				.setMessage("Are You Sure You Want To Delete?")

				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						PG_data.setVisibility(View.GONE);
						String delquery = "delete FROM panic where type='"+"1"+"'";
						Cursor delete=db.rawQuery(delquery, null);
						if (delete.getCount() > 0) {
								delete.moveToFirst();

								do {
									GName=delete.getString(delete.getColumnIndex("name"));
							} 
								while (delete.moveToNext());
		}
								delete.close();
								plus_1stguardian.setVisibility(View.VISIBLE);
					}
					}).create().show();
				
			}
		});

		// An empty adapter published through Constants; this screen itself shows guardian2adapter.
		ArrayList<String> guardianList = new ArrayList<String>();
		Constants.triplistAdapter = new ArrayAdapter<String>(Register2.this,
				R.layout.list_2nd_gaurdian, guardianList);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position is also the index into G2Name and G2no, because the adapter
				// arrays were copied in the same order.
				final int id = arg2;
				final CharSequence[] items = { "Modify information",
						"Delete information" };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Register2.this);
				builder.setTitle("Please choose :");
				builder.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							Intent i = new Intent(getApplicationContext(),
									Register3.class);
							// Register3 uses NoVal as the key of its update, so this must be the
							// number as stored.
							i.putExtra("NameVal", G2Name[id]);
							i.putExtra("NoVal", G2no[id]);
							i.putExtra("update", true);
							Constants.GType="2";
							startActivity(i);
							db.close();

						}

						if (item == 1) {


							// Matches on phone number alone, so a row of either type with this
							// number is removed.
							String delquery = "delete FROM panic where phno=?";
							Cursor delete=db.rawQuery(delquery, new String[] { G2no[id] });
							if (delete.getCount() > 0) {
									delete.moveToFirst();

									do {
								} 
									while (delete.moveToNext());
			}
									delete.close();
									// A new Register2 runs both queries again, so the deleted row
									// no longer appears in the list.
									startActivity(new Intent(Register2.this, Register2.class));
							db.close();

						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		
		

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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// null when no guardian was ever saved, so no database file exists yet
		if (db != null) {
			db.close();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling finishes this screen, and Register1 is then opened in its
		// place.
		startActivity(new Intent(getApplicationContext(), Register1.class));

	}

}
