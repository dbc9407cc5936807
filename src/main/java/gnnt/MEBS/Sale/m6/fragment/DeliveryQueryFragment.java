/*
 * Lists the user's delivery applications and lets each row that is still in status 0 be revoked,
 * confirmed or, when it needs numbers chosen, sent on to a number-choice page. The query comes
 * from getQueryReqVO, and every reply, whether to the list query or to an action, arrives in
 * onReceiveRepVO, which branches on the reply's class. Revoke and confirm first pass through a
 * confirm dialog. A successful result records a change time for DELIVERY_DATA_CHANGE, the same
 * type this list is built with. Number choice stores the row in mChooseInfo before asking the
 * server, and the reply handler opens ChooseNoFragment for that stored row.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.DialogInterface;
import android.view.View;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.CommonAdapter;
import gnnt.MEBS.Sale.m6.adapter.ViewHolder;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.util.CommodityInfoUtil;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.Format;
import gnnt.MEBS.Sale.m6.vo.requestvo.DeliveryQueryReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.DeliveryRevokeReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.DeliverySureReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.GetSelectNumReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliveryQueryRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliveryRevokeRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.DeliverySureRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.GetSelectNumRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 提货记录：撤销、确认提货、选号
 */
public class DeliveryQueryFragment extends QueryListFragment<DeliveryQueryRepVO.DeliveryInfo> {

    public static final String TAG = "DeliveryQueryFragment";

    /**
     * 正在选号的提货申请，选号查询返回后进入选号页面
     */
    private DeliveryQueryRepVO.DeliveryInfo mChooseInfo;

    public DeliveryQueryFragment() {
        // Hands the base list its page layout, its row layout and DELIVERY_DATA_CHANGE as the
        // refresh type it follows.
        super(R.layout.sm6_fragment_delivery_query, R.layout.sm6_item_delivery_query, ERefreshDataType.DELIVERY_DATA_CHANGE);
    }

    @Override
    protected ReqVO getQueryReqVO() {
        // The query carries only the current user and session IDs from MemoryData and no filter
        // fields.
        DeliveryQueryReqVO reqVO = new DeliveryQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        return reqVO;
    }

    @Override
    protected void onReceiveRepVO(RepVO repVO) {
        // Each reply to a task this fragment queued comes here, and the reply class picks the
        // handler; a reply of any other class is ignored.
        if (repVO instanceof DeliveryQueryRepVO) {
            DeliveryQueryRepVO rep = (DeliveryQueryRepVO) repVO;
            // A null result counts as success, so its rows are still shown; only a negative
            // retcode shows the server message, with no rows.
            if (rep.getResult() != null && rep.getResult().getRetcode() < 0) {
                showRows(rep.getResult().getRetMessage(), null);
            } else {
                // A null result list passes null rows instead of dereferencing it.
                showRows(null, rep.getResultList() == null ? null : rep.getResultList().getDeliveryInfoList());
            }
        } else if (repVO instanceof DeliveryRevokeRepVO) {
            // A null result shows nothing. Otherwise a retcode of 0 or above counts as success, so
            // retcode 0 gives a dialog whose OK triggers the refresh, while retcode -1 only shows
            // the message.
            DeliveryRevokeRepVO.DeliveryRevokeResult result = ((DeliveryRevokeRepVO) repVO).getResult();
            if (result != null) {
                showResult(result.getRetMessage(), result.getRetcode() >= 0);
            }
        } else if (repVO instanceof DeliverySureRepVO) {
            // Handled exactly like revoke: a null result is dropped, and a non-negative retcode is
            // passed as success.
            DeliverySureRepVO.DeliverySureResult result = ((DeliverySureRepVO) repVO).getResult();
            if (result != null) {
                showResult(result.getRetMessage(), result.getRetcode() >= 0);
            }
        } else if (repVO instanceof GetSelectNumRepVO) {
            GetSelectNumRepVO.GetSelectNumResult result = ((GetSelectNumRepVO) repVO).getResult();
            if (result == null) {
                return;
            }
            // Both a non-negative retcode and a stored row are needed. If mChooseInfo is null, the
            // server message is shown even when the call succeeded. The delivery quantity is cast
            // to long for ChooseNoFragment.
            if (result.getRetcode() >= 0 && mChooseInfo != null) {
                // 进入选号页面，返回时回到本列表
                ManagerFragment.push(this, ChooseNoFragment.getInstance(mChooseInfo.getDeliveryApplyID(), (long) mChooseInfo.getDeliveryQTY(), mChooseInfo.getWarehouseID()));
            } else {
                // Covers both a negative retcode and a success that arrives with no stored row.
                showMessage(result.getRetMessage());
            }
        }
    }

    /**
     * 显示操作结果；成功时确认后刷新提货数据
     */
    private void showResult(String message, boolean success) {
        // The cancel text is empty, and the OK listener exists only when success is true, so after
        // a failure closing the dialog triggers no refresh.
        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title), message, getString(R.string.sm6_ok), "",
                success ? new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks delivery data as changed only after the user acknowledges the
                        // success.
                        MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.DELIVERY_DATA_CHANGE);
                    }
                } : null, null, -1).show();
    }

    @Override
    protected void convert(ViewHolder holder, final DeliveryQueryRepVO.DeliveryInfo info, int position) {
        // Each field goes through getFormatResult with the Format for its kind: NONE for text and
        // IDs, INTEGER for quantity, YUAN for fees. The name view can show a toast when its text
        // is too long.
        holder.setText(R.id.tv_commodity_name, CommonAdapter.getFormatResult(info.getCommodityName(), Format.NONE)).setToastWhenTooLong(R.id.tv_commodity_name, getActivity());
        holder.setText(R.id.tv_commodity_id, CommonAdapter.getFormatResult(info.getCommodityID(), Format.NONE));
        holder.setText(R.id.tv_delivery_apply_id, CommonAdapter.getFormatResult(info.getDeliveryApplyID(), Format.NONE));
        // The numeric status is turned into display text through the DELIVERY_STATUS table.
        holder.setText(R.id.tv_status, CommonAdapter.getFormatResult(CommodityInfoUtil.getValueByID(CommodityInfoUtil.DELIVERY_STATUS, info.getStatus()), Format.NONE));
        holder.setText(R.id.tv_warehouse_name, CommonAdapter.getFormatResult(info.getWarehouseName(), Format.NONE));
        holder.setText(R.id.tv_delivery_qty, CommonAdapter.getFormatResult(info.getDeliveryQTY(), Format.INTEGER));
        holder.setText(R.id.tv_delivery_date, CommonAdapter.getFormatResult(info.getDeliveryDate(), Format.NONE));
        holder.setText(R.id.tv_create_time, CommonAdapter.getFormatResult(info.getCreateTime(), Format.NONE));
        holder.setText(R.id.tv_delivery_fee, CommonAdapter.getFormatResult(info.getDeliveryFee(), Format.YUAN));
        holder.setText(R.id.tv_storage_fee, CommonAdapter.getFormatResult(info.getStorageFee(), Format.YUAN));
        holder.setText(R.id.tv_insurance_fee, CommonAdapter.getFormatResult(info.getInsuranceFee(), Format.YUAN));
        holder.setText(R.id.tv_trust_fee, CommonAdapter.getFormatResult(info.getTrustFee(), Format.YUAN));
        holder.setText(R.id.tv_frozen_delivery_fee, CommonAdapter.getFormatResult(info.getFrozenDeliveryFee(), Format.YUAN));
        holder.setText(R.id.tv_frozen_storage_fee, CommonAdapter.getFormatResult(info.getFrozenStorageFee(), Format.YUAN));
        holder.setText(R.id.tv_frozen_insurance_fee, CommonAdapter.getFormatResult(info.getFrozenInsuranceFee(), Format.YUAN));
        holder.setText(R.id.tv_frozen_trust_fee, CommonAdapter.getFormatResult(info.getFrozenTrustFee(), Format.YUAN));
        holder.setText(R.id.tv_update_time, CommonAdapter.getFormatResult(info.getUpdateTime(), Format.NONE));

        // 只有申请中（状态 0）的提货可以撤销、确认；需要选号的还可选号
        boolean applying = info.getStatus() == 0;
        // Each button is set to VISIBLE or GONE on every bind, so no visibility left over from an
        // earlier bind of the same holder survives.
        holder.getView(R.id.tv_revoke).setVisibility(applying ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_sure).setVisibility(applying ? View.VISIBLE : View.GONE);
        // Number choice needs both status 0 and isSelectNO; a row that is applying but has
        // isSelectNO false shows only revoke and confirm.
        holder.getView(R.id.tv_choose_no).setVisibility(applying && info.isSelectNO() ? View.VISIBLE : View.GONE);
        // The listeners are replaced on every bind and capture the final info, so a tap always
        // acts on the row bound last.
        holder.getView(R.id.tv_revoke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built at tap time with the current session and is sent only if
                // the user presses OK in confirm.
                DeliveryRevokeReqVO reqVO = new DeliveryRevokeReqVO();
                reqVO.setUserID(MemoryData.getInstance().getUserID());
                reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                reqVO.setDeliveryApplyID(info.getDeliveryApplyID());
                confirm(getString(R.string.sm6_withdraw_confirm), reqVO);
            }
        });
        holder.getView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliverySureReqVO reqVO = new DeliverySureReqVO();
                reqVO.setUserID(MemoryData.getInstance().getUserID());
                reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                reqVO.setDeliveryApplyID(info.getDeliveryApplyID());
                confirm(getString(R.string.sm6_delivery_sure_confirm), reqVO);
            }
        });
        holder.getView(R.id.tv_choose_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the request because the GetSelectNumRepVO handler reads it. A tap
                // on another row before the reply arrives overwrites it, so the page that opens
                // belongs to the row tapped last.
                mChooseInfo = info;
                GetSelectNumReqVO reqVO = new GetSelectNumReqVO();
                reqVO.setUserID(MemoryData.getInstance().getUserID());
                reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                reqVO.setDeliveryApplyID(info.getDeliveryApplyID());
                // Unlike revoke and confirm, this query is queued directly, with no confirm
                // dialog.
                MemoryData.getInstance().addTask(new CommunicateTask(DeliveryQueryFragment.this, reqVO));
            }
        });
    }

    /**
     * 确认后发出撤销或确认提货请求
     */
    private void confirm(String message, final ReqVO reqVO) {
        // Shared by revoke and confirm. Only OK queues a CommunicateTask with this fragment as the
        // receiver, and cancel has no listener, so nothing is sent.
        DialogTool.createConfirmDialog(getActivity(), getString(R.string.sm6_confirm_dialog_title), message, getString(R.string.sm6_ok), getString(R.string.sm6_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MemoryData.getInstance().addTask(new CommunicateTask(DeliveryQueryFragment.this, reqVO));
                    }
                }, null, -1).show();
    }
}
