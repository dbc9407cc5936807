/*
 * Keeps one shared writable connection to the prodamation table and offers inserts, placeholder
 * rows, descending page queries per market, a per-market maximum number and a full clear.
 * getInstance builds the singleton lazily and opens the database in the constructor. destroy
 * closes it and clears the instance so the next getInstance reopens it. Each operation first
 * checks that the database is open and otherwise does nothing, returning null or 0. SQL errors are
 * logged and swallowed rather than thrown.
 */
package gnnt.MEBS.newsprodamation.zhyh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.constant.DBConstantProdamation;

import java.util.ArrayList;
import java.util.List;

public class ProdamationDBManager implements DBConstantProdamation {
    private static final String TAG = "ProdamationDBManager";
    /**
     * Its first getWritableDatabase call runs ProdamationDBHelper.onCreate when the file is new.
     */
    private ProdamationDBHelper mHelper;  //资讯库的Helper
    private SQLiteDatabase mDatabase;
    /**
     * Shared by every caller until destroy sets it back to null.
     */
    private static ProdamationDBManager instance;


    private ProdamationDBManager(Context context) {
        mHelper = new ProdamationDBHelper(context);
        mDatabase = mHelper.getWritableDatabase();
    }

    /**
     * Checks, then locks and checks again, so concurrent first calls build one manager; only the
     * first call's context is used until destroy.
     */
    public static ProdamationDBManager getInstance(Context context) {

        if (instance == null) {
            synchronized (ProdamationDBManager.class) {
                if (instance == null) {
                    instance = new ProdamationDBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 批量添加公告
     */
    public void addAllNotice(List<NoticeResponseVO.NoticeInfo> noticeInfos) {
        if (mDatabase.isOpen()) {
            if (noticeInfos == null || noticeInfos.isEmpty()) {
                return;
            }
            // Nine placeholders, one per column in table order; the final 0 stores the row's state
            // as valid.
            StringBuffer sql = new StringBuffer().append("INSERT INTO ").append("prodamation").append(" VALUES( ?,?,?,?,?,?,?,?,?)");
            GnntLog.i(TAG, "do SQL：" + sql);
            for (NoticeResponseVO.NoticeInfo noticeInfo : noticeInfos) {
                // The try sits inside the loop, so one failing row, such as a duplicate key, is
                // logged and skipped while the rest still go in; with no enclosing transaction
                // each row is written on its own.
                try {
                    mDatabase.execSQL(sql.toString(),
                            new Object[]{noticeInfo.getMarketID(),
                                    noticeInfo.getNumber(),
                                    noticeInfo.getMarketName(),
                                    noticeInfo.getType(),
                                    noticeInfo.getUrl(),
                                    noticeInfo.getTime(),
                                    noticeInfo.getTitle(),
                                    noticeInfo.getNoticeID(),
                                    0
                            });
                } catch (Exception e) {
                    GnntLog.w(TAG, "插入资讯:" + noticeInfo.getMarketID() + "-" + noticeInfo.getNumber() + "失败，错误信息:" + e.getMessage());
                }
            }
        }
    }

    /**
     * 往数据库中插入某一公告
     */
    public void addNotice(NoticeResponseVO.NoticeInfo noticeInfo) {
        if (mDatabase.isOpen()) {
            StringBuffer sql = new StringBuffer().append("INSERT INTO ").append("prodamation").append(" VALUES( ?,?,?,?,?,?,?,?,?)");
            GnntLog.i(TAG, "do SQL：" + sql);
            try {
                mDatabase.execSQL(sql.toString(),
                        new Object[]{noticeInfo.getMarketID(),
                                noticeInfo.getNumber(),
                                noticeInfo.getMarketName(),
                                noticeInfo.getType(),
                                noticeInfo.getUrl(),
                                noticeInfo.getTime(),
                                noticeInfo.getTitle(),
                                noticeInfo.getNoticeID(),
                                0
                        });
            } catch (Exception e) {
                GnntLog.w(TAG, "插入资讯:" + noticeInfo.getMarketID() + "-" + noticeInfo.getNumber() + "失败，错误信息:" + e.getMessage());
            }
        }
    }

    /**
     * 往数据库中插入空置的公告
     */
    public void addInvalidNotice(int marketID, long number) {
        if (mDatabase.isOpen()) {
            StringBuffer sql = new StringBuffer().append("INSERT INTO ").append("prodamation").append(" VALUES( ?,?,?,?,?,?,?,?,?)");
            GnntLog.i(TAG, "do SQL：" + sql);
            try {
                // Stores only the key and state 1 with every other column null, so that marketID
                // and number are taken by a row marked invalid.
                mDatabase.execSQL(sql.toString(), new Object[]{marketID, number, null, null, null, null, null, null, 1});
                GnntLog.i(TAG, "插入无效资讯:" + marketID + "-" + number);
            } catch (Exception e) {
                GnntLog.w(TAG, "插入无效资讯:" + marketID + "-" + number + "失败，错误信息:" + e.getMessage());
            }
        }
    }

    /**
     * 分页查询某市场的公告
     */
    public List<NoticeResponseVO.NoticeInfo> queryProdamation(int marketId, long startNo, int limit) {
        // Result is null when the database is closed or startNo is not positive, an empty list
        // when nothing matches, and only the rows read so far if reading fails partway.
        List<NoticeResponseVO.NoticeInfo> noticeInfoList = null;
        Cursor newsCursor = null;
        if (mDatabase.isOpen()) {
            // A negative limit is treated as its absolute value, so -20 and 20 select the same
            // range.
            limit = Math.abs(limit);
            if (startNo <= 0)
                return null;
            else {
                StringBuffer sql = new StringBuffer();
                // For startNo 100 and limit 20 this selects numbers 80 to 99, newest first, so at
                // most 20 rows; startNo itself is excluded. Rows are not filtered on state, so
                // invalid placeholder rows come back too. Values are joined into the text rather
                // than bound, since all three are numbers.
                sql.append("SELECT * FROM ").append("prodamation")
                        .append(" WHERE ")
                        .append("marketID" + " = " + marketId)
                        .append(" AND ")
                        .append("number" + " < " + startNo)
                        .append(" AND ")
                        .append("number" + " >= " + (startNo - limit))
                        .append(" ORDER BY ")
                        .append("number")
                        .append(" DESC ");
                GnntLog.i(TAG, "do SQL：" + sql.toString());
                try {
                    newsCursor = mDatabase.rawQuery(sql.toString(), null);
                    noticeInfoList = new ArrayList<NoticeResponseVO.NoticeInfo>();
                    while (newsCursor.moveToNext()) {
                        NoticeResponseVO.NoticeInfo noticeInfo = new NoticeResponseVO.NoticeInfo();
                        noticeInfo.setMarketID(newsCursor.getInt(newsCursor.getColumnIndex("marketID")));
                        noticeInfo.setNumber(newsCursor.getLong(newsCursor.getColumnIndex("number")));
                        noticeInfo.setTitle(newsCursor.getString(newsCursor.getColumnIndex("title")));
                        noticeInfo.setUrl(newsCursor.getString(newsCursor.getColumnIndex("url")));
                        noticeInfo.setTime(newsCursor.getString(newsCursor.getColumnIndex("time")));
                        noticeInfo.setType(newsCursor.getInt(newsCursor.getColumnIndex("type")));
                        noticeInfo.setMarketName(newsCursor.getString(newsCursor.getColumnIndex("marketName")));
                        noticeInfo.setNoticeID(newsCursor.getInt(newsCursor.getColumnIndex("noticeID")));
                        noticeInfoList.add(noticeInfo);
                    }
                } catch (Exception e) {
                    GnntLog.w(TAG, e.getMessage());
                } finally {
                    if (newsCursor != null && !newsCursor.isClosed()) {
                        newsCursor.close();
                    }
                }
            }
        }
        return noticeInfoList;
    }

    /**
     * 查询某一市场的公告的最大ID
     */
    public long queryMaxNoticeId(int marketId) {
        // Stays 0 when the database is closed or the query fails. With numbers 98, 99 and 100
        // stored it returns 100, and passing 101 as startNo to queryProdamation with limit 20
        // would then cover 81 to 100.
        long maxNoticeId = 0;
        if (mDatabase.isOpen()) {
            StringBuffer sql = new StringBuffer()
                    .append("SELECT ")
                    .append("max( " + "number" + " )").append(" AS ").append("number")
                    .append(" FROM " + "prodamation")
                    .append(" WHERE " + "marketID")
                    .append(" = " + marketId);
            GnntLog.i(TAG, "do SQL:" + sql.toString());
            Cursor newsCursor = null;
            try {
                newsCursor = mDatabase.rawQuery(sql.toString(), null);
                if (newsCursor.moveToFirst()) {
                    maxNoticeId = newsCursor.getLong(newsCursor.getColumnIndex("number"));
                }
            } catch (Exception e) {
                GnntLog.w(TAG, e.getMessage());
            } finally {
                if (newsCursor != null && !newsCursor.isClosed()) {
                    newsCursor.close();
                }
            }
        }
        return maxNoticeId;
    }

    /**
     * 删除表中的内容
     */
    public void clearTable() {
        if (mDatabase.isOpen()) {
            try {
                // A null where clause removes the rows of every market but keeps the table.
                mDatabase.delete("prodamation", null, null);
            } catch (Exception e) {
                GnntLog.w(TAG, e.getMessage());
            }
        }
    }

    /**
     * Closing the helper also closes the database it handed out, so the isOpen check keeps the
     * second close from repeating it. Anyone still holding the old instance then sees a closed
     * database, and their calls do nothing.
     */
    public static void destroy() {
        if (instance != null) {
            if (instance.mHelper != null) {
                instance.mHelper.close();
            }
            if (instance.mDatabase != null && instance.mDatabase.isOpen()) {
                instance.mDatabase.close();
            }
            instance = null;
        }
    }
}
