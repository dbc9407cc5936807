/*
 * Runs the signing screen: shows the market name and user ID in the title bar, then fetches data
 * and loads the tabbed signing pages. Two requests run in a fixed chain: the certificate-type
 * query, then, only if it succeeds, the registration-info query. Each reply is stored in the
 * MemoryData singleton before the next step runs. A successful second reply builds the sign,
 * cancel and set-main-bank fragments and places them in a sliding-tab container. A negative return
 * code at either step shows the server message in a single-button dialog, and the chain stops
 * there.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.deleteRegest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.SlidingTabsBasicFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.SharedPreferencesUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.CardTypeQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.RegestInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.CardTypeQueryRepVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.RegestInfoQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约业务页面：先查询证件类型与签约信息，再加载签约、解约、设置主银行三个页签
 */
public class FrameRegestFragment extends BaseFragment{

	private ImageView m6bIvTitleBack;// 返回键（菜单键）
	private TextView m6bTvTitleContent;// 市场名称
	private TextView m6bTvTitleContentNote;// 用户号

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the root element are not taken from a
		// container.
		return inflater.inflate(R.layout.m6b_inout_fund_frame_layout, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Views must be bound before the requests start, because the reply handlers rely on the
		// fragment's activity and child fragment manager.
		bindViews(view);
		// 发送初始化的请求
		initCreditData();

	}

	/**
	 * 绑定相关的view
	 *
	 * @param view
	 */
	private void bindViews(View view) {
		m6bIvTitleBack = (ImageView) view.findViewById(R.id.m6b_iv_title_back);
		m6bTvTitleContent = (TextView) view.findViewById(R.id.m6b_tv_title_content);
		m6bTvTitleContentNote = (TextView) view.findViewById(R.id.m6b_tv_title_content_note);
		// Title texts are read once from MemoryData when the views are bound and are not refreshed
		// later.
		m6bTvTitleContent.setText(MemoryData.getInstance().getMarketNm());

		m6bTvTitleContentNote.setText(MemoryData.getInstance().getUserId());
		m6bIvTitleBack.setOnClickListener(new OnViewClickListener() {

			@Override
			public void onClicke(View v) {
				getActivity().onBackPressed();
			}
		});
	}

	/**
	 * First step of the chain: queries certificate types using the user and session IDs from
	 * MemoryData.
	 */
	private void initCreditData() {
		new PostThread(this, false, true) {

			@Override
			protected ReqVO runOnPost() {
				CardTypeQueryReqVO req = new CardTypeQueryReqVO();
				req.setU(MemoryData.getInstance().getUserId());
				req.setSI(MemoryData.getInstance().getSessionId());
				return req;
			}

			@Override
			protected void runOnUI(RepVO result, ReqVO mRequest) {
				CardTypeQueryRepVO cardTypeQueryRepVO = (CardTypeQueryRepVO) result;
				// A return code of zero or more counts as success; only then are the records
				// cached and the registration query chained.
				if(cardTypeQueryRepVO.getResult().getRetcode() >= 0){
					MemoryData.getInstance().setCardTypeQueryInfo(cardTypeQueryRepVO.getResultList().getREC());
					initAccountDataNew();
				}else{
					DialogUtil.showDialog(getActivity(), cardTypeQueryRepVO.getResult().getRetMessage(),
							DialogUtil.E_BtnType.SingleBtn);
					GnntLog.e(tag, "查询证件信息协议调用失败");
				}
			}
		};
	}

	/**
	 * Second step, reached only after the certificate types are cached. It queries registration
	 * info and stores the whole reply object in MemoryData before any tab fragment is created.
	 */
	private void initAccountDataNew() {
		new PostThread(this, false, true) {

			@Override
			protected ReqVO runOnPost() {
				RegestInfoQueryReqVO req = new RegestInfoQueryReqVO();
				req.setUserId(MemoryData.getInstance().getUserId());
				req.setSessionId(MemoryData.getInstance().getSessionId());
				return req;
			}

			@Override
			protected void runOnUI(RepVO result, ReqVO mRequest) {
				RegestInfoQueryRepVO regestInfoQueryRepVO = (RegestInfoQueryRepVO) result;
				if(regestInfoQueryRepVO.getResult().getRetcode() >= 0){
					MemoryData.getInstance().setRegestInfoQueryRepVO(regestInfoQueryRepVO);
					SlidingTabsBasicFragment slidingTabsBasicFragment = new SlidingTabsBasicFragment();
					// The order of adds sets the tab order: sign, cancel registration, set main
					// bank.
					List<Fragment> mList = new ArrayList<>();
					ExecuteRegestFragment executeRegestFragment = new ExecuteRegestFragment();
					CancelRegestFragment cancelRegestFragment = new CancelRegestFragment();
					SetMainBankFragment setMainBankFragment = new SetMainBankFragment();
					mList.add(executeRegestFragment);
					mList.add(cancelRegestFragment);
					mList.add(setMainBankFragment);
					// The inherited callback gets the same list that is handed to the tab
					// fragment.
					iAddSlidingFragment.AddSlidingFragment(mList);
					slidingTabsBasicFragment.setViewPagerItemList(mList);
					// Replacing the container, rather than adding to it, means a repeat of this
					// step shows one tab fragment, not a stack of them.
					getChildFragmentManager().beginTransaction().replace(R.id.m6b_out_in_container,slidingTabsBasicFragment).commit();

				}else{
					DialogUtil.showDialog(getActivity(), regestInfoQueryRepVO.getResult().getRetMessage(),
							DialogUtil.E_BtnType.SingleBtn);
					GnntLog.e(tag, "查询账户信息协议调用失败");
				}
			}
		};
	}

	/**
	 * 查询签约信息
	 */
	private void getHistoryRegestInfos() {
		new PostThread(this) {

			@Override
			protected ReqVO runOnPost() {
				RegestInfoQueryReqVO req = new RegestInfoQueryReqVO();
				req.setSessionId(MemoryData.getInstance().getSessionId());
				req.setUserId(MemoryData.getInstance().getUserId());
				return req;
			}

			@Override
			protected void runOnUI(RepVO result, ReqVO req) {
				RegestInfoQueryRepVO regestInfoQueryRepVO = new RegestInfoQueryRepVO();
				if (regestInfoQueryRepVO.getResult().getRetcode() < 0) {
					GnntLog.e(tag, "查询签约信息协议失败");
					GnntLog.e(tag, regestInfoQueryRepVO.getResult().getRetMessage());
					GnntLog.e(tag, req.toString());
				}
			}
		};
	}

	@Override
	public void onDestroy() {
		// Both sign and cancel flags in shared preferences are reset to false when this screen is
		// destroyed, so they do not carry over to the next visit.
		super.onDestroy();
		SharedPreferencesUtil sp = new SharedPreferencesUtil(getActivity());
		sp.setCancelRegestBankIdentify(false);
		sp.setExectuteRegestBankIdentify(false);
	}
}
