/*
 * Backs the list of locally bound traders that SelectTradesLoginFragment shows, drawing the
 * market, the trader and a logged-in marker in each row. It shares the fragment's list object, so
 * the fragment refills that list and calls notifyDataSetChanged. Deleting, continuing to bind and
 * clearing all bindings act on the 'trade_bind_local' preference store through TradeUtils, then
 * ask the fragment to refresh. The two dialog fields keep the most recent dialogs so that callers
 * can reach them.
 */
package gnnt.MEBS.TransactionManagement.zhyh.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.SelectTradesLoginFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd.BindContinueInputProtectPwdFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

/**
 * 登录框架中已绑定交易员的列表：删除绑定、继续绑定（输入保护密码后进入绑定界面）、解除全部绑定
 */
public class SelectBindTradeAdapter extends BaseAdapter {
    /**
     * Supplies the Activity for inflation and dialogs, the strings, the child fragment manager and
     * the refresh callback.
     */
    private SelectTradesLoginFragment mFragment;
    /**
     * The same list instance the fragment owns. The adapter only reads it and never changes it.
     */
    private List<TradeMangerVO> mList;
    /**
     * The most recent continue-binding prompt. It stays null until showBindContinue runs.
     */
    private Dialog mDialogBindContinue;
    /**
     * The most recent delete confirmation. It stays null until deleteBind runs.
     */
    private Dialog mDialogDeleteContinue;

    public SelectBindTradeAdapter(SelectTradesLoginFragment fragment, List<TradeMangerVO> list) {
        mFragment = fragment;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. Views are looked up by id on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.t_multi_acct_switch_item, parent, false);
        }
        TradeMangerVO vo = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tm_tv_bind_member)).setText(vo.getMarketNm());
        ((TextView) convertView.findViewById(R.id.tm_tv_bind_trade)).setText(vo.getTrade());
        ImageLoaderUtil.displayImage(mFragment.getActivity(), (ImageView) convertView.findViewById(R.id.tm_iv_market), vo.getMarketImgPath());
        // 已登录的交易员显示登录标记
        boolean isLogin = MemoryData.getInstance().getLoginTradesMap().get(vo.getTradeUniqueTag()) != null;
        // A trader counts as logged in when the shared login map holds an entry under its unique
        // tag, the same key that loginSkip uses when it stores a login.
        convertView.findViewById(R.id.tm_iv_trade_login_logo).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // Hides the divider under the last row only. For example, with 3 rows only position 2 has
        // no divider.
        convertView.findViewById(R.id.tm_multi_acct_list_bottom_divier).setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * 删除一个绑定；剩下不足2个时提示继续绑定，否则解除全部绑定
     */
    public void deleteBind(final int position) {
        // Fixed at call time, so the confirm handler deletes this entry even if the list is
        // refilled while the dialog is open.
        final TradeMangerVO vo = mList.get(position);
        mDialogDeleteContinue = DialogTool.createConfirmDialog(mFragment.getActivity(),
                mFragment.getString(R.string.t_confirmDialogTitle),
                mFragment.getString(R.string.tm_delete_bind_tip, vo.getTrade()),
                mFragment.getString(R.string.t_confirmDialogPositiveBtnName), mFragment.getString(R.string.t_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the binding from the store first, then reads the store again to
                        // count what remains.
                        TradeUtils.tradesDeleteSharedPreferences(mFragment.getActivity(), vo, "trade_bind_local");
                        // Example: with 2 bindings, deleting one leaves 1, which is below 2, so
                        // the continue-or-clear prompt appears instead of a plain refresh.
                        if (TradeUtils.tradesQuerySharedPreferences2(mFragment.getActivity(), "trade_bind_local").size() < 2) {
                            showBindContinue();
                        } else {
                            mFragment.refreshBindTraders();
                        }
                    }
                }, null, -1);
        mDialogDeleteContinue.show();
    }

    /**
     * The positive button continues binding and the negative button clears every binding. Until
     * one of them runs, the shown list still contains the deleted entry.
     */
    private void showBindContinue() {
        mDialogBindContinue = DialogTool.createConfirmDialog(mFragment.getActivity(),
                mFragment.getString(R.string.t_confirmDialogTitle),
                mFragment.getString(R.string.tm_bind_continue_tip),
                mFragment.getString(R.string.tm_bind_continue), mFragment.getString(R.string.t_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindContinue();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        umwrapAll();
                    }
                }, -1);
        mDialogBindContinue.show();
    }

    /**
     * 继续绑定：输入保护密码后进入绑定界面
     */
    public void bindContinue() {
        // Reads the store again instead of using the adapter's list, so it sees any deletion just
        // made.
        List<TradeMangerVO> binds = TradeUtils.tradesQuerySharedPreferences2(mFragment.getActivity(), "trade_bind_local");
        // With nothing bound there is nothing to continue, so it clears all state and refreshes,
        // which makes the fragment switch to the login form.
        if (binds.size() == 0) {
            umwrapAll();
            return;
        }
        BindContinueInputProtectPwdFragment fragment = new BindContinueInputProtectPwdFragment();
        Bundle args = new Bundle();
        // The protect-password dialog is keyed by the first stored binding's tag. With several
        // bindings, only index 0 is passed.
        args.putString("tradeTag", binds.get(0).getTradeUniqueTag());
        fragment.setArguments(args);
        // The dialog gets both this adapter and the list fragment as callbacks.
        fragment.setSelectBindTradeAdapter(this);
        fragment.setIDisplayProtectedPwdInput(mFragment);
        // Shown in the list fragment's child fragment manager, so it is tied to that fragment's
        // lifecycle.
        fragment.show(mFragment.getChildFragmentManager(), BindContinueInputProtectPwdFragment.class.getSimpleName());
    }

    /**
     * 解除全部绑定
     */
    public void umwrapAll() {
        // Reads all stored tags and deletes them in one call. It then drops the in-memory protect
        // password, so the next tap on a bound trader asks for it again.
        List<String> tags = TradeUtils.tradesQuerySharedPreferences(mFragment.getActivity(), "trade_bind_local");
        TradeUtils.tradesDeleteSharedPreferences(mFragment.getActivity(), tags, "trade_bind_local");
        MemoryData.getInstance().setProtectPwd(null);
        // The refresh reads an empty store, and the fragment then shows the login form.
        mFragment.refreshBindTraders();
    }

    public Dialog getDialogBindContinue() {
        return mDialogBindContinue;
    }

    public Dialog getDialogDeleteContinue() {
        return mDialogDeleteContinue;
    }
}
