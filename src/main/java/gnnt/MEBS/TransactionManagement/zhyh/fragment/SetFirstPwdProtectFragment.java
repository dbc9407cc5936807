/*
 * First step of setting the 6-digit protect password. When the inherited input reports completion,
 * it passes the digits to SetSecondPwdProtectFragment for confirmation. The second step can later
 * call back to clear this step's input.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;

import java.util.ArrayList;

/**
 * 第一次设置保护密码碎片类：输满6位后进入第二次输入
 */
public class SetFirstPwdProtectFragment extends SetProtectPwdFragment implements SetSecondPwdProtectFragment.IClearData {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.tm_tv_protect_pwd_tip)).setText("请设置6位数字保护密码");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the title bar leaves the whole flow by finishing the Activity.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected void pwdInputDone() {
        SetSecondPwdProtectFragment secondFragment = new SetSecondPwdProtectFragment();
        Bundle bundle = new Bundle();
        // Copied into a new list, so the second step keeps its own snapshot even if this
        // fragment's input is cleared later.
        bundle.putStringArrayList("pwds", new ArrayList<String>(pwdList));
        secondFragment.setArguments(bundle);
        // The second step calls clearFirstPwd through this reference to reset this step's input.
        secondFragment.setiClearData(this);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hidden rather than removed, and the transaction goes on the back stack, so back returns
        // to this step.
        ft.hide(this);
        ft.add(R.id.t_more_acct_bind_id, secondFragment, secondFragment.getClass().getSimpleName());
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void clearFirstPwd() {
        clearData();
    }
}
