/*
 * Defines the local SQLite schema for stored notices: one prodamation table whose rows hold a
 * notice's fields plus a state flag, keyed by marketID and number together. onCreate builds the
 * table only when the database file is first made, and onUpgrade is empty, so raising VERSION
 * leaves existing tables as they are.
 */
package gnnt.MEBS.newsprodamation.zhyh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gnnt.MEBS.newsprodamation.zhyh.constant.DBConstantProdamation;

public class ProdamationDBHelper extends SQLiteOpenHelper implements DBConstantProdamation {
    private static final int VERSION = 1;
    public static final String DATABASE_NAME = "prodamation.db";


    public ProdamationDBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //公告表
        String prodamation = "CREATE TABLE IF NOT EXISTS " + "prodamation" + "(" +
                "marketID" + " INTEGER , " +      //市场id
                "number" + " INTEGER ," +        //公告id
                "marketName" + " text," +
                "type" + " INTEGER," +
                "url" + " text," +
                "time" + " text," +           //发布时间
                "title" + " text," +//公告标题
                "noticeID" + " INTEGER," +  //每个公告对应的唯一标识
                "state" + " INTEGER," + //状态：0 有效，1 无效
                "Primary Key " + "(" + "marketID" + ", " + "number" + "))";

        // Column order here is the order ProdamationDBManager fills with positional VALUES, and
        // the composite key makes a repeated marketID plus number insert fail, which those insert
        // methods catch and log.
        db.execSQL(prodamation);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
