/*
 * A single static helper that sends a GET request, reads the whole body as UTF-8 and parses it as
 * a JSON object. Any failure is logged, and the caller gets null. This covers network errors, an
 * error status (where getInputStream throws) and a body that is not a JSON object.
 */
package gnnt.MEBS.FrameWork3059.zhyh.util;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 以GET方式请求返回JSON的地址
 */
public class HttpUtils {
    private static final String tag = HttpUtils.class.getName();

    /**
     * GET请求url，返回的内容按JSON解析；失败时返回null
     */
    public static JSONObject httpRequest(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both connect and read wait at most 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads the whole body into memory before parsing.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // A body whose top level is a JSON array, or is not JSON at all, throws here, so the
            // result is null.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            GnntLog.e(tag, "请求" + url + "失败:" + e.toString());
            return null;
        } finally {
            if (conn != null) {
                // Runs on success and failure alike.
                conn.disconnect();
            }
        }
    }
}
