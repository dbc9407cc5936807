/*
 * Base fragment that sets up the context, both fragment managers and a progress dialog in
 * onCreate. It routes responses given to postRepVOToUI through a PostRepVOToUIHandler, whose
 * listener subclasses set. It also passes activity results on to visible child fragments. These
 * fields are null until onCreate runs.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.Widget.ProgressDialog;

import java.util.List;

/**
 * Description:资讯 基类fragment
 */

public class BaseFragment extends Fragment implements IPostRepVOToUI {
    protected FragmentManager mFragmentManager;
    protected FragmentManager mChildFragmentManager;
    protected Context mContext;
    protected ProgressDialog mProgressDialog;
    private PostRepVOToUIHandler postRepVOToUIHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mFragmentManager = getFragmentManager();
        mChildFragmentManager = getChildFragmentManager();
        mProgressDialog = new ProgressDialog(mContext);
        // A tap outside the dialog cancels it.
        mProgressDialog.setCanceledOnTouchOutside(true);

        // setOnReceiveRepVOListener and postRepVOToUI both use this handler, so neither works
        // before onCreate has run.
        postRepVOToUIHandler = new PostRepVOToUIHandler();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = mChildFragmentManager.getFragments();
        // getFragments can return null when no child fragment has been added.
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            // Only visible, non-null children get the result; hidden ones are skipped.
            if (f != null && f.isVisible()){
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener listener) {
        postRepVOToUIHandler.setOnReceiveRepVOListener(listener);
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        postRepVOToUIHandler.postRepVOToUI(repVO);
    }

    /**
     * Returns true for every press unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        return true;
    }
}
