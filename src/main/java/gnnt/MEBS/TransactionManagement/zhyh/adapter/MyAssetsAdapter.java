/*
 * Shows the user's assets as a list that mixes two row kinds: type 0 header rows with a member
 * name and type 1 market rows with market name, trader, equity figures, logo and add or exit
 * buttons. Each market row can be added to or removed from a multi-market collection kept in
 * MyAssetsFragment, and the fragment's combined asset is recalculated after each change. The
 * entry's addAsset flag records the choice so that recycled rows show the matching button.
 * setMyAssetsFragment must be called before any add or exit click, because both handlers call the
 * fragment directly.
 */
package gnnt.MEBS.TransactionManagement.zhyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.AssetVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.MyAssetsFragment;
import gnnt.MEBS.TransactionManagement.zhyh.util.ImageLoaderUtil;

import java.util.List;

/**
 * 查询我的资产的适配器
 */
public class MyAssetsAdapter extends BaseAdapter {
    private final String tag = MyAssetsAdapter.class.getName();
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyAssetsFragment.MyAssetsAdapterVO> mList;
    private MyAssetsFragment mMyAssetsFragment;

    public MyAssetsAdapter(Context context, List<MyAssetsFragment.MyAssetsAdapterVO> list) {
        this.mList = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Pairs with getItemViewType: each entry's getType must be 0 or 1, since the list recycles
        // views only for types below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderTop holderTop = null;
        ViewHolderContent holderContent = null;
        int type = getItemViewType(position);

        // The list hands back only a convertView of the same view type as the position, so the tag
        // cast below matches the holder class of that type.
        if (convertView == null) {
            if (type == 0) {
                convertView = mInflater.inflate(
                        R.layout.t_myassets_listview_item_top, parent, false);
                holderTop = new ViewHolderTop();
                holderTop.myAssets_item_top = (TextView) convertView.findViewById(R.id.t_myasset_member_nm);
                convertView.setTag(holderTop);
            } else if (type == 1) {
                convertView = mInflater.inflate(R.layout.t_myassets_listview_item_layout, null);
                holderContent = new ViewHolderContent();
                holderContent.myAssets_item_marketName = (TextView) convertView.findViewById(R.id.t_market_nm);
                holderContent.myAssets_item_trade = (TextView) convertView.findViewById(R.id.tm_tv_trade_code);
                holderContent.myAssets_item_dqqy = (TextView) convertView.findViewById(R.id.t_dqqy_text);
                holderContent.myAssets_item_zyk = (TextView) convertView.findViewById(R.id.t_zyk_text);
                holderContent.myAssets_item_ykbl = (TextView) convertView.findViewById(R.id.tm_tv_ykbl);
                holderContent.myAssets_item_hk = (TextView) convertView.findViewById(R.id.t_hk);
                holderContent.add_asset = (TextView) convertView.findViewById(R.id.t_add_asset);
                holderContent.exit_asset = (TextView) convertView.findViewById(R.id.t_exit_asset);
                holderContent.marketLogo = (ImageView) convertView.findViewById(R.id.tm_iv_market);
                holderContent.myasset_item_bottom_space = convertView.findViewById(R.id.t_myasset_item_bottom_space);
                convertView.setTag(holderContent);
            }
        } else {
            if (type == 0) {
                holderTop = (ViewHolderTop) convertView.getTag();
            } else if (type == 1) {
                holderContent = (ViewHolderContent) convertView.getTag();
            }
        }

        if (type == 0) {
            holderTop.myAssets_item_top.setText(mList.get(position).getMemberName());
        } else if (type == 1) {
            holderContent.myAssets_item_marketName.setText(mList.get(position).getMarketName());
            holderContent.myAssets_item_trade.setText(mList.get(position).getTrader());
            // On a failed asset query the equity, profit and ratio fields show the placeholder
            // string; the hk field is set only when the query succeeded.
            if (mList.get(position).isAssetSuccess()) {
                holderContent.myAssets_item_dqqy.setText(mList.get(position).getDqqy());
                holderContent.myAssets_item_zyk.setText(mList.get(position).getZyk());
                // The ratio gets a percent sign appended, so a ratio of 12.5 shows as 12.5%.
                holderContent.myAssets_item_ykbl.setText(mList.get(position).getYkbl() + "%");
                holderContent.myAssets_item_hk.setText(mList.get(position).getHk());
            } else {
                holderContent.myAssets_item_dqqy.setText(mContext.getString(R.string.t_myasset_no_value));
                holderContent.myAssets_item_zyk.setText(mContext.getString(R.string.t_myasset_no_value));
                holderContent.myAssets_item_ykbl.setText(mContext.getString(R.string.t_myasset_no_value));
            }
            ImageLoaderUtil.displayImage(mContext, holderContent.marketLogo, mList.get(
                    position).getMarketLogo());
            // The sign of the profit picks one colour for both the profit and the ratio text:
            // above 0 red, below 0 green, exactly 0 black; for example -3.2 turns both green.
            // getZyk must parse as a number here.
            if (Double.valueOf(mList.get(position).getZyk()) > 0) {
                holderContent.myAssets_item_zyk.setTextColor(mContext
                        .getResources().getColor(R.color.t_price_red));
                holderContent.myAssets_item_ykbl.setTextColor(mContext
                        .getResources().getColor(R.color.t_price_red));
            } else if (Double.valueOf(mList.get(position).getZyk()) < 0) {
                holderContent.myAssets_item_zyk.setTextColor(mContext
                        .getResources().getColor(R.color.t_price_green));
                holderContent.myAssets_item_ykbl.setTextColor(mContext
                        .getResources().getColor(R.color.t_price_green));
            } else {
                holderContent.myAssets_item_zyk.setTextColor(mContext
                        .getResources().getColor(R.color.t_price_black));
                holderContent.myAssets_item_ykbl.setTextColor(mContext
                        .getResources().getColor(R.color.t_price_black));
            }

            // The entry's addAsset flag decides whether add or exit is visible, so a recycled row
            // reflects this entry and not the one it showed before.
            if (mList.get(position).isAddAsset()) {
                holderContent.add_asset.setVisibility(View.GONE);
                holderContent.exit_asset.setVisibility(View.VISIBLE);
            } else {
                holderContent.add_asset.setVisibility(View.VISIBLE);
                holderContent.exit_asset.setVisibility(View.GONE);
            }

            // Builds an AssetVO from the row's string fields; dqqy, cyyk and hk must parse as
            // doubles, or Double.parseDouble throws NumberFormatException and the click fails
            // before anything is added.
            holderContent.add_asset.setOnClickListener(new OnclickListenerAsset(holderContent) {
                @Override
                public void onClick(View view) {
                    AssetVO assetVO = new AssetVO();
                    assetVO.setDqqy(Double.parseDouble(mList.get(position).getDqqy()));
                    assetVO.setCyyk(Double.parseDouble(mList.get(position).getCyyk()));
                    assetVO.setHk(Double.parseDouble(mList.get(position).getHk()));
                    assetVO.setAssetSuccess(mList.get(position).isAssetSuccess());
                    assetVO.setTradeTag(mList.get(position).getTradeTag());
                    // 把这个数据对象添加到，我的资产添加的多市场集合当中，以用做计算
                    mMyAssetsFragment.addMulityMarketAssets(assetVO);
                    // 调用我的资产Fragment计算资产方法
                    mMyAssetsFragment.calculateMulityAsset(mMyAssetsFragment.getMulityMarketAssets());
                    // The flag is stored on the entry so later binds show exit, and the buttons of
                    // the captured holder are flipped at once so the row updates without a full
                    // redraw.
                    mList.get(position).setAddAsset(true);
                    viewHolderContent.add_asset.setVisibility(View.GONE);
                    viewHolderContent.exit_asset.setVisibility(View.VISIBLE);
                }
            });

            holderContent.exit_asset.setOnClickListener(new OnclickListenerAsset(holderContent) {
                @Override
                public void onClick(View view) {
                    // This local list shadows the adapter's mList and holds the fragment's added
                    // assets; the row's own data is reached through MyAssetsAdapter.this.mList.
                    List<AssetVO> mList = mMyAssetsFragment.getMulityMarketAssets();
                    AssetVO assetVO = null;
                    // Takes the first added asset whose trade tag equals this row's tag and stops
                    // there.
                    for (AssetVO e : mList) {
                        if (e.getTradeTag().equals(MyAssetsAdapter.this.mList.get(position).getTradeTag())) {
                            assetVO = e;
                            break;
                        }
                    }
                    // The recalculation, flag reset and button swap run only if a matching asset
                    // was found and removed; otherwise the row keeps showing exit.
                    if (assetVO != null && mList.remove(assetVO)) {
                        // 调用我的资产Fragment计算资产方法
                        mMyAssetsFragment.calculateMulityAsset(mMyAssetsFragment.getMulityMarketAssets());
                        MyAssetsAdapter.this.mList.get(position).setAddAsset(false);
                        viewHolderContent.add_asset.setVisibility(View.VISIBLE);
                        viewHolderContent.exit_asset.setVisibility(View.GONE);
                    }
                }
            });

            // The bottom space is hidden only when the next entry is a header. For types [0, 1, 1,
            // 0, 1], position 2 hides it because position 3 is a header, while position 1 and the
            // last position 4 show it.
            if (position < mList.size() - 1) {
                if (mList.get(position + 1).getType() == 0) {
                    holderContent.myasset_item_bottom_space.setVisibility(View.GONE);
                } else {
                    holderContent.myasset_item_bottom_space.setVisibility(View.VISIBLE);
                }
            } else {
                holderContent.myasset_item_bottom_space.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Base listener that carries the row's holder so the anonymous subclasses in getView can
     * change that row's buttons; its own onClick does nothing.
     */
    class OnclickListenerAsset implements View.OnClickListener {
        ViewHolderContent viewHolderContent;

        public OnclickListenerAsset() {
        }

        public OnclickListenerAsset(ViewHolderContent viewHolderContent) {
            this.viewHolderContent = viewHolderContent;
        }


        @Override
        public void onClick(View view) {
        }
    }

    private class ViewHolderTop {
        public TextView myAssets_item_top;
    }

    private class ViewHolderContent {
        public TextView myAssets_item_marketName;
        public TextView myAssets_item_trade;
        public TextView myAssets_item_dqqy;
        public TextView myAssets_item_zyk;
        public TextView myAssets_item_ykbl;
        public TextView myAssets_item_hk;
        public ImageView marketLogo;
        public TextView add_asset;
        public TextView exit_asset;
        public View myasset_item_bottom_space;
    }

    public MyAssetsFragment getMyAssetsFragment() {
        return mMyAssetsFragment;
    }

    /**
     * Must be set before the user can click add or exit, since both handlers call the fragment
     * without a null check.
     */
    public void setMyAssetsFragment(MyAssetsFragment mMyAssetsFragment) {
        this.mMyAssetsFragment = mMyAssetsFragment;
    }
}
