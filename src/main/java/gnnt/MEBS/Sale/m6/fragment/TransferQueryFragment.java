/*
 * Lists the user's transfer applications, newest first, and lets the user confirm or revoke any
 * that are still pending. Each request carries the user and session IDs from MemoryData and is
 * queued there as a CommunicateTask. All responses come back to one listener, which branches on
 * the response type. Confirming takes two round trips: a fee query runs first, and its result
 * fills the confirm dialog, which reads the row saved in mTransferInfo. After a confirm or revoke
 * reply, pressing OK reports TRANSFER_DATA_CHANGE through MemoryData, and refresh reloads the list
 * when it receives that type.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.TransferFundQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TransferQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TransferRevokeReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.TransferSureReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferFundQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferRevokeRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.TransferSureRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @描述 转让查询
 */

public class TransferQueryFragment extends BaseFragment {


	public static final String TAG = "TransferQueryFragment";
	private PullToRefreshListView mLvTransferInfo;
	/**
	 * Empty-state layout, made visible whenever the latest list response leaves no rows to show.
	 */
	private LinearLayout mLlEmpty;
	private TransferInfoListAdapter mAdapter;

	// 确认对话框
	private View mDialogViewConfirm;
	/**
	 * Built once on first use and then reused; its text and click listeners are set again on every
	 * show so they match the current row.
	 */
	private Dialog mDialogConfirm;

	// 撤销对话框
	private View mDialogViewWithdraw;
	/**
	 * Created lazily like the confirm dialog; its listeners are replaced on each show so they
	 * capture the row that was tapped.
	 */
	private Dialog mDialogWithdraw;

	/**
	 * Row whose confirm button was tapped last; it is set on that tap and read later by transfer()
	 * when the fee response arrives.
	 */
	private TransferQueryRepVO.TransferInfo mTransferInfo;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.sm6_fragment_transfer_query, container, false);

		mLvTransferInfo = (PullToRefreshListView) rootView.findViewById(R.id.lv_transfer_info);
		mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);

		mLvTransferInfo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Until MemoryData finishes initialising, a pull only ends the refresh animation
				// and sends no request.
				if(!MemoryData.getInstance().initIsFinish()){//表示数据并未初始化完毕
					mLvTransferInfo.onRefreshComplete();
					return;
				}
				// A pull passes dialog type 2, while initData and refresh pass 0.
				updateData(2);
			}
		});

		mAdapter = new TransferInfoListAdapter(getActivity(), R.layout.sm6_item_transfer_query);
		mLvTransferInfo.setAdapter(mAdapter);
		// Without this registration, none of the responses below would reach the dispatcher.
		setOnReceiveRepVOListener(onReceiveRepVOListener);

		return rootView;
	}


	@Override
	public void initData() {
		super.initData();
		// Loads the list for the first time, using dialog type 0.
		updateData(0);
	}


	/**
	 * @描述 查询转让列表
	 */
	private void updateData(int dialogType){
		// The list query needs only user and session IDs; its answer is handled in the
		// TransferQueryRepVO branch of the listener.
		TransferQueryReqVO requestVo = new TransferQueryReqVO();
		requestVo.setUserID(MemoryData.getInstance().getUserID());
		requestVo.setSessionID(MemoryData.getInstance().getSessionID());

		// The task is handed to MemoryData to run rather than executed here; the dialog type is
		// passed along with it.
		CommunicateTask mTask = new CommunicateTask(this, requestVo);
		mTask.setDialogType(dialogType);
		MemoryData.getInstance().addTask(mTask);
	}



	/**
	 * @描述 转让
	 */
	private void transfer(final TransferFundQueryRepVO.TransferFundQueryResult transferFundQueryResult){
		// The view is inflated only the first time, so later calls reuse the same view and look up
		// its children again.
		if(mDialogConfirm == null){
			mDialogViewConfirm = LayoutInflater.from(mContext).inflate(R.layout.sm6_dialog_transfer_confirm, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setView(mDialogViewConfirm).setCancelable(false);
			mDialogConfirm = builder.create();
		}

		TextView tvTransferApplyId = (TextView) mDialogViewConfirm.findViewById(R.id.tv_transfer_apply_id);
		TextView tvCommodityId = (TextView) mDialogViewConfirm.findViewById(R.id.tv_commodity_id);
		TextView tvQty = (TextView) mDialogViewConfirm.findViewById(R.id.tv_qty);
		TextView tvConfirm = (TextView) mDialogViewConfirm.findViewById(R.id.btn_confirm);
		TextView tvCancel = (TextView) mDialogViewConfirm.findViewById(R.id.btn_cancel);
		TextView tvTransferFee = (TextView) mDialogViewConfirm.findViewById(R.id.tv_transfer_fee);
		TextView tvInsuranceFee = (TextView) mDialogViewConfirm.findViewById(R.id.tv_insurance_fee);
		TextView tvStorageFee = (TextView) mDialogViewConfirm.findViewById(R.id.tv_storage_fee);
		TextView tvTrustFee = (TextView) mDialogViewConfirm.findViewById(R.id.tv_trust_fee);

		// ID, commodity and quantity come from mTransferInfo, the row tapped earlier; the four
		// fees come from the server's fee query result.
		tvTransferApplyId.setText(mTransferInfo.getTransferApplyID());
		tvCommodityId.setText(mTransferInfo.getCommodityID());
		tvQty.setText(String.valueOf(mTransferInfo.getQuantity()));
		tvTransferFee.setText(StrConvertTool.fmtDouble2(transferFundQueryResult.getTransferFee()));
		tvInsuranceFee.setText(StrConvertTool.fmtDouble2(transferFundQueryResult.getInsuranceFee()));
		tvStorageFee.setText(StrConvertTool.fmtDouble2(transferFundQueryResult.getStorageFee()));
		tvTrustFee.setText(StrConvertTool.fmtDouble2(transferFundQueryResult.getTrustFee()));

		// The shared confirm layout gets the transfer label here, and the withdraw dialog gives
		// its own button the withdraw label.
		tvConfirm.setText(getString(R.string.sm6_transfer));
		// A new listener is set on every call so the confirm sends the apply ID of the current
		// mTransferInfo.
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the final transfer request with the application ID and closes the dialog
				// as soon as the task is queued; the outcome arrives in the TransferSureRepVO
				// branch.
				TransferSureReqVO requestVo = new TransferSureReqVO();
				requestVo.setUserID(MemoryData.getInstance().getUserID());
				requestVo.setSessionID(MemoryData.getInstance().getSessionID());
				requestVo.setTransferApplyID(mTransferInfo.getTransferApplyID());

				CommunicateTask mTask = new CommunicateTask(TransferQueryFragment.this, requestVo);
				MemoryData.getInstance().addTask(mTask);
				mDialogConfirm.dismiss();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogConfirm.dismiss();
			}
		});

		mDialogConfirm.show();
	}

	@Override
	public void refresh(ERefreshDataType eRefreshDataType) {
		// Only these three types trigger a reload; every other refresh type is ignored.
		if(eRefreshDataType == ERefreshDataType.REFRESH || eRefreshDataType == ERefreshDataType.SHOW ||
				eRefreshDataType == ERefreshDataType.TRANSFER_DATA_CHANGE){
			updateData(0);
		}
	}

	/**
	 * Binds one transfer application to each list row, along with its expand toggle and its
	 * confirm and revoke buttons.
	 */
	private class TransferInfoListAdapter extends CommonAdapter<TransferQueryRepVO.TransferInfo>{

		public TransferInfoListAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void convert(ViewHolder viewHolder, final TransferQueryRepVO.TransferInfo item, int position) {

			final LinearLayout llOtherInfo = viewHolder.getView(R.id.ll_other_info);
			ImageView ivLLOtherInfoIndicator = viewHolder.getView(R.id.iv_prompt);
			// Hands the row's extra-info section and its indicator image to the base class's click
			// handling for this position.
			setClickToShowExtraInfo(position, viewHolder.getConvertView(), llOtherInfo, ivLLOtherInfoIndicator);

			viewHolder.setText(R.id.tv_commodity_name, getFormatResult(item.getCommodityName(), Format.NONE))
					.setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
			viewHolder.setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE));
			viewHolder.setText(R.id.tv_transfer_apply_id, getFormatResult(item.getTransferApplyID(), Format.NONE));
			// The numeric status is turned into display text through the TRANSFER_STATUS lookup
			// before formatting.
			viewHolder.setText(R.id.tv_status, getFormatResult(
					CommodityInfoUtil.getValueByID(CommodityInfoUtil.TRANSFER_STATUS, item.getStatus()),
					Format.NONE));
			// Both quantities use INTEGER format and the four fees use YUAN format, while IDs,
			// names and times are shown as they are.
			viewHolder.setText(R.id.tv_transfer_js, getFormatResult(item.getApplyQuantity(), Format.INTEGER));
			viewHolder.setText(R.id.tv_transfer_qty, getFormatResult(item.getQuantity(), Format.INTEGER));
			viewHolder.setText(R.id.tv_transfer_fee, getFormatResult(item.getTransferFee(), Format.YUAN));
			viewHolder.setText(R.id.tv_insurance_fee, getFormatResult(item.getInsuranceFee(), Format.YUAN));
			viewHolder.setText(R.id.tv_storage_fee, getFormatResult(item.getStorageFee(), Format.YUAN));
			viewHolder.setText(R.id.tv_trust_fee, getFormatResult(item.getTrustFee(), Format.YUAN));
			viewHolder.setText(R.id.tv_create_time, getFormatResult(item.getCreateTime(), Format.NONE));
			viewHolder.setText(R.id.tv_update_time, getFormatResult(item.getUpdateTime(), Format.NONE));
			viewHolder.setText(R.id.tv_abi, getFormatResult(item.getABI(), Format.NONE));

			final View tvConfirm = viewHolder.getView(R.id.tv_confirm);
			final View tvWithdraw = viewHolder.getView(R.id.tv_withdraw);

			//只有转让申请时才能进行转让或者撤销操作，状态不对不管用
			if(item.getStatus() == 0){
				viewHolder.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
			}else{
				viewHolder.getView(R.id.ll_btn).setVisibility(View.GONE);
			}

			//确认按钮点击事件
			tvConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Asks for the fees of transferring this commodity and quantity, sending the
					// quantity as a string; the reply opens the confirm dialog through transfer().
					TransferFundQueryReqVO requestVo = new TransferFundQueryReqVO();
					requestVo.setUserID(MemoryData.getInstance().getUserID());
					requestVo.setSessionID(MemoryData.getInstance().getSessionID());
					requestVo.setCommodityID(item.getCommodityID());
					requestVo.setTransferQTY(String.valueOf(item.getQuantity()));

					CommunicateTask mTask = new CommunicateTask(TransferQueryFragment.this, requestVo);
					mTask.setDialogType(1);
					MemoryData.getInstance().addTask(mTask);

					// Stored so that transfer() and its confirm click know which application the
					// fee response belongs to.
					mTransferInfo = item;
				}
			});

			//撤销按钮点击事件
			tvWithdraw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The withdraw dialog view is inflated once and then reused for every row.
					if(mDialogWithdraw == null){
						mDialogViewWithdraw = LayoutInflater.from(mContext).inflate(R.layout.sm6_dialog_transfer_withdraw, null);
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setView(mDialogViewWithdraw).setCancelable(false);
						mDialogWithdraw = builder.create();
					}

					TextView tvTransferApplyId = (TextView) mDialogViewWithdraw.findViewById(R.id.tv_transfer_apply_id);
					TextView tvCommodityId = (TextView) mDialogViewWithdraw.findViewById(R.id.tv_commodity_id);
					TextView tvQty = (TextView) mDialogViewWithdraw.findViewById(R.id.tv_qty);
					TextView tvConfirm = (TextView) mDialogViewWithdraw.findViewById(R.id.btn_confirm);
					TextView tvCancel = (TextView) mDialogViewWithdraw.findViewById(R.id.btn_cancel);

					// Filled from the item captured by this bind, not from mTransferInfo, so
					// revoking does not depend on an earlier confirm tap.
					tvTransferApplyId.setText(item.getTransferApplyID());
					tvCommodityId.setText(item.getCommodityID());
					tvQty.setText(String.valueOf(item.getQuantity()));
					tvConfirm.setText(getString(R.string.sm6_withdraw));
					tvConfirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The revoke request names the application by its ID and closes the
							// dialog once queued; the reply is handled in the TransferRevokeRepVO
							// branch.
							TransferRevokeReqVO requestVo = new TransferRevokeReqVO();
							requestVo.setUserID(MemoryData.getInstance().getUserID());
							requestVo.setSessionID(MemoryData.getInstance().getSessionID());
							requestVo.setTransferApplyID(item.getTransferApplyID());

							CommunicateTask mTask = new CommunicateTask(TransferQueryFragment.this, requestVo);
							MemoryData.getInstance().addTask(mTask);
							mDialogWithdraw.dismiss();
						}
					});
					tvCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialogWithdraw.dismiss();
						}
					});
					mDialogWithdraw.show();
				}
			});

		}
	}

	/**
	 * Orders rows by application ID, parsed as a long and compared in descending order. For
	 * example, IDs "9" and "10" sort as 10 then 9, whereas comparing the strings would put "9"
	 * first. Every ID must be a numeric string.
	 */
	private Comparator<TransferQueryRepVO.TransferInfo> comparator = new Comparator<TransferQueryRepVO.TransferInfo>() {
		@Override
		public int compare(TransferQueryRepVO.TransferInfo o1, TransferQueryRepVO.TransferInfo o2) {
			return Long.compare(Long.parseLong(o2.getTransferApplyID()), Long.parseLong(o1.getTransferApplyID()));
		}
	};

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// A null response is ignored, so nothing in the view changes.
			if(repVO == null){
				return ;
			}

			if(repVO instanceof TransferQueryRepVO){
				// The pull animation is stopped for every list response, whether it succeeded or
				// failed.
				mLvTransferInfo.onRefreshComplete();

				// Starts empty each time, so a failed or empty response clears the adapter and
				// shows the empty layout.
				List<TransferQueryRepVO.TransferInfo> transferInfoList = new ArrayList<TransferQueryRepVO.TransferInfo>();
				TransferQueryRepVO transferQueryRepVO = (TransferQueryRepVO) repVO;

				if(transferQueryRepVO.getResult() != null){
					// A non-negative retcode counts as success; a negative one shows the server's
					// message in a dialog that has a single OK button.
					if(transferQueryRepVO.getResult().getRetcode() >= 0){
						TransferQueryRepVO.TransferQueryResultList resultList = transferQueryRepVO.getResultList();
						if(resultList != null && resultList.getTransferInfoList() != null && resultList.getTransferInfoList().size() > 0){
							transferInfoList.addAll(resultList.getTransferInfoList());

							//按转让申请号降序排列
							Collections.sort(transferInfoList, comparator);
						}
					}else{
						DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
                                transferQueryRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", null, null, -1).show();
					}
				}

				if(transferInfoList.size() == 0){
					mLlEmpty.setVisibility(View.VISIBLE);
				}else{
					mLlEmpty.setVisibility(View.GONE);
				}

				// Replaces the adapter's whole data set with the sorted list, or with an empty
				// list.
				mAdapter.setDataList(transferInfoList);
			}else if(repVO instanceof TransferFundQueryRepVO){//查询转让费用，用以显示对话框
				TransferFundQueryRepVO transferFundQueryRepVO = (TransferFundQueryRepVO) repVO;

				if(transferFundQueryRepVO.getResult() != null){
					// On success the fee figures go straight into the confirm dialog; otherwise
					// only the server message is shown.
					if(transferFundQueryRepVO.getResult().getRetcode() >= 0){
						transfer(transferFundQueryRepVO.getResult());
					}else{
						DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title),
                                transferFundQueryRepVO.getResult().getRetMessage(), getString(R.string.sm6_ok), "", null, null, -1).show();
					}
				}
			}else if(repVO instanceof TransferSureRepVO){//转让确认，发起转让
				TransferSureRepVO transferSureRepVO = (TransferSureRepVO) repVO;

				if(transferSureRepVO.getResult() != null){
					// The server message is shown whatever the retcode; pressing OK reports
					// TRANSFER_DATA_CHANGE, and refresh reloads the list on that type.
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
							transferSureRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRANSFER_DATA_CHANGE);
						}
					}, null, -1).show();
				}

			}else if(repVO instanceof TransferRevokeRepVO){//发起撤销
				TransferRevokeRepVO transferRevokeRepVO = (TransferRevokeRepVO) repVO;

				if(transferRevokeRepVO.getResult() != null){
					// Works like the confirm reply: the message is shown and OK reports a transfer
					// data change so the list can reload.
					DialogTool.createConfirmDialog(getActivity(), getActivity().getString(R.string.sm6_confirm_dialog_title),
							transferRevokeRepVO.getResult().getRetMessage(), getActivity().getString(R.string.sm6_ok), "", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRANSFER_DATA_CHANGE);
						}
					}, null, -1).show();
				}

			}

		}
	};
}
