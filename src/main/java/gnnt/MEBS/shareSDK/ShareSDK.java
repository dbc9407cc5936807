/*
 * Shows a bottom panel of share targets and sends the current link to whichever one the user taps.
 * The constructor fixes the item list, with the two extra items always last. The setters store the
 * content, and share reads it when an item is tapped, not when the panel opens, so setters called
 * while the panel is visible still apply. show replaces any panel still open, a tap closes the
 * panel and dispatches by item type, and destory closes the panel that show last opened.
 */
package gnnt.MEBS.shareSDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.shareSDK.entity.Platform;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;
import gnnt.MEBS.shareSDK.entity.ZCode;
import gnnt.MEBS.shareSDK.utils.ShareSDKUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享入口：弹出分享面板（配置的平台 + 复制链接、二维码），点击后调用 ShareSDKUtil 分享
 */
public class ShareSDK {
    private static final String TAG = "ShareSDK";

    /** 面板上的全部项：配置的平台在前，复制链接和二维码在后 */
    private List<Platform> mPlatforms = new ArrayList<Platform>();
    private int mDefaultThumbRes;
    private String mUrl;
    private String mTitle;
    private String mDescription;
    private String mImgUrl;
    private Bitmap mThumbImage;
    /**
     * The panel last built by show, kept so that show and destory can dismiss it; it is null once
     * destroyed.
     */
    private Dialog mDialog;

    public ShareSDK(List<Platform> platforms) {
        // The caller's list is copied, so later changes to it do not change the panel.
        mPlatforms.addAll(platforms);
        mPlatforms.add(new ZCode(ZCode.FLAG_COPY));
        mPlatforms.add(new ZCode(ZCode.FLAG_CODE));
    }

    /** 没有缩略图时使用的图片资源 */
    public void setDefaultThumbRes(int defaultThumbRes) {
        mDefaultThumbRes = defaultThumbRes;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    /** 缩略图，可以为 null */
    public void setThumbImage(Bitmap thumbImage) {
        mThumbImage = thumbImage;
    }

    /**
     * 在屏幕底部显示分享面板
     */
    public void show(final Activity activity) {
        // Dismissing first means repeated calls leave a single panel on screen, with mDialog
        // pointing at the newest one.
        destory();
        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView; Android rejects the
        // request afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_panel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        // Applied to the window after the content is set, so the panel spans the full width and
        // sits at the bottom with only the height its content needs.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        GridView grid = (GridView) dialog.findViewById(R.id.share_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mPlatforms.size();
            }

            @Override
            public Object getItem(int position) {
                return mPlatforms.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.share_panel_item, parent, false);
                }
                // Rows map one-to-one to mPlatforms by position, which stays valid because the
                // list never changes after the constructor.
                Platform platform = mPlatforms.get(position);
                ((ImageView) convertView.findViewById(R.id.share_item_logo)).setImageResource(platform.getLogoRes());
                ((TextView) convertView.findViewById(R.id.share_item_name)).setText(platform.getNameRes());
                return convertView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before sharing, so it is gone even when the share opens another
                // screen or app.
                dialog.dismiss();
                share(activity, mPlatforms.get(position));
            }
        });
        dialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    /**
     * 分享到所选平台
     */
    private void share(final Activity activity, Platform platform) {
        GnntLog.d(TAG, "share to " + platform.getClass().getSimpleName() + " flag=" + platform.getFlag() + " url=" + mUrl);
        // The type checks come first; the flag is compared with ZCode.FLAG_COPY only for items
        // that are none of the three platforms, and any other such item takes the QR code branch.
        if (platform instanceof WeiXin) {
            ShareSDKUtil.sharedToWeixin((WeiXin) platform, activity, mUrl, mTitle, mDescription, getThumb(activity));
        } else if (platform instanceof QQ) {
            // Only the error callback does anything here: it logs the QQ error code and message
            // and shows the message in a toast.
            ShareSDKUtil.shareToQQ((QQ) platform, activity, mUrl, mTitle, mDescription, mImgUrl, null, new IUiListener() {
                @Override
                public void onError(UiError error) {
                    GnntLog.e(TAG, "QQ share error " + error.errorCode + ": " + error.errorMessage);
                    Toast.makeText(activity, error.errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (platform instanceof WeiBo) {
            ShareSDKUtil.shareToWeiBo((WeiBo) platform, activity, mUrl, mTitle, mDescription, getThumb(activity));
        } else if (platform.getFlag() == ZCode.FLAG_COPY) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The title becomes the clip label and the URL becomes the copied text.
            clipboard.setPrimaryClip(ClipData.newPlainText(mTitle, mUrl));
            Toast.makeText(activity, R.string.share_copy_done, Toast.LENGTH_SHORT).show();
        } else {
            // 二维码保存到外部缓存目录并加入相册
            String savePath = ShareSDKUtil.getExternalStorageDirectory(activity);
            // A null save directory short-circuits to the failure toast without attempting the QR
            // code.
            boolean saved = savePath != null && ShareSDKUtil.shareToZCode(activity, mUrl, getThumb(activity), savePath);
            Toast.makeText(activity, saved ? R.string.share_code_done : R.string.share_code_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /** 缩略图：设置的图片，没有时用默认图片资源 */
    private Bitmap getThumb(Activity activity) {
        // When no thumbnail was set, each call decodes the default resource again.
        if (mThumbImage != null) {
            return mThumbImage;
        }
        return BitmapFactory.decodeResource(activity.getResources(), mDefaultThumbRes);
    }

    /**
     * 关闭分享面板
     */
    public void destory() {
        // Works when there is no panel or a hidden one: it dismisses only a dialog that is showing
        // and always clears the reference.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
