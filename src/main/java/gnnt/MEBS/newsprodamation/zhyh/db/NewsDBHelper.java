/*
 * Opens the News.db SQLite file at schema version 2 and creates two tables. NewsModel holds the
 * news sections with their server and user ordering, and News holds cached articles keyed by an
 * autoincrement row id. NewsDBManager inserts rows by column position, so the column order here
 * must match its VALUES lists.
 */
package gnnt.MEBS.newsprodamation.zhyh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.constant.DBConstant;

public class NewsDBHelper extends SQLiteOpenHelper implements DBConstant {
	private static final String TAG = "NewsDBHelper";
	public static final String DATABASE_NAME = "News.db";
	private static final int DATABASE_VERSION = 2;

	public NewsDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		GnntLog.i(TAG, "创建数据库表");
		String sql1 = "CREATE TABLE IF NOT EXISTS " + 
				"NewsModel" + 
				"(" + "model_id" + " INTEGER PRIMARY KEY, " +
						"model_name" + " VARCHAR, " + 
						"model_server_order" + " INTEGER, " +
						"model_user_order" + " INTEGER" +
						")";
		db.execSQL(sql1);

		// 建表
		String sql2 = "CREATE TABLE IF NOT EXISTS " + 
				"News" + 
				"(" + "_id" + " integer PRIMARY KEY AUTOINCREMENT, " +
						"news_id" + " INTEGER, " +
						"model_id" + " INTEGER, " + 
						"title" + " VARCHAR, " +
						"intro" + " VARCHAR, " + 
						"image_url" + " VARCHAR, " +
						"detail_url" + " VARCHAR, " +
						"create_time" + " VARCHAR, " + 
						"unique_key" + " VARCHAR UNIQUE" + 
						")";
		// The UNIQUE unique_key column makes the database reject a second row with the same key,
		// which NewsDBManager builds from the section ID and the news ID.
		db.execSQL(sql2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		GnntLog.i(TAG, "更新数据库表");
		try {
			// An upgrade only empties News. Both tables and the NewsModel rows stay, and the
			// schema is not altered.
			db.execSQL("DELETE FROM " + "News");
		} catch (Exception e) {
			GnntLog.e(TAG, e.getMessage());
		}
	}

}
