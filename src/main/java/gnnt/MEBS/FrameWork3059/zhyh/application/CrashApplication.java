/*
 * Sets up communication addresses, the log path and the image loader once at process start, and
 * holds the push notification detail address that NotificationActivity loads.
 */
package gnnt.MEBS.FrameWork3059.zhyh.application;

import android.app.Application;

import gnnt.MEBS.FrameWork3059.zhyh.Constants;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 应用：启动时初始化通讯地址、日志路径和图片加载
 */
public class CrashApplication extends Application {
    /**
     * 推送消息的详情地址，有值时主界面打开通知详情页
     */
    public String detailUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.initUrl();
        GnntLog.initLogPAth(this);
        GnntImageLoader.getInstance().init(this);
    }
}
