/*
 * Lets the user pick which markets show notices, and which markets and notice types are pushed,
 * then saves the push choice to the server on exit. Two radio buttons switch between a market
 * fragment and a push fragment. Each fragment is created on its first selection and afterwards
 * only hidden or shown. Every exit, by the back button or the back key, goes through toBack. It
 * stores the checked market list and compares the push JSON fields with the saved preferences,
 * then finishes, warns, asks for confirmation or sends a NoticeSetRequestVO. A zero return code in
 * the reply saves the push JSON and closes the activity.
 */
package gnnt.MEBS.newsprodamation.zhyh.activity;

import gnnt.MEBS.Sale.m6.test.activity.BaseActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.newsprodamation.zhyh.NPMemoryData;
import gnnt.MEBS.newsprodamation.zhyh.R;
import gnnt.MEBS.newsprodamation.zhyh.VO.request.NoticeSetRequestVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeSetResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeTypeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationSetMarketFragment;
import gnnt.MEBS.newsprodamation.zhyh.fragment.ProdamationTuisongFragment;
import gnnt.MEBS.newsprodamation.zhyh.task.ZyhNPCommunicateTask;
import gnnt.MEBS.newsprodamation.zhyh.utils.SharedPreferenceUtils;

import java.util.List;

/**
 * 消息公告设置总界面
 */
public class ProdamationSetActivity extends BaseActivity {

    /**
     * Intent extra key read in onCreate; when true and both push JSON fields are null, toBack asks
     * for confirmation instead of checking the saved preferences.
     */
    public static final String EXTRA_IS_FIRST = "isFirst";

    private ImageButton mImgBtnBack;

    private RadioGroup mRgPro;
    private RadioButton mRbMarket;
    private RadioButton mRbPush;

    private FragmentManager mFragmentManager;
    /**
     * Fragments keyed by the radio button id that selected them; filled lazily by
     * onCheckChangeListener and read by hideFragments and toBack.
     */
    private SparseArray<Fragment> fragmentMap;

    /**
     * Checked market list as JSON, read from the market fragment on every toBack and written to
     * preferences there.
     */
    public String mSelectMarketJson = "";
    /**
     * Push market and type selections as JSON; null means the field was never assigned, which
     * toBack treats differently from an empty string.
     */
    public String mSelectPushMarketJson = null;
    public String mSelectPushTypeJson = null;

    /**
     * Comma-terminated ID lists built in toBack from the push JSON and sent to the server; they
     * start empty, so a confirm before any build sends empty strings.
     */
    String mSelectPushMarket = "";
    String mSelectPushType = "";
    private SharedPreferenceUtils mSpUtils;
    //是否必须初次进行为公告设置。
    public boolean mIsFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_prodamation_set_layout);

        mIsFirst = getIntent().getBooleanExtra(EXTRA_IS_FIRST, false);

        mSpUtils = new SharedPreferenceUtils(this);

        // Order matters: views must exist before initEvent attaches listeners, and the fragment
        // manager and map must exist before the first check change.
        initView();
        initComponent();
        initEvent();
    }

    private void initView() {
        mImgBtnBack = (ImageButton) findViewById(R.id.imgBtn_back);
        mRgPro = (RadioGroup) findViewById(R.id.rg_setting);
        mRbMarket = (RadioButton) findViewById(R.id.rb_market);
        mRbPush = (RadioButton) findViewById(R.id.rb_push);
    }

    private void initComponent() {
        mFragmentManager = getSupportFragmentManager();
        fragmentMap = new SparseArray<Fragment>();
    }

    private void initEvent() {
        mRgPro.setOnCheckedChangeListener(onCheckChangeListener);
        mImgBtnBack.setOnClickListener(listener);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        // Checking the market button after the listener is attached fires onCheckChangeListener,
        // which creates the market fragment; toBack casts and uses that fragment from fragmentMap.
        mRbMarket.setChecked(true);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            toBack();
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every cached fragment is hidden first, so only the selected one is visible after
            // commit.
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragments(transaction);
            Fragment fragment = fragmentMap.get(checkedId);
            // The first selection of a tab creates and adds its fragment and caches it under the
            // button id; an id matching neither button leaves fragment null, and the transaction
            // commits with only the hides.
            if (fragment == null) {
                if (checkedId == R.id.rb_market)
                    fragment = new ProdamationSetMarketFragment();
                else if (checkedId == R.id.rb_push)
                    fragment = new ProdamationTuisongFragment();
                if (fragment != null) {
                    transaction.add(R.id.fragment_content, fragment);
                    fragmentMap.put(checkedId, fragment);
                }
            } else {
                // Later selections reuse the cached fragment, keeping its state instead of
                // recreating it.
                transaction.show(fragment);
            }
            transaction.commit();
        }
    };

    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragmentMap.size(); i++) {
            transaction.hide(fragmentMap.valueAt(i));
        }
    }

    @Override
    public void onBackPressed() {
        toBack();
    }

    /**
     * Chooses how to leave from the push JSON fields. Both null: close, unless first-time setup or
     * empty saved selections call for a confirm. One empty and one not: a toast asks for the
     * missing half. Both empty: a confirm to send empty lists. Unchanged from preferences: close.
     * Otherwise the JSON becomes ID lists and the user confirms sending them.
     */
    private void toBack() {
        // The market choice is saved on every exit path, even when the activity then stays open.
        ProdamationSetMarketFragment marketFragment = (ProdamationSetMarketFragment) fragmentMap.get(R.id.rb_market);
        mSelectMarketJson = marketFragment.getCheckedMarketJson();
        mSpUtils.setProdamationChooseMarket(mSelectMarketJson);
        if (mSelectPushMarketJson == null && mSelectPushTypeJson == null) {
            // On first-time setup the confirm dialog is shown without consulting preferences;
            // cancel switches to the push tab so the user can make a choice.
            if (mIsFirst) {
                DialogTool.createConfirmDialog(this, getString(R.string.np_confirmDialogTitle), getString(R.string.np_market_type_allNo), getString(R.string.np_ensure), getString(R.string.np_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setMarketTypeToService(mSelectPushMarket, mSelectPushType);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRbPush.setChecked(true);
                        dialog.dismiss();
                    }
                }, -1).show();
            } else {
                // Outside first-time setup, the warning appears only when both saved push
                // selections are empty strings; otherwise the activity closes.
                if (mSpUtils.getSelectedType().equals("") && mSpUtils.getSelectPustMarket().equals("")) {
                    DialogTool.createConfirmDialog(this, getString(R.string.np_confirmDialogTitle), getString(R.string.np_market_type_allNo), getString(R.string.np_ensure), getString(R.string.np_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setMarketTypeToService(mSelectPushMarket, mSelectPushType);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mRbPush.setChecked(true);
                            dialog.dismiss();
                        }
                    }, -1).show();
                } else {
                    finishActivity();
                }
            }
        } else if (mSelectPushMarketJson == null && !"".equals(mSelectPushTypeJson)) {
            // "".equals(null) is false, so a null market JSON with a non-empty type JSON closes
            // without sending anything.
            finishActivity();
        } else if ("".equals(mSelectPushMarketJson) && !"".equals(mSelectPushTypeJson)) {
            Toast.makeText(ProdamationSetActivity.this, getString(R.string.np_notice_choose_noticeType), Toast.LENGTH_SHORT).show();
        } else if (!"".equals(mSelectPushMarketJson) && "".equals(mSelectPushTypeJson)) {
            Toast.makeText(ProdamationSetActivity.this, getString(R.string.np_notice_choose_noticeMarket), Toast.LENGTH_SHORT).show();
        } else if ("".equals(mSelectPushMarketJson) && "".equals(mSelectPushTypeJson)) {
            DialogTool.createConfirmDialog(this, getString(R.string.np_confirmDialogTitle), getString(R.string.np_market_type_allNo), getString(R.string.np_ensure), getString(R.string.np_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setMarketTypeToService(mSelectPushMarket, mSelectPushType);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mRbPush.setChecked(true);
                    dialog.dismiss();
                }
            }, -1).show();
        } else if (mSpUtils.getSelectedType().equals(mSelectPushTypeJson) && mSpUtils.getSelectPustMarket().equals(mSelectPushMarketJson)) {
            // Both JSON strings equal what the last accepted save stored, so nothing changed and
            // no request is sent.
            finishActivity();
        }else {
            Gson gson = new Gson();
            // A null parse result leaves the matching ID list empty. Example: markets with IDs 3
            // and 7 give mSelectPushMarket "3,7,", trailing comma kept.
            List<NewsNoticeVO.MarketInfo> dataList = gson.fromJson(mSelectPushMarketJson, new TypeToken<List<NewsNoticeVO.MarketInfo>>() {
            }.getType());
            List<NoticeTypeResponseVO.NoticeTypeInfo> typeList = gson.fromJson(mSelectPushTypeJson, new TypeToken<List<NoticeTypeResponseVO.NoticeTypeInfo>>() {
            }.getType());
            // Reset before building so a repeated exit does not append onto the previous lists.
            mSelectPushMarket = "";
            mSelectPushType = "";
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    mSelectPushMarket = mSelectPushMarket + dataList.get(i).getMarketID() + ",";
                }
            }
            if (typeList != null) {
                for (int i = 0; i < typeList.size(); i++) {
                    mSelectPushType = mSelectPushType + typeList.get(i).getType() + ",";
                }
            }

            // On confirm the change is sent; on cancel the push change is dropped, but the market
            // choice saved above is reported so the tabs are rebuilt.
            DialogTool.createConfirmDialog(this, getString(R.string.np_confirmDialogTitle), getString(R.string.np_pushSetChanged), getString(R.string.np_ensure), getString(R.string.np_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setMarketTypeToService(mSelectPushMarket, mSelectPushType);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivity();
                }
            }, -1).show();
        }
    }

    private void finishActivity() {
        // Result code 1 is set on every path through this method, including when the user cancels
        // a push change.
        setResult(1);
        finish();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO vo) {

            // Only NoticeSetResponseVO replies are handled; other response types are ignored.
            if (vo instanceof NoticeSetResponseVO) {
                NoticeSetResponseVO returnVO = (NoticeSetResponseVO) vo;
                // The push JSON is saved only after the server accepts it, so later comparisons in
                // toBack see the accepted state; on failure the server message is shown and the
                // activity stays open.
                if (returnVO.getResult().getRetCode() == 0) {
                    mSpUtils.setSelectedType(mSelectPushTypeJson);
                    mSpUtils.setSelectPushMarket(mSelectPushMarketJson);
                    Toast.makeText(ProdamationSetActivity.this,getString(R.string.np_noticeSaveSuccess),Toast.LENGTH_SHORT).show();
                    finishActivity();
                } else {
                    Toast.makeText(ProdamationSetActivity.this, returnVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //设置市场ID和类型到服务器端
    private void setMarketTypeToService(String marketID, String type) {
        // Builds the request from the session data in NPMemoryData and queues it on the shared
        // thread pool; a NoticeSetResponseVO reply is handled by onReceiveRepVOListener.
        NoticeSetRequestVO requestVO = new NoticeSetRequestVO();
        requestVO.setPinsCode(NPMemoryData.getInstance().getPinsCode());
        requestVO.setSessionID(NPMemoryData.getInstance().getSessionID());
        requestVO.setMarketID(marketID);
        requestVO.setType(type);
        ZyhNPCommunicateTask task = new ZyhNPCommunicateTask(this, requestVO);
        NPMemoryData.getInstance().getThreadPool().addTask(task);
    }
}
