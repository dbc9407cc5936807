/*
 * An AsyncTask that downloads one URL into downloadDir and reports integer percent progress. Each
 * AsyncTask hook is relayed to the callback. The file is named by the text after the URL's last
 * slash. The result is true only on HTTP 200 with the whole body copied. A non-200 status or an
 * exception gives false, and on an exception the file is deleted.
 */
package gnnt.MEBS.FrameWork3059.zhyh.task;

import android.os.AsyncTask;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从文件服务器下载安装包到下载目录，文件名取地址的最后一段
 */
public class ZyhUpdateTask extends AsyncTask<String, Integer, Boolean> {
    private static final String tag = ZyhUpdateTask.class.getName();
    private String downloadDir;
    private ZyhUpdateCallback callback;

    public ZyhUpdateTask(String downloadDir, ZyhUpdateCallback callback) {
        this.downloadDir = downloadDir;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Only the first parameter is used. For example, a/b/app.apk is saved as app.apk. A URL
        // with no slash gives index -1 + 1 = 0, so the whole string becomes the name.
        String url = params[0];
        File file = new File(downloadDir, url.substring(url.lastIndexOf("/") + 1));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both connect and read wait at most 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Returns before the file is created, so nothing needs deleting on this path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                GnntLog.e(tag, "下载失败:" + url + " " + conn.getResponseCode());
                return false;
            }
            // -1 when the server sends no length. In that case no progress is published.
            int total = conn.getContentLength();
            // Creates the download directory if it does not exist yet.
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // A long, so done * 100 cannot overflow. For example, total 2,000,000 and done 500,000
            // gives 25.
            long done = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    publishProgress((int) (done * 100 / total));
                }
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            GnntLog.e(tag, "下载失败:" + url + " " + e.toString());
            // Removes any partial file so a failed download leaves nothing behind.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early return.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value is used, as the percent.
        callback.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        callback.onPostExecute(result);
    }

    /**
     * 下载过程的回调（在UI线程中调用）
     */
    public interface ZyhUpdateCallback {
        void onPreExecute();

        void onProgressUpdate(int percent);

        void onPostExecute(Boolean result);
    }
}
