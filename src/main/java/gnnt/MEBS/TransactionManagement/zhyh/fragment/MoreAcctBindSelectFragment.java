/*
 * Lets the user choose which stored trading accounts are bound for multi-account login. The list
 * holds one ListAdapterAcctVO per account: unbound accounts come first with the flag false, then
 * those stored under trade_bind_local with the flag true. Tapping complete counts the flagged
 * entries. With fewer than two it shows a toast; otherwise it records is_bindSuccess and shows a
 * success dialog, and confirming that dialog returns responseCode1 and the protect password to the
 * calling activity. Cancelling from the title bar asks for confirmation, then deletes every
 * trade_bind_local record, clears the in-memory protect password, returns responseCode2 and closes
 * the activity. A single dialog listener tells the two dialogs apart by identity.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerVO;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.adapter.MoreAcctBindAdapter;
import gnnt.MEBS.TransactionManagement.zhyh.util.OutPutStackTrace;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoreAcctBindSelectFragment extends BaseFragment implements View.OnClickListener {

	private final String tag = MoreAcctBindSelectFragment.class.getName();
	private ListView mListView;
	private Button mBtnBindComplete;
	private MoreAcctBindAdapter mAdapter;
	private List<ListAdapterAcctVO> mList;
	private TextView mTvTitleLeft;
	private TextView mTvTitleCenter;
	private TextView mBindCountTitle;
	private Dialog mDialogBindSuccess;
	/**
	 * Points at the configuration_file preferences; is_bindSuccess is reset to false on create and
	 * set true only after a bind succeeds.
	 */
	private SharedPreferences mIsbindSuccessSp;
	private Dialog dialogCancelBind;
	/**
	 * Key of the extra that carries the protect password in the success result.
	 */
	public static final String protected_pwd = "protected_pwd";
	/**
	 * Result code for a completed bind; the caller reads it together with the protected_pwd extra.
	 */
	public static final int responseCode1 = 707;
	/**
	 * Result code for a cancelled bind; it is sent with no intent.
	 */
	public static final int responseCode2 = 708;
	private String mProtectPwd;

	/**
	 * Pairs one account with its bind flag. The flag starts false and should stay non-null,
	 * because onClick unboxes it while counting.
	 */
	public class ListAdapterAcctVO {

		private TradeMangerVO tradeVO;
		private Boolean bind = false;

		public ListAdapterAcctVO(TradeMangerVO tradeMangerVO) {
			this.tradeVO = tradeMangerVO;
		}

		public ListAdapterAcctVO() {
		}

		public Boolean getBind() {
			return bind;
		}

		public void setBind(Boolean bind) {
			this.bind = bind;
		}

		public TradeMangerVO getTradeVO() {
			return tradeVO;
		}

		public void setTradeVO(TradeMangerVO tradeVO) {
			this.tradeVO = tradeVO;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			FragmentActivity activity = this.getActivity();
			// Registers this fragment with the host only when the host is a MoreAcctBindActivity.
			if (activity instanceof MoreAcctBindActivity) {
				((MoreAcctBindActivity) activity).setMoreAcctBindSelectFragment(this);
			}
			bundle = getArguments();
			// Without arguments this line throws, the catch below logs it, and the preference
			// reset that follows is skipped.
			mProtectPwd = bundle.getString("protect_pwd");
			mIsbindSuccessSp = getActivity().getSharedPreferences("configuration_file", Context.MODE_PRIVATE);
			// commit writes synchronously, so the flag is false before any view is built.
			mIsbindSuccessSp.edit().putBoolean("is_bindSuccess", false).commit();
		} catch (Exception e) {
			e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}

	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_more_acct_bind_select, container,false);

		try {
			mTvTitleLeft = (TextView) view.findViewById(R.id.t_title_Left);
			mTvTitleCenter = (TextView)view.findViewById(R.id.t_title_center);
			mBindCountTitle = (TextView)view.findViewById(R.id.tm_tv_text_bind_1);
			mListView = (ListView) view.findViewById(R.id.tm_lv_more_acct_bind_select_list);
			mBtnBindComplete = (Button) view.findViewById(R.id.tm_btn_bind_complete);
			mBtnBindComplete.setOnClickListener(this);
			// A fresh list is built on every onCreateView, so entries from an earlier view are not
			// carried over.
			mList = new ArrayList<>();
			// The adapter shares this list instance, so the count in onClick reads the bind flags
			// on these same entries.
			mAdapter = new MoreAcctBindAdapter(this,mList,mProtectPwd);
			mListView.setAdapter(mAdapter);

			mTvTitleCenter.setText(getActivity().getString(R.string.t_trader_bind));
			mTvTitleLeft.setText(getActivity().getString(R.string.t_cancel));
			mTvTitleLeft.setVisibility(View.VISIBLE);
			mTvTitleLeft.setOnClickListener(this);
			// The order of these two calls puts unbound accounts above bound ones in the list.
			getNOBindTradeData();
			getBindTradeData();

		} catch (Exception e) {

			e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));
		}

		return view;
	}

	public Button getBindComplete() {
		return mBtnBindComplete;
	}

	public void setBindComplete(Button mBindComplete) {
		this.mBtnBindComplete = mBindComplete;
	}


	private void getNOBindTradeData() {
		List<TradeMangerVO> trades = TradeUtils.tradesQueryNOBindSharedPreferences(getActivity());

		for (TradeMangerVO trade : trades) {
			ListAdapterAcctVO vo = new ListAdapterAcctVO(trade);
			mList.add(vo);
		}

	}
	private void getBindTradeData() {
		List<TradeMangerVO> trades = TradeUtils.tradesQuerySharedPreferences2(getActivity(),"trade_bind_local");
		for (TradeMangerVO trade : trades) {
			ListAdapterAcctVO vo = new ListAdapterAcctVO(trade);
			vo.setBind(true);
			mList.add(vo);
		}

	}

	@Override
	public void onClick(View view) {

		try {
			int btnId = view.getId();
			// 绑定完成
			if (btnId == R.id.tm_btn_bind_complete) {

				// Counts entries whose flag is true; for example flags true, false, true give 2,
				// which is enough to finish.
				Iterator<ListAdapterAcctVO> ite;
				int count = 0;
				if (mList != null) {
					ite = mList.iterator();
					while (ite.hasNext()){
						if (ite.next().getBind()){
							count++;
						}
					}
				}
				// A null list leaves count at 0, so the toast asking for at least two accounts is
				// shown.
				if (count<2){
					Toast.makeText(getActivity(),"至少需绑定2个账户",Toast.LENGTH_SHORT).show();
				}else{
					// The success flag is written before the dialog shows, so it stays set even if
					// the dialog is never confirmed.
					mIsbindSuccessSp.edit().putBoolean("is_bindSuccess", true).commit();
					mDialogBindSuccess = DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), getString(R.string.t_bind_success), "确定", null, dialogOnclickListener,
							null, -1);

					mDialogBindSuccess.show();
				}
			}
			// cancel bind
			else if (view.getId() == R.id.t_title_Left) {
				cancelBindHint();
			}
		} catch (Exception e) {

			e.printStackTrace();
			GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));

		}

	}

	/**
	 * The message depends on whether MemoryData reports a single market, meaning a value above 0.
	 */
	public void cancelBindHint(){
		String tip;
		//单一市场
		if(MemoryData.getInstance().getSingleMarket()>0){
			tip = getActivity().getString(R.string.t_cancel_bind_message_single_market);
		}else{
			tip = getActivity().getString(R.string.t_cancel_bind_message);
		}
		// Both buttons use dialogOnclickListener, which identifies this dialog through the
		// dialogCancelBind field.
		dialogCancelBind = DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.t_confirmDialogTitle), tip, "确定", "取消", dialogOnclickListener, dialogOnclickListener, -1);
		dialogCancelBind.show();
	}

	/**
	 * Deletes each bound account by its unique tag, then clears the protect password, so neither
	 * remains after cancelling.
	 */
	private void cancelBind(){
		List<TradeMangerVO> trades = TradeUtils.tradesQuerySharedPreferences2(getActivity(),"trade_bind_local");
		for (TradeMangerVO trade : trades) {
			TradeUtils.tradesDeleteSharedPreferences(getActivity(),trade.getTradeUniqueTag(),"trade_bind_local");
		}
		MemoryData.getInstance().setProtectPwd(null);
		// Sets responseCode2 without an intent; the caller only checks the code.
		getActivity().setResult(MoreAcctBindSelectFragment.responseCode2);
	}

	private DialogInterface.OnClickListener dialogOnclickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int choce) {
			try {
				if (dialog == dialogCancelBind) {
					// -1 is DialogInterface.BUTTON_POSITIVE; any other button only dismisses the
					// dialog.
					if (choce == -1) {//确定
						cancelBind();
						// finish is called after cancelBind so the result code is set before the
						// activity closes.
						getActivity().finish();
					}else{//取消
						dialogCancelBind.dismiss();
					}
				} else if (dialog == mDialogBindSuccess) {//绑定成功
					mDialogBindSuccess.dismiss();
					Intent intent = new Intent();
					intent.putExtra(protected_pwd, mProtectPwd);
					// The intent carries mProtectPwd under protected_pwd, which the caller stores
					// when it is not empty.
					getActivity().setResult(MoreAcctBindSelectFragment.responseCode1, intent);
					getActivity().finish();
				}
			} catch (Exception e) {

				e.printStackTrace();
				GnntLog.e(tag, OutPutStackTrace.outPutStackTraceString(e));

			}

		}
	};



}
