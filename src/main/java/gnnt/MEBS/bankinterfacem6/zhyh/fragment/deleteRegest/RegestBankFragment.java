/*
 * Shared base for the tabs that pick a bank from a spinner. A subclass supplies the entries
 * through banks(), and bindBanks wires the spinner and buttons when the view is built. update()
 * refills the spinner from banks() each time it runs, so the entries follow whatever sign-up data
 * MemoryData holds. bankList builds those entries by matching the bank list against the stored
 * sign-up query result through regestInfo. After a successful operation, refreshRegestInfo queries
 * sign-up data again, stores it in MemoryData and calls update() on every IWatcher fragment in the
 * same FragmentManager, which rebuilds each tab's spinner.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.deleteRegest;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SimpleTypeAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IWatcher;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.SimpleTypeVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.RegestInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.BanksInfoQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.RegestInfoQueryRepVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约、解约、设置主银行三个页签共用的部分：银行下拉框及其按钮、签约信息的查找与刷新
 */
abstract class RegestBankFragment extends BaseFragment {
	protected Spinner mSpnBank;
	/**
	 * The adapter is built on this list, so update() clears and refills this same instance rather
	 * than replacing it.
	 */
	private final List<SimpleTypeVO> mBanks = new ArrayList<>();
	private SimpleTypeAdapter mAdapter;

	/** 下拉框中列出的银行，第一项为“请选择银行” */
	protected abstract List<SimpleTypeVO> banks();

	/** 绑定银行下拉框和按钮，载入银行后返回页面 */
	protected View bindBanks(View view, int spinnerId, OnViewClickListener listener, int... buttonIds) {
		mSpnBank = (Spinner) view.findViewById(spinnerId);
		mAdapter = new SimpleTypeAdapter(getActivity(), mBanks);
		mSpnBank.setAdapter(mAdapter);
		for (int buttonId : buttonIds) {
			view.findViewById(buttonId).setOnClickListener(listener);
		}
		// Fills the spinner right away. update() returns early until mAdapter is set, so any
		// update() call before this point has no effect.
		update();
		return view;
	}

	@Override
	public void update() {
		super.update();
		// Null before bindBanks has run, for example when update() is pushed to a tab whose view
		// is not built yet.
		if (mAdapter == null) {
			return;
		}
		mBanks.clear();
		mBanks.addAll(banks());
		mAdapter.notifyDataSetChanged();
		// Returns to the placeholder at index 0, so a refresh never leaves a bank selected that
		// may no longer be listed.
		mSpnBank.setSelection(0);
	}

	protected String selectedBankId() {
		// The position indexes mBanks because the adapter shows that same list. Position 0 gives
		// the placeholder's empty id, so the click handler checks the selection before calling
		// this.
		return mBanks.get(mSpnBank.getSelectedItemPosition()).getTypeId();
	}

	/** 显示应答信息，返回是否成功 */
	protected boolean answered(long retcode, String message) {
		DialogUtil.showDialog(getActivity(), message, DialogUtil.E_BtnType.SingleBtn);
		// A non-negative retcode counts as success. The message dialog is shown either way.
		return retcode >= 0L;
	}

	/**
	 * Linear search of the stored query result by bank id. Returns null when nothing is stored,
	 * when the record list is absent, or when no record matches.
	 */
	static RegestInfoQueryRepVO.RegestInfo regestInfo(String bankId) {
		RegestInfoQueryRepVO rep = MemoryData.getInstance().getRegestInfoQueryRepVO();
		if (rep != null && rep.getResultList() != null && rep.getResultList().getREC() != null) {
			for (RegestInfoQueryRepVO.RegestInfo info : rep.getResultList().getREC()) {
				if (info.getBankId().equals(bankId)) {
					return info;
				}
			}
		}
		return null;
	}

	/** 银行列表中签约状态相符的银行（已签约时可除去主银行） */
	protected List<SimpleTypeVO> bankList(boolean regested, boolean withMainBank) {
		List<SimpleTypeVO> list = new ArrayList<>();
		list.add(new SimpleTypeVO("", getString(R.string.m6b_please_select_bank)));
		ArrayList<BanksInfoQueryRepVO.BanksInfo> banks = MemoryData.getInstance().getBankInfos();
		if (banks != null) {
			for (BanksInfoQueryRepVO.BanksInfo bank : banks) {
				RegestInfoQueryRepVO.RegestInfo info = regestInfo(bank.getBankId());
				// With regested=true it keeps signed-up banks and drops the main bank unless
				// withMainBank is set; with regested=false it keeps only banks that have no
				// record. Example: A is the main bank, B is signed up, C is not signed up.
				// (true,false) gives placeholder,B; (true,true) gives placeholder,A,B;
				// (false,either) gives placeholder,C.
				if (regested ? info != null && (withMainBank || !info.isMainBank()) : info == null) {
					list.add(new SimpleTypeVO(bank.getBankId(), bank.getBankNm()));
				}
			}
		}
		return list;
	}

	/** 签约、解约或设置主银行成功后重新查询签约信息，三个页签随之更新 */
	protected void refreshRegestInfo() {
		new PostThread(this, false, true) {
			@Override
			protected ReqVO runOnPost() {
				RegestInfoQueryReqVO req = new RegestInfoQueryReqVO();
				req.setUserId(MemoryData.getInstance().getUserId());
				req.setSessionId(MemoryData.getInstance().getSessionId());
				return req;
			}

			@Override
			protected void runOnUI(RepVO repVO, ReqVO reqVO) {
				RegestInfoQueryRepVO rep = (RegestInfoQueryRepVO) repVO;
				// On failure nothing is stored, no tab is refreshed and no dialog is shown, so the
				// previous MemoryData result stays in place.
				if (rep.getResult().getRetcode() >= 0L) {
					MemoryData.getInstance().setRegestInfoQueryRepVO(rep);
					// Walks the sibling fragments, this one included, so every tab drops or adds
					// banks whose status changed.
					for (Fragment page : getFragmentManager().getFragments()) {
						if (page instanceof IWatcher) {
							((IWatcher) page).update();
						}
					}
				}
			}
		};
	}
}
