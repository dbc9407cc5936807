/*
 * Hosts one funds-management screen chosen by the function key in its arguments, and loads the
 * bank and funds-pool data those screens read. On view creation it shows a progress dialog, adds
 * the matching child fragment, then sends a bank-info query. A successful non-empty reply is saved
 * into the MemoryData singleton and triggers a funds-pool query, whose reply is saved there too
 * and then pushed to every registered IWatcher. Child frames that receive this fragment as their
 * IAddSlidingFragment hand their pages back through AddSlidingFragment, which fills the watcher
 * list. The back key pops the child back stack before the parent's, and destruction clears
 * MemoryData.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6FundsFunctionKey;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.deleteRegest.FrameRegestFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.fundFlow.FrameFundSysFlowFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.fundFlow.UserTotalAssetFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.outInFund.FrameOutInFundFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.transfer.FrameTransferFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.userInfo.FrameUserInfoFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IAddSlidingFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IWatcher;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.SequencePostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.BanksInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.FundsPoolInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IAddSlidingFragment so the in/out funds, signing and transfer frames can return their
 * pages here to receive funds-pool updates.
 */
public class FundWorkFragment extends BaseFragment implements IAddSlidingFragment {

    /**
     * Argument key under which the caller stores an E_M6FundsFunctionKey; loadFragment reads it to
     * pick the child screen.
     */
    public static final String FUNCTION_KEY = "functionKey";

    /**
     * Created in onViewCreated and handed to both request threads; it stays open until one of the
     * dismiss calls in the reply handlers runs.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Pages to notify after the funds pool is stored; created in onCreate so it exists before any
     * child registers, and filled only through AddSlidingFragment.
     */
    private List<IWatcher> iWatcherList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iWatcherList = new ArrayList<IWatcher>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ parameters on the layout's own root view are
        // not applied.
        return inflater.inflate(R.layout.m6b_fragment_container, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog stays up across both requests; the funds-pool reply, or a failed or empty
        // bank reply, dismisses it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        // The child screen is committed before the bank query starts, so a frame that registers
        // watchers can do so before the funds-pool reply arrives.
        loadFragment();
        loadBankInfo();
    }

    /**
     * @apiNote 获取银行账户信息
     */
    private void loadBankInfo() {
        new SequencePostThread(this, mProgressDialog) {
            @Override
            protected ReqVO runOnPost() {
                BanksInfoQueryReqVO req = new BanksInfoQueryReqVO();
                // Both queries identify the user the same way, with the session id and user id
                // read from the MemoryData singleton.
                req.setSessionId(MemoryData.getInstance().getSessionId());
                req.setUserId(MemoryData.getInstance().getUserId());
                return req;
            }

            @Override
            protected void runOnUI(RepVO repVO, ReqVO req) {
                BanksInfoQueryRepVO resp = (BanksInfoQueryRepVO) repVO;
                // A non-negative return code counts as success; any negative code dismisses the
                // dialog, logs the code and the request, and the funds-pool query is never sent.
                if (resp.getResult().getRetcode() >= 0L) {
                    // Both the reported total and the actual record list must be non-zero; for
                    // example totalRecord 2 with an empty REC list takes the else branch and ends
                    // the load here.
                    if (resp.getResult().getTotalRecord() > 0 && resp.getResultList().getREC().size() > 0) {
                        ArrayList<BanksInfoQueryRepVO.BanksInfo> rec = resp.getResultList().getREC();
                        MemoryData.getInstance().setBankInfos(rec);
                        // The funds-pool query is chained only after the bank list is stored, so
                        // the two requests run one after the other and watchers are never notified
                        // when the bank step fails.
                        loadFundsPool();
                        GnntLog.e("1111", "###llload");
                    } else {
                        mProgressDialog.dismiss();
                        GnntLog.e(tag, "获取银行信息数据为0" + resp.getResult().getRetMessage());
                    }
                } else {
                    mProgressDialog.dismiss();
                    GnntLog.e(tag, "获取银行信息失败" + resp.getResult().getRetcode());
                    GnntLog.e(tag, "获取银行信息失败" + req.toString());
                }
            }
        };
    }


    /**
     * @apiNote 获取资金池信息
     */
    private void loadFundsPool() {
        new SequencePostThread(this, mProgressDialog) {
            @Override
            protected ReqVO runOnPost() {
                FundsPoolInfoQueryReqVO req = new FundsPoolInfoQueryReqVO();
                req.setSessionId(MemoryData.getInstance().getSessionId());
                req.setUserId(MemoryData.getInstance().getUserId());
                return req;
            }

            @Override
            protected void runOnUI(RepVO repVO, ReqVO req) {
                // Dismissed first, so the dialog closes on success, on an empty result and on
                // failure alike.
                mProgressDialog.dismiss();
                FundsPoolInfoQueryRepVO resp = (FundsPoolInfoQueryRepVO) repVO;
                if (resp.getResult().getRetcode() >= 0L) {
                    // Unlike the bank reply, only the list size is checked here, not
                    // getTotalRecord.
                    if (resp.getResultList().getREC().size() > 0) {
                        ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> rec = resp.getResultList().getREC();
                        MemoryData.getInstance().setFundsPool(rec);
                        // Watchers run after setFundsPool, so each update() can read the new pool
                        // from MemoryData; with no registered pages the data is stored and nothing
                        // is notified.
                        if (iWatcherList != null) {
                            for (IWatcher watcher : iWatcherList) {
                                watcher.update();
                            }
                        }
                    } else {
                        GnntLog.e(tag, "获取资金池数量为0");
                    }

                } else {
                    GnntLog.e(tag, "获取资金池信息失败" + resp.getResult().getRetMessage());
                    GnntLog.e(tag, "获取资金池信息失败" + req.toString());
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable in touch mode and hold focus, otherwise the key listener
        // below receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled; the child back stack is popped
                // before the parent's, and returning false when both are empty lets the key pass
                // on for normal back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                        getChildFragmentManager().popBackStack();
                        return true;
                    } else if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * @apiNote 加载不同的Fragment
     */
    private void loadFragment() {
        // With no arguments, or a key that matches none of the branches, no child fragment is
        // added and the container stays empty while the data still loads.
        Bundle bundle = getArguments();
        if (bundle != null) {
            E_M6FundsFunctionKey Key = (E_M6FundsFunctionKey) bundle.getSerializable(FUNCTION_KEY);
            // Each branch adds one fragment into R.id.m6b_container, tagged with its class name;
            // only the in/out funds, signing and transfer frames get this fragment as their
            // IAddSlidingFragment, so only they can register watchers.
            if (Key == E_M6FundsFunctionKey.InOutMoney) {
                loadOutInFrament();
            } else if (Key == E_M6FundsFunctionKey.Regest) {
                loadRegestFrame();
            } else if (Key == E_M6FundsFunctionKey.FundFlow) {
                loadFundSysFlow();
            } else if (Key == E_M6FundsFunctionKey.FundTransfer) {
                loadTransferFragment();
            } else if (Key == E_M6FundsFunctionKey.ChangeUserInfo) {
                loadChangeUserInfo();
            } else if (Key == E_M6FundsFunctionKey.UserToatlAsset) {
                loadTotalAsset();
            } else if (Key == E_M6FundsFunctionKey.ChangeFundPwd) {
                loadChangeFundPwd();
            } else if (Key == E_M6FundsFunctionKey.UserInfo) {
                FrameUserInfoFragment frameUserInfoFragment = new FrameUserInfoFragment();
                getChildFragmentManager().beginTransaction().add(R.id.m6b_container, frameUserInfoFragment, frameUserInfoFragment.getClass().getName()).commit();
            }

        }
    }

    /**
     * 用户信息变更
     */
    private void loadChangeUserInfo() {
        ChangeUserInfoFragment changeUserInfoFragment = new ChangeUserInfoFragment();
        getChildFragmentManager().beginTransaction().add(R.id.m6b_container,
                changeUserInfoFragment, changeUserInfoFragment.getClass().getName()).commit();
    }

    /**
     * 用户修改资金密码
     */
    private void loadChangeFundPwd() {
        ChangeFundPwdFragment fragment = new ChangeFundPwdFragment();
        getChildFragmentManager().beginTransaction().add(R.id.m6b_container,
                fragment, fragment.getClass().getName()).commit();
    }

    /**
     * 用户总资产
     */
    private void loadTotalAsset() {
        UserTotalAssetFragment fragment = new UserTotalAssetFragment();
        getChildFragmentManager().beginTransaction().add(R.id.m6b_container,
                fragment, fragment.getClass().getName()).commit();
    }

    /**
     * @apiNote 出入金
     */
    private void loadOutInFrament() {
        FrameOutInFundFragment outInFundFragment = new FrameOutInFundFragment();
        // Passing this lets the frame call AddSlidingFragment with its pages so they receive
        // funds-pool updates.
        outInFundFragment.setiAddSlidingFragment(this);
        getChildFragmentManager().beginTransaction().add(R.id.m6b_container,
                outInFundFragment, outInFundFragment.getClass().getName()).show(outInFundFragment).commit();
    }

    /**
     * @apiNote 签約 解约
     */
    private void loadRegestFrame() {
        FrameRegestFragment frameRegestFragment = new FrameRegestFragment();
        frameRegestFragment.setiAddSlidingFragment(this);
        getChildFragmentManager().beginTransaction().add(R.id.m6b_container,
                frameRegestFragment, frameRegestFragment.getClass().getName()).commit();
    }

    /**
     * @apiNote 内部转账
     */
    private void loadTransferFragment() {
        FrameTransferFragment frameTransferFragment = new FrameTransferFragment();
        frameTransferFragment.setiAddSlidingFragment(this);
        getChildFragmentManager().beginTransaction().add(R.id.m6b_container,
                frameTransferFragment, frameTransferFragment.getClass().getName()).commit();
    }

    /**
     * @apiNote 资金流水
     */
    private void loadFundSysFlow() {
        FrameFundSysFlowFragment frameFundSysFlowFragment = new FrameFundSysFlowFragment();
        getChildFragmentManager().beginTransaction().add(R.id.m6b_container,
                frameFundSysFlowFragment, frameFundSysFlowFragment.getClass().getName()).commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // colseInputMethod comes from BaseFragment and runs each time this fragment stops.
        colseInputMethod();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; then the MemoryData singleton, where both queries stored
        // their results, is destroyed.
        super.onDestroy();
        //清楚数据
        MemoryData.getInstance().destroy();
    }

    /**
     * @param fragments
     * @apiNote 把实现watch方法的fragment加入回调列表
     */
    @Override
    public void AddSlidingFragment(List<Fragment> fragments) {
        // A null or empty list is ignored and any fragment not implementing IWatcher is skipped;
        // no duplicate check is made, so a page passed twice is updated twice per funds-pool load.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof IWatcher) {
                    iWatcherList.add((IWatcher) fragment);
                }
            }
        }
    }
}
