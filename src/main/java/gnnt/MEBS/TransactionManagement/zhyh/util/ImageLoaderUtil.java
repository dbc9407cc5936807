/*
 * Shows a remote image in an ImageView through GnntImageLoader, with disk caching under a
 * zhyhCache folder and R.drawable.t_logo as the default image, so callers pass only a path.
 */
package gnnt.MEBS.TransactionManagement.zhyh.util;

import android.content.Context;
import android.widget.ImageView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.imageloader.ImageLoaderOptions;

/**
 * 作用:封装的通用组件使用时需要传imagecachepath 封装一下方便使用
 */
public class ImageLoaderUtil
{
	public static void displayImage(Context context, ImageView imageview, String imagepath)
	{

		GnntImageLoader imageloader = GnntImageLoader.getInstance();
		ImageLoaderOptions option = new ImageLoaderOptions(context);
		option.setCacheOnDisk(true);
		option.setDefaultImageRes(R.drawable.t_logo);
		// zhyhCache is appended directly to the base cache path, so any separator has to come from
		// getCachePath.
		option.setCachePath(ImageLoaderOptions.getCachePath(context) + "zhyhCache");
		// The address is the file server URL from MemoryData with imagepath appended as it is; no
		// separator is inserted.
		imageloader.displayImage(imageview, MemoryData.getInstance().getFileServierUrl() + imagepath, option);
	}
}
