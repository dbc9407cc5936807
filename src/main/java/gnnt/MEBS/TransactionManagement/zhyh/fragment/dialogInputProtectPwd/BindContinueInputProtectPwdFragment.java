/*
 * Variant of the bind-login protect-password dialog used while continuing a bind from
 * SelectBindTradeAdapter. A correct password opens MoreAcctBindActivity instead of reporting a
 * login, and the close button may unbind everything. setSelectBindTradeAdapter must be called
 * before the dialog is shown, because both the close handler and protectedPwdCorrect use the
 * adapter without a null check.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.SelectBindTradeAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 绑定账户继续输入保护密码界面
 */
public class BindContinueInputProtectPwdFragment extends BindTradeLoginInputPwdFragment {


    private SelectBindTradeAdapter mSelectBindTradeAdapter;


    private boolean isumwrapAll = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();


        //关闭按钮事件不同
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer than two trades stored under "trade_bind_local" (for example one),
                // closing unbinds all of them through the adapter before dismissing.
                if (TradeUtils.tradesQuerySharedPreferences2(BindContinueInputProtectPwdFragment.this.getContext(), "trade_bind_local").size() < 2) {
                    mSelectBindTradeAdapter.umwrapAll();//解绑全部
                }
                dismiss();
            }
        });
    }


    @Override
    protected void protectedPwdCorrect(String pwd, TradeMangerVO willBindvo) {
        isumwrapAll = false;
        dismiss();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("protect_pwd", pwd);
        intent.putExtras(bundle);
        intent.setClass(MemoryData.getInstance().getContext(), MoreAcctBindActivity.class);
        // Request code 706 lets the host's onActivityResult tell this flow apart from the base
        // dialog's 716, since super.protectedPwdCorrect is not called.
        getActivity().startActivityForResult(intent, 706);
        // The adapter's pending continue and delete dialogs are closed too. Each is null-checked
        // because either may not exist.
        if (mSelectBindTradeAdapter.getDialogBindContinue() != null) {
            mSelectBindTradeAdapter.getDialogBindContinue().dismiss();
        }
        if (mSelectBindTradeAdapter.getDialogDeleteContinue() != null) {

            mSelectBindTradeAdapter.getDialogDeleteContinue().dismiss();
        }


    }

    /**
     * 设置适配器对象
     *
     * @param mSelectBindTradeAdapter
     */
    public void setSelectBindTradeAdapter(SelectBindTradeAdapter mSelectBindTradeAdapter) {
        this.mSelectBindTradeAdapter = mSelectBindTradeAdapter;
    }
}
