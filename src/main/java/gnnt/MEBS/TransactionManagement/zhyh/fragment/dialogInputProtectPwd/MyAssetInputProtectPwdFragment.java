/*
 * Shows the protect-password dialog for the asset screen. When the password checks out, it hands
 * the password to the asset fragment and refreshes assets as the dialog closes. The unwrap-all and
 * forget-password actions close this dialog and open a confirm dialog, and both confirm dialogs
 * share one listener. Confirming calls umwrapAndForget on the asset fragment, while cancelling
 * closes the confirm dialog and clicks the fragment's sync view. setMyAssetsFragment is expected
 * before the dialog is shown, since these paths call into that fragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MyAssetsFragment;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 我的资产输入保护密码Fragment
 */
public class MyAssetInputProtectPwdFragment extends BindTradeLoginInputPwdFragment {

    /**
     * Set only by protectedPwdCorrect; onDismiss reads it to tell a verified close from any other
     * close.
     */
    private boolean mIsPwdCorrect = false;
    private Dialog mDialogUmwrapAll, mDialogForgetPwd;
    private MyAssetsFragment myAssetsFragment;
    /**
     * Holds the verified password for onDismiss; stays empty until protectedPwdCorrect runs.
     */
    private String mPwd = "";
    private boolean mIsExitMyAsset = true;

    public void setMyAssetsFragment(MyAssetsFragment myAssetsFragment) {
        this.myAssetsFragment = myAssetsFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The password hand-off and asset refresh happen only after a successful check, not on
        // cancel or when switching to a confirm dialog.
        if (mIsPwdCorrect) {
            if (myAssetsFragment != null) {
                myAssetsFragment.setProtectedPwd(mPwd);
            }
            myAssetsFragment.updateAsset();
        }
    }

    @Override
    protected void umWrapAll(boolean isClose) {

        // Dismissing first runs onDismiss before the confirm dialog appears; with no verified
        // password yet, no refresh is triggered.
        dismiss();
        FragmentActivity fragmentActivity = getActivity();
        String title = getActivity().getString(R.string.t_confirmDialogTitle);
        String msg = getActivity().getString(R.string.t_umwrap_all_title);
        DialogInterface.OnClickListener positiveListener = dialogOnclickListener;
        DialogInterface.OnClickListener negativeListener = dialogOnclickListener;
        mDialogUmwrapAll = DialogTool.createConfirmDialog(fragmentActivity, title, msg, "确定", "取消",
                positiveListener, negativeListener, -1);
        mDialogUmwrapAll.show();

    }

    @Override
    protected void forgetPwd(boolean isClose) {
        dismiss();
        FragmentActivity fragmentActivity = getActivity();
        String title = getActivity().getString(R.string.t_confirmDialogTitle);
        String msg = getActivity().getString(R.string.t_forget_password_title);
        DialogInterface.OnClickListener positiveListener = dialogOnclickListener;
        DialogInterface.OnClickListener negativeListener = dialogOnclickListener;
        mDialogForgetPwd = DialogTool.createConfirmDialog(fragmentActivity, title, msg, "确定", "取消",
                positiveListener, negativeListener, -1);
        mDialogForgetPwd.show();
    }

    private DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // -1 is DialogInterface.BUTTON_POSITIVE, the "确定" button; the "取消" button falls to the
            // else branch.
            if (-1 == which) {
                myAssetsFragment.umwrapAndForget();
            } else {
                dialog.dismiss();
                myAssetsFragment.getDataSync().performClick();
            }
        }
    };

    @Override
    protected void protectedPwdCorrect(String pwd, TradeMangerVO vo) {
        // Both values are stored before dismiss(), because dismiss() leads to onDismiss, which
        // reads them.
        mIsPwdCorrect = true;
        mPwd = pwd;
        MemoryData.getInstance().setProtectPwd(pwd);
        dismiss();
    }

    public void setExitMyAsset(boolean isExitMyAsset) {
        mIsExitMyAsset = isExitMyAsset;
    }
}
