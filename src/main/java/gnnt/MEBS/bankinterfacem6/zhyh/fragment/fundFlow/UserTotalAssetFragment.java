/*
 * Shows the user's funds for each fund pool, and their sum, in a list with a total line. After the
 * views are bound, the adapter is attached and pulling is turned off. One request with the user id
 * and session id then goes out through PostThread. A successful reply replaces assetItemVOList
 * with one row per pool and sets the total to the sum of the non-empty balances. A failed reply
 * shows the server message in a dialog.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.fundFlow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.TotalFundsQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.TotalFundsQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询用户总资金fragment
 */
public class UserTotalAssetFragment extends BaseFragment {

    /**
     * Rows read by AssetAdapter; created in onCreate, so the list exists before the adapter is
     * attached in onViewCreated.
     */
    private List<AssetItemVO> assetItemVOList;
    private ImageView mIvTitleBack;
    private AssetAdapter mAssetAdapter;
    private TextView mTvTitleContent;
    private TextView mTvTotalAssetAllmoney;
    private PullToRefreshListView mLvTotalAssetRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assetItemVOList=new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m6b_user_total_asset_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The adapter is set up after bindViews because it is attached to the list view that
        // bindViews looks up.
        mAssetAdapter=new AssetAdapter();
        mLvTotalAssetRefresh.setAdapter(mAssetAdapter);
        // With pulling disabled, the only load is the one started here when the view is created.
        mLvTotalAssetRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        loadUserTotalAsset(false);
    }

    private void bindViews(View view) {
        mIvTitleBack = (ImageView)view.findViewById(R.id.m6b_iv_title_back);
        mTvTitleContent = (TextView)view.findViewById(R.id.m6b_tv_title_content);
        mTvTotalAssetAllmoney = (TextView)view.findViewById(R.id.m6b_tv_total_asset_allmoney);
        mLvTotalAssetRefresh = (PullToRefreshListView)view.findViewById(R.id.m6b_lv_total_asset_refresh);
        mTvTitleContent.setText("查询用户总资金");
        // The back image behaves like the system back key.
        mIvTitleBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 获取用户资金总账
     */
    private void loadUserTotalAsset(boolean isDialog){
        // isDialog is passed straight to PostThread as its second argument; the only caller here
        // passes false.
        new PostThread(this,isDialog,true) {
            @Override
            protected ReqVO runOnPost() {
                TotalFundsQueryReqVO tfq=new TotalFundsQueryReqVO();
                tfq.setUserId(MemoryData.getInstance().getUserId());
                tfq.setSessionId(MemoryData.getInstance().getSessionId());
                return tfq;
            }

            @Override
            protected void runOnUI(RepVO rep, ReqVO req) {
                // Ends any refresh indicator before the reply is inspected.
                mLvTotalAssetRefresh.onRefreshComplete();
                TotalFundsQueryRepVO totalFundsQueryRepVO= (TotalFundsQueryRepVO) rep;
                if (totalFundsQueryRepVO.getResult().getRetcode()>=0){
                    // Old rows are dropped on every successful reply before the new ones are read.
                    assetItemVOList.clear();
                    ArrayList<TotalFundsQueryRepVO.TotalFundsInfo> rec = totalFundsQueryRepVO.getResultList().getREC();
                    if (rec==null||rec.size()==0){
                        // With a missing or empty list it returns here, so neither the adapter
                        // refresh nor the total text below runs for this reply.
                        return;
                    }
                    // The total is summed as a double from the balance strings, while the rows
                    // keep the strings as received.
                    double totleAsset=0;
                    for (TotalFundsQueryRepVO.TotalFundsInfo  totalInfo:rec){
                        AssetItemVO item=new AssetItemVO();
                        item.abledMoney=totalInfo.getAbleMoney();
                        item.freezeMoney=totalInfo.getFreezeMoney();
                        item.fundPoolNm=totalInfo.getFundPoolNm();
                        item.balanceMoney=totalInfo.getBalance();
                        assetItemVOList.add(item);
                        //累加计算资金总额
                        if (!TextUtils.isEmpty(totalInfo.getBalance())) {
                            totleAsset = totleAsset + Double.parseDouble(totalInfo.getBalance());
                        }
                    }
                    mAssetAdapter.notifyDataSetChanged();
                    // The sum is formatted through StrConvertTool.fmtDoublen with 2 before
                    // display.
                    mTvTotalAssetAllmoney.setText(StrConvertTool.fmtDoublen(totleAsset,2));
                }else{
                    GnntLog.e(tag,"获取用户总资金失败");
                    // On failure the rows and the total text are left as they were.
                    DialogUtil.showDialog(getActivity(),totalFundsQueryRepVO.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                }
            }
        };
    }

    /**
     * One pool's row, holding the reply's pool name and its three money strings unchanged.
     */
    private class AssetItemVO{
        public String fundPoolNm;
        public String abledMoney;
        public String freezeMoney;
        public String balanceMoney;
    }
    private class AssetAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return assetItemVOList.size();
        }

        @Override
        public Object getItem(int position) {
            return assetItemVOList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row only when there is none to recycle, keeping the holder in the tag so
            // reused rows skip the view lookups.
            if (convertView==null){
                viewHolder=new ViewHolder();
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.m6b_user_total_asset_item_layout,parent,false);
                viewHolder.total_asset_fundpool_nm = (TextView) convertView.findViewById(R.id.m6b_total_asset_fundpool_nm);
                viewHolder.total_asst_able_money = (TextView) convertView.findViewById(R.id.m6b_tv_total_asst_able_money);
                viewHolder.total_asset_freeze_money = (TextView) convertView.findViewById(R.id.m6b_tv_total_asset_freeze_money);
                viewHolder.total_asset_fundpool_balance = (TextView) convertView.findViewById(R.id.m6b_total_asset_fundpool_balance);
                convertView.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) convertView.getTag();
            }
            viewHolder.total_asset_fundpool_nm.setText(assetItemVOList.get(position).fundPoolNm);
            viewHolder.total_asst_able_money.setText(assetItemVOList.get(position).abledMoney);
            viewHolder.total_asset_freeze_money.setText(assetItemVOList.get(position).freezeMoney);
            viewHolder.total_asset_fundpool_balance.setText(assetItemVOList.get(position).balanceMoney);
            return convertView;
        }
        public class ViewHolder{
            private TextView total_asset_fundpool_nm;
            private TextView total_asst_able_money;
            private TextView total_asset_freeze_money;
            private TextView total_asset_fundpool_balance;
        }
    }
}
