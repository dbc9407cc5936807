/*
 * Keeps one SQLite open helper for the member news database file, at version 1, created lazily
 * from the application context. Its create and upgrade callbacks do nothing. destory closes the
 * helper and clears the instance, so the next getInstance call builds a fresh one.
 */
package gnnt.MEBS.FrameWork3059.zhyh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 会员资讯数据库管理（单件），退出时关闭数据库
 */
public class MemberNewsDBManager {
    private static MemberNewsDBManager instance;
    private SQLiteOpenHelper helper;

    public static synchronized MemberNewsDBManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity.
            instance = new MemberNewsDBManager(context.getApplicationContext());
        }
        return instance;
    }

    private MemberNewsDBManager(Context context) {
        helper = new SQLiteOpenHelper(context, "member_news.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 关闭数据库并释放实例
     */
    public void destory() {
        synchronized (MemberNewsDBManager.class) {
            helper.close();
            instance = null;
        }
    }
}
