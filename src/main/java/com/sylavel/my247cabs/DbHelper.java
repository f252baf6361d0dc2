/*
 * Keeps a SQLite database with one table, "panic", holding rows of a name, a phone number and a
 * type. SQLiteOpenHelper creates the table the first time the database opens. A version change
 * drops and recreates the table, so stored rows are lost. openDataBase separately opens the file
 * at path read-only.
 */
package com.sylavel.my247cabs;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	static String DATABASE_NAME = "my247userdata";

	public static final String TABLE_NAME = "panic";
	public static final String KEY_ID = "id";
	public static final String KEY_NO = "phno";
	public static final String KEY_TYPE = "type";
	public static final String KEY_NAME = "name";
	public String path;
	private SQLiteDatabase myDataBase;

	public DbHelper(Context context) {
		// Version 1. Raising this number makes the helper run onUpgrade on existing databases.
		super(context, DATABASE_NAME, null, 1);
	}

	public DbHelper(Context context, String dname) {
		super(context, dname, null, 1);
		// openDataBase depends on path, and only this constructor sets it.
		path = context.getDatabasePath(dname).getAbsolutePath();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		
		// An INTEGER PRIMARY KEY column aliases the rowid, so id is assigned automatically when an
		// insert leaves it out.
		String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +

		" (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_NAME + " TEXT, " + KEY_NO + " TEXT, " + KEY_TYPE + " TEXT" + ")";

		

		db.execSQL(CREATE_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public boolean openDataBase() {

		boolean sucess = true;
		
		try {

			// The connection is read-only, so writes through myDataBase fail. If the file cannot
			// be opened, myDataBase becomes null and the method returns false.
			myDataBase = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);

		} catch (SQLException sqle) {

			myDataBase = null;
			sucess = false;

		}

		return sucess;

	}

}
