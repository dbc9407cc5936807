/*
 * Shows the user's sign, change and cancel history in a list that can be filtered by date range
 * and operation type. Both date fields start at today's date. Tapping a date opens a picker that
 * writes the chosen date back as text, and tapping the query icon sends the user and session IDs
 * with both date texts. The reply is filtered on the client by the operation type chosen in the
 * spinner. The kept records are copied into RegestFlowVO rows that RegestFlowAdapter draws, and
 * mOperateType is the state shared between the spinner listener and the query.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.deleteRegest;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.adapter.SimpleTypeAdapter;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnSpinnerItemSelectListener;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.util.StateConvertUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.view.DoubleTextView;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.SimpleTypeVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.DeleteregestBankflowQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.DeleteregestBankflowQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 签解约记录
 *
 */
public class RegestFlowFragment extends BaseFragment {

	private Spinner mSpnRegestflowType;// 操作类型下拉框
	private ImageView mIvQuery;// 查询图片
	private PullToRefreshListView mLvRegestRefresh;// 流水信息
	private TextView mTvStartDate;// 开始日期
	private TextView mTvEndDate;// 结束日期
	private LinearLayout mLlListEmpty;// ListView为空时显示

	/**
	 * Today's date formatted as "yyyy-M-d"; this is the starting text of both date fields.
	 */
	private String mToday;
	private List<RegestFlowVO> mRegestFlowVOs = new ArrayList<>();// 签解约流水信息
	private RegestFlowAdapter mRegestFlowAdapter;
	/**
	 * "-1" means all types and matches the first spinner entry, so nothing is filtered until the
	 * user picks another type.
	 */
	private String mOperateType = "-1";
	/**
	 * List positions match spinner positions; the selection listener maps a position to its type
	 * ID through this list.
	 */
	private List<SimpleTypeVO> mOperateTypes;// 操作类型

	public RegestFlowFragment() {
		// The title shown for this page when it appears as a tab.
		pagerTitle = "签解约记录";
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.m6b_regest_flow_main_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding comes first because initDate and initAdapter write to the views found here.
		bindViews(view);
		initDate();// 初始日期
		initAdapter();// 初始化下拉框
	}

	private void bindViews(View view) {
		mLlListEmpty = (LinearLayout) view.findViewById(R.id.m6b_ll_empty);
		mTvStartDate = (TextView) view.findViewById(R.id.m6b_tv_start_date);
		mTvEndDate = (TextView) view.findViewById(R.id.m6b_tv_end_date);

		mIvQuery = (ImageView) view.findViewById(R.id.m6b_iv_query);// 查询图标

		mSpnRegestflowType = (Spinner) view.findViewById(R.id.m6b_spn_regestflow_type);

		mLvRegestRefresh = (PullToRefreshListView) view.findViewById(R.id.m6b_lv_regest_refresh);
		mRegestFlowAdapter = new RegestFlowAdapter();
		// Pull-to-refresh is turned off; the list is filled only by the query icon.
		mLvRegestRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		mLvRegestRefresh.setAdapter(mRegestFlowAdapter);

		// 查询按钮点击事件
		mIvQuery.setOnClickListener(onViewClickListener);
		mTvStartDate.setOnClickListener(onViewClickListener);
		mTvEndDate.setOnClickListener(onViewClickListener);
	}

	/**
	 * One listener serves the query icon and both date fields, and it chooses the action by view
	 * ID.
	 */
	private OnViewClickListener onViewClickListener = new OnViewClickListener() {

		@Override
		public void onClicke(View v) {
			if (v.getId() == R.id.m6b_iv_query) {
				queryRegestFlow();// 查询签解约流水
			} else if (v.getId() == R.id.m6b_tv_start_date) {
				dateSelect(mTvStartDate);// 开始日期

			} else if (v.getId() == R.id.m6b_tv_end_date) {
				dateSelect(mTvEndDate);// 结束日期

			}
		}
	};

	/**
	 * 选择日期
	 *
	 * @param tv
	 */
	private void dateSelect(final TextView tv) {
		// The text must be in "year-month-day" form with numeric parts, as written by initDate and
		// onDateSet; any other text makes the parse below throw.
		String[] date = ((String) tv.getText()).split("-");
		DatePickerDialog startDateDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The picker's month is zero-based, so one is added back; parts are written
				// without zero padding, matching initDate.
				tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		}, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
		startDateDialog.show();
	}

	/**
	 * Fills the operation-type spinner. Each entry pairs a type ID, which is compared with the
	 * server's OperType, with its display label.
	 */
	private void initAdapter() {
		SimpleTypeVO simpleType0 = new SimpleTypeVO("-1", "全部");
		SimpleTypeVO simpleType1 = new SimpleTypeVO("0", "签约");
		SimpleTypeVO simpleType2 = new SimpleTypeVO("1", "改约");
		SimpleTypeVO simpleType3 = new SimpleTypeVO("2", "解约");
		SimpleTypeVO simpleType4 = new SimpleTypeVO("3", "强制修改");
		mOperateTypes = new ArrayList<>();
		mOperateTypes.add(simpleType0);
		mOperateTypes.add(simpleType1);
		mOperateTypes.add(simpleType2);
		mOperateTypes.add(simpleType3);
		mOperateTypes.add(simpleType4);

		SimpleTypeAdapter adapter = new SimpleTypeAdapter(getActivity(),mOperateTypes);
		mSpnRegestflowType.setAdapter(adapter);
		mSpnRegestflowType.setOnItemSelectedListener(new OnSpinnerItemSelectListener() {
			@Override
			public void onItemSelect(AdapterView<?> parent, View view, int position, long id) {
				// The selection is only recorded here; it takes effect on the next query, not on
				// the rows already shown.
				mOperateType = mOperateTypes.get(position).getTypeId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void initDate() {
		// The pattern "yyyy-M-d" drops zero padding, so a month or day below ten is one digit;
		// dateSelect's split parsing depends on this dash-separated form.
		mToday = new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(new Date());
		mTvStartDate.setText(mToday);
		mTvEndDate.setText(mToday);
	}

	/**
	 * 查询签解约流水
	 */
	private void queryRegestFlow() {
		new PostThread(this) {

			@Override
			protected ReqVO runOnPost() {
				DeleteregestBankflowQueryReqVO req = new DeleteregestBankflowQueryReqVO();
				req.setUserId(MemoryData.getInstance().getUserId());
				req.setSessionId(MemoryData.getInstance().getSessionId());
				// Dates are sent exactly as the text fields show them; the operation type is not
				// sent and is applied after the reply arrives.
				req.setStartDate(mTvStartDate.getText().toString());
				req.setEndDate(mTvEndDate.getText().toString());
				return req;
			}

			@Override
			protected void runOnUI(RepVO result, ReqVO req) {
				DeleteregestBankflowQueryRepVO regestFlow = (DeleteregestBankflowQueryRepVO) result;
				if (regestFlow.getResult().getRetcode() >= 0) {
					// Old rows are cleared before the new ones are added, so each successful query
					// replaces the list rather than adding to it.
					mRegestFlowVOs.clear();
					ArrayList<DeleteregestBankflowQueryRepVO.DeleteregestBankflowQuery> deleteregestBankflowQuery = regestFlow.getResultList().getREC();
					if (deleteregestBankflowQuery!= null && deleteregestBankflowQuery.size() > 0) {
						for (DeleteregestBankflowQueryRepVO.DeleteregestBankflowQuery temp : deleteregestBankflowQuery) {
							GnntLog.e(tag, "qqqq  mOperateType" + mOperateType);
							// Client-side filter: with "-1" every record is kept; otherwise, for
							// example, picking 解约 sets "2" and keeps only records whose OperType
							// is "2".
							if ("-1".equals(mOperateType) || mOperateType.equals(temp.getOperType())) {
								RegestFlowVO regestFlowVO = new RegestFlowVO();
								// The bank code is turned into a bank name for display; the other
								// fields are copied unchanged, so the action type is shown as its
								// raw code.
								regestFlowVO.bank = StateConvertUtil.convertBankCode2Nm(temp.getBankId());
								regestFlowVO.bankCard = temp.getBankCard();
								regestFlowVO.actionType = temp.getOperType();
								regestFlowVO.date = temp.getDate();
								regestFlowVO.branch = temp.getBranchNm();
								regestFlowVO.mobilePhone = temp.getMobilePhone();
								regestFlowVO.telephone = temp.getTelePhone();
								mRegestFlowVOs.add(regestFlowVO);
								mLlListEmpty.setVisibility(View.GONE);
								mLvRegestRefresh.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// The empty placeholder replaces the list only when the server returns no
						// records at all.
						mLlListEmpty.setVisibility(View.VISIBLE);
						mLvRegestRefresh.setVisibility(View.GONE);
					}

					mRegestFlowAdapter.notifyDataSetChanged();
				} else {
					// On a negative return code the rows already shown stay as they are, and the
					// server message is shown in a dialog.
					DialogUtil.showDialog(getActivity(), regestFlow.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
				}
			}
		};
	}

	/**
	 * One display row, holding text already prepared for the seven labels in the item layout.
	 */
	private class RegestFlowVO {
		private String bank;
		private String bankCard;
		private String actionType;
		private String date;
		private String branch;
		private String mobilePhone;
		private String telephone;
	}

	/**
	 * Reads mRegestFlowVOs directly, so notifyDataSetChanged must be called after that list
	 * changes, as queryRegestFlow does.
	 */
	private class RegestFlowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mRegestFlowVOs.size();
		}

		@Override
		public Object getItem(int position) {
			return mRegestFlowVOs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the ID; there is no stable key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled row views keep their ViewHolder in the tag, so the seven findViewById
			// lookups happen only when a row view is first inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m6b_regest_flow_item_layout, null);
				viewHolder.m6b_dtv_bank = (DoubleTextView) convertView.findViewById(R.id.m6b_dtv_bank);
				viewHolder.m6b_dtv_bankcard = (DoubleTextView) convertView.findViewById(R.id.m6b_dtv_bankcard);
				viewHolder.m6_dtv_action_type = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_action_type);
				viewHolder.m6_dtv_date = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_date);
				viewHolder.m6_dtv_branch = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_branch);
				viewHolder.m6_dtv_phone = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_phone);
				viewHolder.m6_dtv_telephone = (DoubleTextView) convertView.findViewById(R.id.m6_dtv_telephone);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every field is set on each call, so a recycled row never shows text left over from
			// an earlier position.
			viewHolder.m6b_dtv_bank.setText(mRegestFlowVOs.get(position).bank);
			viewHolder.m6b_dtv_bankcard.setText(mRegestFlowVOs.get(position).bankCard);
			viewHolder.m6_dtv_action_type.setText(mRegestFlowVOs.get(position).actionType);
			viewHolder.m6_dtv_date.setText(mRegestFlowVOs.get(position).date);
			viewHolder.m6_dtv_branch.setText(mRegestFlowVOs.get(position).branch);
			viewHolder.m6_dtv_phone.setText(mRegestFlowVOs.get(position).mobilePhone);
			viewHolder.m6_dtv_telephone.setText(mRegestFlowVOs.get(position).telephone);

			return convertView;
		}

		private class ViewHolder {
			DoubleTextView m6b_dtv_bank;
			DoubleTextView m6b_dtv_bankcard;
			DoubleTextView m6_dtv_action_type;
			DoubleTextView m6_dtv_date;
			DoubleTextView m6_dtv_branch;
			DoubleTextView m6_dtv_phone;
			DoubleTextView m6_dtv_telephone;
		}

	}
}
