/*
 * Lets the user move money from one fund pool system to another. Two spinners are filled from
 * MemoryData's fund pool list, and each list starts with a "please select" placeholder. Each
 * spinner's listener rebuilds the other list so that it leaves out the system already picked.
 * Picking a source system resets the form and sends a query whose reply fills the transferable
 * amount. On confirm, inputVerify checks the selections, the amount, the amount against that
 * figure, and the fund password. A confirmation dialog then sends the transfer request, and a
 * successful reply resets the form.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.transfer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SelectFundSystemAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnDialogClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnSpinnerItemSelectListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StrConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.FundsPoolFundinfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.FundsTransferReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolFundinfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.FundsPoolInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;

/**
 * 资金划转fragment
 */
public class FundsTransferFragment extends BaseFragment {
    private Spinner mSpnTransferSysout; //选择划出系统
    private Spinner mSpnTransferSysin; //选择划入系统
    private EditText mEdtTransferMoney; //划转金额
    private EditText mEdtTransferFundPwd; //资金密码
    private TextView mTvTransferAbleMoney; //可划转金额
    //重置按钮
    private Button mBtnTransferReset;
    //确认按钮
    private Button mBtnTransferConfirm;

    private SelectFundSystemAdapter mOutFundSysAdapter; //划出系统
    private SelectFundSystemAdapter mInFundSysAdapter;   //划入系统
    // 暂存划出和划入的系统ID
    private String mSelectOutSys;
    /**
     * Both ids are null while the placeholder row is selected; initAdapterList also reads null as
     * "exclude nothing".
     */
    private String mSelectInSys;
    /**
     * The two adapters are built over these exact list objects, so after initAdapter the lists are
     * refilled in place and the adapters are told to redraw.
     */
    private ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> mSysFundsPoolInfoOut;//划出系统资金池
    private ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> mSysFundsPoolInfoIn; //划入系统资金池

    public FundsTransferFragment() {
        pagerTitle = "资金划转";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m6b_transfer_fund_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        //可划出系统的集合
        mSysFundsPoolInfoOut = new ArrayList<>();
        //可划入系统的集合
        mSysFundsPoolInfoIn = new ArrayList<>();
        // Both lists are filled before initAdapter because the adapters take these lists when they
        // are built.
        initAdapterList(mSysFundsPoolInfoOut, null);
        initAdapterList(mSysFundsPoolInfoIn, null);
        initAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The lists are cleared when the view goes away; onViewCreated makes fresh lists and
        // adapters for the next view.
        mSysFundsPoolInfoOut.clear();
        mSysFundsPoolInfoIn.clear();
    }

    /**
     * 初始化Adapter的数据
     */
    private synchronized void initAdapterList(ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> adapterList, String excludeFundPoolId) {
        // Holds the fragment's monitor while it rebuilds the list in place: the placeholder row
        // comes first, then every pool entry except the excluded id.
        adapterList.clear();
        FundsPoolInfoQueryRepVO.FundsPoolInfo fundsPoolInfo = new FundsPoolInfoQueryRepVO.FundsPoolInfo();
        // The placeholder has a name and no id, so list index 0 always means "nothing selected"
        // and real systems start at index 1, matching spinner positions.
        fundsPoolInfo.setFundPoolNm(getString(R.string.m6b_please_select_sys));
        adapterList.add(fundsPoolInfo);
        ArrayList<FundsPoolInfoQueryRepVO.FundsPoolInfo> fundsPool = MemoryData.getInstance().getFundsPool();
        if (fundsPool != null && fundsPool.size() > 0) {
            for (FundsPoolInfoQueryRepVO.FundsPoolInfo fundsPoolInfoMemory : fundsPool) {
                // Example: the pool holds A, B and C, and the exclusion is B, which gives
                // [placeholder, A, C]; with a null exclusion the result is [placeholder, A, B, C].
                if (excludeFundPoolId == null) {
                    adapterList.add(fundsPoolInfoMemory);
                } else if (!excludeFundPoolId.equals(fundsPoolInfoMemory.getFundPoolId())) {
                    //排除另一方已选中的系统
                    adapterList.add(fundsPoolInfoMemory);
                }
            }
        }
    }

    /**
     * 初始化Adapter 并为Spn 设置监听器
     */
    private void initAdapter() {
        mOutFundSysAdapter = new SelectFundSystemAdapter(getActivity(), mSysFundsPoolInfoOut);
        mInFundSysAdapter = new SelectFundSystemAdapter(getActivity(), mSysFundsPoolInfoIn);
        //为划入系统绑定监听
        mSpnTransferSysin.setOnItemSelectedListener(new OnSpinnerItemSelectListener() {
            @Override
            public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so no destination id is kept.
                if (position == 0) {
                    mSelectInSys = null;
                } else {
                    //选中的系统ID
                    mSelectInSys = mSysFundsPoolInfoIn.get(position).getFundPoolId();
                }
                //重置Out数据系统
                if (mSelectOutSys == null) {
                    // The source list is narrowed only while no source is chosen. Once a source is
                    // set, its own list is left alone so the chosen row keeps its position.
                    initAdapterList(mSysFundsPoolInfoOut, mSelectInSys);
                    mOutFundSysAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //绑定适配器数据
        mSpnTransferSysout.setAdapter(mOutFundSysAdapter);
        mSpnTransferSysin.setAdapter(mInFundSysAdapter);

        mSpnTransferSysout.setOnItemSelectedListener(new OnSpinnerItemSelectListener() {
            @Override
            public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
                //选择划出系统，改变后清空输入信息
                clearInputEditText();
                //选择了划出系统后，取消划入系统的选择
                mSpnTransferSysin.setSelection(0);
                if (position == 0) {
                    mSelectOutSys = null;
                    // Back to the placeholder, so the source list is restored in full, including
                    // any system that an earlier destination choice had removed.
                    initAdapterList(mSysFundsPoolInfoOut, null);
                    mOutFundSysAdapter.notifyDataSetChanged();
                } else {
                    //选中的系统ID
                    mSelectOutSys = mSysFundsPoolInfoOut.get(position).getFundPoolId();
                    //查询选中的系统的可划转金额
                    queryFundsPoolFundinfo();
                }
                //重置In数据
                initAdapterList(mSysFundsPoolInfoIn, mSelectOutSys);
                mInFundSysAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void bindViews(View view) {
        mSpnTransferSysout = (Spinner) view.findViewById(R.id.m6b_spn_transfer_sysout);
        mSpnTransferSysin = (Spinner) view.findViewById(R.id.m6b_spn_transfer_sysin);
        mEdtTransferMoney = (EditText) view.findViewById(R.id.m6b_edt_transfer_money);
        mEdtTransferFundPwd = (EditText) view.findViewById(R.id.m6b_edt_transfer_fund_pwd);
        mTvTransferAbleMoney = (TextView) view.findViewById(R.id.m6b_tv_transfer_able_money);
        mBtnTransferReset = (Button) view.findViewById(R.id.m6b_btn_transfer_reset);
        mBtnTransferConfirm = (Button) view.findViewById(R.id.m6b_btn_transfer_confirm);
        //确认按钮
        mBtnTransferConfirm.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                // The input method is closed before validation so that error popups and dialogs
                // are not covered.
                colseInputMethod();
                if (inputVerify()) {
                    // The transfer is sent only after the positive button; any other button just
                    // dismisses the dialog.
                    DialogUtil.showDialog(getActivity(), "确定划转?", DialogUtil.E_BtnType.DoubleBtn, new OnDialogClickListener() {
                        @Override
                        public void onClicke(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                transferMoney();//发起划转请求
                            } else
                                dialog.dismiss();//取消
                        }
                    });
                }
            }
        });
        //重置按钮
        mBtnTransferReset.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                colseInputMethod();
                clearInputEditText();
                editTextErrorNull();
                //清除Spinner选择
                mSpnTransferSysout.setSelection(0);
            }
        });
    }

    /**
     * 清空所有错误提示
     */
    @Override
    protected void editTextErrorNull() {
        // Null checks let this run before bindViews has set the fields.
        super.editTextErrorNull();
        if (mEdtTransferMoney != null)
            mEdtTransferMoney.setError(null);
        if (mEdtTransferFundPwd != null)
            mEdtTransferFundPwd.setError(null);
    }

    /**
     * 清空所有Edt内容
     */
    private void clearInputEditText() {
        // The transferable label is emptied too, which turns off the balance check in inputVerify
        // until a new query fills it.
        mEdtTransferMoney.getText().clear();
        mEdtTransferFundPwd.getText().clear();
        mTvTransferAbleMoney.setText(""); //可划转金额
    }

    /**
     * 本地数据更新,刷新整个Fragment,将Spinner适配器的数据置为最新
     */
    @Override
    public void update() {
        super.update();
        // A non-null adapter means initAdapter has run. Both lists are refilled from the current
        // MemoryData pool with no exclusions.
        if (mOutFundSysAdapter != null) {
            //刷新适配器
            initAdapterList(mSysFundsPoolInfoOut, null);
            initAdapterList(mSysFundsPoolInfoIn, null);
            mInFundSysAdapter.notifyDataSetChanged();
            mOutFundSysAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置Fragment的View
     */
    @Override
    protected void resetInitView() {
        super.resetInitView();
        // The reset is done by clicking the reset button, and only once the views are bound.
        if (mSpnTransferSysout != null)
            mBtnTransferReset.performClick(); //按钮执行
    }

    /**
     * 验证输入数据
     */
    private boolean inputVerify() {
        boolean isVerify;
        //验证选择划出系统
        isVerify = VerifyUtil.verifyIsSelectSys(mSpnTransferSysout, getActivity(), "请选择划出系统");
        if (isVerify)
            //验证选择划入系统
            isVerify = VerifyUtil.verifyIsSelectSys(mSpnTransferSysin, getActivity(), "请选择划入系统");
        if (isVerify)
            //验证输入划转金额
            isVerify = VerifyUtil.verifyMoney(mEdtTransferMoney, getActivity());
        //验证输入金额时入金额是否大于可划转金额
        if (isVerify && (!TextUtils.isEmpty(mTvTransferAbleMoney.getText().toString())) && (Double.parseDouble(mTvTransferAbleMoney.getText().toString()) < Double.parseDouble(mEdtTransferMoney.getText().toString()))) {
            mEdtTransferMoney.setError("划转金额大于系统可划转金额");
            mEdtTransferMoney.requestFocus();
            isVerify = false;
        }
        if (isVerify)
            //验证资金密码
            isVerify = VerifyUtil.verifyFundPwd(mEdtTransferFundPwd, getActivity());
        return isVerify;
    }

    /**
     * 发起划转请求
     */
    private void transferMoney() {
        // The anonymous PostThread builds the request in runOnPost and handles the reply in
        // runOnUI.
        new PostThread(this) {

            @Override
            protected ReqVO runOnPost() {
                FundsTransferReqVO fundsTransferReqVO = new FundsTransferReqVO();
                fundsTransferReqVO.setUserId(MemoryData.getInstance().getUserId());//用户名
                // The ids are read when the request is built, so they follow the spinners as they
                // stand at send time.
                fundsTransferReqVO.setFFI(mSelectOutSys); //划出系统
                fundsTransferReqVO.setTFI(mSelectInSys);  //划入系统
                fundsTransferReqVO.setTM(mEdtTransferMoney.getText().toString()); //划转金额
                fundsTransferReqVO.setFundPwd(mEdtTransferFundPwd.getText().toString()); //资金密码
                fundsTransferReqVO.setSI(MemoryData.getInstance().getSessionId());
                return fundsTransferReqVO;
            }

            @Override
            protected void runOnUI(RepVO vo, ReqVO rqv) {
                OnlyMessagRepVO onlyMessagRepVO = ((OnlyMessagRepVO) vo);
                // A non-negative return code counts as success.
                if (onlyMessagRepVO.getResult().getRetcode() >= 0) {
                    //清空输入框和重置Spinner
                    clearInputEditText();
                    // Resetting the source spinner goes through its listener, which also resets
                    // the destination and rebuilds both lists.
                    mSpnTransferSysout.setSelection(0);
                    //显示划转结果
                    DialogUtil.showDialog(getActivity(), "划转成功", DialogUtil.E_BtnType.SingleBtn, new OnDialogClickListener() {
                        @Override
                        public void onClicke(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    //显示划转失败的提示
                    DialogUtil.showDialog(getActivity(), onlyMessagRepVO.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                }

            }
        };

    }

    /**
     * 查询划出系统的可划转金额
     */
    private void queryFundsPoolFundinfo() {
        new PostThread(this) {
            @Override
            protected ReqVO runOnPost() {
                FundsPoolFundinfoQueryReqVO reqVO = new FundsPoolFundinfoQueryReqVO();
                reqVO.setUserId(MemoryData.getInstance().getUserId());
                reqVO.setIQA("0");
                reqVO.setFPID(mSelectOutSys);//划出系统
                reqVO.setSessionId(MemoryData.getInstance().getSessionId());
                return reqVO;
            }

            @Override
            protected void runOnUI(RepVO vo, ReqVO rqv) {
                FundsPoolFundinfoQueryRepVO fundsPoolFundinfoQueryRepVO = ((FundsPoolFundinfoQueryRepVO) vo);
                if (fundsPoolFundinfoQueryRepVO.getResult().getRetcode() >= 0) {
                    // Only the first record is used. An empty or missing list leaves the
                    // transferable label blank, so the balance check is skipped.
                    ArrayList<FundsPoolFundinfoQueryRepVO.FundsPoolFundinfo> recList = fundsPoolFundinfoQueryRepVO.getResultList().getREC();
                    if (recList != null && (recList.size() > 0)) {
                        //显示可划转金额
                        FundsPoolFundinfoQueryRepVO.FundsPoolFundinfo fundsPoolFundinfo = recList.get(0);
                        // The formatted TF value becomes the text that inputVerify later parses as
                        // the available amount.
                        mTvTransferAbleMoney.setText(StrConvertUtil.fmtDoublen(fundsPoolFundinfo.getTF()));
                    }
                } else {
                    // On failure the request is logged as well as the message, to help trace which
                    // system query failed.
                    DialogUtil.showDialog(getActivity(), fundsPoolFundinfoQueryRepVO.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                    GnntLog.e(tag, "查询可出余额议失败");
                    GnntLog.e(tag, rqv.toString());
                }
            }
        };
    }

}
