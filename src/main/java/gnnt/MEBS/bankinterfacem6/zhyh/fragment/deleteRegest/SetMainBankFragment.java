/*
 * Tab for changing the main bank. Its spinner lists the signed-up banks other than the current
 * main bank, and a text view shows the current main bank's name. Confirm runs the selection check
 * and then posts the set-main-bank request. On success the base class queries sign-up data again,
 * which calls update() here and refreshes both the spinner and the label.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.deleteRegest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.VerifyUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.SimpleTypeVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.SetPrimaryBankIdReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.OnlyMessagRepVO;

import java.util.List;

/**
 * 设置主银行：显示当前主银行，从其余已签约银行中选一个设为主银行
 */
public class SetMainBankFragment extends RegestBankFragment {
	private TextView mTvMainBank;

	public SetMainBankFragment() {
		pagerTitle = "设置主银行";
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.m6b_regest_main_bank_layout, container, false);
		mTvMainBank = (TextView) view.findViewById(R.id.m6b_tv_main_bank);
		OnViewClickListener listener = new OnViewClickListener() {
			@Override
			public void onClicke(View v) {
				// Any other bound button is confirm, and confirm only goes ahead when a real bank,
				// not the placeholder, is chosen.
				if (v.getId() == R.id.m6b_btn_main_bank_reset) {
					mSpnBank.setSelection(0);
				} else if (VerifyUtil.verifyIsSelectBank(mSpnBank, getActivity())) {
					setPrimaryBank();
				}
			}
		};
		return bindBanks(view, R.id.m6b_spn_main_bank, listener, R.id.m6b_btn_main_bank_reset, R.id.m6b_btn_main_bank_confirm);
	}

	@Override
	protected List<SimpleTypeVO> banks() {
		return bankList(true, false);
	}

	@Override
	public void update() {
		super.update();
		// super.update() runs first, so the spinner refreshes even before the label exists. The
		// label is only set after onCreateView has run.
		if (mTvMainBank == null) {
			return;
		}
		String main = "";
		// The placeholder's empty id matches no record, so only real banks can match. If several
		// records were marked main, the last one in bank-list order wins. With none, the label is
		// cleared to an empty string.
		for (SimpleTypeVO bank : bankList(true, true)) {
			if (regestInfo(bank.getTypeId()) != null && regestInfo(bank.getTypeId()).isMainBank()) {
				main = bank.getTypeNm();
			}
		}
		mTvMainBank.setText(main);
	}

	private void setPrimaryBank() {
		new PostThread(this, true, false) {
			@Override
			protected ReqVO runOnPost() {
				SetPrimaryBankIdReqVO req = new SetPrimaryBankIdReqVO();
				req.setUserId(MemoryData.getInstance().getUserId());
				req.setSessionId(MemoryData.getInstance().getSessionId());
				// Read from the spinner when the request is built, not at the moment the button
				// was tapped.
				req.setBankId(selectedBankId());
				return req;
			}

			@Override
			protected void runOnUI(RepVO repVO, ReqVO reqVO) {
				OnlyMessagRepVO rep = (OnlyMessagRepVO) repVO;
				// answered shows the server message in every case, and only a non-negative retcode
				// triggers the new sign-up query.
				if (answered(rep.getResult().getRetcode(), rep.getResult().getRetMessage())) {
					refreshRegestInfo();
				}
			}
		};
	}
}
