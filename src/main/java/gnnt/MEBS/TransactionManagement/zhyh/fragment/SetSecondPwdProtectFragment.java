/*
 * Takes the second entry of the protection password and compares it key by key with the first
 * entry passed in the "pwds" argument. On a match it joins the keys into one string and adds a new
 * account-binding selection fragment that carries the string under "protect_pwd". It then removes
 * the first-entry fragment and pops the back stack. On a mismatch it shows a confirm dialog whose
 * button asks the registered IClearData to clear the first entry and pops back to it. Cancelling
 * or destroying this screen also triggers clearFirstPwd when a listener is set.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 第二次设置保护密码碎片类
 */
public class SetSecondPwdProtectFragment extends SetProtectPwdFragment {

    /* UI */
    private TextView protectPwdTip;

    /* 数据 */
    private ArrayList<String> firstPwds;

    /**
     * Callback the owner supplies through setiClearData to reset the first entry.
     */
    private IClearData iClearData;

    private DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            iClearData.clearFirstPwd();
            getFragmentManager().popBackStack();
        }
    };

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        // The arguments must carry the first entry's keys under "pwds"; they are read once here
        // for use in pwdInputDone.
        firstPwds = getArguments().getStringArrayList("pwds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化视图
        View view = super.onCreateView(inflater, container, savedInstanceState);
        protectPwdTip = (TextView) view.findViewById(R.id.tm_tv_protect_pwd_tip);

        protectPwdTip.setText("再输一次");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns to the previous back-stack entry in place of the base title
                // handler.
                fragmentManager.popBackStack();
            }
        });

        return view;
    }

    @Override
    public void onDestroy(){

        super.onDestroy();

        // Every destruction, including one after a successful match, asks the owner to clear the
        // first entry.
        if(iClearData != null) {
            iClearData.clearFirstPwd();
        }
    }

    @Override
    protected void pwdInputDone() {

        // 标识【密码二次确认结果】
        Boolean resultFlag = true;

        // Walks the six second-entry keys against the same positions of the first entry and stops
        // at the first difference.
        for(int index = 0; index < pwdList.size(); index++) {
            String  firstItem = firstPwds.get(index);
            String  secondItem = pwdList.get(index);

            if(!firstItem.equals(secondItem)) {
                resultFlag = false;
                break;
            }
        }

        // 2次密码一致
        if(resultFlag) {
            // Concatenates the keys in order; for example, 1,2,3,4,5,6 becomes "123456".
            Iterator<String> iterator = pwdList.iterator();
            String str = "";
            while (iterator.hasNext()) {
                str += iterator.next();
            }
            str.trim();

            FragmentManager fragmentManager=getFragmentManager();
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();

            MoreAcctBindSelectFragment moreAcctBindSelectFragment=new MoreAcctBindSelectFragment();
            Bundle bundle=new Bundle();
            bundle.putString("protect_pwd",str);
            moreAcctBindSelectFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.t_more_acct_bind_id, moreAcctBindSelectFragment,moreAcctBindSelectFragment.getClass().getSimpleName());
            fragmentTransaction.show(moreAcctBindSelectFragment);
            // The first-entry fragment is looked up by its simple class name, which must be the
            // tag it was added with.
            fragmentTransaction.remove(fragmentManager.findFragmentByTag(SetFirstPwdProtectFragment.class.getSimpleName()));
            fragmentTransaction.commit();

            fragmentManager.popBackStack();
        } else {
            // The dialog needs a live activity, so nothing is shown once the fragment is detached.
            if(getActivity() == null) {
                return;
            }
            DialogTool.createConfirmDialog(
                    getActivity(),
                    getActivity().getString(R.string.t_confirmDialogTitle),
                    getActivity().getString(R.string.t_proteced_twice),
                    getActivity().getString(R.string.t_confirmDialogPositiveBtnName),
                    null,
                    dialogOnclickListener,
                    null,
                    -1
            ).show();
        }
    }
    public void setiClearData(IClearData iClearData){
        this.iClearData = iClearData;
    }

    public interface IClearData{
        public void clearFirstPwd();
    }
}
