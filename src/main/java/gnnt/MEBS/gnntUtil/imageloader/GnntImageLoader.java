/*
 * Loads images into ImageViews through one process-wide instance. displayImage first checks an
 * LruCache of bitmaps sized in bytes. On a miss it shows a default image and queues a job on a
 * fixed pool of three threads. The job either reads or fills a disk cache whose files are named by
 * the MD5 of the URL, or downloads straight to memory. It then posts back to the main thread,
 * which clears the in-flight mark and sets the bitmap on every view whose latest requested URL
 * matches. mViewUrls and mLoadingUrls are only used on the main thread, while the LruCache, which
 * synchronizes internally, is used from both. init must be called before getCacheBitmap can see
 * the default disk directory.
 */
package gnnt.MEBS.gnntUtil.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：内存缓存（LruCache）+ 可选的磁盘缓存，后台线程下载，主线程显示
 */
public class GnntImageLoader {

    private static final String TAG = "GnntImageLoader";

    // 下载线程数
    private static final int THREAD_COUNT = 3;

    // 连接及读取超时（毫秒）
    private static final int TIMEOUT = 15000;

    private static GnntImageLoader instance;

    // 应用上下文，用于定位默认磁盘缓存目录
    private Context mContext;

    // 内存缓存，按字节数计算大小，占可用内存的 1/8
    private final LruCache<String, Bitmap> mMemoryCache;

    private final ExecutorService mExecutor;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // 每个 ImageView 当前要显示的地址（列表中的 View 会被复用，只显示最后一次请求的图片）；只在主线程访问
    private final Map<ImageView, String> mViewUrls = new WeakHashMap<>();

    // 正在加载的地址，同一地址只下载一次；只在主线程访问
    private final Set<String> mLoadingUrls = new HashSet<>();

    private GnntImageLoader() {
        // Example: with a 256 MB heap limit, the cache holds up to 32 MB of bitmap bytes.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each entry in bytes to match the byte-sized limit; without this override,
                // each bitmap would count as 1.
                return value.getByteCount();
            }
        };
        mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
    }

    /**
     * synchronized so that two concurrent first calls still create only one instance.
     */
    public static synchronized GnntImageLoader getInstance() {
        if (instance == null) {
            instance = new GnntImageLoader();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 停止下载线程并清空内存缓存，之后 getInstance 会重新创建
     */
    public static synchronized void destroy() {
        if (instance != null) {
            // Interrupts running jobs and drops queued ones.
            instance.mExecutor.shutdownNow();
            instance.mMemoryCache.evictAll();
            instance = null;
        }
    }

    /**
     * 显示图片：内存中有则直接显示；否则先显示默认图片，再在后台从磁盘缓存或网络加载。须在主线程调用
     */
    public void displayImage(ImageView imageView, final String url, ImageLoaderOptions options) {
        // Recorded first, even on a cache hit, so a pending load for an older URL will not
        // overwrite this view later.
        mViewUrls.put(imageView, url);
        Bitmap bitmap = mMemoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        if (options.getDefaultImageRes() != 0) {
            imageView.setImageResource(options.getDefaultImageRes());
        }
        // 同一地址已在加载，加载完成后会显示到所有等待它的 View 上
        if (!mLoadingUrls.add(url)) {
            return;
        }
        // Option values are read into finals here, on the calling thread, before the job is
        // queued.
        final boolean cacheOnDisk = options.isCacheOnDisk();
        final String cachePath = options.getCachePath();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = cacheOnDisk ? loadWithDiskCache(url, cachePath) : download(url);
                if (loaded != null) {
                    // Stored from the worker thread, so later displayImage calls hit memory.
                    mMemoryCache.put(url, loaded);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removed even when loading failed, so a later call can try the URL again.
                        mLoadingUrls.remove(url);
                        if (loaded == null) {
                            return;
                        }
                        // A view reused for another URL since the request no longer maps to this
                        // URL, so it is skipped.
                        for (Map.Entry<ImageView, String> entry : mViewUrls.entrySet()) {
                            if (url.equals(entry.getValue())) {
                                entry.getKey().setImageBitmap(loaded);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 取已缓存的图片（内存或默认磁盘缓存目录），不下载，没有时返回 null
     */
    public Bitmap getCacheBitmap(String url) {
        Bitmap bitmap = mMemoryCache.get(url);
        if (bitmap == null && mContext != null) {
            // Looks only in the default cache directory from ImageLoaderOptions, not in a per-call
            // cachePath.
            File file = new File(ImageLoaderOptions.getCachePath(mContext), getFileName(url));
            if (file.exists()) {
                // A disk hit here is not put into the memory cache.
                bitmap = BitmapFactory.decodeFile(file.getPath());
            }
        }
        return bitmap;
    }

    /**
     * 先读磁盘缓存，没有或无法解码时下载到缓存目录再解码
     */
    private Bitmap loadWithDiskCache(String url, String cachePath) {
        String fileName = getFileName(url);
        File file = new File(cachePath, fileName);
        Bitmap bitmap = null;
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        // Downloads only when no file exists or the existing file decoded to null.
        if (bitmap == null && NetWorkFile.downloadFile(url, cachePath, fileName)) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                GnntLog.w(TAG, "decode image fail, url=" + url);
                // Deletes a file that cannot be decoded, so the next load downloads it again.
                file.delete();
            }
        }
        return bitmap;
    }

    /**
     * 下载并解码，不写磁盘
     */
    private Bitmap download(String url) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 15 seconds.
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            inputStream = conn.getInputStream();
            // decodeStream returns null for data it cannot decode. That null is returned and never
            // cached.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (bitmap == null) {
                GnntLog.w(TAG, "decode image fail, url=" + url);
            }
            return bitmap;
        } catch (Exception e) {
            GnntLog.e(TAG, "download image fail, url=" + url + ", cause:" + e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 缓存文件名：地址的 MD5
     */
    private static String getFileName(String url) {
        try {
            // Example: the 16 digest bytes become 32 lowercase hex characters, so every URL maps
            // to a file name of the same length.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (Exception e) {
            // MD5 与 UTF-8 总是可用
            return String.valueOf(url.hashCode());
        }
    }
}
