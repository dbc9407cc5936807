/*
 * Lets a signed-in user edit their user type, credential type, credential number and account. When
 * the view is created it runs two chained queries: the registration record first, then the list of
 * credential types, and both responses are stored in the MemoryData singleton. Only after the
 * second query succeeds are the spinner adapters built and the form filled from the stored record.
 * mCardTypeQueryInfos is the filtered list shared by setCredentData and CredentTypeAdapter.
 * Confirm validates the form, asks for confirmation and sends the change request; Reset refills
 * the form from the stored record.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SimpleTypeAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.ISpinnerText;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnDialogClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnSpinnerItemSelectListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.SequencePostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.SimpleTypeVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.CardTypeQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.ChangeUserinfoReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.RegestInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.CardTypeQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.CardTypeQueryRepVO.CardTypeQueryInfo;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.RegestInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能：修改用户信息
 */

public class ChangeUserInfoFragment extends BaseFragment {

    /**
     * The user-type spinner's items are SimpleTypeVO values, and its selection drives which
     * credential types the second spinner offers.
     */
    private Spinner mSpnChangeuserUsertype;
    private Spinner mSpnChangeuserCredentialtype;
    private EditText mEdtChangeuserCredentialId;
    private EditText mEdtChangeuserAccount;
    private Button mBtnChangeuserReset;
    private Button mBtnChangeuserConfirm;

    private ImageView mIvTitleBack;
    private TextView mTvTitleContent;


    /**
     * Backing list of CredentTypeAdapter, holding only the credential types whose user type
     * matches the current selection; setCredentData refills it in place, so the adapter never
     * needs replacing.
     */
    private List<CardTypeQueryInfo> mCardTypeQueryInfos = new ArrayList<>();


    /**
     * Stays null until initAdapter runs after the credential-type query succeeds; the Reset
     * handler checks it to tell whether the form has been loaded.
     */
    private CredentTypeAdapter credentTypeAdapter;


    /**
     * Shared by requestAccountData and initCreditData, so both requests in the chain run under one
     * dialog.
     */
    private ProgressDialog mProgressDialog;

    public ChangeUserInfoFragment() {
        // Sets the inherited pagerTitle before any view exists.
        pagerTitle = "修改用户信息";
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as required when the view is returned to the fragment
        // framework.
        View view = inflater.inflate(R.layout.m6b_change_user_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the requests start, because the response handlers write
        // straight into these fields.
        bindViews(view);
        // The dialog is shown before the first request and passed to both requests. It is closed
        // when the account query fails or when the credential-type response arrives.
        mProgressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        requestAccountData();
    }

    /**
     * 绑定控件并设置监听
     */
    private void bindViews(View view) {
        mIvTitleBack = (ImageView) view.findViewById(R.id.m6b_iv_title_back);
        mTvTitleContent = (TextView) view.findViewById(R.id.m6b_tv_title_content);
        mSpnChangeuserUsertype = (Spinner) view.findViewById(R.id.m6b_spn_changeuser_usertype);
        mSpnChangeuserCredentialtype = (Spinner) view.findViewById(R.id.m6b_spn_changeuser_credentialtype);
        mEdtChangeuserCredentialId = (EditText) view.findViewById(R.id.m6b_edt_changeuser_credential_id);
        mEdtChangeuserAccount = (EditText) view.findViewById(R.id.m6b_edt_changeuser_account);
        mBtnChangeuserReset = (Button) view.findViewById(R.id.m6b_btn_changeuser_reset);
        mBtnChangeuserConfirm = (Button) view.findViewById(R.id.m6b_btn_changeuser_confirm);


        // Hides the keyboard first, then validates; the confirmation dialog appears only when
        // inputVerify returns true, and only its positive button sends the request, while any
        // other button just dismisses it.
        mBtnChangeuserConfirm.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View view) {
                // 验证输入框
                colseInputMethod();
                boolean valid = inputVerify();
                if (valid && valid) {
                    DialogUtil.showDialog(getActivity(), "确定修改用户信息?", DialogUtil.E_BtnType.DoubleBtn, new OnDialogClickListener() {
                        @Override
                        public void onClicke(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                changeUserInfo();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        // Clears field errors, then restores the stored record into the form and rebuilds the
        // credential list for the stored user type with the stored credential type selected.
        // Before the credential-type query has succeeded there is no adapter, so the handler stops
        // after clearing errors.
        mBtnChangeuserReset.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View view) {
                colseInputMethod();
                editTextErrorNull();
                if (credentTypeAdapter == null) {
                    return;
                }
                initAccoutData();

                RegestInfoQueryRepVO regestInfoQueryRepVO = MemoryData.getInstance().getRegestInfoQueryRepVO();
                String userType = regestInfoQueryRepVO.getResult().getUT();
                setCredentData(userType, credentTypeAdapter, true);
            }
        });
        //点击返回
        mTvTitleContent.setText("修改用户信息");
        // Pops this fragment only when the back stack has an entry; with an empty stack the tap
        // does nothing.
        mIvTitleBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View view) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * 按所选证件类型校验证件号码长度
     */
    private boolean ValidCredentId() {
        // With no selected credential type, for example when the filtered list is empty,
        // validation fails without setting any field error.
        CardTypeQueryInfo selectedType = (CardTypeQueryInfo) mSpnChangeuserCredentialtype.getSelectedItem();
        if (selectedType == null) {
            return false;
        }
        String dispayId = selectedType.getCredentTypeId();
        String id = mEdtChangeuserCredentialId.getText().toString();
        // An empty number fails for every credential type, shown as an error on the field, which
        // also takes focus.
        if (TextUtils.isEmpty(id)) {
            mEdtChangeuserCredentialId.setError(getActivity().getString(R.string.m6b_input_tip_empty_credent_card));
            mEdtChangeuserCredentialId.requestFocus();
            return false;
        }
        int len = id.length();
        // Length rules depend on the selected type id: "1" accepts exactly 15 or 18 characters, so
        // a 16-character number fails. "8", "9" and "AQ" accept any length up to 18, so 18 passes
        // and 19 fails. Any other id only has to be non-empty.
        if ("1".equals(dispayId)) {
            if (len != 15 && len != 18) {
                mEdtChangeuserCredentialId.setError(getActivity().getString(R.string.m6b_input_tip_id_card));
                mEdtChangeuserCredentialId.requestFocus();

                return false;
            }
        } else if ("8".equals(dispayId)) {
            if (len > 18) {
                mEdtChangeuserCredentialId.setError(getActivity().getString(R.string.m6b_input_tip_organization));
                mEdtChangeuserCredentialId.requestFocus();
                return false;
            }

        } else if ("9".equals(dispayId)) {
            if (len > 18) {
                mEdtChangeuserCredentialId.setError(getActivity().getString(R.string.m6b_input_tip_business));
                mEdtChangeuserCredentialId.requestFocus();
                return false;
            }

        } else if ("AQ".equals(dispayId)) {
            if (len > 18) {
                mEdtChangeuserCredentialId.setError(getActivity().getString(R.string.m6b_input_tip_credit));
                mEdtChangeuserCredentialId.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * @功能 初始化下拉框适配器
     */
    private void initAdapter() {
        //证件类型
        credentTypeAdapter = new CredentTypeAdapter();
        // Installs the adapter over the shared list; selecting a credential type only clears stale
        // errors.
        mSpnChangeuserCredentialtype.setAdapter(credentTypeAdapter);
        mSpnChangeuserCredentialtype.setOnItemSelectedListener(new OnSpinnerItemSelectListener() {
            @Override
            public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
                editTextErrorNull();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //操作类型
        SimpleTypeVO simpleTypeVO1 = new SimpleTypeVO("1", "企业");
        SimpleTypeVO simpleTypeVO2 = new SimpleTypeVO("2", "个人");
        final List<SimpleTypeVO> operateTypes = new ArrayList<>();
        // Order here sets spinner positions: position 0 maps to type "2" and position 1 to type
        // "1", and the selection listener maps position back to type id through this same list.
        operateTypes.add(simpleTypeVO2);
        operateTypes.add(simpleTypeVO1);


        SimpleTypeAdapter adapter = new SimpleTypeAdapter(getActivity(), operateTypes);
        mSpnChangeuserUsertype.setAdapter(adapter);
        // Changing the user type refills the credential list with isDefault false, so the stored
        // credential type is not reselected and the spinner shows whatever the filtered list puts
        // first.
        mSpnChangeuserUsertype.setOnItemSelectedListener(new OnSpinnerItemSelectListener() {
            @Override
            public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
                editTextErrorNull();
                setCredentData(operateTypes.get(position).getTypeId(), credentTypeAdapter, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * 匹配证件类型
     */
    private void setCredentData(String userType, CredentTypeAdapter adapter, boolean isDefault) {
        GnntLog.e(tag, "QQQQQQQQQQQQQQQQQQQ");
        // Emptying the list and notifying at once keeps the spinner from reading stale positions
        // while the list is rebuilt.
        mCardTypeQueryInfos.clear();
        adapter.notifyDataSetChanged();

        // Filters the stored credential types by user type, for example userType "2" keeps only
        // entries whose getUserType is "2". A null or empty stored list leaves the spinner empty.
        List<CardTypeQueryInfo> Infos = MemoryData.getInstance().getCardTypeQueryInfos();
        if (Infos != null && Infos.size() > 0) {
            for (CardTypeQueryInfo info : Infos) {
                if (userType.equals(info.getUserType())) {
                    mCardTypeQueryInfos.add(info);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Reselects the credential type stored in the registration record. This only works after
        // the list above is filled, since selection matches against the adapter's current items.
        if (isDefault) {
            RegestInfoQueryRepVO regestInfoQueryRepVO = MemoryData.getInstance().getRegestInfoQueryRepVO();
            setSpinnerItemSelectedByValue(mSpnChangeuserCredentialtype, regestInfoQueryRepVO.getResult().getCT());
        }

    }

    /**
     * @功能 初始化界面数据
     */
    private void initAccoutData() {
        // Reads the record stored by requestAccountData, so it must not run before that query has
        // succeeded; both callers are reached only after that point.
        RegestInfoQueryRepVO regestInfoQueryRepVO = MemoryData.getInstance().getRegestInfoQueryRepVO();
        setSpinnerItemSelectedByValue(mSpnChangeuserUsertype, regestInfoQueryRepVO.getResult().getUT());
        mEdtChangeuserCredentialId.setText(regestInfoQueryRepVO.getResult().getIDC());
        mEdtChangeuserAccount.setText(regestInfoQueryRepVO.getResult().getCN());
    }

    @Override
    protected void editTextErrorNull() {
        super.editTextErrorNull();
        // Null checks allow this to run before bindViews has assigned the fields.
        if (mEdtChangeuserAccount != null) {
            mEdtChangeuserAccount.setError(null);
        }
        if (mEdtChangeuserCredentialId != null) {
            mEdtChangeuserCredentialId.setError(null);
        }
    }

    /**
     * 验证输入框
     */
    private boolean inputVerify() {
        // The account check runs only when the credential number passes, so at most one field
        // reports an error per attempt.
        boolean valid = ValidCredentId();
        if (valid) {
            return VerifyUtil.verifyAccount(mEdtChangeuserAccount, getActivity());
        } else {
            return valid;
        }

    }

    /**
     * @功能 修改用户信息协议
     */
    private void changeUserInfo() {
        // runOnPost builds the request from the current field text and both spinners' selected
        // codes, together with the stored user id and session id.
        new PostThread(this) {
            @Override
            protected ReqVO runOnPost() {
                ChangeUserinfoReqVO changeUserinfoReqVO = new ChangeUserinfoReqVO();
                changeUserinfoReqVO.setUserId(MemoryData.getInstance().getUserId());
                changeUserinfoReqVO.setCredentCard(mEdtChangeuserCredentialId.getText().toString());
                changeUserinfoReqVO.setAccount(mEdtChangeuserAccount.getText().toString());
                changeUserinfoReqVO.setSessionId(MemoryData.getInstance().getSessionId());
                changeUserinfoReqVO.setUserType(getSpinnerItemSelectValueId(mSpnChangeuserUsertype));
                changeUserinfoReqVO.setCredentType(getSpinnerItemSelectValueId(mSpnChangeuserCredentialtype));

                return changeUserinfoReqVO;
            }

            @Override
            protected void runOnUI(RepVO response, ReqVO request) {
                OnlyMessagRepVO onlyMessageResponse = (OnlyMessagRepVO) response;
                // A negative retcode means failure: its message is shown and the form stays open
                // for correction.
                if (onlyMessageResponse.getResult().getRetcode() < 0) {
                    DialogUtil.showDialog(getActivity(), onlyMessageResponse.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    return;
                }

                // On success the user must acknowledge the dialog, which then pops this fragment
                // if the back stack has an entry.
                DialogUtil.showDialog(getActivity(), "修改用户信息成功", DialogUtil.E_BtnType.SingleBtn, new OnDialogClickListener() {
                    @Override
                    public void onClicke(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStack();
                        }
                    }
                });
            }
        };
    }


    /**
     * @param spinner 由值设置选中
     * @param value
     */
    private void setSpinnerItemSelectedByValue(Spinner spinner, String value) {

        // Each adapter item is cast to ISpinnerText, so both spinners' items must implement it.
        // value must be non-null because equals is called on it. The loop stops at the first
        // matching code; with no match the selection is left unchanged.
        SpinnerAdapter adapter = spinner.getAdapter();
        int count = adapter.getCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (value.equals(((ISpinnerText) adapter.getItem(i)).getDisplayTextId())) {
                    GnntLog.e(tag, "找到证件类型" + value);
                    spinner.setSelection(i, true);
                    break;
                }
            }
        }
    }

    //获取选择框对应的代码Id
    private String getSpinnerItemSelectValueId(Spinner spinner) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // Returns the code of the selected item, not its display text, read through the same
        // ISpinnerText interface.
        return ((ISpinnerText) adapter.getItem(spinner.getSelectedItemPosition())).getDisplayTextId();
    }

    /**
     * 请求查询账户信息协议
     */
    private void requestAccountData() {
        // First step of the load chain: it asks for the current user's registration record using
        // the ids kept in MemoryData.
        new SequencePostThread(this, mProgressDialog, false) {
            @Override
            protected ReqVO runOnPost() {
                RegestInfoQueryReqVO regestInfoQueryReqVO = new RegestInfoQueryReqVO();
                regestInfoQueryReqVO.setUserId(MemoryData.getInstance().getUserId());
                regestInfoQueryReqVO.setSessionId(MemoryData.getInstance().getSessionId());

                return regestInfoQueryReqVO;
            }

            @Override
            protected void runOnUI(RepVO response, ReqVO request) {
                RegestInfoQueryRepVO accountResponse = (RegestInfoQueryRepVO) response;
                // A retcode of 0 or more counts as success. Only then is the record stored and the
                // credential-type query started. On failure the chain stops and the progress
                // dialog is closed.
                if (accountResponse.getResult().getRetcode() >= 0) {
                    //记录账户信息
                    MemoryData.getInstance().setRegestInfoQueryRepVO(accountResponse);
                    //查询证件信息协议
                    initCreditData();
                } else {
                    mProgressDialog.dismiss();
                    DialogUtil.showDialog(getActivity(), accountResponse.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    GnntLog.e(tag, "查询账户信息协议调用失败");

                }
            }
        };
    }

    /*
     * @功能 查询证件信息协议，然后初始化界面数据
     */
    private void initCreditData() {
        // Second step, started only from requestAccountData's success branch, so the registration
        // record is already stored when this response is handled.
        new SequencePostThread(this, mProgressDialog, false) {

            @Override
            protected ReqVO runOnPost() {
                CardTypeQueryReqVO cardReqVO = new CardTypeQueryReqVO();
                cardReqVO.setU(MemoryData.getInstance().getUserId());
                cardReqVO.setSI(MemoryData.getInstance().getSessionId());

                return cardReqVO;
            }


            @Override
            protected void runOnUI(RepVO response, ReqVO request) {
                // The dialog is dismissed before the result is checked, so it closes on both
                // success and failure.
                mProgressDialog.dismiss();
                CardTypeQueryRepVO cardTypeResponse = (CardTypeQueryRepVO) response;
                if (cardTypeResponse.getResult().getRetcode() >= 0) {
                    //记录证件类型信息
                    MemoryData.getInstance().setCardTypeQueryInfo(cardTypeResponse.getResultList().getREC());
                    // Order matters here: initAdapter must come first, because initAccoutData
                    // selects on the user-type spinner's adapter, and setCredentData then uses
                    // credentTypeAdapter and reselects the stored credential type.
                    initAdapter();
                    initAccoutData();
                    RegestInfoQueryRepVO regestInfoQueryRepVO = MemoryData.getInstance().getRegestInfoQueryRepVO();
                    String userType = regestInfoQueryRepVO.getResult().getUT();
                    setCredentData(userType, credentTypeAdapter, true);
                } else {
                    DialogUtil.showDialog(getActivity(), cardTypeResponse.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    GnntLog.e(tag, "查询证件信息协议调用失败");
                }
            }
        };

    }

    /**
     * Exposes mCardTypeQueryInfos to the credential spinner; callers must call
     * notifyDataSetChanged after changing that list.
     */
    private class CredentTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCardTypeQueryInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mCardTypeQueryInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever the filtered list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call instead of reusing convertView; the row
            // shows the credential type name.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.bm6_spinner_operty_type_get_view, parent, false);
            TextView tvDropDown = (TextView) view.findViewById(R.id.m6b_spinner_drop_down_id);
            tvDropDown.setText(mCardTypeQueryInfos.get(position).getCredentTypeNm());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down row uses its own layout but shows the same name text as the closed
            // spinner.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.bm6_spinner_operty_type_drop_down, parent, false);
            TextView tvDropDown = (TextView) view.findViewById(R.id.m6b_spinner_drop_down_id);
            tvDropDown.setText(mCardTypeQueryInfos.get(position).getCredentTypeNm());
            return view;
        }
    }


}
