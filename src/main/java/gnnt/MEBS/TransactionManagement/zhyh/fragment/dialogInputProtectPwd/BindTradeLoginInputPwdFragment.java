/*
 * Protect-password dialog for logging into a bound trade. On a correct password it hands the
 * decoded record and the entered password to the registered IBindTraderViewsRefresh, rather than
 * opening AcctBindActivity.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;

/**
 * 绑定账户的登录的界面
 */
public class BindTradeLoginInputPwdFragment extends InputProtectPwdFragment implements I_Fragment {


    public BindTradeLoginInputPwdFragment() {


    }


    @Override
    protected void protectedPwdCorrect(String pwd, TradeMangerVO vo) {
        // Both branches make the same call. getInt needs the fragment's arguments to be non-null,
        // and reads 0 when "inputOperty" is missing.
        if (bundle.getInt("inputOperty") == 1) {//绑定过来的操作
            if (iDisplayProtectedPwdInput != null)
                iDisplayProtectedPwdInput.bindTradeLoginInputPwdLogin(vo, pwd);
        } else {
            if (iDisplayProtectedPwdInput != null)
                iDisplayProtectedPwdInput.bindTradeLoginInputPwdLogin(vo, pwd);//保护密码登录
        }
        dismiss();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for the I_Fragment back-press hook.
        return false;
    }


    @Override
    public void setTradePrice(String tradePwd) {

    }


}
