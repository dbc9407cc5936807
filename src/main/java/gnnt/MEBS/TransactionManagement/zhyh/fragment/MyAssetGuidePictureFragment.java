/*
 * Guide screen for My Assets. Tapping the jump view starts MoreAcctBindActivity through the host
 * activity with requestCode. onActivityResult acts only on that code: responseCode1 stores any
 * non-empty protect password, closes this activity and opens MyAssetActivity, and responseCode2
 * only closes it. The back button closes the activity.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MoreAcctBindActivity;
import gnnt.MEBS.TransactionManagement.zhyh.activity.MyAssetActivity;

/**
 * 我的资产引导页
 */
public class MyAssetGuidePictureFragment extends BaseFragment {

    private ImageButton mImgBtnBack;
    private TextView mTvTitle;

    /**
     * The request code that onActivityResult compares against before acting on a result.
     */
    public static final int requestCode = 33330;
    private View mTvMyassetGuidJump;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_myasset_guide_picture, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.t_title_center);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.t_imgBtn_back);
        mTvMyassetGuidJump = view.findViewById(R.id.tm_tv_myasset_guid_jump);
        mTvTitle.setText(getActivity().getString(R.string.t_my_assets));
        //显示返回键
        mImgBtnBack.setVisibility(View.VISIBLE);


        mImgBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });

        mTvMyassetGuidJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MoreAcctBindActivity.class);
                // The request is started from the host activity rather than from this fragment.
                getActivity().startActivityForResult(intent, MyAssetGuidePictureFragment.requestCode);

            }


        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //来自绑定账户操作成功的返回结果
        if (MyAssetGuidePictureFragment.requestCode == requestCode && resultCode == MoreAcctBindSelectFragment.responseCode1) {
            // Starts empty, so a missing intent or extra leaves the stored protect password
            // unchanged.
            String protectPwd = "";
            if (data != null) {
                protectPwd = data.getStringExtra(MoreAcctBindSelectFragment.protected_pwd);
            }
            // TextUtils.isEmpty also treats null as empty, so a null extra is skipped.
            if (!TextUtils.isEmpty(protectPwd)) {
                MemoryData.getInstance().setProtectPwd(protectPwd);
            }
            // Closes the guide activity and opens MyAssetActivity in its place.
            getActivity().finish();
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyAssetActivity.class);
            getActivity().startActivity(intent);
        }
        //来自绑定账户被取消绑定操作的返回结果
        else if (MyAssetGuidePictureFragment.requestCode == requestCode && resultCode == MoreAcctBindSelectFragment.responseCode2) {
            // On a cancelled bind the guide activity is only closed and no other screen is opened.
            getActivity().finish();

        }
    }
}
