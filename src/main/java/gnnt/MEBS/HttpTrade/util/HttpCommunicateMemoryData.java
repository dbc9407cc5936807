/*
 * Keeps one shared map from code strings to message text, filled from encrypted asset files. init
 * and initWithAssetsName read each named asset, have ReturnCodeMobile.decode decrypt its Base64
 * text, and parse the result with Gson as a JSON object of string pairs. Each entry is then merged
 * into the map. Lookups go through getMessageMap. clear drops both the map and the singleton, so
 * the next getInstance call builds a fresh, empty object.
 */
package gnnt.MEBS.HttpTrade.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/*
 * 系统在内存中存放的数据
 */
public class HttpCommunicateMemoryData {
	private static HttpCommunicateMemoryData mInstance = null;

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static HttpCommunicateMemoryData getInstance() {
		if (mInstance == null) {
			synchronized (HttpCommunicateMemoryData.class) {
				if (mInstance == null) {
					mInstance = new HttpCommunicateMemoryData();
				}
			}

		}
		return mInstance;
	}

	// 错误信息数据
	private Map<String, String> messageMap = null;

	private HttpCommunicateMemoryData() {
		messageMap = new HashMap<String, String>();
	}

	/**
	 * Assets are merged in a fixed order, so a key present in several files keeps the value from
	 * the last file read. An asset that fails to open, decrypt or parse throws and skips the rest,
	 * while entries already merged stay in the map.
	 */
	public void init(Context c) throws Exception {
		Map<String, String> msgMap = readAssetFile(c, "zheshang.txt");
		if (msgMap != null && msgMap.size() > 0) {
			for (String key : msgMap.keySet()) {
				messageMap.put(key, msgMap.get(key));
			}
		}
		
		msgMap = readAssetFile(c, "");
		if (msgMap != null && msgMap.size() > 0) {
			for (String key : msgMap.keySet()) {
				messageMap.put(key, msgMap.get(key));
			}
		}
		
		msgMap = readAssetFile(c, "predictHousejiami.txt");
		if (msgMap != null && msgMap.size() > 0) {
			for (String key : msgMap.keySet()) {
				messageMap.put(key, msgMap.get(key));
			}
		}

		msgMap = readAssetFile(c, "tradejiami.txt");

		if (msgMap != null && msgMap.size() > 0) {

			for (String key : msgMap.keySet()) {
				messageMap.put(key, msgMap.get(key));
			}
		}
	}

	public void initWithAssetsName(Context c, String fileName) throws Exception{
		Map<String, String> msgMap = readAssetFile(c, fileName);
		if (msgMap != null && msgMap.size() > 0) {
			for (String key : msgMap.keySet()) {
				messageMap.put(key, msgMap.get(key));
			}
		}
	}

	/**
	 * Reads the stream in 1024-byte chunks and converts each chunk with the platform charset
	 * before appending it. The joined text is decrypted as a whole and then parsed into a map.
	 */
	private Map<String, String> readAssetFile(Context c, String fileName)
			throws Exception {
		InputStream in = c.getAssets().open(fileName);

		if (in == null) {
			return null;
		}
		byte[] byteData = new byte[1024];
		StringBuffer sb = new StringBuffer();

		int read;
		while ((read = in.read(byteData)) != -1) {
			sb.append(new String(byteData, 0, read));
			byteData = new byte[1024];
		}
		in.close();
		String content = sb.toString();
		content = ReturnCodeMobile.decode(content);
		Type type = new TypeToken<Map<String, String>>() {
		}.getType();
		return new Gson().fromJson(content, type);

	}

	/**
	 * After this call the map on this object is null, so init would fail here; callers need
	 * getInstance again to get a usable object.
	 */
	public void clear() {
		if (this.messageMap != null) {
			this.messageMap.clear();
			this.messageMap = null;
		}

		if (mInstance != null)
			mInstance = null;
	}

	/**
	 * Returns null both for an unknown code and after clear.
	 */
	public String getMessageMap(String code) {
		if (messageMap == null) {
			return null;
		}
		return messageMap.get(code);
	}

}
