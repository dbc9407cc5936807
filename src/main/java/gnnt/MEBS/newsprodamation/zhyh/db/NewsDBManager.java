/*
 * A single shared store over the News database that caches news sections and articles per section.
 * getInstance creates it once and opens a writable database that stays open until destroy closes
 * it and clears the instance. Sections are bulk inserted and read back in server order. Articles
 * are inserted singly, in bulk or as empty placeholders, and read back in windows of news IDs
 * below a starting ID; queryLatestNews starts that window just above getMaxNewsId. The reads and
 * writes run only while the database is open, and they log SQL errors instead of throwing them.
 */
package gnnt.MEBS.newsprodamation.zhyh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.constant.DBConstant;

import java.util.ArrayList;
import java.util.List;

public class NewsDBManager implements DBConstant {

	private static final String TAG = "NewsDBManager";
	/**
	 * Built on the first getInstance call. Any context passed after that is ignored until destroy
	 * resets this to null.
	 */
	private static NewsDBManager sInstance;

	private NewsDBHelper mHelper;
	private SQLiteDatabase mDatabase;

	private NewsDBManager(Context context) {
		mHelper = new NewsDBHelper(context);
		mDatabase = mHelper.getWritableDatabase();
	}

	/**
	 * Double-checked: the class lock is taken only while no instance exists yet.
	 */
	public static NewsDBManager getInstance(Context context) {
		if (sInstance == null) {
			synchronized (NewsDBManager.class) {
				if (sInstance == null) {
					sInstance = new NewsDBManager(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * 将所有板块数据加入数据库
	 * 
	 * @param models 所有板块数据
	 */
	public void addAllNewsMode(List<NewsModeResponseVO.NewsMode> models) {
		if (mDatabase.isOpen()) {
			StringBuffer buffer = new StringBuffer();
			// The values bind by position to model_id, model_name, model_server_order and
			// model_user_order.
			buffer.append("INSERT INTO ").append("NewsModel").append(" VALUES(?, ?, ?, ?)");
			String sql = buffer.toString();
			GnntLog.i(TAG, "do SQL：" + sql);
			for (NewsModeResponseVO.NewsMode model : models) {
				// Each row has its own try. A failing row, for example a model_id that is already
				// present and breaks the primary key, is logged and the remaining rows still go
				// in.
				try {
					mDatabase.execSQL(sql, new Object[] { model.getID(), model.getName(), model.getServerOrderId(),
							model.getUserOrderId() });
				} catch (Exception e) {
					GnntLog.w(TAG, "插入板块:" + model.getID() + "-" + model.getName() + " 失败，错误信息为" + ":" + e.getMessage());
				}
			}
		}
	}

	/**
	 * 删除所有板块数据
	 * 
	 * @return 删除成功，则返回true；失败返回false。
	 */
	public boolean deleteAllNewsMode() {
		if (mDatabase.isOpen()) {
			String sql = "DELETE FROM " + "NewsModel";
			try {
				GnntLog.i(TAG, "do SQL:" + sql);
				mDatabase.execSQL(sql);
				return true;
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			}
		}
		return false;
	}

	/**
	 * 以服务器排序为序，查询数据库中所有版块数据
	 */
	public List<NewsModeResponseVO.NewsMode> queryAllNewsMode() {
		// Stays null when the database is closed. Otherwise an empty list means no sections, and
		// an error partway through returns the rows read so far.
		List<NewsModeResponseVO.NewsMode> list = null;
		StringBuffer buffer;
		Cursor cursor = null;
		if (mDatabase.isOpen()) {
			buffer = new StringBuffer();
			buffer.append("SELECT ").append("*");
			buffer.append(" FROM ").append("NewsModel");
			buffer.append(" ORDER BY ").append("model_server_order");
			try {
				cursor = mDatabase.rawQuery(buffer.toString(), null);
				list = new ArrayList<NewsModeResponseVO.NewsMode>();
				NewsModeResponseVO.NewsMode mode;
				while (cursor.moveToNext()) {
					mode = new NewsModeResponseVO.NewsMode();
					// model_id is stored as an integer and turned back into the String form that
					// NewsMode takes.
					mode.setID(String.valueOf(cursor.getInt(cursor.getColumnIndex("model_id"))));
					mode.setName(cursor.getString(cursor.getColumnIndex("model_name")));
					mode.setServerOrderId(cursor.getInt(cursor.getColumnIndex("model_server_order")));
					mode.setUserOrderId(cursor.getInt(cursor.getColumnIndex("model_user_order")));
					list.add(mode);
				}
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return list;
	}

	/**
	 * 插入单条新闻数据
	 * 
	 * @param modelId 板块ID
	 * @param news 新闻数据
	 */
	public void addNews(int modelId, NewsResponseVO.News news) {
		if (mDatabase.isOpen() && news != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("INSERT INTO ").append("News").append(" VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			// The key joins the section ID and the news ID; section 3 and news 42 give M3N42. The
			// same article can be cached once per section, and a repeat insert fails and is only
			// logged.
			String index = "M" + modelId + "N" + news.getNewsID();
			String sql = buffer.toString();
			GnntLog.i(TAG, "do SQL：" + sql);
			try {
				// The leading null lets SQLite assign _id through AUTOINCREMENT.
				mDatabase.execSQL(sql, new Object[] { null, news.getNewsID(), modelId, news.getTitle(), news.getIntro(),
						news.getImageUrl(), news.getDetailUrl(), news.getCreateTime(), index });
			} catch (Exception e) {
				GnntLog.w(TAG, "插入资讯:" + modelId + "-" +news.getNewsID() + "失败，错误信息:" + e.getMessage());
			}
		}
	}
	
	/**
	 * 插入多条资讯的数据
	 * 
	 * @param modelID 板块ID
	 * @param list 新闻数据
	 */
	public void addAllNews(int modelID, List<NewsResponseVO.News> list) {
		// A null or empty list does nothing. Each article is inserted on its own, so one duplicate
		// does not stop the rest.
		if (mDatabase.isOpen() && list != null && !list.isEmpty()) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("INSERT INTO ").append("News").append(" VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			String sql = buffer.toString();
			GnntLog.i(TAG, "do SQL：" + sql);
			for (NewsResponseVO.News news : list) {
				String index = "M" + modelID + "N" + news.getNewsID();
				try {
					mDatabase.execSQL(sql, new Object[] { null, news.getNewsID(), modelID, news.getTitle(), news.getIntro(),
							news.getImageUrl(), news.getDetailUrl(), news.getCreateTime(), index });
				} catch (Exception e) {
					GnntLog.w(TAG, "插入资讯:" + modelID + "-" +news.getNewsID() + "失败，错误信息:" + e.getMessage());
				}
			}
		}
	}
	
	/**
	 * 插入无效资讯(无内容)
	 * 
	 * @param modelId 板块ID
	 * @param newsID 无效新闻ID
	 */
	public void addInvalidNews(int modelId, long newsID) {
		if (mDatabase.isOpen()) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("INSERT INTO ").append("News").append(" VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			String index = "M" + modelId + "N" + newsID;
			String sql = buffer.toString();
			GnntLog.i(TAG, "do SQL：" + sql);
			try {
				// Only the IDs and the key are stored, and the content columns stay null. The row
				// still counts in getMaxNewsId and falls inside queryNewsByID windows, which
				// return it with a null title and text.
				mDatabase.execSQL(sql, new Object[] { null, newsID, modelId, null, null,
						null, null, null, index });
				GnntLog.i(TAG, "插入无效资讯:" + modelId + "-" +newsID);
			} catch (Exception e) {
				GnntLog.w(TAG, "插入无效资讯:" + modelId + "-" +newsID + "失败，错误信息:" + e.getMessage());
			}
		}
	}

	/**
	 * 删除某板块的全部资讯
	 * 
	 * @param modelID 板块ID
	 * @return 删除是否成功
	 */
	public boolean deleteModelNews(int modelID) {
		if (mDatabase.isOpen()) {
			try {
				// modelID is an int, so concatenating it into the SQL gives a plain number.
				String sql = "DELETE FROM " + "News" + " WHERE " + "model_id" + " = " + modelID;
				GnntLog.i(TAG, "do SQL：" + sql);
				mDatabase.execSQL(sql);
				return true;
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			}
		}
		return false;
	}

	/**
	 * 根据新闻ID 查询新闻数量条资讯
	 * 
	 * @param modelID 板块ID
	 * @param oldNewsId 起始ID
	 * @param count 查询数量
	 */
	public List<NewsResponseVO.News> queryNewsByID(int modelID, long oldNewsId, int count) {
		List<NewsResponseVO.News> list = null;
		if (mDatabase.isOpen()) {
			// A negative count is used as its magnitude, so -10 acts as 10.
			if (count < 0) {
				count = -count;
			}
			// A start ID of zero or less returns null. queryLatestNews reaches this when
			// getMaxNewsId returned -1.
			if (oldNewsId <= 0) {
				return null;
			} else {
				StringBuffer buffer = new StringBuffer();
				buffer.append("SELECT * FROM ");
				buffer.append("News");
				buffer.append(" WHERE ");
				buffer.append("model_id" + " = " + modelID);
				buffer.append(" AND ");
				// The window is based on IDs, not on rows: it covers news_id from oldNewsId -
				// count to oldNewsId - 1. For example, oldNewsId 100 and count 10 select IDs 90 to
				// 99, newest first. Gaps in the IDs return fewer than count rows.
				buffer.append("news_id" + " < " + oldNewsId);
				buffer.append(" AND ");
				buffer.append("news_id" + " > " + (oldNewsId - count - 1));
				buffer.append(" ORDER BY ");
				buffer.append("news_id");
				buffer.append(" DESC ");
				GnntLog.i(TAG, "do SQL：" + buffer.toString());
				Cursor cursor = null;
				try {
					cursor = mDatabase.rawQuery(buffer.toString(), null);
					// The result is null only when the database is closed or oldNewsId is not
					// positive. An error while reading returns the rows read so far.
					list = new ArrayList<NewsResponseVO.News>();
					NewsResponseVO.News resNews;
					while (cursor.moveToNext()) {
						resNews = new NewsResponseVO.News();
						resNews.setNewsID(String.valueOf(cursor.getLong(cursor.getColumnIndex("news_id"))));
						resNews.setTitle(cursor.getString(cursor.getColumnIndex("title")));
						resNews.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
						resNews.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
						resNews.setDetailUrl(cursor.getString(cursor.getColumnIndex("detail_url")));
						resNews.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
						list.add(resNews);
					}
				} catch (Exception e) {
					GnntLog.w(TAG, e.getMessage());
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		}
		return list;
	}

	/**
	 * 查询最新资讯
	 * 
	 * @param modelID 板块ID
	 * @param count 数量
	 * @return 查询得到的资讯数据
	 */
	public List<NewsResponseVO.News> queryLatestNews(int modelID, int count) {
		long maxNewsID = getMaxNewsId(modelID);
		// The start sits one above the maximum so that the window in queryNewsByID includes the
		// newest article. A maximum of 0 gives 1, which returns null here. -1 from a closed
		// database gives 0, which queryNewsByID also turns into null.
		long oldNewsID = maxNewsID + 1;
		if (oldNewsID == 1) {
			return null;
		} else {
			return queryNewsByID(modelID, oldNewsID, count);
		}
	}

	/**
	 * 获取板块资讯最大ID
	 * 
	 * @param modelID 板块ID
	 */
	public long getMaxNewsId(int modelID) {
		// -1 is kept when the database is closed or the query throws.
		int index = -1;
		if (mDatabase.isOpen()) {
			// max over no matching rows still yields one row, whose value is NULL.
			String sql = "SELECT max( " + "news_id" + " ) AS " + "news_id" + 
					" FROM " + "News" +
					" WHERE " + "model_id" + " = " + modelID;
			Cursor cursor = null;
			GnntLog.i(TAG, "do SQL:" + sql);
			try {
				cursor = mDatabase.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					index = cursor.getInt(cursor.getColumnIndex("news_id"));
				}
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return index;
	}

	/**
	 * 根据关键字查询资讯
	 * 
	 * @param keyStr 关键字
	 * @return 查询到的资讯数据
	 */
	public List<NewsResponseVO.News> searchNewsFromKey(String keyStr) {
		// Unlike the other queries this never returns null. An empty list comes back when the
		// database is closed, when nothing matches or when the query fails before the first row.
		List<NewsResponseVO.News> list = new ArrayList<NewsResponseVO.News>();
		NewsResponseVO.News news;
		if (mDatabase.isOpen()) {
			StringBuffer buffer = new StringBuffer();
			// create_time is a VARCHAR, so the results are ordered by its text, newest first only
			// if that text sorts that way.
			buffer
			.append("SELECT ").append("*")
			.append(" FROM ").append("News")
			.append(" WHERE ").append("title").append(" ")
			.append("like ").append("?")
			.append(" ORDER BY ").append("create_time")
			.append(" DESC ");
			Cursor cursor = null;
			try {
				// the keyword is bound as an argument instead of being concatenated into the SQL
				cursor = mDatabase.rawQuery(buffer.toString(), new String[] { "%" + keyStr + "%" });
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					news = new NewsResponseVO.News();
					news.setNewsID(String.valueOf(cursor.getLong(cursor.getColumnIndex("news_id"))));
					news.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					news.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
					news.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
					news.setDetailUrl(cursor.getString(cursor.getColumnIndex("detail_url")));
					news.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
					list.add(news);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
		}
		return list;
	}

	/**
	 * 清空数据库
	 */
	public void clearTable() {
		if (mDatabase.isOpen()) {
			try {
				// Both deletes share one try, so if the first fails the News table is left as it
				// is.
				mDatabase.delete("NewsModel", null, null);
				mDatabase.delete("News", null, null);
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 销毁
	 */
	public static void destroy() {
		// After this, the next getInstance builds a new manager and reopens the database.
		if (sInstance != null) {
			if (sInstance.mHelper != null) {
				sInstance.mHelper.close();
			}
			if (sInstance.mDatabase != null && sInstance.mDatabase.isOpen()) {
				sInstance.mDatabase.close();
			}
			sInstance = null;
		}
	}

}
