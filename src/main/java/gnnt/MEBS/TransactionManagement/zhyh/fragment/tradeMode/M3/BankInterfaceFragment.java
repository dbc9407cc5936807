/*
 * Shows five bank actions (fund in, fund out, balance, fund flow, change password) whose text
 * views share one click handler. A click shows a progress dialog and takes the current trade from
 * the main trade fragment. It then keeps the mode with id "6" in the inherited ModeVO. A worker
 * thread asks the main fragment for that mode's stored data, and if it is found, initFundClick
 * maps the clicked view id to a funds function key and shows the returned fragment. setTradeMain
 * must run before any click, because onClick uses mTradeMainFragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM3;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * 征信银行界面 (银行与交易所平台系统间的银入，银出操作，查询余额，查询流水)
 */

public class BankInterfaceFragment extends TradeModeBaseFragment implements
		View.OnClickListener
{
	/** 银入 */
	private TextView mTvInFund;
	/** 银出 */
	private TextView mTvOutFund;
	/** 查询余额 */
	private TextView mTvQueryBal;
	/** 查询流水 */
	private TextView mTvQueryFlow;
	/** 征信银行修改密码 */
	private TextView mTvChangePwd;

	/**
	 * Created anew on each click and dismissed from the worker thread once the mode query returns.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Trade chosen at click time; initFundClick later passes it to
	 * TradeUtils.initTradeModeInterface.
	 */
	private TradeMangerExtVO mTradeMangerExtVO;

	public BankInterfaceFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.t_bank_interface, container, false);
		initView(v);
		return v;
	}

	private void initView(View v) {
		mTvInFund = (TextView) v.findViewById(R.id.tm_tv_in_fund);
		mTvOutFund = (TextView) v.findViewById(R.id.tm_tv_out_fund);
		mTvQueryBal = (TextView) v.findViewById(R.id.tm_tv_query_balance);
		mTvQueryFlow = (TextView) v.findViewById(R.id.tm_tv_query_flow);
		mTvChangePwd = (TextView) v.findViewById(R.id.tm_tv_change_fund_pwd);

		mTvInFund.setOnClickListener(this);
		mTvOutFund.setOnClickListener(this);
		mTvQueryBal.setOnClickListener(this);
		mTvQueryFlow.setOnClickListener(this);
		mTvChangePwd.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// The user can cancel it with the back key but not by touching outside it.
		progressDialog = ProgressDialog.show(getActivity(), null,
				"通讯中，请稍后..");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// 获取当前的交易
		mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();

		for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()
				) {
			// Only the first mode with id "6" is taken, and ModeVO is not cleared beforehand, so a
			// value found on an earlier click remains.
			if (tradeModeVO.getTradeModeId().equals("6")) {
				ModeVO = tradeModeVO;
				break;
			}
		}
		// m6
		if (ModeVO != null) {
			new Thread() {

				@Override
				public void run() {
					// 密文保存--->mode
					TradeModeVO m6TradeModeVO = mTradeMainFragment
							.queryMemoryDataTradeMode(ModeVO);

					// Dismissed whether or not stored data for the mode was found.
					progressDialog.dismiss();
					// 以下只处理密文保存在征信银行页面获得焦点的情况
					if (m6TradeModeVO != null) {
						// Called on this worker thread with the view captured from onClick; a null
						// query result opens nothing.
						initFundClick(v);
					}
				}
			}.start();
		}
	}

	/**
	 * 初始化按钮的点击事件
	 */

	public void initFundClick(View v) {
		Fragment m6Fragment = null;
		I_FundsManagement m6BankInterfaceManager = new TradeModeManagerM3()
				.fundsManagement();
		// Called with the trade chosen in onClick, before the clicked function is resolved.
		TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
		int id = v.getId();
		// Any id outside these five leaves m6Fragment null, so nothing is shown.
		if (id == R.id.tm_tv_in_fund) {
			// 银入(从征信银行转帐到期货账户)
			m6Fragment = m6BankInterfaceManager
					.gotoMainViewByFunctionKey(E_FundsFunctionKey.InMoney);
		} else if (id == R.id.tm_tv_out_fund) {
			// 银出(从期货账户转帐到征信银行)
			m6Fragment = m6BankInterfaceManager
					.gotoMainViewByFunctionKey(E_FundsFunctionKey.OutMoney);
		} else if (id == R.id.tm_tv_query_balance) {
			// 查询余额
			m6Fragment = m6BankInterfaceManager
					.gotoMainViewByFunctionKey(E_FundsFunctionKey.QueryBalance);

		} else if (id == R.id.tm_tv_query_flow) {
			// Query fund flow.
			m6Fragment = m6BankInterfaceManager
					.gotoMainViewByFunctionKey(E_FundsFunctionKey.QueryFundFlow);
		} else if (id == R.id.tm_tv_change_fund_pwd) {
			// 修改密码
			m6Fragment = m6BankInterfaceManager
					.gotoMainViewByFunctionKey(E_FundsFunctionKey.ChangePassword);
		}
		if (m6Fragment != null) {
			// Adds the fragment through the trade fragment manager held by the MemoryData
			// singleton.
			TradeUtils.addFragmentShowOperty(m6Fragment,
					MemoryData.getInstance().getTradeFragmentManager(), 1);

		}
	}

	@Override
	public void setTradeMain(TradeMainFragment mTradeMainFragment) {
		this.mTradeMainFragment = mTradeMainFragment;
	}

}
