/*
 * Abstract base for the quote graph fragments: onCreate builds a progress dialog and a preference
 * helper, then reads the stored ask interval to choose a request mode, which subclasses follow in
 * their startAsk and stopAsk. setIsCurrent turns asking on or off as the fragment becomes visible
 * or hidden. getInstance creates a subclass by reflection and passes market ID, commodity ID and
 * market type as arguments, which subclasses read back with getArguments.
 * mQuotationConnectionService is only declared here, so a subclass must assign it before
 * askTradeSection or any request is made.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import gnnt.MEBS.QuotationF.zhyh.service.QuotationConnectionService;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.QuotationF.zhyh.view.TimeProgressDialog;
import gnnt.MEBS.QuotationF.zhyh.vo.request.TradeSectionRequestVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ClearResponseVO;
import gnnt.MEBS.QuotationF.zhyh.vo.response.QuoteResponseVO;

public abstract class BaseGraphFragment extends Fragment implements QuotationConnectionService.OnQuotationReceiveListener{

    private final String TAG = "BaseGraphFragment";
    public QuotationConnectionService mQuotationConnectionService;
    public  TimeProgressDialog mProgressDialog;
    public SharedPreferenceUtils mSpUtils;
    public Toast mToast;
    /**
     * Created when the fields are initialised, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    public Handler mHandler = new Handler();
    /**
     * BillDetailFragment clears this at the end of its first startAsk, so later calls know entry
     * has already been handled.
     */
    protected boolean mIsFirstLook = true;
    public boolean mIsCurShowFragment = false; // 当前Fragment是否正在显示
    /**
     * Lets onResume tell the first resume, which does setup, from later ones.
     */
    protected boolean mHasResume = false;

    public final static int ACTIVE_REQUEST = 1; // 主动请求
    public final static int TIMED_REQUEST = 2; // 间隔请求
    public final static int SERVER_PUSH = 3; // 服务器推送
    /**
     * Holds ACTIVE_REQUEST, TIMED_REQUEST or SERVER_PUSH, chosen once in onCreate.
     */
    protected int mRequestPaintDataMode;
    /**
     * Delay in milliseconds between timed requests; only replaced in TIMED_REQUEST mode.
     */
    public long mAskDataIntervalTime = 3000;


    protected boolean mHasCacheData = false; // 是否有缓存数据
    public boolean mIsFreshRequest = false; // 是否是刷新请求。

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProgressDialog = new TimeProgressDialog(getActivity());
        mProgressDialog.setCanceledOnTouchOutside(true);
        mSpUtils = new SharedPreferenceUtils(getActivity());

        // Example: a stored value of 0 or below gives SERVER_PUSH, Integer.MAX_VALUE gives
        // ACTIVE_REQUEST, and 5000 gives TIMED_REQUEST with a 5000 ms interval.
        if (mSpUtils.getAskDataForTimeSpace() <= 0){
            mRequestPaintDataMode = SERVER_PUSH;
        }else if(mSpUtils.getAskDataForTimeSpace() == Integer.MAX_VALUE){
            mRequestPaintDataMode = ACTIVE_REQUEST;
        }else{
            mRequestPaintDataMode = TIMED_REQUEST;
            mAskDataIntervalTime = mSpUtils.getAskDataForTimeSpace();
        }

    }

    /**
     * startAsk or stopAsk runs before the flag is updated, so inside startAsk mIsCurShowFragment
     * still holds the previous value.
     */
    public void setIsCurrent(boolean isCurrent){
        if(isCurrent){
            startAsk();
        }else{
            stopAsk();
        }
        mIsCurShowFragment = isCurrent;

    }

    public boolean getIsCurrent(){
        return mIsCurShowFragment;
    }

    /**
     * Sends a trade section request for the market; the reply comes back through onReceive.
     */
    protected void askTradeSection(String marketID){
        TradeSectionRequestVO requestVO = new TradeSectionRequestVO();
        requestVO.marketID = marketID;
        mQuotationConnectionService.askForData(requestVO);
    }

    @Nullable
    public static <T extends BaseGraphFragment> T getInstance(Class<T> tClass, String marketId, String commodityId, int marketType){
        Bundle bundle = new Bundle();
        bundle.putString("marketId", marketId);
        bundle.putString("commodityId", commodityId);
        bundle.putInt("marketType", marketType);
        BaseGraphFragment graphFragment = newTClass(tClass);
        if (graphFragment != null) {
            graphFragment.setArguments(bundle);
        }

        return (T)graphFragment;
    }

    @Nullable
    private static <T> T newTClass(Class<T> tClass){
        T fragment = null;
        try {
            fragment = tClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return fragment;
    }

    /** 开始请求数据 */
    public abstract void startAsk();

    /** 停止请求数据 */
    public abstract void stopAsk();

    /** 请求单次数据 */
    public abstract void askDataOnce();

    /**
     * 定时请求
     */
    public abstract void askDataTimer();

    /** 刷新 */
    public abstract void refresh();

    protected abstract void receiveClear(ClearResponseVO vo);

    public abstract double getBuyFirstPrice();

    public abstract double getSellFirstPrice();

    public abstract double getNewestPrice();

    public abstract QuoteResponseVO.Quote getCurQuote();

    /**
     * Reuses a single Toast, changing only its text, so quick repeated hints replace each other
     * instead of queueing.
     */
    private void showToast(String hint){
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), hint, Toast.LENGTH_SHORT);
        }else{
            mToast.setText(hint);
        }
        mToast.show();
    }

    /**
     * <pre>
     *     根据协议号转换head中的市场Type
     * </pre>
     */
    public int changeReceiveMarketTypeToBase(int marketType){
        // Maps protocol market types to base types: 8 and 10 become 1, 9 and 12 become 4, 11
        // becomes 3, and any other value is returned unchanged (for example 5 stays 5).
        switch (marketType) {
            case 8:
                marketType = 1;
                break;
            case 10:
                marketType = 1;
                break;
            case 9:
                marketType = 4;
                break;
            case 12:
                marketType = 4;
                break;
            case 11:
                marketType = 3;
                break;
            default:
                break;
        }
        return marketType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 移除progressDialog的回调
        mProgressDialog.removeCallbacks();
    }
}
