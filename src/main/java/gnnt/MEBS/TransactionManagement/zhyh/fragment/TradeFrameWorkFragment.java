/*
 * Hosts the trading hall screens as child fragments and keeps process-wide trading state in step
 * with this fragment's lifecycle. On creation it registers the activity with MemoryData and prunes
 * the traders stored in shared preferences, and its view starts with a TradeLoginFrameFragment.
 * FragmentsManager tracks the child stack: visibility changes refresh or clean up its top
 * fragment. The back key goes first to visible children, then to stack-based rules that pop one
 * child or reset to the login frame. onStart and onStop toggle a visibility flag, and onDestroy
 * drops the manager references and the MemoryData state.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.FragmentsManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.dialog.DialogControl;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

/**
 * Description：交易大厅框架自碎片类
 */
public class TradeFrameWorkFragment extends BaseFragment {
    /**
     * Used as the log tag.
     */
    public final static String tag="TradeFrameWorkFragment";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        MemoryData.getInstance().setContext(getActivity());
        MemoryData.getInstance().setExitTrade(false);   //当操作退出交易动作的时候，该属性应设置为true，否则设置为false

        //得到本地交易者列表
        List<TradeMangerVO>tradeMangerVOs=TradeUtils.tradesQuerySharedPreferences2(getActivity(),"trade_bind_local");
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("configuration_file", Context.MODE_PRIVATE);

        // While this preference flag is unset, every stored trader is deleted and the flag is then
        // set, so the purge runs once until the flag is cleared.
        if(!sharedPreferences.getBoolean("is_bindSuccess",false)){   //如果当前账号没有绑定过交易者
            //删除本地交易者
            for(TradeMangerVO tradeMangerVO:tradeMangerVOs){
                TradeUtils.tradesDeleteSharedPreferences(getActivity(),tradeMangerVO.getTradeUniqueTag(),"trade_bind_local");
            }
            sharedPreferences.edit().putBoolean("is_bindSuccess",true).commit();
        }else {
            //得到本地无效的交易者列表
            List<TradeMangerVO>tradeMangerVOs2=TradeUtils.tradesQueryTradersContainInvalid(getActivity(),"trade_bind_local");
            // Entries of the second list are deleted only when the first query returns none and
            // the second returns at least one.
            if (tradeMangerVOs.size()==0&&tradeMangerVOs2.size()>0){
                //删除本地无效交易者
                for(TradeMangerVO tradeMangerVO:tradeMangerVOs2){
                    TradeUtils.tradesDeleteSharedPreferences(getActivity(),tradeMangerVO,"trade_bind_local");
                    GnntLog.e(tag,"无效账号删除"+tradeMangerVO.getTrade());
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        TradeUtils.InvalidTradeMainTraderState(hidden);

        // The top of the FragmentsManager stack decides which refresh or cleanup applies below.
        Fragment fragment = FragmentsManager.getInstance().getFragment();

        //条件成立的话，显示登录界面
        if(!hidden && fragment != null) {
            if (fragment instanceof TradeMainFragment) {    //从子碎片显示切换到该主碎片的时候，该判断成立
                ((TradeMainFragment) fragment).assetValuation();    //资产估值
            } else if(fragment instanceof IBindTraderViewsRefresh && TradeUtils.tradesQuerySharedPreferences2(getActivity(),"trade_bind_local").size() == 0) {
                ((IBindTraderViewsRefresh) fragment).refreshBindTraders();      //界面元素刷新
            }
        }

        //走这里条件成立的话，说明当前显示子碎片，并且将要隐藏，此时要做一些清理工作
        if(hidden) {
            TradeUtils.clearMemberMarketInMemory();     //清除市场信息在内存中
            if(fragment != null && fragment instanceof TradeLoginFragment) {    //登录界面碎片
                ((TradeLoginFragment) fragment).closePopupWindow();     //如果有弹出窗口应关闭
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_framework_main, container, false);

        //首先显示TradeLoginFrameFragment
        TradeLoginFrameFragment firstFragment = new TradeLoginFrameFragment();

        // bundle is an inherited field. When present it becomes the login frame's arguments, and
        // its "market" and "tradeMode" strings are shown in a short toast.
        if(bundle != null) {
            firstFragment.setArguments(bundle);
            Toast.makeText(getActivity(),bundle.getString("market")+"  "+bundle.getString("tradeMode"),Toast.LENGTH_SHORT).show();
        }

        // The login frame goes into the child manager, which the back handling below pops from.
        TradeUtils.addFragmentShowOperty(firstFragment, childFragmentManager, 0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the flag is true only while this fragment is started.
        MemoryData.getInstance().setTradeManagerFragmentVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        MemoryData.getInstance().setTradeManagerFragmentVisible(false);
    }

    /**
     * 处理返回键，已处理时返回true
     * */
    @Override
    public boolean onBackPressed() {
        // Clears the global dialog reference before the back key is handled.
        DialogControl.setGlobalDialog(null);
        List<Fragment>fragments = childFragmentManager.getFragments();
        // The first visible child implementing I_Fragment that consumes the key ends the handling,
        // and later children are not asked.
        if(fragments != null && !fragments.isEmpty()) {
            for(Fragment fragment : fragments) {
                if (fragment instanceof I_Fragment && fragment.isVisible()) {
                    if(((I_Fragment) fragment).onBackPressed()){
                        return true;
                    }
                }
            }
        }

        /*
         * 从AppointTradeLoginFragment返回时，若上一个TradeMainFragment的交易者已不在登录列表中，
         * 则重新显示TradeLoginFrameFragment
         */
        FragmentsManager fragmentsManager = FragmentsManager.getInstance();
        int fragmentVCount = fragmentsManager.Size();
        //登录界面有弹窗时，先关闭弹窗
        if(fragmentsManager.getFragment() instanceof TradeLoginFragment){
            if(((TradeLoginFragment)fragmentsManager.getFragment()).isPopupWindowShow()){
                ((TradeLoginFragment)fragmentsManager.getFragment()).closePopupWindow();
                return true;
            }
        }

        // Example: with three tracked fragments, an AppointTradeLoginFragment on top and a
        // TradeMainFragment at index 1, that main fragment's trader is looked up by unique tag
        // among the logged-in traders. If it is absent, the stack is reset and a new login frame
        // is shown.
        if(fragmentVCount > 1 && fragmentsManager.getFragment() instanceof AppointTradeLoginFragment && fragmentsManager.getFragment(fragmentVCount - 2) instanceof TradeMainFragment) {
            String val = ((TradeMainFragment)fragmentsManager.getFragment(fragmentVCount - 2)).getCurrentTrade().getTradeVO().getTradeUniqueTag();

            if(MemoryData.getInstance().getLoginTradesMap().get(val) == null) {
                fragmentsManager.backPressFragmentsManagerStack(childFragmentManager,0);
                TradeUtils.addFragmentShowOperty(new TradeLoginFrameFragment(), childFragmentManager, 0);

                return true;
            }
        }

        // This check comes before the market-info clear, so going back from
        // AppointTradeLoginFragment keeps the market info in memory.
        if(fragmentVCount > 1 && fragmentsManager.getFragment() instanceof AppointTradeLoginFragment) {
            return fragmentBack();
        }

        TradeUtils.clearMemberMarketInMemory();
        // With only one tracked fragment, returning false leaves the key to the host.
        if(fragmentVCount > 1) {
            return fragmentBack();
        }

        return false;
    }

    /**
     * 回退操作：移除当前显示的碎片并显示上一个碎片
     * */
    private boolean fragmentBack() {
        // Current and previous are read before popFragment, since the pop changes what the manager
        // reports.
        Fragment currentFragment = FragmentsManager.getInstance().getFragment();
        Fragment previousFragment = FragmentsManager.getInstance().getPreviousFragment();
        FragmentsManager.getInstance().popFragment();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.remove(currentFragment);
        fragmentTransaction.show(previousFragment);
        // commitAllowingStateLoss lets the back step commit even after the state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentManager = null;	//释放碎片管理器引用
        childFragmentManager = null;	//释放子碎片管理器引用
        // Matches the setup in onCreate by destroying the MemoryData singleton state.
        MemoryData.getInstance().destroy();
    }
}
