/*
 * Cancels a bank contract: the user picks one of the banks from bankList(true, true), enters the
 * fund and bank passwords, and a PostThread sends a DeleteRegestBankReqVO. RegestBankFragment
 * supplies the bank spinner, click binding and reply helpers; on a successful reply the fragment
 * stores the cancel flag through SharedPreferencesUtil and reloads the contract info.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.deleteRegest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.SharedPreferencesUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.SimpleTypeVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.DeleteRegestBankReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.InfoListMessagRepVO;

import java.util.List;

/**
 * 解约：选择已签约的银行，输入资金密码和银行密码解约
 */
public class CancelRegestFragment extends RegestBankFragment {
	private EditText mEdtFundPwd;
	private EditText mEdtBankPwd;

	public CancelRegestFragment() {
		pagerTitle = "解约";
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.m6b_regest_cancel_layout, container, false);
		mEdtFundPwd = (EditText) view.findViewById(R.id.m6b_edt_cancel_fund_pwd);
		mEdtBankPwd = (EditText) view.findViewById(R.id.m6b_edt_cancel_bank_pwd);
		OnViewClickListener listener = new OnViewClickListener() {
			@Override
			public void onClicke(View v) {
				colseInputMethod();
				// Reset clears the form; any other bound button submits, but only after a bank is
				// selected and the fund password passes VerifyUtil; the bank password is not
				// checked here.
				if (v.getId() == R.id.m6b_btn_cancel_reset) {
					update();
				} else if (VerifyUtil.verifyIsSelectBank(mSpnBank, getActivity()) && VerifyUtil.verifyFundPwd(mEdtFundPwd, getActivity())) {
					deleteRegest();
				}
			}
		};
		return bindBanks(view, R.id.m6b_spn_cancel_bank, listener, R.id.m6b_btn_cancel_reset, R.id.m6b_btn_cancel_confirm);
	}

	@Override
	protected List<SimpleTypeVO> banks() {
		return bankList(true, true);
	}

	@Override
	public void update() {
		super.update();
		// update can run before onCreateView has created the fields, hence the null check; both
		// fields are set together, so checking one is enough.
		if (mEdtFundPwd != null) {
			mEdtFundPwd.getText().clear();
			mEdtBankPwd.getText().clear();
		}
	}

	private void deleteRegest() {
		new PostThread(this, true, false) {
			@Override
			protected ReqVO runOnPost() {
				DeleteRegestBankReqVO req = new DeleteRegestBankReqVO();
				req.setUserId(MemoryData.getInstance().getUserId());
				req.setSI(MemoryData.getInstance().getSessionId());
				req.setBankId(selectedBankId());
				req.setFundPwd(mEdtFundPwd.getText().toString());
				req.setBankPwd(mEdtBankPwd.getText().toString());
				return req;
			}

			@Override
			protected void runOnUI(RepVO repVO, ReqVO reqVO) {
				InfoListMessagRepVO rep = (InfoListMessagRepVO) repVO;
				// Only when answered(...) returns true for the return code and message are the
				// cancel flag stored and the contract info refreshed.
				if (answered(rep.getResult().getRetcode(), rep.getResult().getRetMessage())) {
					new SharedPreferencesUtil(getActivity()).setCancelRegestBankIdentify(true);
					refreshRegestInfo();
				}
			}
		};
	}
}
