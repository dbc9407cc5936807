/*
 * Carries the settings an image load reads: whether to also write to disk, the disk directory, and
 * a default image resource. The constructor fills the directory from getCachePath(Context) once,
 * and the setters can then override each value.
 */
package gnnt.MEBS.gnntUtil.imageloader;

import android.content.Context;

import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;

/**
 * 图片加载选项：是否缓存到磁盘、磁盘缓存目录、加载中及加载失败时显示的默认图片
 */
public class ImageLoaderOptions {

    // 是否缓存到磁盘（默认只缓存在内存）
    private boolean cacheOnDisk = false;
    // 磁盘缓存目录
    private String cachePath;
    // 默认图片资源，0 表示没有
    private int defaultImageRes = 0;

    public ImageLoaderOptions(Context context) {
        // Computed once here; a later change in the storage location is not picked up unless
        // setCachePath is called.
        cachePath = getCachePath(context);
    }

    /**
     * 默认选项：缓存目录为 {@link #getCachePath(Context)}，不缓存到磁盘，无默认图片
     */
    public static ImageLoaderOptions getDefaultOptions(Context context) {
        return new ImageLoaderOptions(context);
    }

    /**
     * 图片缓存根目录（以分隔符结尾），调用方可在其后追加子目录名
     */
    public static String getCachePath(Context context) {
        String cacheDirectory = Path.getCacheStorageDirectory(context);
        if (cacheDirectory == null) {
            // When the cache directory is unavailable, the external storage directory is used
            // instead, still with the images subdirectory appended.
            cacheDirectory = Path.getExternalStorageDirectory(context);
        }
        return cacheDirectory + File.separator + "images" + File.separator;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public void setCacheOnDisk(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public int getDefaultImageRes() {
        return defaultImageRes;
    }

    public void setDefaultImageRes(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
    }
}
