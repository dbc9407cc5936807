/*
 * Hosts a trading screen whose tab bar and content area depend on the E_M6SaleFunctionKey passed
 * in its arguments. onCreate reads the key, onCreateView inflates the layout, and initView does
 * two things: it shows only the radio buttons in that key's group and, on first creation, checks
 * the button that matches the key. Checking a button fires the group listener. The listener looks
 * up a child fragment by a fixed tag, adds it to fl_content only if it is absent, and passes it to
 * showFragment, which leaves exactly that child visible. The current child is recorded in the
 * MemoryData singleton, which also supplies the header texts and is flushed by storageAndEmptying
 * before the back button leaves the screen.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.bill.BillNoRegisterFragment;
import gnnt.MEBS.Sale.m6.bill.BillOutApplyingFragment;
import gnnt.MEBS.Sale.m6.bill.BillOutFragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6SaleFunctionKey;

import java.util.List;

/**
 * Every child transaction goes through the inherited mChildFragmentManager. initData,
 * onHiddenChanged and showFragment cast children to BaseFragment, so every fragment added to
 * fl_content must extend it.
 */
public class MainFragment extends BaseFragment {
    public static final String TAG = "MainFragment";

    /**
     * Root view inflated in onCreateView. initView looks up every widget under it, and so does the
     * default-tab lookup, so it must be set before initView runs.
     */
    private View mView;

    /**
     * Read from the "functionKey" argument and left null when there are no arguments. While it is
     * null, initView shows every tab and checks none. The query and purchase tabs also read its
     * number to choose between two child fragments.
     */
    private E_M6SaleFunctionKey mFunctionKey;


    private TextView    mTvMarket;
    private TextView    mTvUserID;
    private ImageButton mBtnBack;
    /**
     * Navigation bar. Its children are switched between VISIBLE and GONE by their index position,
     * and its checked id decides which child fragment is shown.
     */
    private RadioGroup mRgNav;
    /**
     * Kept from onCreate so initView can tell a first creation from a restore. On a restore it is
     * non-null and the default tab is not checked.
     */
    private Bundle mSavedInstanceState;

    /**
     * Stores the saved state for initView's later check, then takes the function key from the
     * arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mSavedInstanceState = savedInstanceState;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "functionKey" entry makes getSerializable return null, which has the same
            // effect as having no arguments at all.
            mFunctionKey = (E_M6SaleFunctionKey) arguments.getSerializable("functionKey");
        }
    }

    /**
     * The view is inflated with attachToRoot false because the fragment framework attaches the
     * returned view itself. initView runs before the return because it needs mView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sm6_fragment_main, container, false);
        initView();
        return mView;
    }

    /**
     * Passes the refresh down to the visible child only, so hidden tabs do not reload their data.
     */
    @Override
    public void initData() {
        super.initData();
        List<Fragment> fragments = mChildFragmentManager.getFragments();
        // The child list is treated as possibly null when no child was ever added, and then there
        // is nothing to refresh.
        if (fragments == null) {
            return;
        }
        // showFragment keeps at most one child visible, so the loop stops at the first visible
        // one.
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                ((BaseFragment) fragment).initData();
                break;
            }
        }
    }

    /**
     * Binds the header and navigation widgets, registers the listeners, applies the function key's
     * tab layout and selects the default tab.
     */
    private void initView() {
        mTvMarket = (TextView) mView.findViewById(R.id.tv_market);
        mTvUserID = (TextView) mView.findViewById(R.id.tv_user_id);
        mBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
        mRgNav = (RadioGroup) mView.findViewById(R.id.rg_nav);
        // The header texts are read once from MemoryData, so later changes there do not update
        // them until the view is recreated.
        mTvUserID.setText(MemoryData.getInstance().getUserID());
        mTvMarket.setText(MemoryData.getInstance().getMarketName());


        mBtnBack.setOnClickListener(onClickListener);
        // The checked-change listener must be registered before the default button is checked
        // below. Otherwise setChecked would change the selection without creating or showing any
        // child fragment.
        mRgNav.setOnCheckedChangeListener(onCheckedChangeListener);
        // Picks which group of radio buttons in rg_nav to show from the function key's number.
        // Each range keeps certain child indexes visible and hides the rest. The indexes are child
        // positions in sm6_fragment_main, so reordering the layout changes which tabs appear. Keys
        // above 17 match no branch, so all children keep their layout visibility.
        if (mFunctionKey != null) {
            // Stays 0 if no enum constant below matches. The findViewById lookup after the chain
            // then uses that 0.
            int checkId = 0;
            // Example: key 3 keeps children 0 to 3 and child 10, and hides all the others. Keys 0
            // to 5 all share this same tab set.
            if (mFunctionKey.getKey() <= 5) {
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i <= 3 || i == 10) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                        // Child 0 is hidden when MemoryData reports support for neither buying nor
                        // batch picking. The test repeats for every visible index but always gives
                        // the same result.
                        if (!MemoryData.getInstance().isSupportBuy() && !MemoryData.getInstance().isSupportBatchPicking()) {
                            mRgNav.getChildAt(0).setVisibility(View.GONE);
                        }
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (mFunctionKey.getKey() == 6 || mFunctionKey.getKey() == 7) {

                // Keys 6 and 7 share the same two tabs, children 4 and 5.
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i == 4 || i == 5) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }

            } else if (mFunctionKey.getKey() == 8) {


                // Key 8 shows children 6, 7 and 10. Children 7 and 10 also appear in other keys'
                // groups.
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i == 6 || i == 7 || i == 10) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }

            } else if (mFunctionKey.getKey() == 9) {

                // Key 9 shows children 7, 8 and 9, so child 7 appears under both key 8 and key 9.
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i >= 7 && i <= 9) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }

            } else if (mFunctionKey.getKey() == 10) {
                // Key 10 shows only children 11 and 12.
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i == 11 || i == 12) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }

            } else if (mFunctionKey.getKey() == 11) {

                // Key 11 shows children 13, 14 and 15.
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i == 13 || i == 14 || i == 15) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (mFunctionKey.getKey() > 11 && mFunctionKey.getKey() <= 15) {
                // Keys 12, 13, 14 and 15 all fall in this range and share children 16 to 19.
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    if (i >= 16 && i <= 19) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (mFunctionKey.getKey() == 16) {
                // 出库：出库申请中、已出库的仓单
                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    // Key 16 keeps two tabs. Key 17 below shows these same two children plus child
                    // 20.
                    if (i == 21 || i == 22) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (mFunctionKey.getKey() == 17) {

                for (int i = 0; i < mRgNav.getChildCount(); i++) {
                    // Key 17 shows children 20, 21 and 22, which is the key 16 set with child 20
                    // added.
                    if (i >= 20 && i <= 22) {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }

            // The tab visibility above is reapplied on every view creation. The default selection
            // below happens only on a first creation.
            if (mSavedInstanceState != null) {
                return;
            }
            // Each enum constant is compared by identity and mapped to the radio button id to
            // check. Several different keys can share a tab group but still open different tabs.
            if (mFunctionKey == E_M6SaleFunctionKey.Trade_Buy) {
                // 买入
                checkId = R.id.rdBtn_buy;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Trade_Sell) {
                // 卖出
                checkId = R.id.rdBtn_sell;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Trade_WithDrawOrder) {
                // 撤单
                checkId = R.id.rdBtn_withdraw_order;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Trade_Inventory) {
                // 持仓
                checkId = R.id.rdBtn_holding;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Trade_Query) {
                // 查询
                checkId = R.id.rdBtn_query;
            } else if (mFunctionKey == E_M6SaleFunctionKey.PickBill_AllCommodity) {
                // 所有货品
                checkId = R.id.rdBtn_all_commodity;
            } else if (mFunctionKey == E_M6SaleFunctionKey.PickBill_SelectedCommodity) {
                // 分仓货品
                checkId = R.id.rdBtn_selected_commodity;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Business_Trust) {
                // 委托交易申报
                checkId = R.id.rdBtn_trust_apply;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Business_DirectSell) {
                // 商品认购
                checkId = R.id.rdBtn_commodity_purchase;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Business_RatioPlacement) {
                // 比例配货查询
                checkId = R.id.rdBtn_ratio_assign_query;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Business_SpecPlacement) {
                // 指定配货查询
                checkId = R.id.rdBtn_spec_assign_query;
            } else if (mFunctionKey == E_M6SaleFunctionKey.DeliveryBusiness_DeliveryApply) {
                // 申请
                checkId = R.id.rdBtn_delivery_apply;
            } else if (mFunctionKey == E_M6SaleFunctionKey.DeliveryBusiness_DeliveryRecord) {
                // 提货记录
                checkId = R.id.rdBtn_deliver_record;
            } else if (mFunctionKey == E_M6SaleFunctionKey.DeliveryBusiness_TransferApply) {
                // 申请
                checkId = R.id.rdBtn_transfer_apply;
            } else if (mFunctionKey == E_M6SaleFunctionKey.DeliveryBusiness_TransferRecord) {
                // 转让记录
                checkId = R.id.rdBtn_transfer_record;
            } else if (mFunctionKey == E_M6SaleFunctionKey.DeliveryBusiness_OutBill) {
                // 仓单出库
                checkId = R.id.rdBtn_bill_out;
            } else if (mFunctionKey == E_M6SaleFunctionKey.Bill_Manager) {
                // 仓单挂失
                checkId = R.id.rdBtn_bill_no_register;
            }
            ((RadioButton) mView.findViewById(checkId)).setChecked(true);
        }
    }

    /**
     * When this fragment is hidden or shown as a whole, the change is relayed to its visible child
     * by calling onPause or onResume directly. On show, the child is also made MemoryData's
     * current fragment again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        List<Fragment> fragments = mChildFragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Null entries are skipped because the child list can hold them. Only the visible
            // child is paused or resumed, since hidden tabs are already inactive.
            if (fragment != null && fragment.isVisible()) {
                if (hidden) {
                    fragment.onPause();
                } else {
                    MemoryData.getInstance().setCurFragment((BaseFragment) fragment);
                    fragment.onResume();
                }
            }
        }
    }

    /**
     * Handles the back button. It saves and clears MemoryData, then leaves either through the
     * grandparent's I_Fragment.onBackPressed or by popping the parent's back stack.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_back) {
                // 返回
                Fragment parentParentFragment = getParentFragment();
                // Without a parent fragment the click does nothing, and MemoryData is not flushed.
                if (parentParentFragment == null) {
                    return;
                }
                // MemoryData is flushed before navigating away, so the next screen starts from
                // emptied session data.
                MemoryData.getInstance().storageAndEmptying();
                // The parent's own parent is the fragment that may handle back navigation.
                Fragment parentFragment = parentParentFragment.getParentFragment();
                if (parentFragment != null && parentFragment instanceof I_Fragment) {
                    ((I_Fragment) parentFragment).onBackPressed();
                } else {
                    // getParentFragment is the same parent checked above. Its FragmentManager is
                    // the one that holds the back stack.
                    FragmentManager fragmentManager = MainFragment.this.getParentFragment().getFragmentManager();
                    // Popping is skipped when the back stack is empty, so a click with no stacked
                    // entries changes only MemoryData.
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                }
            }
        }
    };

    /**
     * Maps each checked radio id to one child fragment. The fragment is found by a fixed tag,
     * created and added to fl_content once, and reused on later selections. The add is committed
     * before showFragment commits its own transaction, and the two run in that order.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rdBtn_buy) {// 买入
                // Buy and sell both use OrderFragment but with different tags, so each side keeps
                // its own instance and state.
                OrderFragment orderFragment = (OrderFragment) mChildFragmentManager.findFragmentByTag("OrderFragment_Buy");
                if (orderFragment == null) {
                    // newInstance receives the tag, and that tag is the only thing that separates
                    // the buy instance from the sell one.
                    orderFragment = OrderFragment.newInstance("OrderFragment_Buy");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, orderFragment, "OrderFragment_Buy").commit();
                }
                showFragment(orderFragment);

            } else if (checkedId == R.id.rdBtn_sell) {// 卖出
                OrderFragment orderFragment = (OrderFragment) mChildFragmentManager.findFragmentByTag("OrderFragment_Sell");
                if (orderFragment == null) {
                    orderFragment = OrderFragment.newInstance("OrderFragment_Sell");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, orderFragment, "OrderFragment_Sell").commit();
                }
                showFragment(orderFragment);

            } else if (checkedId == R.id.rdBtn_withdraw_order) {// 撤单
                WithDrawOrderFragment withDrawOrderFragment = (WithDrawOrderFragment) mChildFragmentManager.findFragmentByTag("WithDrawOrderFragment");
                if (withDrawOrderFragment == null) {
                    withDrawOrderFragment = new WithDrawOrderFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, withDrawOrderFragment, "WithDrawOrderFragment").commit();
                }
                showFragment(withDrawOrderFragment);

            } else if (checkedId == R.id.rdBtn_holding) {// 持仓
                HoldingFragment holdingFragment = (HoldingFragment) mChildFragmentManager.findFragmentByTag("HoldingFragment");
                if (holdingFragment == null) {
                    holdingFragment = new HoldingFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, holdingFragment, "HoldingFragment").commit();
                }
                showFragment(holdingFragment);
            } else if (checkedId == R.id.rdBtn_query) {// 查询
                // The same query tab opens a different fragment depending on the key. Example: key
                // 4 gives QueryMainFragment, and key 8 gives TrustQueryMainFragment.
                if (mFunctionKey.getKey() <= 5) {// 查询
                    QueryMainFragment queryMainFragment = (QueryMainFragment) mChildFragmentManager.findFragmentByTag("QueryMainFragment");
                    if (queryMainFragment == null) {
                        queryMainFragment = new QueryMainFragment();
                        mChildFragmentManager.beginTransaction().add(R.id.fl_content, queryMainFragment, "QueryMainFragment").commit();
                    }
                    showFragment(queryMainFragment);

                } else {
                    TrustQueryMainFragment trustQueryMainFragment = (TrustQueryMainFragment) mChildFragmentManager.findFragmentByTag("TrustQueryMainFragment");
                    if (trustQueryMainFragment == null) {
                        trustQueryMainFragment = new TrustQueryMainFragment();
                        mChildFragmentManager.beginTransaction().add(R.id.fl_content, trustQueryMainFragment, "TrustQueryMainFragment").commit();
                    }
                    showFragment(trustQueryMainFragment);
                }
            } else if (checkedId == R.id.rdBtn_all_commodity) {// 所有货品
                SellCommodityFragment allCommodityFragment = (SellCommodityFragment) mChildFragmentManager.findFragmentByTag("SellCommodityFragment_All");
                if (allCommodityFragment == null) {
                    allCommodityFragment = SellCommodityFragment.newInstance("SellCommodityFragment_All");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, allCommodityFragment, "SellCommodityFragment_All").commit();
                }
                showFragment(allCommodityFragment);

            } else if (checkedId == R.id.rdBtn_selected_commodity) {// 分仓货品
                SellCommodityFragment selectedCommodityFragment = (SellCommodityFragment) mChildFragmentManager.findFragmentByTag("SellCommodityFragment_Selected");
                if (selectedCommodityFragment == null) {
                    selectedCommodityFragment = SellCommodityFragment.newInstance("SellCommodityFragment_Selected");
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, selectedCommodityFragment, "SellCommodityFragment_Selected").commit();
                }
                showFragment(selectedCommodityFragment);

            } else if (checkedId == R.id.rdBtn_trust_apply) {// 申报
                TrustApplyFragment trustApplyFragment = (TrustApplyFragment) mChildFragmentManager.findFragmentByTag("TrustApplyFragment");
                if (trustApplyFragment == null) {
                    trustApplyFragment = new TrustApplyFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, trustApplyFragment, "TrustApplyFragment").commit();
                }
                showFragment(trustApplyFragment);
            } else if (checkedId == R.id.rdBtn_commodity_purchase) {// 商品认购
                // Only key 8 shows TrustCommodityFragment here. Every other key that reaches this
                // tab gets IssueCommodityFragment.
                if (mFunctionKey.getKey() == 8) {// 商品认购
                    TrustCommodityFragment trustCommodityFragment = (TrustCommodityFragment) mChildFragmentManager.findFragmentByTag("TrustCommodityFragment");
                    if (trustCommodityFragment == null) {
                        trustCommodityFragment = new TrustCommodityFragment();
                        mChildFragmentManager.beginTransaction().add(R.id.fl_content, trustCommodityFragment, "TrustCommodityFragment").commit();
                    }
                    showFragment(trustCommodityFragment);

                } else {// 采购申报
                    IssueCommodityFragment issueCommodityFragment = (IssueCommodityFragment) mChildFragmentManager.findFragmentByTag("IssueCommodityFragment");
                    if (issueCommodityFragment == null) {
                        issueCommodityFragment = new IssueCommodityFragment();
                        // 认购视图（gotoIssueSubscribeViewByTradeVO）带来的商品和数量交给认购页
                        if (getArguments().containsKey("commodityId")) {
                            // The arguments are forwarded only when the fragment is first created.
                            // A reused instance keeps whatever arguments it received the first
                            // time.
                            issueCommodityFragment.setArguments(getArguments());
                        }
                        mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueCommodityFragment, "IssueCommodityFragment").commit();
                    }
                    showFragment(issueCommodityFragment);
                }
            } else if (checkedId == R.id.rdBtn_purchase_record) {// 申报记录
                // Uses the same find-or-add pattern as the other tabs, under the tag
                // "IssueOrderQueryFragment".
                IssueOrderQueryFragment issueCommodityFragment = (IssueOrderQueryFragment) mChildFragmentManager.findFragmentByTag("IssueOrderQueryFragment");
                if (issueCommodityFragment == null) {
                    issueCommodityFragment = new IssueOrderQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueCommodityFragment, "IssueOrderQueryFragment").commit();
                }
                showFragment(issueCommodityFragment);
            } else if (checkedId == R.id.rdBtn_trade_record) {// 成交记录
                IssueTradeQueryFragment issueCommodityFragment = (IssueTradeQueryFragment) mChildFragmentManager.findFragmentByTag("IssueTradeQueryFragment");
                if (issueCommodityFragment == null) {
                    issueCommodityFragment = new IssueTradeQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueCommodityFragment, "IssueTradeQueryFragment").commit();
                }
                showFragment(issueCommodityFragment);
            } else if (checkedId == R.id.rdBtn_ratio_assign_query) {// 比例配货查询
                IssueRatioAssignQueryFragment issueRatioAssignQueryFragment = (IssueRatioAssignQueryFragment) mChildFragmentManager.findFragmentByTag("IssueRatioAssignQueryFragment");
                if (issueRatioAssignQueryFragment == null) {
                    issueRatioAssignQueryFragment = new IssueRatioAssignQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueRatioAssignQueryFragment, "IssueRatioAssignQueryFragment").commit();
                }
                showFragment(issueRatioAssignQueryFragment);
            } else if (checkedId == R.id.rdBtn_ratio_assign_trade_record) {// 成交查询
                IssueRatioAssignTradeQueryFragment issueRatioAssignTradeQueryFragment = (IssueRatioAssignTradeQueryFragment) mChildFragmentManager.findFragmentByTag("IssueRatioAssignTradeQueryFragment");
                if (issueRatioAssignTradeQueryFragment == null) {
                    issueRatioAssignTradeQueryFragment = new IssueRatioAssignTradeQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueRatioAssignTradeQueryFragment, "IssueRatioAssignTradeQueryFragment").commit();
                }
                showFragment(issueRatioAssignTradeQueryFragment);
            } else if (checkedId == R.id.rdBtn_spec_assign_query) {// 指定配货查询
                IssueSpecAssignQueryFragment issueSpecAssignQueryFragment = (IssueSpecAssignQueryFragment) mChildFragmentManager.findFragmentByTag("IssueSpecAssignQueryFragment");
                if (issueSpecAssignQueryFragment == null) {
                    issueSpecAssignQueryFragment = new IssueSpecAssignQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueSpecAssignQueryFragment, "IssueSpecAssignQueryFragment").commit();
                }
                showFragment(issueSpecAssignQueryFragment);
            } else if (checkedId == R.id.rdBtn_spec_assign_confirm) {// 指定配货确认
                IssueSpecAssignConfirmFragment issueSpecAssignConfirmFragment = (IssueSpecAssignConfirmFragment) mChildFragmentManager.findFragmentByTag("IssueSpecAssignConfirmFragment");
                if (issueSpecAssignConfirmFragment == null) {
                    issueSpecAssignConfirmFragment = new IssueSpecAssignConfirmFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueSpecAssignConfirmFragment, "IssueSpecAssignConfirmFragment").commit();
                }
                showFragment(issueSpecAssignConfirmFragment);
            } else if (checkedId == R.id.rdBtn_spec_assign_trade_record) {// 配货成交查询
                IssueSpecAssignTradeQueryFragment issueSpecAssignTradeQueryFragment = (IssueSpecAssignTradeQueryFragment) mChildFragmentManager.findFragmentByTag("IssueSpecAssignTradeQueryFragment");
                if (issueSpecAssignTradeQueryFragment == null) {
                    issueSpecAssignTradeQueryFragment = new IssueSpecAssignTradeQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, issueSpecAssignTradeQueryFragment, "IssueSpecAssignTradeQueryFragment").commit();
                }
                showFragment(issueSpecAssignTradeQueryFragment);
            } else if (checkedId == R.id.rdBtn_delivery_apply) {// 申请
                DeliveryApplyFragment deliveryApplyFragment = (DeliveryApplyFragment) mChildFragmentManager.findFragmentByTag("DeliveryApplyFragment");
                if (deliveryApplyFragment == null) {
                    deliveryApplyFragment = new DeliveryApplyFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, deliveryApplyFragment, "DeliveryApplyFragment").commit();
                }
                showFragment(deliveryApplyFragment);
            } else if (checkedId == R.id.rdBtn_deliver_record) {// 提货记录
                DeliveryQueryFragment deliveryQueryFragment = (DeliveryQueryFragment) mChildFragmentManager.findFragmentByTag("DeliveryQueryFragment");
                if (deliveryQueryFragment == null) {
                    deliveryQueryFragment = new DeliveryQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, deliveryQueryFragment, "DeliveryQueryFragment").commit();
                }
                showFragment(deliveryQueryFragment);
            } else if (checkedId == R.id.rdBtn_transfer_apply) {// 申请
                TransferApplyFragment transferApplyFragment = (TransferApplyFragment) mChildFragmentManager.findFragmentByTag("TransferApplyFragment");
                if (transferApplyFragment == null) {
                    transferApplyFragment = new TransferApplyFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, transferApplyFragment, "TransferApplyFragment").commit();
                }
                showFragment(transferApplyFragment);
            } else if (checkedId == R.id.rdBtn_transfer_record) {// 转让记录
                TransferQueryFragment transferQueryFragment = (TransferQueryFragment) mChildFragmentManager.findFragmentByTag("TransferQueryFragment");
                if (transferQueryFragment == null) {
                    transferQueryFragment = new TransferQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, transferQueryFragment, "TransferQueryFragment").commit();
                }
                showFragment(transferQueryFragment);
            } else if (checkedId == R.id.rdBtn_bill_no_register) {// 仓单挂失
                BillNoRegisterFragment billNoRegisterFragment = (BillNoRegisterFragment) mChildFragmentManager.findFragmentByTag("BillNoRegisterFragment");
                if (billNoRegisterFragment == null) {
                    billNoRegisterFragment = new BillNoRegisterFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, billNoRegisterFragment, "BillNoRegisterFragment").commit();
                }
                showFragment(billNoRegisterFragment);
            } else if (checkedId == R.id.rdBtn_bill_out_applying) {// 挂失仓单解挂申请
                // The bill tabs use the same pattern, with each tag equal to its class's simple
                // name.
                BillOutApplyingFragment billOutApplyingFragment = (BillOutApplyingFragment) mChildFragmentManager.findFragmentByTag("BillOutApplyingFragment");
                if (billOutApplyingFragment == null) {
                    billOutApplyingFragment = new BillOutApplyingFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, billOutApplyingFragment, "BillOutApplyingFragment").commit();
                }
                showFragment(billOutApplyingFragment);
            } else if (checkedId == R.id.rdBtn_bill_out) {// 仓单解挂
                BillOutFragment billOutFragment = (BillOutFragment) mChildFragmentManager.findFragmentByTag("BillOutFragment");
                if (billOutFragment == null) {
                    billOutFragment = new BillOutFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, billOutFragment, "BillOutFragment").commit();
                }
                showFragment(billOutFragment);
            }
        }
    };

    /**
     * Makes the given child the only visible child and records it as current in MemoryData. While
     * MemoryData's initialization is unfinished, it also shows the parent's progress dialog, so
     * the parent must be a ManagerFragment.
     */
    public void showFragment(BaseFragment fragment) {// 同时只有一个fragment显示

        // The fragment is recorded as current before the visibility change and even if the early
        // return below is taken.
        MemoryData.getInstance().setCurFragment(fragment);
        if (!MemoryData.getInstance().initIsFinish()) {
            // The dialog is shown only if it is not already showing, so repeated tab switches
            // during initialization do not show it twice.
            if (!((ManagerFragment) getParentFragment()).mProgressDialog.isShowing())
                ((ManagerFragment) getParentFragment()).mProgressDialog.show();
        }

        FragmentTransaction fragmentTransaction = mChildFragmentManager.beginTransaction();
        // If the child list is null, the function returns and the opened transaction is never
        // committed, so nothing is hidden or shown.
        if (mChildFragmentManager.getFragments() == null) {
            return;
        }
        // Every known child is hidden, including the target itself. Example: switching from buy to
        // sell hides both OrderFragment instances first.
        for (Fragment fragment1 : mChildFragmentManager.getFragments()) {
            fragmentTransaction.hide(fragment1);
        }
        // The show is recorded after the hides, so the target ends up visible even though the loop
        // hid it.
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
