package com.sydarix.businesslogicproject.browser.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydarix.businesslogicproject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * An helper for the creation of SQLiteDatabase.
 *
 */
public final class IconDbHelper extends SQLiteOpenHelper {

	private final static int databaseVersion = 3;

	private final static String databaseName = "WebpageIcons.db";
	private static SQLiteDatabase database;

	public static String pageUrlTable = "PageUrl";
	public static String iconDataTable = "IconData";
	
	/**
	 * Copies the icon database to the fixed path through openOrCopyDatabase when the file is
	 * missing. Returns null if opening fails, so callers must handle null.
	 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		File dbFile = new File("/data/data/com.sydarix.androidbutler/cache/icons/"
				+ databaseName);
		if (!dbFile.exists()) {
			database = openOrCopyDatabase(context);
			return database;
		}
		
		if(database==null){
			database = openOrCopyDatabase(context);
		}
		return database;
	}
	
	/**
	 * Copies the bundled raw resource to the fixed cache path when the file is missing, then opens
	 * it. Any failure, such as an I/O error, is printed and gives null. The streams are not closed
	 * if writing throws part-way.
	 */
	private static SQLiteDatabase openOrCopyDatabase(Context context) {
		try{
		String databaseFilename = "/data/data/com.sydarix.androidbutler/cache/icons/"
				+ databaseName;

		File dir = new File("/data/data/com.sydarix.androidbutler/cache/icons");
		if (!dir.exists()) {
			// mkdir creates only the last directory, so this fails if the parent cache directory
			// is missing.
			dir.mkdir();
		}
		if (!(new File(databaseFilename)).exists()) {
			// Copy the bundled icon database out of the raw resources
			InputStream is = context.getResources().openRawResource(
					R.raw.webpage_icons);
			FileOutputStream fos = new FileOutputStream(databaseFilename);
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
		}
		database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		return database;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * No instance is built from this constructor anywhere shown; the database is only reached
	 * through the static methods, so onCreate and onUpgrade are never called.
	 */
	protected IconDbHelper() {
		super(null, null, 0, null);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
