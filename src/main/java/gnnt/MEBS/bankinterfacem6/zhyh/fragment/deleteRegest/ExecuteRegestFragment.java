/*
 * Signs a bank contract in two requests that share state: requesting a verification code stores
 * the returned code id in mVerifyCodeId, and the signing request later sends that id with the
 * typed code. Banks come from bankList(false, false); user type, credential type, ID number and
 * account name are taken from the contract info held in MemoryData, the rest from the form. On
 * success the execute flag is stored, the form cleared and the contract info refreshed.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.deleteRegest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.SharedPreferencesUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.SimpleTypeVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.ExectRegestBankReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.GetSignverifycodeReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.GetSignverifycodeRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InfoListMessagRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.RegestInfoQueryRepVO;

import java.util.List;

/**
 * 签约：选择未签约的银行，输入银行卡号、手机号、验证码和密码，用签约信息中的用户类型、证件与户名签约
 */
public class ExecuteRegestFragment extends RegestBankFragment {
	private EditText mEdtCard;
	private EditText mEdtMobile;
	private EditText mEdtVerifyCode;
	private EditText mEdtFundPwd;
	private EditText mEdtBankPwd;
	/**
	 * Id of the last verification code issued; empty until a code request succeeds and reset by
	 * clearInput, in which case signing sends an empty id.
	 */
	private String mVerifyCodeId = "";

	public ExecuteRegestFragment() {
		pagerTitle = "签约";
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.m6b_regest_execute_layout, container, false);
		mEdtCard = (EditText) view.findViewById(R.id.m6b_edt_regest_bank_card);
		mEdtMobile = (EditText) view.findViewById(R.id.m6b_edt_regest_mobile);
		mEdtVerifyCode = (EditText) view.findViewById(R.id.m6b_edt_regest_verify_code);
		mEdtFundPwd = (EditText) view.findViewById(R.id.m6b_edt_regest_fund_pwd);
		mEdtBankPwd = (EditText) view.findViewById(R.id.m6b_edt_regest_bank_pwd);
		OnViewClickListener listener = new OnViewClickListener() {
			@Override
			public void onClicke(View v) {
				colseInputMethod();
				if (v.getId() == R.id.m6b_btn_regest_reset) {
					clearInput();
				} else if (v.getId() == R.id.m6b_tv_regest_verify_code) {
					// Getting a code needs only a selected bank and a non-blank mobile number; the
					// number's format is not checked.
					if (VerifyUtil.verifyIsSelectBank(mSpnBank, getActivity()) && notEmpty(mEdtMobile, "手机号不能为空")) {
						getSignVerifyCode();
					}
				} else if (VerifyUtil.verifyIsSelectBank(mSpnBank, getActivity()) && notEmpty(mEdtCard, "银行卡号不能为空")
						&& notEmpty(mEdtMobile, "手机号不能为空") && VerifyUtil.verifyFundPwd(mEdtFundPwd, getActivity())) {
					// Reached only after the bank, card, mobile and fund password checks pass, in
					// that order, stopping at the first failure; the verification code and bank
					// password may be empty.
					regestBank();
				}
			}
		};
		return bindBanks(view, R.id.m6b_spn_regest_bank, listener,
				R.id.m6b_tv_regest_verify_code, R.id.m6b_btn_regest_reset, R.id.m6b_btn_regest_confirm);
	}

	/** 银行列表中尚未签约的银行 */
	@Override
	protected List<SimpleTypeVO> banks() {
		return bankList(false, false);
	}

	private void clearInput() {
		mEdtCard.getText().clear();
		mEdtMobile.getText().clear();
		mEdtVerifyCode.getText().clear();
		mEdtFundPwd.getText().clear();
		mEdtBankPwd.getText().clear();
		mVerifyCodeId = "";
	}

	private static boolean notEmpty(EditText editText, String tip) {
		// Whitespace-only input counts as empty, yet the untrimmed text is what gets sent.
		if (TextUtils.isEmpty(editText.getText().toString().trim())) {
			// The error tip and focus show the user which field failed.
			editText.setError(tip);
			editText.requestFocus();
			return false;
		}
		return true;
	}

	private void getSignVerifyCode() {
		new PostThread(this) {
			@Override
			protected ReqVO runOnPost() {
				GetSignverifycodeReqVO req = new GetSignverifycodeReqVO();
				req.setUserId(MemoryData.getInstance().getUserId());
				req.setSessionId(MemoryData.getInstance().getSessionId());
				req.setBI(selectedBankId());
				req.setP(mEdtMobile.getText().toString());
				return req;
			}

			@Override
			protected void runOnUI(RepVO repVO, ReqVO reqVO) {
				GetSignverifycodeRepVO rep = (GetSignverifycodeRepVO) repVO;
				// Any non-negative return code counts as success; a negative one shows the server
				// message in a single-button dialog and leaves the previous code id in place.
				if (rep.getResult().getRetcode() >= 0L) {
					mVerifyCodeId = rep.getResult().getVERIFYCODEID();
				} else {
					DialogUtil.showDialog(getActivity(), rep.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
				}
			}
		};
	}

	private void regestBank() {
		new PostThread(this, true, false) {
			@Override
			protected ReqVO runOnPost() {
				// Contract info must already be loaded into MemoryData when the request is built,
				// since its result supplies the identity fields.
				RegestInfoQueryRepVO.RegestInfoQueryResult info = MemoryData.getInstance().getRegestInfoQueryRepVO().getResult();
				ExectRegestBankReqVO req = new ExectRegestBankReqVO();
				req.setUserId(MemoryData.getInstance().getUserId());
				req.setSessionId(MemoryData.getInstance().getSessionId());
				req.setBankId(selectedBankId());
				req.setBankCard(mEdtCard.getText().toString());
				req.setUserType(info.getUT());
				req.setCredentType(info.getCT());
				req.setIDC(info.getIDC());
				req.setAccount(info.getCN());
				req.setMobilePhone(mEdtMobile.getText().toString());
				req.setFundPwd(mEdtFundPwd.getText().toString());
				req.setBankPwd(mEdtBankPwd.getText().toString());
				req.setVCID(mVerifyCodeId);
				req.setVC(mEdtVerifyCode.getText().toString());
				return req;
			}

			@Override
			protected void runOnUI(RepVO repVO, ReqVO reqVO) {
				InfoListMessagRepVO rep = (InfoListMessagRepVO) repVO;
				if (answered(rep.getResult().getRetcode(), rep.getResult().getRetMessage())) {
					// clearInput also resets mVerifyCodeId, so a further signing needs a fresh
					// code.
					new SharedPreferencesUtil(getActivity()).setExectuteRegestBankIdentify(true);
					clearInput();
					refreshRegestInfo();
				}
			}
		};
	}
}
