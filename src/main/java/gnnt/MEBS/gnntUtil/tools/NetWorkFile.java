/*
 * Maps a network URL to a file under the app's cache directory and serves it from there,
 * downloading it over HTTP(S) only when the file is absent. Images are stored flat in an images
 * folder and keyed by the URL's last path segment. Other files are mirrored under the K-line
 * history folder using the URL's directory path. Each lookup tries the internal cache directory
 * first, falls back to the external cache directory from Path, and gives up with false or null
 * when neither exists. downloadFile does the fetch for getDrawable and
 * getNetWorkCacheFileInputStream, and the two nested classes hand TLS hostname and certificate
 * checks to the platform defaults.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class NetWorkFile {

    /**
     * Log tag shared by the methods here; it holds the fully qualified class name.
     */
    private static String tag = NetWorkFile.class.getName();
    // 缓存文件夹名  KLineHistory 历史K线数据文件夹
    public static final String KLINE_HISTORY_CACHE_FOLDER = "/KLineHistory";

    public static boolean isImageExist(Context context, String path) {
        if (path == null || path.length() == 0) return false;
        String fileName = null;
        if (path != null && path.length() != 0) {
            int mark = path.lastIndexOf("/");
            fileName = path.substring(mark + 1);
        } else {
            fileName = "";
        }

        String cacheDirectory = Path.getCacheStorageDirectory(context);
        // Falls back to the app's external cache directory when the internal cache directory is
        // unavailable; with neither, there is nowhere to look and the method reports false.
        if (cacheDirectory == null) {
            cacheDirectory = Path.getExternalStorageDirectory(context);
        }
        if (cacheDirectory == null) {
            return false;
        }
        String folderName = cacheDirectory + File.separator + "images" + File.separator;
        GnntLog.d(tag, "imagePath=" + folderName);
        GnntLog.d(tag, "fileName=" + fileName);
        // Only the last path segment names the file, so two URLs ending in the same name map to
        // the same cached image.
        File jpgFile = new File(folderName, fileName);
        if (!jpgFile.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Decodes the already cached image for path without any network access;
     * Drawable.createFromPath yields null when the file is missing or cannot be decoded, and that
     * null is returned.
     */
    public static Drawable getLocalImage(Context context, String path) {
        Drawable d = null;

        if (path == null || path.length() == 0) return null;
        String fileName = null;
        if (path != null && path.length() != 0) {
            int mark = path.lastIndexOf("/");
            fileName = path.substring(mark + 1);
        } else {
            fileName = "";
        }

        String cacheDirectory = Path.getCacheStorageDirectory(context);
        if (cacheDirectory == null) {
            cacheDirectory = Path.getExternalStorageDirectory(context);
        }
        if (cacheDirectory == null) {
            return null;
        }
        String folderName = cacheDirectory + File.separator + "images" + File.separator;
        GnntLog.d(tag, "imagePath=" + folderName);
        GnntLog.d(tag, "fileName=" + fileName);
        File jpgFile = new File(folderName, fileName);
        Drawable d2 = Drawable.createFromPath(jpgFile.toString());
        if (d2 != null) {
            d = d2;
        }
        return d;
    }

    /**
     * Returns the cached image for path, first downloading it into <cache>/images when it is
     * absent, and returns null when no decodable file can be produced.
     */
    public static Drawable getDrawable(Context context, String path) {

        if (path == null || path.length() == 0) return null;
        String fileName = null;
        if (path != null && path.length() != 0) {
            int mark = path.lastIndexOf("/");
            fileName = path.substring(mark + 1);
        } else {
            fileName = "";
        }

        String cacheDirectory = Path.getCacheStorageDirectory(context);
        if (cacheDirectory == null) {
            cacheDirectory = Path.getExternalStorageDirectory(context);
        }
        if (cacheDirectory == null) {
            return null;
        }
        String folderName = cacheDirectory + File.separator + "images" + File.separator;
        GnntLog.d(tag, "imagePath=" + folderName);
        GnntLog.d(tag, "fileName=" + fileName);
        // Stays true when the file already exists, so decoding is skipped only after a download
        // that reported failure.
        boolean flag = true;

        File jpgFile = new File(folderName, fileName);
        if (!jpgFile.exists()) {
            try {

                // downloadFile catches its own exceptions and signals failure by returning false,
                // which is what stops the decoding step below.
                flag = downloadFile(path, folderName, fileName);
                GnntLog.d(tag, "download image");
            } catch (Exception e) {

                GnntLog.e(tag, "download image fail,fail cause:" + e.getMessage());
            }
        }
        Drawable d = null;
        if (flag) {
            d = Drawable.createFromPath(jpgFile.toString());
        }
        if (d == null) {
            GnntLog.d(tag, "drawable is null");
            // Removing an undecodable or partial file makes the next call download it again
            // instead of failing on the same bytes every time.
            jpgFile.delete();
        } else {
            Log.d("test", "not null drawable");
            GnntLog.d(tag, "drawable is not null");
        }

        return d;
    }

    /**
     * 获取网络缓存地址的文件流
     *
     * @param context
     * @param path        网络地址
     * @return
     * @throws FileNotFoundException
     * @throws MalformedURLException
     */
    public static InputStream getNetWorkCacheFileInputStream(Context context, String path) throws MalformedURLException, FileNotFoundException {
        if (path == null || path.length() == 0) return null;
        String fileName = null;
        if (path != null && path.length() != 0) {
            int mark = path.lastIndexOf("/");
            fileName = path.substring(mark + 1);
        } else {
            fileName = "";
        }
        // Parsing here throws MalformedURLException before any disk access when path is not a
        // valid URL.
        URL url = new URL(path);
        String cacheDirectory;
        String savePath;
        cacheDirectory = Path.getCacheStorageDirectory(context);
        if (cacheDirectory == null) {
            cacheDirectory = Path.getExternalStorageDirectory(context);
        }
        if (cacheDirectory == null) {
            return null;
        }
        savePath = cacheDirectory + KLINE_HISTORY_CACHE_FOLDER + url.getFile().substring(0, (url.getFile().length() - fileName.length()));
        GnntLog.d(tag, "savePath=" + savePath);
        GnntLog.d(tag, "fileName=" + fileName);
        File cacheFile = new File(savePath, fileName);
        boolean flag = true;
        if (!cacheFile.exists()) {
            try {
                flag = downloadFile(path, savePath, fileName);
                GnntLog.d(tag, "download file");
            } catch (Exception e) {

                GnntLog.e(tag, "download file fail,fail cause:" + e.getMessage());
            }
        }
        FileInputStream cacheFileInputStream = null;
        // After a failed download the method returns null instead of a stream. A returned stream
        // belongs to the caller, who must close it. If the file is still missing here,
        // FileInputStream throws FileNotFoundException.
        if (flag) {
            cacheFileInputStream = new FileInputStream(cacheFile);
        }
        return cacheFileInputStream;
    }

    /**
     * 获取网络地址对应的缓存文件（不下载）
     *
     * @param context
     * @param path        网络地址
     * @return
     * @throws MalformedURLException
     */
    public static File getCacheHistoryFileByUrl(Context context, String path) throws MalformedURLException {
        if (path == null || path.length() == 0) return null;
        String fileName = null;
        if (path != null && path.length() != 0) {
            int mark = path.lastIndexOf("/");
            fileName = path.substring(mark + 1);
        } else {
            fileName = "";
        }
        URL url = new URL(path);
        String cacheDirectory;
        String savePath;
        cacheDirectory = Path.getCacheStorageDirectory(context);
        if (cacheDirectory == null) {
            cacheDirectory = Path.getExternalStorageDirectory(context);
        }
        if (cacheDirectory == null) {
            return null;
        }
        // Uses the same derivation as getNetWorkCacheFileInputStream, so both methods agree on
        // where a URL's cached history file lives.
        savePath = cacheDirectory + KLINE_HISTORY_CACHE_FOLDER + url.getFile().substring(0, (url.getFile().length() - fileName.length()));
        GnntLog.d(tag, "savePath=" + savePath);
        GnntLog.d(tag, "fileName=" + fileName);
        return new File(savePath, fileName);
    }

    /**
     * Fetches urladdr and writes its body to folderName/fileName, returning true only after the
     * whole body has been copied. Every exception, including the IOException that getInputStream
     * throws for HTTP error statuses, is logged and turned into false.
     */
    public static boolean downloadFile(String urladdr, String folderName, String fileName) {
        boolean flag = false;
        URL url;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File jpgFile = null;
        try {
            url = new URL(urladdr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // The response stream is opened before the target file is touched, so a failed request
            // leaves any existing cached copy in place.
            inputStream = conn.getInputStream();             //获取输入流
            jpgFile = new File(folderName, fileName);
            if (jpgFile.exists()) {
                jpgFile.delete();
            } else {
                // Creates missing parent folders, such as the mirrored URL directories under
                // KLineHistory; without them FileOutputStream would throw.
                if (!jpgFile.getParentFile().exists()) {
                    jpgFile.getParentFile().mkdirs();
                }
            }
            fileOutputStream = new FileOutputStream(jpgFile);           //指定文件保存位置
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            flag = true;
        } catch (Exception e) {
            GnntLog.e(tag, "downloadFile fail,fail cause:" + e.getMessage());
            // Deletes the partially written file so an interrupted download is not later mistaken
            // for a cached one.
            if (jpgFile != null && jpgFile.exists()) {
                jpgFile.delete();
            }
        } finally {
            // Each stream is closed in its own try, so a failure while closing one does not leave
            // the other open.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    GnntLog.w(tag, "downloadFile close stream fail,fail cause:" + e.getMessage());
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    GnntLog.w(tag, "downloadFile close stream fail,fail cause:" + e.getMessage());
                }
            }
        }
        return flag;
    }

    /**
     * Deletes file, recursing into directories first because File.delete only removes empty ones.
     * The result is that of the last delete: false when the path does not exist, or when some
     * child could not be removed and the directory is still non-empty.
     */
    public static boolean deleteFile(File file) {
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error; the directory is then deleted directly,
            // which fails if it still has entries.
            if (files == null || files.length == 0) {
                return file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                return file.delete();
            }
        } else {
            return false;
        }
    }

    /**
     * Accepts a host only when the default HttpsURLConnection hostname verifier accepts it.
     */
    public static class TrustAnyHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Hands every check to the platform's default X509 trust manager, so chains are accepted or
     * rejected exactly as the system trust store decides.
     */
    public static class TrustAnyTrustManager implements X509TrustManager {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // When no platform trust manager can be obtained, this reports no accepted issuers
            // instead of throwing, since the method cannot declare CertificateException.
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[]{};
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Throws CertificateException when the chain is rejected or no platform manager is
            // available.
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        /**
         * Builds a fresh TrustManagerFactory on every call. Initialising it with a null KeyStore
         * loads the system's default trust anchors, and the first X509TrustManager it yields is
         * returned. Factory errors are rewrapped as CertificateException so callers deal with one
         * exception type.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }
    }

}
