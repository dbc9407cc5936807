/*
 * Runs the launch screen. After checking for a network connection and a device ID, it fetches a
 * routing JSON on a background thread, first from the newer endpoint and then from the older one.
 * The replies pick the communication URL and scheme, or send the user to SystemUpdateActivity.
 * Background threads report back only through InitHandler messages, which run initData on the main
 * thread; initData starts and binds MainService, and the binding triggers the basic-information
 * request. Its reply, handled by onReceiveRepVOListener, is stored in MemoryData and preferences
 * and then leads to an update dialog or to quotation setup and MainActivity. The welcome-ad
 * methods rotate a locally present ad image through a preference index and share isSkipping,
 * showTime and mIntent with threadSleep, whose delayed launch isSkipping cancels.
 */
package gnnt.MEBS.FrameWork3059.zhyh.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.Config;
import gnnt.MEBS.FrameWork3059.zhyh.Constants;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork3059.zhyh.service.MainService;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork3059.zhyh.task.ZyhUpdateTask;
import gnnt.MEBS.FrameWork3059.zhyh.util.AboutInfo;
import gnnt.MEBS.FrameWork3059.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork3059.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork3059.zhyh.util.QuotationServerDealUtil;
import gnnt.MEBS.FrameWork3059.zhyh.util.ReadDeviceID;
import gnnt.MEBS.FrameWork3059.zhyh.util.ReadSecret;
import gnnt.MEBS.FrameWork3059.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork3059.zhyh.util.ZyhBmiUtil;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ADReqestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.ADStatRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.CustomMarketRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.requestvo.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.ADResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork3059.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.util.HttpCommunicateMemoryData;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;
import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;


/*
    启动欢迎页
 */
public class SingleInitActivity extends BaseActivity
{
    /**
     * Handler message codes. ADFAIL, declared further down, must stay distinct from these two
     * because InitHandler switches on all three.
     */
    private static final int SUCCESS = 0;                   //启动成功
    private static final int FAIL = 1;                      //启动失败
    /**
     * Installed versionCode, compared with the server's FrameVersionNO. It stays 0 when the
     * package lookup fails, so any positive server version then triggers the update prompt.
     */
    private int curVersionNo;

    /**
     * Set only in initData, to the external storage path plus "/apks/". The trailing slash matters
     * because openAPKFile appends mApkName directly; sendUpdateTask also hands this path to
     * ZyhUpdateTask.
     */
    private String downLoadPath;                            //下载路径
    /**
     * Created in onCreate on the main thread, so messages sent from the request threads are
     * handled on the main thread. It is never created when onCreate returns early after a failed
     * check.
     */
    private InitHandler  handler;
    /**
     * Created in ZyhUpdateCallback.onPreExecute and dismissed in onPostExecute; progress updates
     * are ignored while it is not showing.
     */
    private ProgressDialog  updateProgressDialog;           // 更新进度条
    /**
     * Set true by the skip button, by ad clicks and in onDestroy. The delayed runnable in
     * threadSleep checks it, so leaving the screen early cancels that later launch of mIntent.
     */
    private boolean isSkipping = false;                      //是否跳過廣告信息,默認false

    private Context context;
    private ImageView ivLoad;
    private Button btnSkipping;
    /**
     * Intent for the next screen. onCreate points it at MainActivity; onReceiveRepVO replaces it
     * with a blank Intent, so every path there calls setClass before starting it.
     */
    private Intent mIntent = null;
    /**
     * Preferences wrapper holding the stored market update time and the welcome-ad rotation index;
     * null until initData runs.
     */
    private SharedPreferenceUtils spUtils;                  //共享常量
    /**
     * Ad display time in seconds, taken from the shown ad entry. threadSleep multiplies it by
     * 1000, and 0 means no ad was shown, so the next screen opens at once.
     */
    private long showTime;      //供广告展示时间
    private String mADHttp;

    /**
     * Sent as the http type in the basic-information request. parseJsonStringZYH sets it to 2 when
     * TYPE is "2" and to 1 otherwise.
     */
    private int mHttpType = 1;             //HTTP通讯类型 2：https
    /**
     * Both are cached by parseJsonStringZYH from the newer reply, and parseJsonStringZHYH lets a
     * non-empty one override the older reply's URL. They stay null when the newer request failed,
     * so no override happens then.
     */
    private String  mZyhUrlHttp;            //返回的http的url
    private String  mZyhUrlHttps;           //返回的https的url

    /**
     * One-shot binding used only as a trigger. The service was already started with startService,
     * so unbinding right after the request is queued leaves it running.
     */
    private ServiceConnection conn = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            GnntLog.d(tag, "onServiceConnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            // Delivered on the main thread, after initData has returned, so spUtils is already set
            // when getZyhBasicMessage reads it.
            GnntLog.d(tag, "onServiceConnected");
            // service连接成功后请求基本信息
            getZyhBasicMessage();
            // Unbinding at once means a later reconnection cannot queue a second basic-information
            // request.
            unbindService(this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 加载布局
        setContentView(R.layout.activity_load);
        // 获取实例
        context = this;

        // Ad image view and skip button; dealADJSON fills and shows them only when an ad image is
        // present.
        ivLoad = (ImageView) findViewById(R.id.iv_load);
        btnSkipping = (Button)findViewById(R.id.btn_skipping);

        //网络判断
        if (!isConnectingToInternet())
        {
            // Without a network nothing else is set up: the dialog's button exits the app through
            // ActivitysManager, and the return leaves handler null and starts no request thread.
            GnntLog.d(tag, "没有连接网络");
            DialogTool.createMessageDialog(context, getString(R.string.confirmDialogTitle),
                    getString(R.string.noLan), getString(R.string.confirmDialogPositiveBtnName),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivitysManager.getInstance().exit(false);
                        }
                    }, -1).show();
            return;
        }

        //DeviceID,imei
        if (ReadDeviceID.getReadDeviceID(context) == null)
        {
            // Same exit path when ReadDeviceID returns null. Only null is checked here, not an
            // empty ID.
            GnntLog.d(tag, "没有设备号");
            DialogTool.createMessageDialog(context, getString(R.string.confirmDialogTitle),
                    getString(R.string.no_device_id), getString(R.string.confirmDialogPositiveBtnName),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivitysManager.getInstance().exit(false);
                        }
                    }, -1).show();
            return;
        }

        // 重写handler，开始时候的操作
        handler = new InitHandler(this);
        // 设置监听
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        // A failed lookup only logs the stack trace and leaves curVersionNo at 0.
        try {
            // 获取版本号
            curVersionNo = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Default next screen, used by threadSleep and the ad buttons until onReceiveRepVO
        // replaces the intent.
        mIntent = new Intent(this, MainActivity.class);

        // 给了交易一个空值，可以直接登录的。
        LogonUserInfo logonUserInfo = new LogonUserInfo();
        // The object stays empty here; getQuotationServerInfo and ClickCountMsg later read its
        // pins code and session ID through MemoryData.
        MemoryData.getInstance().setLogonUserInfo(logonUserInfo);

        // Starts the URL lookup on a background thread and returns at once, so the key loading
        // below runs while the request is in flight. The outcome reaches the activity only as a
        // message to handler.
        requestYunURLZYH(Constants.ZYHCOMMUNICATE_URL);//获取可用的url

        //加载默认公钥文件
        try
        {
            // A missing or unreadable asset only logs the exception, and startup continues.
            HttpCommunicateMemoryData.getInstance().initWithAssetsName(this, "tradejiami.txt");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //读取本地密钥
        ReadSecret.readSecret(this);
    }

    /**
     * 判断是否连接网络
     *
     * @return
     */
    private boolean isConnectingToInternet() {
        // Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED. A null
        // ConnectivityManager or a null list counts as offline.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info[] = null;
        if (connectivity != null) {
            info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

    /**
     * 請求雲平臺，獲得可用的URL地址 新版
     * @param yunURL  基本初始化地址的url
     */
    private void requestYunURLZYH(final String yunURL)
    {
        // The fetch runs on its own thread because Android does not allow network I/O on the main
        // thread. Each run ends in exactly one of two ways: parsing the reply or falling back to
        // the older endpoint.
        Thread thread = new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                HttpURLConnection conn = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                InputStream is = null;
                String jsonString = null;
                try
                {
                    // Plain GET with a 5000 ms connect timeout; the same address is later passed
                    // to the older request on failure.
                    conn = (HttpURLConnection) (new URL(yunURL)).openConnection();
                    conn.setRequestProperty("Content-Type", "text/json");
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    // Only HTTP 200 is read. Any other code throws, which leaves jsonString null
                    // so the fallback in finally runs.
                    if (conn.getResponseCode() == 200)
                    {
                        // Reads the whole body in 1024-byte chunks into memory before decoding, so
                        // a multi-byte character split across chunks is still decoded correctly.
                        byte[] buffer = new byte[1024];
                        is = new BufferedInputStream(conn.getInputStream());
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        int len;
                        while ((len = is.read(buffer)) != -1)
                        {
                            byteArrayOutputStream.write(buffer, 0, len);
                        }

                        // The body is always decoded as GBK, whatever charset the server declares.
                        jsonString = new String(byteArrayOutputStream.toByteArray(), "GBK");
                    }
                    else
                    {
                        throw new Exception("通讯错误返回码不正确，错误码：" + conn.getResponseCode());
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally {
                    // Cleanup errors are ignored. The fallback test sits in finally so it also
                    // runs after any exception. jsonString is set only after a full read, so
                    // exactly one of the fallback call or the parse below happens.
                    try
                    {
                        if (conn != null)
                            conn.disconnect();
                        if(byteArrayOutputStream != null)
                            byteArrayOutputStream.close();
                        if(is != null)
                            is.close();
                    }
                    catch (Exception e)
                    {
                    }
                    // 请求失败时改用旧版接口
                    if (jsonString == null)
                        requestYunURLZHYH(Constants.ZYHCOMMUNICATE_URL);
                }
                // Parsing stays on this background thread; parseJsonStringZYH reaches the UI only
                // through handler.
                if (jsonString != null)
                    parseJsonStringZYH(jsonString);
            }
        });
        thread.start();
    }

    /**
     * 请求云平台，获得可用的URL地址 旧版
     * @param yunURL
     */
    private void requestYunURLZHYH(final String yunURL)
    {

        // Same fetch as requestYunURLZYH, but a failure here is not fatal. With no reply, the
        // finally block sends SUCCESS, and startup continues with whatever
        // Constants.ZYHCOMMUNICATE_URL already holds.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                InputStream is = null;
                String jsonString = null;
                try {
                    conn = (HttpURLConnection) (new URL(yunURL)).openConnection();
                    conn.setRequestProperty("Content-Type", "text/json");
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    // As above, any non-200 code is turned into an exception so that the SUCCESS
                    // fallback runs.
                    if (conn.getResponseCode() == 200) {
                        byte[] buffer = new byte[1024];
                        is = new BufferedInputStream(conn.getInputStream());
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, len);
                        }

                        jsonString = new String(byteArrayOutputStream.toByteArray(), "GBK");
                    } else {
                        throw new Exception("通讯错误返回码不正确，错误码：" + conn.getResponseCode());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (conn != null)
                            conn.disconnect();
                        if(byteArrayOutputStream != null)
                            byteArrayOutputStream.close();
                        if(is != null)
                            is.close();
                    } catch (Exception e) {
                    }
                    // 请求失败时直接按成功初始化
                    if (jsonString == null)
                        handler.sendEmptyMessage(SUCCESS);
                }
                // Runs on this background thread; the parser's only results are messages to
                // handler.
                if (jsonString != null)
                    parseJsonStringZHYH(jsonString);
            }
        });
        thread.start();
    }

    /**
     * 解析上面的url ，旧版
     * @param megatronUrl
     */
    private void parseJsonStringZHYH(String megatronUrl)
    {
        // megatronUrl holds the whole reply body. Every key read with getString is required: a
        // missing one throws JSONException, and the catch sends SUCCESS. huibaURL is read with
        // optString, which does not throw, and it is stored before the required keys, so it is
        // kept even when a later key is missing.
        try
        {
            String secondUrl = null;
            JSONObject rootObject = new JSONObject(megatronUrl);
            //旧版登录url
            String ZYHCommunicateURL = rootObject.getString("megatronURL");
            //评论服务器地址
            Config.HUIBA_URL = rootObject.optString("huibaURL");

            // 版本信息的状态
            String ZYHCommunicateUPDATE_CODE = rootObject.getString("status");
            // 版本信息的提示语
            String ZYHCommunicateUPDATE_MSG = rootObject.getString("URL");

            //旧版,https登录url
            String ZYHCommunicateURLHTTPS = rootObject.getString("megatronURLHTTPS");

            String ZYHCommunicateURLHTTPSMsg = rootObject.getString("URLHTTPS");

            //旧版,httptype的标记, 2.https
            String ZYHCommunicateTYPE = rootObject.getString("TYPE");
            // The URL is chosen in two passes. First, TYPE picks this reply's http or https URL
            // and sets Config.SCHEME and the message URL used for FAIL.
            Constants.ZYHCOMMUNICATE_URL = ZYHCommunicateURL;

            if("2".equals(ZYHCommunicateTYPE)){
                Constants.ZYHCOMMUNICATE_URL = ZYHCommunicateURLHTTPS;
                Config.SCHEME = "2";
                secondUrl = ZYHCommunicateURLHTTPSMsg;
            }else {
                Constants.ZYHCOMMUNICATE_URL = ZYHCommunicateURL;
                Config.SCHEME = "1";
                secondUrl = ZYHCommunicateUPDATE_MSG;
            }

            // Second pass: a URL cached from the newer reply wins. With TYPE "2", a non-empty
            // mZyhUrlHttps is used; otherwise a non-empty mZyhUrlHttp is used. With neither
            // cached, the first pass stands.
            if("2".equals(ZYHCommunicateTYPE) && !TextUtils.isEmpty(mZyhUrlHttps)) {
                Constants.ZYHCOMMUNICATE_URL = mZyhUrlHttps;
            }else if(!TextUtils.isEmpty(mZyhUrlHttp))
            {
                Constants.ZYHCOMMUNICATE_URL = mZyhUrlHttp;
            }

            // Status "0" lets startup continue through initData. Any other status sends FAIL
            // carrying the message URL chosen above, which InitHandler passes to
            // SystemUpdateActivity.
            if (ZYHCommunicateUPDATE_CODE.equals("0"))
            {
                handler.sendEmptyMessage(SUCCESS);
            }
            else
            {
                // msg.obj carries the message URL as a String; InitHandler calls toString on it.
                Message msg = new Message();
                msg.what = FAIL;
                msg.obj = secondUrl;
                handler.sendMessage(msg);
            }
        }
        catch (Exception e)
        {
            // Bad JSON or a missing key does not stop startup; it continues as if the status were
            // "0".
            handler.sendEmptyMessage(SUCCESS);
        }
    }



    /**
     * 解析json数据,返回的是新版url
     * @param jsonString
     */
    private void parseJsonStringZYH(String jsonString)
    {
        try
        {
            //地址
            String secondUrl = null;

            // Same required-key rule as the older parser. A missing key or bad JSON sends SUCCESS
            // and skips the older request entirely.
            JSONObject rootObject = new JSONObject(jsonString);

            String ZYHCommunicateURL = rootObject.getString("customMarketURL");

            // 版本信息的状态
            String ZYHCommunicateUPDATE_COED = rootObject.getString("status");
            // http的url 版本信息
            String ZYHCommunicateUPDATE_MSG = rootObject.getString("URL");

            //https的url
            String ZYHCommunicateURLHTTPS = rootObject.getString("customMarketURLHTTPS");

            String ZYHCommunicateURLHTTPSMsg = rootObject.getString("URLHTTPS");

            //httptype的标记, 2.https
            String ZYHCommunicateTYPE = rootObject.getString("TYPE");

            // Written before the status check, so the older request below always goes to
            // customMarketURL, whatever TYPE says; TYPE only picks the FAIL message URL and
            // mHttpType.
            Constants.ZYHCOMMUNICATE_URL = ZYHCommunicateURL;

            if("2".equals(ZYHCommunicateTYPE)){
                mHttpType = 2;
                secondUrl = ZYHCommunicateURLHTTPSMsg;
            }else {
                mHttpType = 1;
                secondUrl = ZYHCommunicateUPDATE_MSG;
            }

            //双引用缓存地址
            mZyhUrlHttp = ZYHCommunicateURL;
            // Both URLs are cached for parseJsonStringZHYH, which runs later on another thread.
            // They are written before that thread is started.
            mZyhUrlHttps = ZYHCommunicateURLHTTPS;

            if (ZYHCommunicateUPDATE_COED.equals("0"))
            {
                // Status "0" chains into the older request, which sends the final SUCCESS or FAIL;
                // this method sends nothing itself on that path.
                requestYunURLZHYH(Constants.ZYHCOMMUNICATE_URL);//旧版接口
            } else
            {
                // Non-zero status sends FAIL with the https or http message URL chosen by TYPE,
                // and the older request is skipped.
                Message msg = new Message();
                msg.what = FAIL;
                msg.obj = secondUrl;
                handler.sendMessage(msg);
            }


        } catch (Exception e)
        {
            handler.sendEmptyMessage(SUCCESS);
        }
    }

    /**
     * 启动流程的消息处理
     */
    private static class InitHandler extends Handler
    {

        /**
         * Held strongly for the handler's lifetime, since handleMessage calls the activity's
         * private methods directly.
         */
        SingleInitActivity activity;

        public InitHandler(SingleInitActivity activity)
        {
            this.activity = activity;

        }

        @Override
        public void handleMessage(Message msg)
        {
            // SUCCESS continues with initData, ADFAIL with threadSleep, and FAIL opens
            // SystemUpdateActivity using msg.obj. Only the parsers' FAIL messages carry that
            // object. Other codes are ignored.
            switch (msg.what)
            {
                case SUCCESS:
                {
                    activity.initData();
                }
                break;
                case ADFAIL:
                {
                    activity.threadSleep();
                }
                break;
                case FAIL:
                {
                    activity.systemUpdate(msg.obj.toString());
                }
                break;
            }
        }

    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        //存储内存类先进行初始化
        MemoryData.getInstance().init();
        //下载路径
        downLoadPath = Path.getExternalStorageDirectory(getActivity()) + "/apks/";//在{sdcard}/apks

        //开启主service
        Intent intent = new Intent(this, MainService.class);
        // startService comes first so MainService keeps running after the one-shot binding in conn
        // unbinds. bindService then triggers onServiceConnected, which sends the basic-information
        // request.
        startService(intent);

        //绑定service
        bindService(intent, conn, Context.BIND_AUTO_CREATE);//通知service创建

        // Assigned after bindService but still before use: onServiceConnected cannot run until
        // this main-thread method returns.
        spUtils = new SharedPreferenceUtils(context);
    }

    /**
     * 系统更新
     * @param msgUrl
     */
    private void systemUpdate(String msgUrl)
    {
        // The URL from the FAIL message goes under the extra key "URL". finish removes this
        // screen, so Back from the update screen does not return to the launch flow.
        Intent intent = new Intent(context, SystemUpdateActivity.class);
        intent.putExtra("URL", msgUrl);
        startActivity(intent);

        finish();
    }

    /**
     * 请求基本信息
     */
    private void getZyhBasicMessage() {
        // jymm is the market ID followed by today's date as eight digits in yyyyMMdd form; for
        // market ID 7 it starts with "7". It uses the device clock and default time zone.
        Date     date=new Date(System.currentTimeMillis());
        SimpleDateFormat     df   =new  SimpleDateFormat("yyyyMMdd");
        String jymm = MemoryData.getInstance().getMarketID() + df.format(date);

        CustomMarketRequestVO requestVO = new CustomMarketRequestVO();
        requestVO.setMarketID(MemoryData.getInstance().getMarketID());
        requestVO.setJYMM(jymm);
        // Sending the stored update time lets the server reply with UpTime, which the listener
        // compares and then saves back.
        requestVO.setMarketUpdateTime(spUtils.getMarketUpdateTime());
        requestVO.setDeviceType("2");
        // 1 unless the newer routing reply had TYPE "2".
        requestVO.setHttpType(mHttpType);
        ZYHCommunicateTask task = new ZYHCommunicateTask(this,requestVO);

        task.setDialogType(2);
        // Queued on MainService. Its CustomMarketResponseVO reply is handled by
        // onReceiveRepVOListener, which was registered in onCreate.
        MainService.addTask(task);
    }

    /**
     * 开启线程睡眠,广告展示时间
     * 因为网络问题可能导致广告都无法正确显示时走这个处理
     */
    private void threadSleep(){
        // showTime 0 means no ad is on screen, so the next screen opens at once. Otherwise the
        // launch waits showTime seconds; for example, 3 gives a 3000 ms delay.
        if(showTime == 0){//没有广告信息
            startActivity(mIntent);
            finish();
        } else {
            //一直到时间结束才进入
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The skip button, an ad click or onDestroy set isSkipping. That stops this
                    // late launch after the user has already left or the activity is gone.
                    if(!isSkipping){//isSkipping==false进来的,如果点击跳过就为true
                        startActivity(mIntent);
                        finish();
                    }
                }
            }, showTime*1000);
        }
    }

    /**
     * 处理平台信息
     */
    public void dealMarketInfo(List<MarketResponseVO.MarketInfo> marketInfos)
    {
        // Merges new entries into the stored market list. Stored entries whose ID appears in the
        // new list are dropped, then only new entries with state 1 are added, and the list is
        // sorted and saved. A null argument changes nothing. Example: stored IDs 1, 2, 4 and new
        // entries 2 (state 1) and 4 (state 0) give 1 and 2; ID 4 is removed and not added back.
        ArrayList<MarketResponseVO.MarketInfo> allMarketInfo = MemoryData.getInstance().getAllMarketInfo(this);
        if (marketInfos != null)
        {
            if (allMarketInfo != null && allMarketInfo.size() > 0)
            {
                // Walks backwards so that removing index i never shifts entries still to be
                // visited; break stops after the first matching ID.
                for (int i = allMarketInfo.size() - 1; i >= 0; i--)
                {
                    for (int j = 0; j < marketInfos.size(); j++)
                    {
                        if (marketInfos.get(j).getMarketID() == allMarketInfo.get(i).getMarketID())
                        {
                            allMarketInfo.remove(i);
                            break;
                        }
                    }
                }
                // New entries that are not in state 1 are left out, so their stored copies,
                // removed above, disappear.
                for (int i = 0; i < marketInfos.size(); i++)
                {
                    if (marketInfos.get(i).getState() == 1)
                    {
                        allMarketInfo.add(marketInfos.get(i));
                    }
                }
                // The order comes from MarketInfo's own compareTo.
                Collections.sort(allMarketInfo);
                MemoryData.getInstance().setAllMarketInfo(this, allMarketInfo);
            }
            else
            {
                // With no stored list, the state-1 entries become the whole list, saved unsorted.
                ArrayList<MarketResponseVO.MarketInfo> allMarketTemp = new ArrayList<MarketResponseVO.MarketInfo>();
                for (int i = 0; i < marketInfos.size(); i++)
                {
                    if (marketInfos.get(i).getState() == 1)
                    {
                        allMarketTemp.add(marketInfos.get(i));
                    }
                }
                MemoryData.getInstance().setAllMarketInfo(this, allMarketTemp);
            }
        }
    }

    /**
     * 版本更新提示
     */
    private void update(final CustomMarketResponseVO checkVersionResponseVO)
    {
        // Forced update: the first listener exits the app and the second downloads, so the old
        // version cannot be used. Otherwise the first listener runs the same quotation setup and
        // MainActivity launch as the no-update path in onReceiveRepVO.
        if (checkVersionResponseVO.getInfoResult().getForcedUpdate())
        {
            DialogTool.createConfirmDialog(this, getString(R.string.confirmDialogTitle),
                    String.format(getString(R.string.updateForce), checkVersionResponseVO.getInfoResult().getVersionName(),
                        getString(R.string.update_btnnext)),
                    getString(R.string.update_btnnext), getString(R.string.update_btnupdate),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            ActivitysManager.getInstance().exit(false);
                        }
                    }, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            sendUpdateTask(checkVersionResponseVO);
                        }
                    },-1).show();
        }
        else
        {
            DialogTool.createConfirmDialog(this, getString(R.string.confirmDialogTitle),
                    String.format(getString(R.string.updateInfo), checkVersionResponseVO.getInfoResult().getVersionName()),
                    getString(R.string.update_btnnext), getString(R.string.update_btnupdate),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Quotation setup comes before the BMI call. QuotationManager is
                            // initialised with the start info, then the Thread handed to getZyhBmi
                            // sets the default market and opens MainActivity.
                            final QuotationServerDealUtil util = new QuotationServerDealUtil(SingleInitActivity.this);
                            final QuotationManager manager = QuotationManager.getInstance();
                            manager.init(I_FrameworkInterfaceDao.getInstance(), util.initQuotationStartInfo());
                            ZyhBmiUtil bmiUtil = new ZyhBmiUtil();
                            bmiUtil.getZyhBmi("", getActivity(), new Thread(){
                                @Override
                                public void run() {
                                    util.setDefaultMarket(manager);
                                    mIntent.setClass(SingleInitActivity.this, MainActivity.class);
                                    startActivity(mIntent);
                                    finish();
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            sendUpdateTask(checkVersionResponseVO);
                        }
                    },-1).show();
        }
    }

    //从文件服务器下载apk
    private void sendUpdateTask(CustomMarketResponseVO vo) {
        // The download URL is the file-server URL from the basic-information reply plus the
        // converted FrameUpdatePath; onPostExecute rebuilds the same string to name the file.
        ZyhUpdateTask task = new ZyhUpdateTask(downLoadPath,
                new ZyhUpdateCallback(vo));
        task.execute(MemoryData.getInstance().getZyhFileServiceURL() + StrConvertTool.strToPath(vo.getInfoResult().getFrameUpdatePath()));
    }

    /**
     * Connects ZyhUpdateTask to the UI. It owns the progress dialog and chooses between install,
     * retry and exit, keeping the response so that retries and the forced flag can use it.
     */
    private class ZyhUpdateCallback implements ZyhUpdateTask.ZyhUpdateCallback
    {

        private CustomMarketResponseVO checkVersionResponseVO;

        public ZyhUpdateCallback(CustomMarketResponseVO checkVersionResponseVO)
        {

            this.checkVersionResponseVO = checkVersionResponseVO;
        }

        @Override
        public void onProgressUpdate(int percent) {
            // percent is expected in the range 0 to 100, to match setMax(100) in onPreExecute.
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.setProgress(percent);
            }
        }

        @Override
        public void onPreExecute() {
            updateProgressDialog = new ProgressDialog(SingleInitActivity.this);
            updateProgressDialog.setMessage(getText(R.string.dialog_downloading_msg));
            updateProgressDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot get back to the launch screen during the
            // download.
            updateProgressDialog.setCancelable(false);
            updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            updateProgressDialog.setMax(100);
            updateProgressDialog.setProgress(0);
            updateProgressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                // Dismissed before any branch, so a retry starts with a fresh dialog from
                // onPreExecute.
                updateProgressDialog.dismiss();
            }

            //下载从文件服务器
            final String apkUrl = MemoryData.getInstance().getZyhFileServiceURL() + StrConvertTool.strToPath(checkVersionResponseVO.getInfoResult().getFrameUpdatePath());
            //后面名字
            mApkName = apkUrl.substring(apkUrl.lastIndexOf("/")+1);
            // mApkName, set just above, must be in place before openAPKFile joins it to
            // downLoadPath. It is the text after the last '/', so a path ending "/x/app.apk" gives
            // "app.apk"; with no '/' it is the whole URL.
            if (result)
            {
                openAPKFile();
            }
            else
            {
                // A failed download under a forced update offers only exit or retry. A normal
                // update lets the user continue to MainActivity or retry. Retry calls
                // sendUpdateTask again with the same response.
                if (checkVersionResponseVO.getInfoResult().getForcedUpdate())   //是否是强制升级
                {
                    DialogTool.createConfirmDialog(SingleInitActivity.this,
                            getString(R.string.dialog_error_title),
                            getString(R.string.dialog_downfailed_msg),
                            getString(R.string.exit), getString(R.string.dialog_downfailed_btndown),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 先退出客户端处理
                                    ActivitysManager.getInstance().exit(false);
                                }
                            }, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendUpdateTask(checkVersionResponseVO);
                                }
                            },-1).show();
                }
                else
                {
                    DialogTool.createConfirmDialog(SingleInitActivity.this,
                            getString(R.string.dialog_error_title),
                            getString(R.string.dialog_downfailed_msg),
                            getString(R.string.dialog_downfailed_btnnext), getString(R.string.dialog_downfailed_btndown),
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Same continuation as the non-forced "next" button in update:
                                    // quotation setup, then the BMI call whose thread opens
                                    // MainActivity.
                                    final QuotationServerDealUtil util = new QuotationServerDealUtil(SingleInitActivity.this);
                                    final QuotationManager manager = QuotationManager.getInstance();
                                    manager.init(I_FrameworkInterfaceDao.getInstance(), util.initQuotationStartInfo());
                                    ZyhBmiUtil bmiUtil = new ZyhBmiUtil();
                                    bmiUtil.getZyhBmi("", getActivity(), new Thread(){
                                        @Override
                                        public void run() {
                                            util.setDefaultMarket(manager);
                                            mIntent.setClass(SingleInitActivity.this, MainActivity.class);
                                            startActivity(mIntent);
                                            finish();
                                        }
                                    });
                                }
                            }, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    sendUpdateTask(checkVersionResponseVO);
                                }
                            },-1).show();
                }
            }
        }
    }


    /**
     * File name of the last downloaded package. It stays empty until onPostExecute sets it, and
     * openAPKFile joins it to downLoadPath.
     */
    private String mApkName = "";//apk名字
    /**
     * Opens the system screen for this package's unknown-source install permission with request
     * code 11; onActivityResult retries the install on RESULT_OK. The annotation limits it to
     * Android 8.0 and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName()));//跳转到未知来源安装权限设置
        startActivityForResult(intent, 11);
    }

    /**
     * 打开安装软件
     */
    private void openAPKFile()
    {
        try
        {
            File file = null;

            // The file is downLoadPath plus mApkName. With downLoadPath null or empty, which is
            // the case before initData runs, there is nothing to install and the method returns.
            if (!TextUtils.isEmpty(downLoadPath))//文件路路径
            {
                // Uri.parse(...).getPath() reduces downLoadPath to its path part before mApkName
                // is appended.
                file = new File(Uri.parse(downLoadPath).getPath() + mApkName);
            }

            if (null == file)
            {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            //FLAG_ACTIVITY_NEW_TASK启动新的activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //如果系统版本是24(7.0以上),就用下面的代码
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)//uri方法不一样，一个content一个file(文件路径)
            {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "gnnt.MEBS.FrameWork3059.ys.fileprovider", file);

                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }
            else
            {
                // Before Android 7.0 a plain file URI is passed to the installer.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // Request code 22 lets onActivityResult tell the installer's return apart from the
            // permission screen's 11.
            startActivityForResult(intent,22);
        }
        catch (Throwable e)
        {
            // Any failure, including a missing file or provider, is only logged; no dialog is
            // shown.
            e.printStackTrace();
        }
    }

    //requestCode 11：未知来源安装权限设置，22：安装apk
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK only request code 11 is acted on, by retrying the install. On any other
        // result, 11 only logs when the permission is still missing, and 22 asks whether to
        // install again.
        if(resultCode == RESULT_OK)
        {//返回正常
            if(requestCode == 11)
            {//打开apk
                openAPKFile();
            }
        }
        else
        {
            if(requestCode == 11)
            {//设置未知来源安装
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if(!b){
                        GnntLog.e(tag,"没有赋予 未知来源安装权限");
                    }
                }
            }
            else if(requestCode == 22)
            {//安装apk
                GnntLog.e(tag,"从安装页面回到欢迎页面--拒绝安装");
                showApkInstallDialog();
            }
        }
    }

    /**
     * 安装apk提示框
     */
    private void showApkInstallDialog()
    {
        // Confirm calls openAPKFile again with the same file; cancel exits the app, so declining
        // the install never leads on to MainActivity.
        DialogTool.createConfirmDialog(getActivity(),"信息提示", "是否立即安装", "确定", "取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                openAPKFile();
            }
        }, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                ActivitysManager.getInstance().exit(false);
            }
        },-1).show();
    }

    /**
     * 未知来源弹框dialog
     */
    private void showUnKnowResourceDialog()
    {
        DialogTool.createMessageDialog(getActivity(),"信息提示", "安装应用需要开启权限", "确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The permission exists only from Android 8.0. Below that, or when it is already
                // granted, the button just closes the dialog.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if(!b){//跳转到
                        startInstallPermissionSettingActivity();
                    }
                }
                dialog.dismiss();
            }
        },-1).show();
    }

//===============================================================================================
    private final OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener()
    {
        @Override
        public void onReceiveRepVO(RepVO result)
        {
            // Replaces the launch intent with a blank one for this reply; each later start sets
            // MainActivity as its class first.
            mIntent = new Intent();
            if (result instanceof CustomMarketResponseVO)
            {
                CustomMarketResponseVO checkVersionResponseVO = (CustomMarketResponseVO) result;
                // A negative return code is fatal: the dialog's only button exits the app, and
                // nothing from the reply is stored.
                if (checkVersionResponseVO.getResult().getRetCode() < 0)
                {
                    GnntLog.e(tag, "宗易汇定制市场获取基本信息" + checkVersionResponseVO.getResult().getRetMessage());
                    DialogTool.createMessageDialog(SingleInitActivity.this,
                            getString(R.string.confirmDialogTitle),
                            getString(R.string.init_fail),
                            getString(R.string.init_ok),
                            new DialogInterface.OnClickListener()
                            {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivitysManager.getInstance().exit(false);

                                }
                            },-1).show();
                    return;
                }
                // 如果当前市场结构信息未更新则不处理
                if (spUtils.getMarketUpdateTime() != checkVersionResponseVO.getInfoResult().getUpTime())
                {
                    // 只有一个市场不需要点状态什么的.写死即可
                    MarketResponseVO.MarketInfo marketInfo = new MarketResponseVO().new MarketInfo();
                    // The market list is rebuilt only when the reply's UpTime differs from the
                    // stored one. A single entry is filled from the info result under a fixed
                    // display name.
                    marketInfo.setMarketID(checkVersionResponseVO.getInfoResult().getMarketID());
                    marketInfo.setMarketName("示例市场");

                    marketInfo.setState(checkVersionResponseVO.getInfoResult().getState());
                    marketInfo.setSort(checkVersionResponseVO.getInfoResult().getSort());
                    marketInfo.setLogo(checkVersionResponseVO.getInfoResult().getLogo());
                    marketInfo.setIsShow(checkVersionResponseVO.getInfoResult().getIsShow());
                    marketInfo.setAddURL(checkVersionResponseVO.getInfoResult().getAddURL());

                    marketInfo.setHQI(checkVersionResponseVO.getInfoResult().getHQI());
                    marketInfo.setHQIM6(checkVersionResponseVO.getInfoResult().getHQIM6());
                    marketInfo.setIsM6(checkVersionResponseVO.getInfoResult().getIsM6());

                    if (checkVersionResponseVO.getMRESULTLIST() != null && checkVersionResponseVO.getMRESULTLIST().getInfoList() != null)
                    {
                        Iterator<CustomMarketResponseVO.MResultInfo> iterator = checkVersionResponseVO.getMRESULTLIST().getInfoList().iterator();
                        // Trade model IDs are joined with a ';' after each one, so IDs 1 and 3
                        // give "1;3;". Without a list, tradeTypes is left unset.
                        String tradeTypes = "";
                        while (iterator.hasNext())
                        {
                            CustomMarketResponseVO.MResultInfo mResultInfo = iterator.next();
                            tradeTypes = tradeTypes + mResultInfo.getTradeModelID() + ";";
                        }
                        marketInfo.setTradeTypes(tradeTypes);
                    }

                    List<MarketResponseVO.MarketInfo> marketInfoList = new ArrayList<>();
                    marketInfoList.add(marketInfo);

                    // The new entry replaces any stored entry with the same ID and is kept only if
                    // its state is 1.
                    dealMarketInfo(marketInfoList);
                }else{
                    // Unchanged UpTime: dealMarketInfo(null) leaves the stored list untouched.
                    dealMarketInfo(null);
                }

                // Saved after the comparison, so the next launch sends this time and skips the
                // rebuild unless the server's UpTime changes.
                spUtils.setMarketUpdateTime(checkVersionResponseVO.getInfoResult().getUpTime());

                if (checkVersionResponseVO.getMRESULTLIST() != null && checkVersionResponseVO.getMRESULTLIST().getInfoList() != null)
                {
                    MemoryData.getInstance().setMResultInfos(checkVersionResponseVO.getMRESULTLIST().getInfoList());
                }

                if (checkVersionResponseVO.getSRESULTLIST() != null && checkVersionResponseVO.getSRESULTLIST().getInfoList() != null)
                {
                    MemoryData.getInstance().setSResultInfos(checkVersionResponseVO.getSRESULTLIST().getInfoList());
                }

                // Stored before the update check, because sendUpdateTask and onPostExecute read
                // the file-server URL and dealADJSON reads the information URL for ad images.
                MemoryData.getInstance().setZyhFileServiceURL(checkVersionResponseVO.getInfoResult().getFileServer());
                MemoryData.getInstance().setNPInformationURL(checkVersionResponseVO.getInfoResult().getDetailServer());
                MemoryData.getInstance().setNPFrontMachineURL(checkVersionResponseVO.getInfoResult().getIServer());
                AboutInfo aboutInfo = new AboutInfo();
                aboutInfo.setCopyright(checkVersionResponseVO.getInfoResult().getCopyright());
                aboutInfo.setCustPhone(checkVersionResponseVO.getInfoResult().getCustPhone());
                aboutInfo.setMail(checkVersionResponseVO.getInfoResult().getMail());
                aboutInfo.setPublishDate(checkVersionResponseVO.getInfoResult().getPublishDate());
                aboutInfo.setWebsite(checkVersionResponseVO.getInfoResult().getWebsite());
                aboutInfo.setNewVersionNO(checkVersionResponseVO.getInfoResult().getFrameVersionNO());
                aboutInfo.setUpdateUrl(checkVersionResponseVO.getInfoResult().getFrameUpdatePath());
                aboutInfo.setVersionName(checkVersionResponseVO.getInfoResult().getVersionName());
                MemoryData.getInstance().setAboutInfo(aboutInfo);

                QuotationServerDealUtil util;
                QuotationManager manager;

                // Each quotation server list is stored only when present; an absent list leaves
                // the earlier MemoryData value in place.
                if (checkVersionResponseVO.getQRESULTLIST_M6() != null
                        && checkVersionResponseVO.getQRESULTLIST_M6().getInfoList() != null)
                {
                    ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos = checkVersionResponseVO.getQRESULTLIST_M6().getInfoList();
                    MemoryData.getInstance().setQuotationServerInfosM6(quotationServerInfos);
                }

                if (checkVersionResponseVO.getQRESULTLIST() != null
                        && checkVersionResponseVO.getQRESULTLIST().getInfoList() != null)
                {
                    ArrayList<CustomMarketResponseVO.QResultInfo> quotationServerInfos = checkVersionResponseVO.getQRESULTLIST().getInfoList();
                    MemoryData.getInstance().setQuotationServerInfos(quotationServerInfos);
                }

                // A server FrameVersionNO above the installed versionCode leads to the update
                // dialog, for example installed 12 and server 13. An equal or lower number goes
                // straight to quotation setup and MainActivity.
                if (checkVersionResponseVO.getInfoResult().getFrameVersionNO() > curVersionNo)
                {
                    update(checkVersionResponseVO);
                }
                else
                {
                    util = new QuotationServerDealUtil(SingleInitActivity.this);
                    manager = QuotationManager.getInstance();

                    manager.init(I_FrameworkInterfaceDao.getInstance(), util.initQuotationStartInfo());
                    ZyhBmiUtil bmiUtil = new ZyhBmiUtil();
                    // Final copies are needed because the anonymous Thread below captures them.
                    final QuotationServerDealUtil finalUtil = util;
                    final QuotationManager finalManager = manager;
                    // The Thread is handed to getZyhBmi; its run sets the default market and opens
                    // MainActivity, finishing this screen.
                    bmiUtil.getZyhBmi("", getActivity(), new Thread(){
                        @Override
                        public void run() {
                            finalUtil.setDefaultMarket(finalManager);
                            mIntent.setClass(SingleInitActivity.this, MainActivity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    });
                }
            }
        }
    };

    /**
     * 获得行情列表信息
     */
    private void getQuotationServerInfo()
    {
        // Builds a quotation-server request from the logon info's pins code and session ID and
        // queues it on MainService like getZyhBasicMessage. The listener in this class handles
        // only CustomMarketResponseVO replies.
        MemoryData memoryData = MemoryData.getInstance();
        QuotationServerInfoRequestVO requestVO = new QuotationServerInfoRequestVO();
        requestVO.setPinsCode(memoryData.getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(memoryData.getLogonUserInfo().getSessionID());
        ZYHCommunicateTask task = new ZYHCommunicateTask(this,requestVO);

        task.setDialogType(2);
        MainService.addTask(task);
    }

    /**
     * 点击计数
     */
    public static void ClickCountMsg(String adId)
    {
        // Static, so it reads only MemoryData. The request is sent on a new thread to the URL from
        // getZYHNPFrontMachineURL, and the response is discarded.
        final ADStatRequestVO adStatRequestVO = new ADStatRequestVO();
        adStatRequestVO.setPinsCode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
        adStatRequestVO.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
        adStatRequestVO.setAdID(adId);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                HTTPCommunicate httpCommunicate = new HTTPCommunicate(MemoryData.getInstance().getZYHNPFrontMachineURL());
                httpCommunicate.getResponseVO(adStatRequestVO);
            }
        }).start();
    }


    @Override
    protected void onDestroy()
    {
        // Setting isSkipping before destruction stops the delayed launch posted by threadSleep,
        // whose runnable still fires after the activity is gone.
        isSkipping = true;
        super.onDestroy();
    }

    //================================广告展示===============================================

    protected static final int ADFAIL = 4;

    /**
     * Fetches the welcome-ad list for the current market on a new thread, then switches to the
     * main thread. A non-negative return code with non-empty ADJson goes to dealADJSON; anything
     * else sends ADFAIL so threadSleep runs.
     */
    private void getWelcomeAD() {
        final ADReqestVO adReqestVO = new ADReqestVO();
        adReqestVO.setMarketId(MemoryData.getInstance().getMarketID());
        adReqestVO.setType((short) 1);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Blocking request, so it stays off the main thread; the result is handled in
                // runOnUiThread because that code touches views.
                final ADResponseVO adResponseVO = (ADResponseVO) MemoryData.getInstance().getZHttpCommunicate()
                        .getResponseVO(adReqestVO);

                SingleInitActivity.this.runOnUiThread(new Runnable()
                {

                    @Override
                    public void run() {
                        String adJson = "";
                        if (adResponseVO.getResult() != null) {
                            if (adResponseVO.getResult().getRetCode() >= 0) {
                                adJson = adResponseVO.getResult().getADJson();
                            }
                        }
                        if (!TextUtils.isEmpty(adJson)) {
                            //解析含有广告地址和图片地址的json
                            dealADJSON(adJson);
                        } else {
                            handler.sendEmptyMessage(ADFAIL);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 解析服务器返回ADJson数据
     * @param adJson
     */
    private void dealADJSON(String adJson) {
        // ADJson is parsed as a JSON array of ListAD entries; a null or empty list sends ADFAIL.
        Gson gson = new Gson();
        List<ADResponseVO.ListAD> advos = gson.fromJson(adJson, new TypeToken<List<ADResponseVO.ListAD>>() {
        }.getType());
        if(advos == null || advos.size()==0){
            handler.sendEmptyMessage(ADFAIL);
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Index of the ad for this launch. It is saved as one past the shown ad, so
                    // launches rotate through the list.
                    int index = spUtils.getWelcomeADIndex();
                    if(advos == null || advos.size()==0){
                        return;
                    }
                    //下载图片缓存
                    final String imgUrlTop = MemoryData.getInstance().getNPInformationURL();
                    // Requests every ad image through NetWorkFile.getDrawable on a background
                    // thread. The choice below does not wait for it and uses only images that
                    // isImageExist already reports.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (final ADResponseVO.ListAD lisA : advos) {
                                NetWorkFile.getDrawable(SingleInitActivity.this, imgUrlTop + lisA.getImgUrl());
                            }
                        }
                    }).start();
                    //找到下标
                    int tempIndex = index;
                    // A stored index past the end wraps to 0; for example, index 5 with 3 ads
                    // starts at ad 0.
                    if (tempIndex >= advos.size()) {
                        tempIndex = 0;
                        index = 0;
                    }
                    final ADResponseVO.ListAD newsListAD = advos.get(tempIndex);
                    final String surl = imgUrlTop + newsListAD.getImgUrl();
                    // The chosen image is not present, so step forward with wraparound to the
                    // first ad whose image exists. Example with 3 ads and index 1: if image 1 is
                    // missing and image 2 exists, ad 2 is shown and 3 is saved, which the next
                    // launch wraps to 0.
                    if (!NetWorkFile.isImageExist(SingleInitActivity.this, surl)) {
                        final int size = advos.size();
                        for (int i = 0; i < size; i++) {
                            // tempIndex advances before the first check, so the scan starts with
                            // the ad after the missing one.
                            tempIndex = tempIndex +1 < size ? tempIndex +1 : 0;
                            final ADResponseVO.ListAD newsAD = advos.get(tempIndex);
                            if(NetWorkFile.isImageExist(SingleInitActivity.this,imgUrlTop + newsAD.getImgUrl())){
                                // showTime is taken from this ad as soon as its image exists,
                                // before the drawable is loaded.
                                showTime = newsAD.getTime();
                                Drawable drw = NetWorkFile.getLocalImage(SingleInitActivity.this, imgUrlTop + newsAD.getImgUrl());
                                if (drw != null) {
                                    ivLoad.setImageDrawable(drw);
                                    ivLoad.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Every click is counted, even for an ad without a
                                            // URL, which is then ignored.
                                            ClickCountMsg("" + newsAD.getId());
                                            if (TextUtils.isEmpty(newsAD.getUrl())) {
                                                return;
                                            }
                                            isSkipping = true;
                                            startActivity(mIntent);

                                            try {
                                                // OpenType "1" stores the URL in MemoryData through
                                                // setIsClickAd and goes to the next screen. Other
                                                // types open the URL in an outside app through
                                                // ACTION_VIEW. Failures, such as no app to handle
                                                // the URL, are swallowed.
                                                if("1".equals(newsAD.getOpenType())) {
                                                    MemoryData.getInstance().setIsClickAd(newsAD.getUrl());
                                                    isSkipping = true;
                                                    startActivity(mIntent);
                                                    finish();
                                                }else {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsAD.getUrl()));
                                                    startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                            }

                                        }
                                    });
                                    // The skip button appears only once an ad image is on screen.
                                    btnSkipping.setVisibility(View.VISIBLE);
                                    btnSkipping.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isSkipping = true;
                                            startActivity(mIntent);
                                            finish();//不finish会进来执行handler的代码
                                        }
                                    });

                                    // The next launch starts one past the ad shown here.
                                    spUtils.setWelcomeADIndex(tempIndex + 1);
                                }
                                break;
                            }
                            // Back at the starting index after a full lap, so no ad image exists;
                            // showTime keeps its earlier value and threadSleep decides.
                            if(tempIndex == index){//循环转了一圈也没有广告图片存在
                                break;
                            }
                        }
                        // Reached both after showing a fallback ad and after finding none; with
                        // showTime 0 the next screen opens at once.
                        threadSleep();
                        return;
                    }
                    // Path where the stored index's image exists: its time and drawable are used
                    // directly.
                    showTime = newsListAD.getTime();
                    Drawable drw = NetWorkFile.getLocalImage(SingleInitActivity.this, imgUrlTop + newsListAD.getImgUrl());
                    if (drw != null) {

                        ivLoad.setImageDrawable(drw);
                        ivLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicks on an ad without a URL do nothing, and the countdown
                                // continues.
                                if (TextUtils.isEmpty(newsListAD.getUrl())) {
                                    return;
                                }
                                isSkipping = true;

                                startActivity(mIntent);
                                try {
                                    // Same choice as in the fallback path: OpenType "1" hands the
                                    // URL to MemoryData for the next screen, and any other type
                                    // opens it outside the app.
                                    if("1".equals(newsListAD.getOpenType())) {
                                        MemoryData.getInstance().setIsClickAd(newsListAD.getUrl());
                                        isSkipping = true;
                                        startActivity(mIntent);
                                        finish();
                                    }else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsListAD.getUrl()));
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                        btnSkipping.setVisibility(View.VISIBLE);
                        btnSkipping.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isSkipping = true;
                                startActivity(mIntent);
                                finish();
                            }
                        });

                        // Saves one past the shown index, so with 3 ads shown in order 0, 1, 2 the
                        // fourth launch wraps to 0 through the check above.
                        spUtils.setWelcomeADIndex(index + 1);
                        //开启线程睡眠
                        threadSleep();
                    }
                }
            });
        }
    }
}
