/*
 * Shows a settings page with a back arrow and three buttons, each of which stacks another fragment
 * into m6b_container. The asset overview and fund password screens open straight away. The
 * change-user-info screen first sends a registration-state query and opens the editor only when
 * that query succeeds and the state is not "0". Every opening goes through showFragment, which
 * hides all fragments the manager holds before showing the new one, and every transaction goes on
 * the back stack so back returns to this page.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment.userInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.R;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.BaseFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.ChangeFundPwdFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.ChangeUserInfoFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.fragment.fundFlow.UserTotalAssetFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.OnViewClickListener;
import gnnt.MEBS.bankinterfacem6.zhyh.thread.PostThread;
import gnnt.MEBS.bankinterfacem6.zhyh.util.DialogUtil;
import gnnt.MEBS.bankinterfacem6.zhyh.util.MemoryData;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.request.RegestInfoQueryReqVO;
import gnnt.MEBS.bankinterfacem6.zhyh.vo.response.RegestInfoQueryRepVO;

public class FrameUserInfoFragment extends BaseFragment {

    private TextView mTvTitleContent;
    private ImageView mIvTitleBack;
    private Button mBtnUserTotalAsset;
    private Button mBtnChangeUserInfo;
    private Button mBtnChangeFundPwd;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself; a view already attached there would fail when the manager adds it.
        return inflater.inflate(R.layout.m6b_user_info_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only once onCreateView has returned the inflated layout, so binding
        // waits until here.
        bindViews(view);
    }

    @SuppressWarnings("all")
    private void bindViews(View view) {
        mIvTitleBack = (ImageView) view.findViewById(R.id.m6b_iv_title_back);
        mTvTitleContent = (TextView) view.findViewById(R.id.m6b_tv_title_content);

        mBtnUserTotalAsset = (Button) view.findViewById(R.id.m6b_btn_user_total_asset);
        mBtnChangeUserInfo = (Button) view.findViewById(R.id.m6b_btn_change_user_info);
        mBtnChangeFundPwd = (Button) view.findViewById(R.id.m6b_btn_change_fund_pwd);

        // The three buttons share one listener that branches on the view id. That field is set
        // during construction, so it is non-null here even though it is declared further down.
        mBtnUserTotalAsset.setOnClickListener(onViewClickListener);
        mBtnChangeUserInfo.setOnClickListener(onViewClickListener);
        mBtnChangeFundPwd.setOnClickListener(onViewClickListener);

        // The back arrow defers to the activity's back handling; with the default FragmentActivity
        // behaviour this pops the back stack entries pushed by the transactions below.
        mIvTitleBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicke(View v) {
                getActivity().onBackPressed();
            }
        });

        mTvTitleContent.setText("设置");

    }

    /**
     * Because it is an OnViewClickListener, taps that ClickSpace rejects are dropped, and an
     * exception thrown by a branch is logged instead of propagating.
     */
    private OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onClicke(View v) {
            if (v.getId() == R.id.m6b_btn_user_total_asset) {//资产总览
                UserTotalAssetFragment userTotalAssetFragment = new UserTotalAssetFragment();
                FragmentTransaction transaction_asset = getFragmentManager().beginTransaction();
                // The class name is used as the tag, so the fragment can be looked up by tag
                // later.
                transaction_asset.add(R.id.m6b_container,userTotalAssetFragment,userTotalAssetFragment.getClass().getName());
                // The hides must be recorded before commit. The new fragment is not yet in
                // getFragments, so only the fragments already present, this one included, get
                // hidden.
                showFragment(userTotalAssetFragment,transaction_asset);
                // Adding to the back stack lets back undo the add and the hides together, which
                // brings this page back.
                transaction_asset.addToBackStack(null).commit();
            } else if (v.getId() == R.id.m6b_btn_change_user_info) {//变更资料

                // The editor is only reachable after a registration-state query, which the two
                // overrides below build and handle.
                new PostThread(FrameUserInfoFragment.this) {

                    @Override
                    protected ReqVO runOnPost() {
                        RegestInfoQueryReqVO reqVO = new RegestInfoQueryReqVO();

                        // The session and user id come from the shared MemoryData singleton, so
                        // they must already be stored there before this request is useful.
                        reqVO.setSessionId(MemoryData.getInstance().getSessionId());
                        reqVO.setUserId(MemoryData.getInstance().getUserId());

                        return reqVO;
                    }

                    @Override
                    protected void runOnUI(RepVO repVO, ReqVO _reqVO) {
                        // The cast assumes the response to this request is a RegestInfoQueryRepVO.
                        RegestInfoQueryRepVO regestInfoQueryRepVO = (RegestInfoQueryRepVO) repVO;

                        // A non-negative retcode counts as success. Retcode 0 with state "0" shows
                        // the already-signed dialog, retcode 0 with any other state opens the
                        // editor, and retcode -1 shows the server's message.
                        if (regestInfoQueryRepVO.getResult().getRetcode() >= 0) {
                            String state = regestInfoQueryRepVO.getResult().getRegestState();
                            // Putting the constant first means a null state takes the editor path
                            // instead of throwing.
                            if ("0".equals(state)) {
                                DialogUtil.showDialog(getActivity(), "您已进行过签约，不能修改用户信息", DialogUtil.E_BtnType.SingleBtn);
                            } else {
                                ChangeUserInfoFragment changeUserInfoFragment = new ChangeUserInfoFragment();
                                FragmentTransaction transaction_change = getFragmentManager().beginTransaction();
                                transaction_change.add(R.id.m6b_container, changeUserInfoFragment, changeUserInfoFragment.getClass().getName());
                                showFragment(changeUserInfoFragment, transaction_change);
                                transaction_change.addToBackStack(null).commit();
                            }
                        } else {
                            DialogUtil.showDialog(getActivity(), regestInfoQueryRepVO.getResult().getRetMessage(), DialogUtil.E_BtnType.SingleBtn);
                        }
                    }


                }.start();
            } else if (v.getId() == R.id.m6b_btn_change_fund_pwd) {//修改密码
                // Follows the same add, hide others, back-stack pattern as the asset overview.
                ChangeFundPwdFragment changeFundPwdFragment = new ChangeFundPwdFragment();
                FragmentTransaction transaction_change = getFragmentManager().beginTransaction();
                transaction_change.add(R.id.m6b_container, changeFundPwdFragment, changeFundPwdFragment.getClass().getName());
                showFragment(changeFundPwdFragment, transaction_change);
                transaction_change.addToBackStack(null).commit();
            }

        }
    };

    public void showFragment(BaseFragment fragment, FragmentTransaction transaction_change) {
        // A null list leaves nothing to hide. Returning here also skips show, so the new fragment
        // keeps the visible state it gets from add.
        if (getFragmentManager().getFragments() == null) {
            return;
        }
        for (Fragment fragment_tep : getFragmentManager().getFragments()) {
            // The list may hold null entries; these are skipped.
            if (fragment_tep != null) {
                transaction_change.hide(fragment_tep);
            }
        }
        transaction_change.show(fragment);
    }

}
