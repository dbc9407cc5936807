/*
 * Reads and writes the news and advertising module's settings in one private preferences file, and
 * each setter commits its single key at once. Keys for the push column list, chosen markets,
 * selected type and search history are prefixed with the user id taken from NPMemoryData when the
 * object is built. One instance therefore stays bound to that user. The update times, advert type
 * and first-open flag are shared by all users. The column list and search history are stored as
 * comma-joined strings and split again when read.
 */
package gnnt.MEBS.newsprodamation.zhyh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SharedPreferenceUtils {

	private String mUserId;
	private SharedPreferences mSharedPreferences;

	public SharedPreferenceUtils(Context context) {
		mSharedPreferences = context.getSharedPreferences("news_prodamation_SharedPreferences", Context.MODE_PRIVATE);
		// The id is read only once, here. Every per-user key built below uses this value, so a new
		// instance is needed to reach another user's keys.
		mUserId = NPMemoryData.getInstance().getUserId();
	}

	/**
	 * 保存推送栏目的更新时间
	 */
	public void setNewsModelUpdateTime(String updateTime) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("UpdateTime", updateTime);
		// commit() writes synchronously on the calling thread, and every setter in this class does
		// the same.
		editor.commit();
	}

	/**
	 * 获取当前推送栏目的更新时间
	 */
	public String getNewsModelUpdateTime() {
		// Returns the string "0" when no time has been saved yet.
		return mSharedPreferences.getString("UpdateTime", "0");
	}

	/**
	 * 获取当前所有的推送栏目
	 */
	public List<String> getNewsModelIdList() {
		String marketJSON = mSharedPreferences.getString(mUserId + "_ModeId", "");
		String[] modeIdStr = null;
		List<String> slecletModeList = null;
		// An absent or empty entry returns null rather than an empty list, so callers must check
		// for null.
		if (!TextUtils.isEmpty(marketJSON)) {
			try {
				// split drops trailing empty pieces and the loop below skips empty ones in
				// between, so "3,,5," yields [3, 5].
				modeIdStr = marketJSON.split(",");
			} catch (Exception e) {
			}
			if (modeIdStr != null && modeIdStr.length > 0) {
				slecletModeList = new ArrayList<String>();
				for (int i = 0; i < modeIdStr.length; i++) {
					if (!TextUtils.isEmpty(modeIdStr[i])) {
						slecletModeList.add(modeIdStr[i]);
					}
				}
			}
		}
		return slecletModeList;
	}

	/**
	 * 设置推送的栏目的列表
	 * @param slecletModeList
	 */
	public void setNewsModelIdList(List<String> slecletModeList) {

		StringBuffer modeIdStrBuff = new StringBuffer("");

		// A null or empty list stores an empty string, which getNewsModelIdList later reads back
		// as null. For example, ["3", "5"] is stored as "3,5".
		if (slecletModeList != null && !slecletModeList.isEmpty()) {
			for (int loop = 0; loop < slecletModeList.size(); loop++) {
				modeIdStrBuff.append(slecletModeList.get(loop));
				if (loop != slecletModeList.size() - 1) {
					modeIdStrBuff.append(",");
				}
			}
		}
		String itemJSON = modeIdStrBuff.toString();
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(mUserId + "_ModeId", itemJSON);
		editor.commit();
	}

	/**
	 * 存放广告选择的市场
	 * @param slecletMarketJSON
	 */
	public void setProdamationChooseMarket(String slecletMarketJSON) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(mUserId + "_prodamationMarketJSON", slecletMarketJSON);
		editor.commit();
	}

	/**
	 * 获取广告的市场的选择
	 */
	public String getProdamationChooseMarket() {
		return mSharedPreferences.getString(mUserId + "_prodamationMarketJSON", "");
	}

	/**
	 * 获取广告的更新时间
	 */
	public long getProdamationUpTime() {
		// Defaults to 0 when no advert update time is stored.
		return mSharedPreferences.getLong("prodamation_Uptime", 0);
	}

	/**
	 * 保存广告的更新时间
	 * @param uptime
	 */
	public void setProdamationUpTime(long uptime) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putLong("prodamation_Uptime", uptime);
		editor.commit();
	}

	/**
	 * 获取广告的类型
	 */
	public String getProdamationType() {
		// Returns null, not an empty string, when no type has been saved.
		return mSharedPreferences.getString("prodamation_Type", null);
	}

	/**
	 * 保存广告的类型
	 * @param type
	 */
	public void setProdamationType(String type) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString("prodamation_Type", type);
		editor.commit();
	}

	/**
	 * 获取用户选择的是哪个类型的
	 */
	public String getSelectedType() {
		return mSharedPreferences.getString(mUserId + "_select_Type", "");
	}

	/**
	 * 保存什么类型的
	 * @param selectedType
	 */
	public void setSelectedType(String selectedType) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(mUserId + "_select_Type", selectedType);
		editor.commit();
	}

	/**
	 * 获取推送资讯的市场编号
	 */
	public String getSelectPustMarket() {
		return mSharedPreferences.getString(mUserId + "_select_PushMarket", "");
	}

	/**
	 * 保存推送资讯的市场编号
	 * @param selectedMarket
	 */
	public void setSelectPushMarket(String selectedMarket) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(mUserId + "_select_PushMarket", selectedMarket);
		editor.commit();
	}

	/**
	 * 保存设置了推送才的市场
	 * @param selectedMarket
	 */
	public void setLastSelectedMarket(int selectedMarket) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(mUserId + "_last_selectedMarket", selectedMarket);
		editor.commit();
	}

	/**
	 * 获取设置了推送才的市场
	 */
	public int getLastSelectedMarket() {
		// -1 means no market has been saved for this user.
		return mSharedPreferences.getInt(mUserId + "_last_selectedMarket", -1);
	}

	// 保存历史搜索记录
	public void addNewsHistorySearch(String SearchMarket) {// 队列形式保存数据,但保存个数为3
		LinkedList<String> q = new LinkedList<String>();
		String object = getNewsHistorySearch();
		String oldValue = object.toString();
		String[] oldValues = oldValue.split(",");

		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.addAll(Arrays.asList(oldValues));
		int removePosition = -1;// 记录重收中的位置

		// Removing an existing copy first moves a repeated term to the newest end instead of
		// storing it twice: history "a,b,c" plus "b" becomes [a, c] and then "a,c,b".
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).equals(SearchMarket)) {
				removePosition = i;
				break;
			}
		}
		if (removePosition != -1) {
			arrayList.remove(removePosition);
		}
		if (oldValues == null || (arrayList.size() == 1 && arrayList.get(0) == "")) {
			q.add(SearchMarket);
		} else {
			q.addAll(arrayList);
			// Entries are kept oldest first. Once three are held, the head is dropped, so "a,b,c"
			// plus "d" becomes "b,c,d".
			if (q.size() < 3) {
				q.add(SearchMarket);
			} else {
				q.remove();
				q.add(SearchMarket);
			}
		}

		StringBuffer stringBuffer = new StringBuffer();

		// size is fixed before the loop because each q.remove() shrinks the queue while the
		// entries are joined with commas.
		for (int i = 0, size = q.size(); i < size; i++) {
			if (i == 0) {
				stringBuffer.append(q.remove());
			} else {
				stringBuffer.append(",");
				stringBuffer.append(q.remove());
			}

		}
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(mUserId + "_NewsHistorySearch", stringBuffer.toString());
		editor.commit();
	}

	public String getNewsHistorySearch() {
		return mSharedPreferences.getString(mUserId + "_NewsHistorySearch", "");
	}

	public void clearNewsHistorySearch() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// Once the key is removed, getNewsHistorySearch falls back to an empty string.
		editor.remove(mUserId + "_NewsHistorySearch");
		editor.commit();
	}

	/**
	 * 资讯是否第一次开启
	 */
	public boolean isFirstOpen() {
		// Reports true until setIsFirstOpen has stored false, and the flag is shared by all users.
		return mSharedPreferences.getBoolean("isFirstOpen", true);
	}

	/**
	 * 设置资讯已经不是第一次开启
	 */
	public void setIsFirstOpen() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("isFirstOpen", false);
		editor.commit();

	}

}
