/*
 * Static checks that the fragments run on form input before sending a request. Each returns true
 * when the input passes. On failure a text field gets an error message and focus through mark,
 * while a spinner, which has no place to show an error, gets a single-button dialog. The spinner
 * checks count any position above 0 as a choice, since index 0 holds the prompt.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Spinner;

import gnnt.MEBS.bankinterfacem6.zhyh.R;

/**
 * 输入校验：不合法时在输入框上标出错误并取得焦点（下拉框无处标出，弹出提示），返回false
 */
public class VerifyUtil {

    /** 资金密码为6位数字 */
    private static final String FUND_PWD_PATTERN = "\\d{6}";

    /** 下拉框的第0项为“请选择”占位 */
    public static boolean verifyIsSelectBank(Spinner spinner, Context context) {
        return verifyIsSelectSys(spinner, context, context.getString(R.string.m6b_please_select_bank));
    }

    public static boolean verifyIsSelectSys(Spinner spinner, Context context) {
        return verifyIsSelectSys(spinner, context, context.getString(R.string.m6b_please_select_sys));
    }

    public static boolean verifyIsSelectSys(Spinner spinner, Context context, String tip) {
        // Position 0 (the prompt) and -1 (nothing selected, as with an empty adapter) both fail.
        if (spinner.getSelectedItemPosition() > 0) {
            return true;
        }
        DialogUtil.showDialog(context, tip, DialogUtil.E_BtnType.SingleBtn);
        return false;
    }

    /** 金额：最多两位小数，大于0 */
    public static boolean verifyMoney(EditText editText, Context context) {
        String money = editText.getText().toString();
        if (TextUtils.isEmpty(money)) {
            return mark(editText, "金额不能为空");
        }
        // parseDouble below only runs on text that JinEInputFilter.isMatches has accepted.
        if (!JinEInputFilter.isMatches(money)) {
            return mark(editText, "金额格式不正确（最多两位小数）");
        }
        // A well-formed zero or negative amount is rejected here.
        if (Double.parseDouble(money) <= 0) {
            return mark(editText, "金额必须大于0");
        }
        return true;
    }

    public static boolean verifyFundPwd(EditText editText, Context context) {
        return verifyFundPwd(editText, context, "资金密码不能为空");
    }

    public static boolean verifyFundPwd(EditText editText, Context context, String emptyTip) {
        // Only emptiness is checked here. The six-digit rule applies only in
        // verifyChangeFundPwdTipMessage.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return mark(editText, emptyTip);
        }
        return true;
    }

    /** 新资金密码须为6位数字 */
    public static boolean verifyChangeFundPwdTipMessage(EditText editText, Context context, String fieldName) {
        String pwd = editText.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            return mark(editText, fieldName + "不能为空");
        }
        // matches requires the whole string to fit. Example: "12345" and "12345a" fail, while
        // "123456" passes.
        if (!pwd.matches(FUND_PWD_PATTERN)) {
            return mark(editText, fieldName + "应为6位数字");
        }
        return true;
    }

    /** bpn 为银行给出的密码名称，为空时称“银行密码” */
    public static boolean verifyBankPwd(EditText editText, Context context, String bpn) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return mark(editText, (TextUtils.isEmpty(bpn) ? context.getString(R.string.m6b_bank_pwd) : bpn) + "不能为空");
        }
        return true;
    }

    public static boolean verifyAccount(EditText editText, Context context) {
        // The text is trimmed, so an account name made only of spaces counts as empty. The
        // password checks do not trim.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            return mark(editText, "账户名不能为空");
        }
        return true;
    }

    private static boolean mark(EditText editText, String tip) {
        // Returns false so callers can write return mark(...) directly.
        editText.setError(tip);
        editText.requestFocus();
        return false;
    }
}
