/*
 * Keeps one shared quotation connection and the market state built from its replies. start records
 * the server info and launches the send, receive and connect threads once; before that, askForData
 * has no thread to pass requests to. The connect thread drives the socket through setSocket, using
 * a receive timestamp shared with ReceiveThread to decide when to drop the link. Each reply goes
 * through handleReceiveResponse, which updates the market, trade-section, time and property tables
 * before posting the reply to listeners on the main thread. destroy discards the instance, so the
 * next getInstance starts with empty tables and caches.
 */
package gnnt.MEBS.QuotationF.zhyh.service;

import android.os.Handler;
import android.os.Looper;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.vo.BillDetailCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.CommodityInfo;
import gnnt.MEBS.QuotationF.zhyh.vo.KLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.MarketDataVO;
import gnnt.MEBS.QuotationF.zhyh.vo.MinLineCommodityData;
import gnnt.MEBS.QuotationF.zhyh.vo.request.HeartRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.RequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.request.CommodityPropertyRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.CommodityPropertyResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.DateTimeResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MarketInfoResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.MyCommodityResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.TradeSectionResponseVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 行情连接服务：进程内单例（不是 Android Service）。
 * 连接 QuotationStartInfoVO 的 ip:socketPort，由 SendThread 发送请求、ReceiveThread 接收回复；
 * 连接线程负责断线重连和心跳。收到的回复先更新本服务的市场、商品属性等表，再在主线程交给各监听者。
 */
public class QuotationConnectionService {
    private static final String TAG = QuotationConnectionService.class.getName();
    /**
     * 心跳间隔
     */
    private static final long HEART_INTERVAL = 10 * 1000;
    /**
     * 超过此时间没有收到任何数据即认为连接已断
     */
    private static final long RECEIVE_TIMEOUT = 30 * 1000;
    /**
     * 重连间隔
     */
    private static final long RECONNECT_INTERVAL = 1000;
    /**
     * Connect timeout in milliseconds, passed to Socket.connect.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * Read and written only inside the class-locked getInstance and destroy.
     */
    private static QuotationConnectionService instance;

    /**
     * Called on the main looper, after the service has applied the reply to its own tables.
     */
    public interface OnQuotationReceiveListener {
        void onReceive(ResponseVO vo);
    }

    /**
     * Copy-on-write lets listeners register or unregister while the main thread iterates. Each
     * dispatch walks a snapshot taken when it runs, so a listener removed before then is not
     * called.
     */
    private final CopyOnWriteArrayList<OnQuotationReceiveListener> mListeners = new CopyOnWriteArrayList<OnQuotationReceiveListener>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * start overwrites this even when the threads are already running, so the next connect attempt
     * uses the new address.
     */
    private QuotationStartInfoVO mStartInfo;
    /**
     * Volatile because the connect thread reads it without holding the lock.
     */
    private volatile Socket mSocket;
    private SendThread mSendThread;
    private ReceiveThread mReceiveThread;
    private ConnectThread mConnectThread;

    // 行情市场ID → 市场信息
    private final Hashtable<String, MarketDataVO> mMarketDataTable = new Hashtable<String, MarketDataVO>();
    /**
     * Keyed by market and commodity id; a later reply for the same pair overwrites the entry.
     */
    private final Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> mCommodityPropertyTable = new Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty>();
    // 已发出、还没有回应的全市场商品属性请求的市场
    private final Set<String> mMarketWidePropertyRequests = Collections.synchronizedSet(new HashSet<String>());
    /**
     * This class does not fill it; it only hands it out through getMyCommodityMap.
     */
    private final Hashtable<CommodityInfo, MyCommodityResponseVO.MyCommodityQuote> mMyCommodityMap = new Hashtable<CommodityInfo, MyCommodityResponseVO.MyCommodityQuote>();

    // 各图表页面的数据缓存
    private final Map<CommodityInfo, KLineCommodityData> mKLineCache = Collections.synchronizedMap(new HashMap<CommodityInfo, KLineCommodityData>());
    private final Map<CommodityInfo, MinLineCommodityData> mMinLineCache = Collections.synchronizedMap(new HashMap<CommodityInfo, MinLineCommodityData>());
    private final Map<CommodityInfo, MinLineCommodityData> mMinLineWidgetCache = Collections.synchronizedMap(new HashMap<CommodityInfo, MinLineCommodityData>());
    private final Map<CommodityInfo, BillDetailCommodityData> mBillDetailCache = Collections.synchronizedMap(new HashMap<CommodityInfo, BillDetailCommodityData>());

    // 当前页面：0 多商品行情，1 分时，2 K线，4 成交明细，7 自选，-100 无
    private int mCurPage = -100;
    private String mCurMarketID;
    // K线缩放比例，与 IndicatorParams 的默认值相同
    private int mStoredVirtualRatio = 22;

    private QuotationConnectionService() {
    }

    /**
     * Created lazily; after destroy a new call builds a fresh instance with empty tables.
     */
    public static synchronized QuotationConnectionService getInstance() {
        if (instance == null) {
            instance = new QuotationConnectionService();
        }
        return instance;
    }

    /**
     * 停止线程、关闭连接并丢弃实例及其缓存
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
    }

    /**
     * 保存启动信息并开始连接行情服务器（只启动一次）
     */
    public synchronized void start(QuotationStartInfoVO startInfo) {
        // Later calls only update mStartInfo, because a non-null connect thread ends the method
        // before any threads start.
        mStartInfo = startInfo;
        if (mConnectThread != null) {
            return;
        }
        mSendThread = new SendThread(this);
        mReceiveThread = new ReceiveThread(this);
        mConnectThread = new ConnectThread();
        mSendThread.start();
        mReceiveThread.start();
        mConnectThread.start();
    }

    /**
     * Each thread is only signalled, and closing the socket through setSocket(null) breaks any
     * blocking I/O on it. The thread fields are not cleared, so start on this same instance would
     * return early.
     */
    private synchronized void stop() {
        if (mConnectThread != null) {
            mConnectThread.pleaseStop();
        }
        if (mSendThread != null) {
            mSendThread.pleaseStop();
        }
        if (mReceiveThread != null) {
            mReceiveThread.pleaseStop();
        }
        setSocket(null);
        mListeners.clear();
    }

    public void registerQuotationReceiveListener(OnQuotationReceiveListener listener) {
        // addIfAbsent keeps a single entry when a fragment registers again, for example through
        // repeated resumes.
        mListeners.addIfAbsent(listener);
    }

    public void unregisterQuotationReceiveListener(OnQuotationReceiveListener listener) {
        mListeners.remove(listener);
    }

    public void askForData(RequestVO requestVO) {
        // 全市场的商品属性请求，回应到时记下取属性的日期
        if (requestVO instanceof CommodityPropertyRequestVO && "".equals(((CommodityPropertyRequestVO) requestVO).commodityID)) {
            mMarketWidePropertyRequests.add(((CommodityPropertyRequestVO) requestVO).marketID);
        }
        if (mSendThread != null) {
            mSendThread.askForData(requestVO);
        }
    }

    public Socket getSocket() {
        return mSocket;
    }

    /**
     * 设为 null 时关闭原连接，收发线程随之进入等待，连接线程重新连接
     */
    public synchronized void setSocket(Socket socket) {
        // Setting the same socket again does nothing; a different old socket is closed, so
        // blocking reads or writes on it fail with an exception.
        Socket old = mSocket;
        mSocket = socket;
        if (old != null && old != socket) {
            try {
                old.close();
            } catch (IOException e) {
                GnntLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * 在接收线程中调用：先更新本服务的表，再在主线程通知监听者
     */
    public void handleReceiveResponse(final ResponseVO vo) {
        if (vo instanceof MarketInfoResponseVO) {
            // Existing MarketDataVO objects are updated in place, so fields such as the trade
            // sections and property date survive. Markets missing from a new list are not removed.
            for (MarketInfoResponseVO.MarketInfo info : ((MarketInfoResponseVO) vo).marketInfoList) {
                MarketDataVO market = mMarketDataTable.get(info.marketID);
                if (market == null) {
                    market = new MarketDataVO();
                    market.marketID = info.marketID;
                    mMarketDataTable.put(info.marketID, market);
                }
                market.marketName = info.marketName;
                market.marketType = info.marketType;
                market.commodityNum = info.commodityNum;
            }
        } else if (vo instanceof TradeSectionResponseVO) {
            TradeSectionResponseVO section = (TradeSectionResponseVO) vo;
            // Trade sections and date-time for a market not yet in the table are not stored, but
            // listeners still get the reply.
            MarketDataVO market = mMarketDataTable.get(section.marketID);
            if (market != null) {
                market.tradeSectionList = section.tradeSetionList;
            }
        } else if (vo instanceof DateTimeResponseVO) {
            DateTimeResponseVO dateTime = (DateTimeResponseVO) vo;
            MarketDataVO market = mMarketDataTable.get(dateTime.marketID);
            if (market != null) {
                market.date = dateTime.date;
                market.time = dateTime.time;
            }
        } else if (vo instanceof CommodityPropertyResponseVO) {
            CommodityPropertyResponseVO propertyVO = (CommodityPropertyResponseVO) vo;
            for (CommodityPropertyResponseVO.CommodityProperty property : propertyVO.commodityPropertyList) {
                mCommodityPropertyTable.put(new CommodityInfo(property.marketID, property.commodityID), property);
            }
            // The market is taken from the first entry, and the date is stored only if a
            // market-wide request for it was pending. For example, after asking market A with an
            // empty commodityID, the reply removes A and stores the date; a later single-commodity
            // reply for A finds nothing to remove and leaves the date unchanged. An empty list
            // stores nothing and leaves the request pending.
            if (!propertyVO.commodityPropertyList.isEmpty()) {
                String marketID = propertyVO.commodityPropertyList.get(0).marketID;
                MarketDataVO market = mMarketDataTable.get(marketID);
                if (market != null && mMarketWidePropertyRequests.remove(marketID)) {
                    market.preGetCommodityPropertyDate = propertyVO.date;
                    market.preGetCommodityPropertyTime = propertyVO.time;
                }
            }
        }
        // Posting after the table updates means listeners see tables that already include this
        // reply.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnQuotationReceiveListener listener : mListeners) {
                    listener.onReceive(vo);
                }
            }
        });
    }

    /**
     * Returns the live table, not a copy.
     */
    public Hashtable<String, MarketDataVO> getMarketDataTable() {
        return mMarketDataTable;
    }

    public Hashtable<CommodityInfo, CommodityPropertyResponseVO.CommodityProperty> getCommodityPropertyTable() {
        return mCommodityPropertyTable;
    }

    public Hashtable<CommodityInfo, MyCommodityResponseVO.MyCommodityQuote> getMyCommodityMap() {
        return mMyCommodityMap;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public String getCurMarketID() {
        return mCurMarketID;
    }

    public void setCurMarketID(String marketID) {
        mCurMarketID = marketID;
    }

    /**
     * K线历史文件的根地址
     */
    public String getHttpURLPath() {
        // Null until start has supplied the start info.
        return mStartInfo == null ? null : mStartInfo.getHttpURLPath();
    }

    public int getStoredVirtualRatio() {
        return mStoredVirtualRatio;
    }

    public void setStoredVirtualRatio(int ratio) {
        mStoredVirtualRatio = ratio;
    }

    /**
     * Each cache is keyed by market and commodity id; the synchronized map locks each single call
     * only.
     */
    public KLineCommodityData getKLineCommodityData(CommodityInfo info) {
        return mKLineCache.get(info);
    }

    public void putKLineCommodityData(CommodityInfo info, KLineCommodityData data) {
        mKLineCache.put(info, data);
    }

    public MinLineCommodityData getMinLineCommodityData(CommodityInfo info) {
        return mMinLineCache.get(info);
    }

    public void putMinLineCommodityData(CommodityInfo info, MinLineCommodityData data) {
        mMinLineCache.put(info, data);
    }

    public MinLineCommodityData getMinLineWidgetCommodityData(CommodityInfo info) {
        return mMinLineWidgetCache.get(info);
    }

    public void putMinLineWidgetCommodityData(CommodityInfo info, MinLineCommodityData data) {
        mMinLineWidgetCache.put(info, data);
    }

    public BillDetailCommodityData getBillDetailCommodityData(CommodityInfo info) {
        return mBillDetailCache.get(info);
    }

    public void putBillDetailCommodityData(CommodityInfo info, BillDetailCommodityData data) {
        mBillDetailCache.put(info, data);
    }

    /**
     * 连接线程：没有连接时连接服务器（服务器在连接后推送市场列表），连接时定时发心跳，
     * 长时间收不到数据则断开以便重连
     */
    private class ConnectThread extends Thread {
        /**
         * Volatile so that pleaseStop, called from another thread, is seen by the loop.
         */
        private volatile boolean stop = false;
        /**
         * Touched only on this thread; it is reset on each connect, so the first heartbeat goes
         * out about 10 s after connecting.
         */
        private long lastHeartTime;

        ConnectThread() {
            super("QuotationConnectThread");
        }

        void pleaseStop() {
            stop = true;
            // The interrupt wakes the sleep so the loop notices stop without waiting out the
            // interval.
            interrupt();
        }

        @Override
        public void run() {
            while (!stop) {
                if (getSocket() == null) {
                    connect();
                } else {
                    long now = System.currentTimeMillis();
                    // The timestamp is shared with ReceiveThread. For example, with the last data
                    // 31000 ms ago, 31000 > 30000 drops the socket, and the next pass reconnects.
                    if (now - ReceiveThread.LastReceiveTime > RECEIVE_TIMEOUT) {
                        GnntLog.w(TAG, "no data for " + (now - ReceiveThread.LastReceiveTime) + " ms, reconnect");
                        setSocket(null);
                    } else if (now - lastHeartTime >= HEART_INTERVAL) {
                        lastHeartTime = now;
                        askForData(new HeartRequestVO());
                    }
                }
                try {
                    // Waits RECONNECT_INTERVAL between failed connects and 500 ms while connected;
                    // an interrupt just ends the wait early.
                    sleep(getSocket() == null ? RECONNECT_INTERVAL : 500);
                } catch (InterruptedException e) {
                }
            }
            GnntLog.d(TAG, "ConnectThread Exit !");
        }

        private void connect() {
            // A local copy keeps one attempt on a single ip and port even if start replaces the
            // info meanwhile.
            QuotationStartInfoVO startInfo = mStartInfo;
            if (startInfo == null) {
                return;
            }
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(startInfo.getIp(), startInfo.getSocketPort()), CONNECT_TIMEOUT);
                // Both timers restart here; otherwise a timestamp left from the earlier connection
                // would trip the 30 s timeout immediately.
                ReceiveThread.LastReceiveTime = System.currentTimeMillis();
                lastHeartTime = ReceiveThread.LastReceiveTime;
                // If pleaseStop arrived during the blocking connect, the new socket is closed
                // instead of being published.
                if (stop) {
                    socket.close();
                    return;
                }
                setSocket(socket);
                GnntLog.d(TAG, "connected " + startInfo.getIp() + ":" + startInfo.getSocketPort());
            } catch (Exception e) {
                // Any failure closes the unused socket and leaves mSocket null, so the loop
                // retries after RECONNECT_INTERVAL.
                GnntLog.e(TAG, "connect " + startInfo.getIp() + ":" + startInfo.getSocketPort() + " " + e);
                try {
                    socket.close();
                } catch (IOException e1) {
                }
            }
        }
    }
}
