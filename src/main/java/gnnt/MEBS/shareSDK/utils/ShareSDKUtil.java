/*
 * Static helpers that hand a link share to the WeChat, QQ or Weibo client SDKs, or render the link
 * as a QR image saved to a folder and the device gallery. Each share method builds that SDK's
 * message from a url, title, text and image, checks the client where the SDK allows, then sends
 * one request. Results arrive through the SDK, such as the QQ listener, except shareToZCode, which
 * returns a success flag. shareToZCode uses the private addLogo to overlay a scaled logo, and
 * getExternalStorageDirectory supplies a folder path it can save into.
 */
package gnnt.MEBS.shareSDK.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 分享工具类
 */
public class ShareSDKUtil {

    /**
     * 微信分享
     * @param value 发送对象：朋友，朋友圈...
     * @param context 上下文
     * @param url 跳转的地址
     * @param title 标题
     * @param description 描述
     * @param logo 图标
     */
    public static final void sharedToWeixin(WeiXin value,Context context, String url, String title, String description, Bitmap logo) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, value.getAppId(), true);
        //检测是否安装微信
        if (!api.isWXAppInstalled()) {
            // A missing client only shows a toast and returns; the caller gets no other signal.
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = title;
        mediaMessage.description = description;
        mediaMessage.setThumbImage(logo);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current millisecond time, so two calls in the same millisecond
        // share a tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        // The scene comes from the WeiXin flag, so this same code sends to a chat or to the
        // timeline depending on that value.
        req.scene = value.getFlag();
        api.sendReq(req);
    }

    /**
     * QQ分享 注：分享是可以多种方式
     * @param qq 分享目标对象QQ好友 或QQZone空间
     * @param activity Activity
     * @param targetUrl 跳转地址
     * @param title 标题
     * @param summary 描述
     * @param imageUrl 网络图片地址
     * @param imageLocalUrl 本地图片地址
     * @param iUiListener  分享回调
     */
    public static final void shareToQQ(QQ qq, Activity activity, String targetUrl,String title, String summary, String imageUrl,  String imageLocalUrl,  IUiListener iUiListener) {
        // A null listener is only logged; the share still goes ahead.
        if (iUiListener == null) {
            Log.e("ShareSDK", "iUiListener is null, please check your params");
        }
        Tencent tencent = Tencent.createInstance(qq.getAppId(), activity);
        Bundle bundle = new Bundle();
        //qq好友分享
        if (qq.getFlag() != 2) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);// 标题
            bundle.putString("summary", summary);// 摘要
            bundle.putString("targetUrl", targetUrl);// 内容地址
            // 图片地址
            if (!TextUtils.isEmpty(imageUrl)) {
                bundle.putString("imageUrl", imageUrl);
            } else if(!TextUtils.isEmpty(imageLocalUrl)) {
                bundle.putString("imageLocalUrl", imageLocalUrl);
            }
            tencent.shareToQQ(activity, bundle, iUiListener);
            // qqzone 空间分享
        } else {
            // Qzone takes images as a string list, so the one chosen path is wrapped in a
            // one-element list under the same key name.
            ArrayList<String> imageList = new ArrayList<>();
            // 图片地址
            if (!TextUtils.isEmpty(imageUrl)) {
                imageList.add(imageUrl);
                bundle.putStringArrayList("imageUrl", imageList);
            } else if (!TextUtils.isEmpty(imageLocalUrl)) {
                imageList.add(imageLocalUrl);
                bundle.putStringArrayList("imageLocalUrl", imageList);
            }
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);// 标题
            bundle.putString("summary", summary);// 摘要
            bundle.putString("targetUrl", targetUrl);// 内容地址
            tencent.shareToQzone(activity, bundle, iUiListener);
        }
    }

    /**
     * 微博分享
     * @param weiBo 发送对象：微博
     * @param activity 上下文
     * @param url 跳转的地址
     * @param title 标题，同时用作正文和描述
     * @param description 未使用
     * @param logo 图标
     */
    public static final void shareToWeiBo(WeiBo weiBo, Activity activity, String url, String title, String description, Bitmap logo) {
        // 实例化微博发送api
        IWeiboShareAPI	weiboAPI = WeiboShareSDK.createWeiboAPI(activity, weiBo.getAppId());
        // Registration runs before the checks. Installation is tested first and API support
        // second, and each failure shows its own toast and returns.
        weiboAPI.registerApp();
        boolean isWeiBoAppInstalled=weiboAPI.isWeiboAppInstalled();
        boolean isWeiBoAppSupportAPI=  weiboAPI.isWeiboAppSupportAPI();
        if(!isWeiBoAppInstalled){
            Toast.makeText(activity,"您还未安装微博客户端",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(!isWeiBoAppSupportAPI){
            Toast.makeText(activity,"微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",Toast.LENGTH_SHORT).show();
            return;
        }
        // 组装分享消息对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // WeiboMessage 中包含多种POJO作为具体的消息对象,有TextObject、ImageObject、VoiceObject、VideoSourceObject,您可以任选其中一种或者多种组装,但是不可以什么都没有
        WebpageObject mediaObject = new WebpageObject();

        TextObject textObject = new TextObject();
        // The title fills the text, the card title and the card description; the description
        // parameter is never read.
        textObject.text = title;
        weiboMessage.textObject = textObject;

        // 设置图标
        mediaObject.setThumbImage(logo);
        // Each call gets a fresh GUID as the media identifier.
        mediaObject.identify = Utility.generateGUID();
        // 设置消息的标题和描述信息
        mediaObject.title = title;
        mediaObject.description = title;
        //注：不能为空
        mediaObject.actionUrl = url;
        weiboMessage.mediaObject = mediaObject;
        //创建请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        //发送请求
        weiboAPI.sendRequest(activity,request);
    }

    /**
     * 创建二维码并保存本地相册
     *
     * @param context
     * @param url
     * @param logo
     * @param savePath
     * @return 返回是否分享成功
     */
    public static boolean shareToZCode(Context context, String url, Bitmap logo, String savePath) {
        try {
            // A null or empty url returns false before any encoding.
            if (url == null || "".equals(url)) {
                return false;
            }
            // 生成二维码图片
            BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];

            // Each module becomes opaque black or opaque white in row-major order at index
            // y*width+x; for example, with width 300, module (x=2, y=1) goes to index 302.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            //生成自己的二维码
            if (logo != null) {
                // addLogo returns null if drawing fails, and the compress step below is then
                // skipped.
                bitmap = addLogo(bitmap, logo);
            }

            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                // Creates savePath and any missing parent folders.
                saveDir.mkdirs();
            }
            // The file name is built from the current millisecond time with a .jpg suffix.
            String fileName = ("share_" + System.currentTimeMillis() + ".jpg");
            File finalFile = new File(savePath, fileName);

            // Removes a file with the same name so the new image replaces it.
            if (finalFile.exists()) {
                finalFile.delete();
            }

            //将生成的二维码，保存进SDCard相册中
            if (bitmap != null) {
                // Writes JPEG at quality 100 into the chosen folder.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(finalFile));
            }
            String imagePath = finalFile.getAbsolutePath();

            //将图片保存进图库
            try {
                // Also inserts a copy into MediaStore, titled with the file name. A
                // FileNotFoundException here is only printed, and the method still broadcasts and
                // returns true.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            //最后通知图库，更新图片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(finalFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
            return true;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //添加logo到二维码图片上
    private static Bitmap addLogo(Bitmap qWmap, Bitmap logo) {
        // A null QR bitmap gives null and a null logo gives the QR unchanged; the zero-size checks
        // below follow the same pattern.
        if (qWmap == null) {
            return null;
        }
        if (logo == null) {
            return qWmap;
        }
        int qWmWidth = qWmap.getWidth();
        int qWmHeight = qWmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (qWmWidth == 0 || qWmHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qWmap;
        }
        /** logo大小为二维码整体大小的1/5 * */
        float scaleFactor = qWmWidth * 1.0f / 5 / logoWidth;

        Bitmap bitmap = Bitmap.createBitmap(qWmWidth, qWmHeight,
                Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(qWmap, 0, 0, null);

            // Scales about the image centre and then draws the logo centred in unscaled
            // coordinates, so it shrinks toward the middle. With QR 300 and logo 100, the offset
            // is 100 and the logo spans 150+(100-150)*0.6 = 120 to 150+(200-150)*0.6 = 180.
            canvas.scale(scaleFactor, scaleFactor, qWmWidth / 2, qWmHeight / 2);

            canvas.drawBitmap(logo, (qWmWidth - logoWidth) / 2,
                    (qWmHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);

            canvas.restore();

        } catch (Exception e) {
            // Any drawing exception discards the result and returns null.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取外部缓存目录下的 files/ 目录
     *
     * @param context 上下文
     * @return 目录路径，外部缓存目录不可用时返回 null
     */
    public static String getExternalStorageDirectory(Context context) {
        // Returns null when the external cache dir or its path is null. Otherwise it returns that
        // dir with "/files/" appended, without creating the folder; shareToZCode creates it when
        // saving.
        if (context.getExternalCacheDir() == null) {
            return null;
        }
        if (context.getExternalCacheDir().getPath() == null) {
            return null;
        }
        return context.getExternalCacheDir() + "/files/";
    }
}
