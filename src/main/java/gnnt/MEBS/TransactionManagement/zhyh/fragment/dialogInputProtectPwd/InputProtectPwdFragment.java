/*
 * Bottom-anchored, non-cancelable dialog with its own keypad that collects a six-entry protect
 * password. The entries are used as the key to DES-decode the stored password of the trade named
 * by the "tradeTag" argument. Key presses go through onClick into pwdList, while editTextSwitch
 * and the delete key keep editTextStack and imageViewStack in step with it, so each entry lights
 * one of six indicator images. At six entries pwdInputDone checks the result: a match resets the
 * error count and calls the overridable protectedPwdCorrect. A miss clears the input and either
 * shows the remaining tries or offers to wipe all bound trades.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.AcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.IBindTraderViewsRefresh;
import gnnt.MEBS.TransactionManagement.zhyh.util.DES;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 输入保护密码的界面Dialog
 */
public class InputProtectPwdFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Same object as getArguments(), read in onCreate, and null when the fragment has no
     * arguments. protectedPwdCorrect writes extra keys into it, which also changes the fragment's
     * arguments.
     */
    protected Bundle bundle;

    //members for views.
    private TextView pwd1;
    private TextView pwd2;
    private TextView pwd3;
    private TextView pwd4;
    private TextView pwd5;
    private TextView pwd6;
    private TextView pwd7;
    private TextView pwd8;
    private TextView pwd9;
    private TextView pwd11;
    private ImageView pwd12;
    private ImageView editText1, editText2, editText3, editText4, editText5, editText6;
    protected TextView allUnbind, forgetPassword;
    protected LinearLayout unbindForgetpwd;  //解绑与忘记密码的布局
    protected ImageView closeImg;    //删除关闭图片
    /**
     * Key of the trade to verify, copied from "tradeTag" in onCreate. It stays null without
     * arguments, in which case six entries are collected but never checked.
     */
    private String tradeUnqiue;
    /**
     * The log tag comes from the runtime class, so subclasses log under their own name.
     */
    private final String tag = getClass().getName();

    /**
     * Passed to umWrapAll and forgetPwd on each matching click, and exposed through isClose and
     * setClose.
     */
    private boolean isClose = true;


    //members for algorithm.
    protected ArrayList<String> pwdList;
    private Stack<String> editTextStack;
    private Stack<ImageView> imageViewStack;


    /**
     * Host callback. Each use is null-checked, so without it the dialog only dismisses and shows
     * its own confirm dialogs.
     */
    protected IBindTraderViewsRefresh iDisplayProtectedPwdInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        if (bundle != null) {
            tradeUnqiue = bundle.getString("tradeTag");
        }
        pwdList = new ArrayList<>();
        editTextStack = new Stack<>();
        imageViewStack = new Stack<>();
        // No title bar. Being non-cancelable, back presses and outside taps do not close the
        // dialog, leaving the close image and the flows below as the ways out.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.t_trade_bind_inputprotect_passwd, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is usable here because the dialog exists once onStart runs. The window is
        // pinned to the bottom at full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

    }

    /**
     * 界面初始化
     *
     * @param view
     */
    private void initView(View view) {

        unbindForgetpwd = (LinearLayout) view.findViewById(R.id.t_unbind_forgetpwd);
        forgetPassword = (TextView) view.findViewById(R.id.t_forget_password);
        allUnbind = (TextView) view.findViewById(R.id.t_all_unbind);
        allUnbind.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        // This is the base dismiss action, which BindContinueInputProtectPwdFragment replaces in
        // its onStart.
        closeImg = (ImageView) view.findViewById(R.id.tm_iv_protected_close_img);
        //Image of password input.
        editText1 = (ImageView) view.findViewById(R.id.t_pwd_one);
        editText2 = (ImageView) view.findViewById(R.id.t_pwd_two);
        editText3 = (ImageView) view.findViewById(R.id.t_pwd_three);
        editText4 = (ImageView) view.findViewById(R.id.t_pwd_four);
        editText5 = (ImageView) view.findViewById(R.id.t_pwd_five);
        editText6 = (ImageView) view.findViewById(R.id.t_pwd_six);

        //Buttons for keyboard of input protected password.
        pwd1 = (TextView) view.findViewById(R.id.t_pwd_1);
        pwd2 = (TextView) view.findViewById(R.id.t_pwd_2);
        pwd3 = (TextView) view.findViewById(R.id.t_pwd_3);
        pwd4 = (TextView) view.findViewById(R.id.t_pwd_4);
        pwd5 = (TextView) view.findViewById(R.id.t_pwd_5);
        pwd6 = (TextView) view.findViewById(R.id.t_pwd_6);
        pwd7 = (TextView) view.findViewById(R.id.t_pwd_7);
        pwd8 = (TextView) view.findViewById(R.id.t_pwd_8);
        pwd9 = (TextView) view.findViewById(R.id.t_pwd_9);
        pwd11 = (TextView) view.findViewById(R.id.t_pwd_11);
        pwd12 = (ImageView) view.findViewById(R.id.t_pwd_12);

        /** Set the listener for these buttons.*/

        closeImg.setOnClickListener(this);
        pwd1.setOnClickListener(this);
        pwd2.setOnClickListener(this);
        pwd3.setOnClickListener(this);
        pwd4.setOnClickListener(this);
        pwd5.setOnClickListener(this);
        pwd6.setOnClickListener(this);
        pwd7.setOnClickListener(this);
        pwd8.setOnClickListener(this);
        pwd9.setOnClickListener(this);
        pwd11.setOnClickListener(this);
        // Delete key: removes the newest entry and blanks its indicator by popping both stacks,
        // and does nothing when nothing is entered. For example, with three entries editText3 is
        // cleared and the size drops to 2.
        pwd12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdList.size() > 0) {
                    pwdList.remove(pwdList.size() - 1);
                    if (!editTextStack.isEmpty()) {
                        editTextStack.pop();
                    }
                    if (!imageViewStack.isEmpty()) {
                        ImageView imageView = imageViewStack.pop();
                        imageView.setImageResource(0);
                    }
                }
            }
        });
    }

    /**
     * Undoes entries newest-first, popping both stacks once per entry, so the stacks must be the
     * same size as pwdList.
     */
    protected void clearData() {
        for (int i = pwdList.size() - 1; i >= 0; i--) {
            pwdList.remove(i);
            editTextStack.pop();
            ImageView imageView = imageViewStack.pop();
            imageView.setImageResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        // str stays null for the unbind, forget and close ids, so those clicks add nothing to
        // pwdList.
        String str = null;
        try {
            int id = v.getId();
            if (id == R.id.t_pwd_1) {
                str = (String) pwd1.getText();
            } else if (id == R.id.t_pwd_2) {
                str = (String) pwd2.getText();
            } else if (id == R.id.t_pwd_3) {
                str = (String) pwd3.getText();
            } else if (id == R.id.t_pwd_4) {
                str = (String) pwd4.getText();
            } else if (id == R.id.t_pwd_5) {
                str = (String) pwd5.getText();
            } else if (id == R.id.t_pwd_6) {
                str = (String) pwd6.getText();
            } else if (id == R.id.t_pwd_7) {
                str = (String) pwd7.getText();
            } else if (id == R.id.t_pwd_8) {
                str = (String) pwd8.getText();
            } else if (id == R.id.t_pwd_9) {
                str = (String) pwd9.getText();
            } else if (id == R.id.t_pwd_11) {
                str = (String) pwd11.getText();
            } else if (id == R.id.t_all_unbind) {//解绑所有
                umWrapAll(isClose);
            } else if (id == R.id.t_forget_password) {//忘记密码
                forgetPwd(isClose);
            } else if (id == R.id.tm_iv_protected_close_img) {
                dismiss();
            }
            // Presses after the sixth entry are ignored. The sixth entry fills editText6 first and
            // then triggers verification.
            if ((null != str) && pwdList.size() < 6) {
                pwdList.add(str);
                editTextSwitch(str);
                if (pwdList.size() == 6) {
                    pwdInputDone(tradeUnqiue);
                }
            }
        } catch (Exception e) {
            // Any exception thrown while handling the click, including during verification, is
            // printed and logged under tag instead of propagating.
            e.printStackTrace();
            GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
        }
    }


    /**
     * 解绑所有的账户
     */
    protected void umWrapAll(boolean isClose) {
        // Closes this dialog first, then shows a confirm dialog whose two buttons are both handled
        // by dialogOnclickForgetUmwrapListener.
        dismiss();
        FragmentActivity fragmentActivity = getActivity();
        String title = getActivity().getString(R.string.t_confirmDialogTitle);
        String msg = getActivity().getString(R.string.t_umwrap_all_title);
        DialogInterface.OnClickListener positiveListener = dialogOnclickForgetUmwrapListener;
        DialogInterface.OnClickListener negativeListener = dialogOnclickForgetUmwrapListener;
        Dialog mDialogUmwrapAll = DialogTool.createConfirmDialog(fragmentActivity, title, msg, "确定", "取消",
                positiveListener, negativeListener, -1);
        mDialogUmwrapAll.show();

    }

    /**
     * 忘记保护密码
     */

    protected void forgetPwd(boolean isClose) {
        // Returns without closing when the fragment has no activity, since the confirm dialog and
        // its strings need one.
        if (getActivity() == null) {
            return;
        }
        dismiss();
        Dialog mDialogForgetPwd;
        FragmentActivity fragmentActivity = getActivity();
        String title = getActivity().getString(R.string.t_confirmDialogTitle);
        String msg = getActivity().getString(R.string.t_forget_password_title);
        DialogInterface.OnClickListener positiveListener = dialogOnclickForgetUmwrapListener;
        DialogInterface.OnClickListener negativeListener = dialogOnclickForgetUmwrapListener;
        mDialogForgetPwd = DialogTool.createConfirmDialog(fragmentActivity, title, msg, "确定", "取消",
                positiveListener, negativeListener, -1);
        mDialogForgetPwd.show();
    }

    /**
     * Shared by the unbind-all and forget-password confirm dialogs. which is -1 for the positive
     * button and -2 for the negative one, matching DialogInterface.BUTTON_POSITIVE and
     * BUTTON_NEGATIVE.
     */
    DialogInterface.OnClickListener dialogOnclickForgetUmwrapListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dismiss();
            if (-1 == which) {
                // Confirming refreshes the host's bound-trade views and resets the
                // protect-password error count.
                if (iDisplayProtectedPwdInput != null) {
                    iDisplayProtectedPwdInput.refreshBindTraders();
                }
                TradeUtils.initProtectedPwdError(MemoryData.getInstance().getContext());
            } else if (-2 == which) {
                // Cancelling asks the host to show the password dialog again for the same trade.
                if (iDisplayProtectedPwdInput != null) {
                    iDisplayProtectedPwdInput.againDisplayProtectedFragment(tradeUnqiue);
                }
            }

        }
    };

    /**
     * Algorithm for switching the state of editText.
     */
    private void editTextSwitch(String str) {
        // Called after the add, so pwdList.size() is the 1-based slot just filled. For example,
        // the second entry lights editText2 and pushes it, making it the first image the delete
        // key pops.
        if (pwdList.size() == 1) {
            editText1.setImageResource(R.drawable.t_password);
            editTextStack.push(str);
            imageViewStack.push(editText1);
        } else if (pwdList.size() == 2) {
            editText2.setImageResource(R.drawable.t_password);
            editTextStack.push(str);
            imageViewStack.push(editText2);
        } else if (pwdList.size() == 3) {
            editText3.setImageResource(R.drawable.t_password);
            editTextStack.push(str);
            imageViewStack.push(editText3);
        } else if (pwdList.size() == 4) {
            editText4.setImageResource(R.drawable.t_password);
            editTextStack.push(str);
            imageViewStack.push(editText4);
        } else if (pwdList.size() == 5) {
            editText5.setImageResource(R.drawable.t_password);
            editTextStack.push(str);
            imageViewStack.push(editText5);
        } else if (pwdList.size() == 6) {
            editText6.setImageResource(R.drawable.t_password);
            editTextStack.push(str);
            imageViewStack.push(editText6);
        }
    }

    /**
     * 输入保护密码完成
     */
    private void pwdInputDone(String tradeUnique) {
        // Without a trade key, or when no stored record matches it under "trade_bind_local", the
        // entries are kept and nothing further happens.
        if (tradeUnique == null) {
            return;
        }
        TradeMangerVO tradeMangerVO = TradeUtils.tradesQuerySharedPreferences(getActivity(), tradeUnique, "trade_bind_local");
        if (tradeMangerVO == null) {
            return;
        }
        // Joins the entries in input order into the DES key; for example, entries
        // "1","2","3","4","5","6" give "123456".
        String privicyPwd = "";
        for (String s : pwdList) {
            privicyPwd += s;
        }
        privicyPwd.trim();
        String jyPwd = DES.decode(tradeMangerVO.getTradePwd(), privicyPwd);
        // A null decode result is treated as a wrong password: the input is cleared and the miss
        // is counted.
        if (jyPwd == null) {
            clearAllPwd();
            verifyPwdErrorCount(tradeUnique);
            return;
        }
        // The decoded text is split on commas. When the part before the first comma equals the
        // record's trade account, the password is accepted and the record's trade password becomes
        // the second part; for example, "A,B" for account A yields B. Anything else counts as a
        // miss.
        String[] params = jyPwd.split(",");
        if (tradeMangerVO.getTrade().equals(params[0])) {
            tradeMangerVO.setTradePwd(params[1]);
            //输入密码正确要初始化错误次数
            TradeUtils.initProtectedPwdError(getActivity());
            protectedPwdCorrect(privicyPwd, tradeMangerVO);
        } else {
            clearAllPwd();
            verifyPwdErrorCount(tradeUnique);
        }

    }

    /**
     * Reads a count from TradeUtils.protectedPwdErrorInput. A negative result goes to
     * protectedPwdError; otherwise the message shows 10 minus the count, so 3 gives 7. This dialog
     * then closes, and OK asks the host to reopen it for the same trade.
     */
    private void verifyPwdErrorCount(final String tradeUnique) {

        if (getActivity() == null) {
            return;
        }
        int flag = TradeUtils.protectedPwdErrorInput(getActivity());
        if (flag < 0) {
            protectedPwdError();
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    if (iDisplayProtectedPwdInput != null) {
                        iDisplayProtectedPwdInput.againDisplayProtectedFragment(tradeUnique);
                    }
                }
            };
            Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                    getActivity().getString(R.string.t_confirmDialogTitle),
                    getString(R.string.t_proteced_error_remain) + (10 - flag) + "次",
                    getActivity().getString(R.string.t_confirmDialogPositiveBtnName),
                    null,
                    listener, null, -1);
            dialog.show();
            dismiss();
        }
    }

    //密码输入错误次数过多，清除绑定的账户数据
    protected void protectedPwdError() {
        dismiss();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                List<String> list = TradeUtils.tradesQuerySharedPreferences(MemoryData.getInstance().getContext()
                        , "trade_bind_local");
                TradeUtils.tradesDeleteSharedPreferences(MemoryData.getInstance().getContext(), list, "trade_bind_local");
                if (iDisplayProtectedPwdInput != null) {
                    iDisplayProtectedPwdInput.refreshBindTraders();
                }
                TradeUtils.initProtectedPwdError(MemoryData.getInstance().getContext());
            }
        };


        Dialog dialog = DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.t_confirmDialogTitle),
                getActivity().getString(R.string.t_proteced_error_overmuch),
                getActivity().getString(R.string.t_confirmDialogPositiveBtnName),
                null,
                listener, null, -1);
        dialog.show();
    }


    /**
     * 输入的保护密码正确
     */

    protected void protectedPwdCorrect(String pwd, TradeMangerVO vo) {
        Intent intent = new Intent();
        bundle.putString("protect_pwd", pwd);
        bundle.putInt("position", getArguments().getInt("position"));
        bundle.putString("tradeTag", bundle.getString("willBindvo"));
        intent.putExtras(bundle);

        intent.setClass(getActivity(), AcctBindActivity.class);
        getActivity().startActivityForResult(intent, 716);
        dismiss();

    }

    /**
     * 清除所有密码
     */
    protected void clearAllPwd() {
        // Blanks each filled indicator before emptying both stacks. Skipped when nothing has been
        // entered.
        if (pwdList.size() > 0) {
            pwdList.clear();
            editTextStack.removeAllElements();
            for (ImageView imageView : imageViewStack) {
                imageView.setImageResource(0);
            }
            imageViewStack.removeAllElements();
        }
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public IBindTraderViewsRefresh getIDisplayProtectedPwdInput() {
        return iDisplayProtectedPwdInput;
    }

    /**
     * Set this before the dialog is shown, otherwise host refreshes, re-showing the dialog and
     * bind-login results are skipped.
     */
    public void setIDisplayProtectedPwdInput(IBindTraderViewsRefresh iDisplayProtectedPwdInput) {
        this.iDisplayProtectedPwdInput = iDisplayProtectedPwdInput;
    }
}
