/*
 * Common base for the module's fragments. When a pager reports the fragment hidden, it clears
 * edit-text errors, hides the soft keyboard and resets the view through hooks that subclasses
 * override. It also passes activity results down to visible child fragments. It keeps a list of
 * linked fragments that exectBaseFragmentUpdate notifies through baseFragmentUpdate, so one
 * fragment's data refresh can drive updates in others. It also stores a pager controller and a
 * fragment-adding callback for subclasses.
 */
package gnnt.MEBS.bankinterfacem6.zhyh.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;

import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IAddSlidingFragment;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IBaseFragmentWatcher;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IPostRepVOToUI;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IViewPager;
import gnnt.MEBS.bankinterfacem6.zhyh.interfaces.IWatcher;

import java.util.List;

public class BaseFragment extends Fragment implements IPostRepVOToUI,IWatcher,IBaseFragmentWatcher {

    /**
     * Holds the fully qualified name of the runtime subclass, not of BaseFragment.
     */
    public final String tag = getClass().getName();
    protected IViewPager iViewPager;
    //用于Fragment中添加Fragment
    protected IAddSlidingFragment iAddSlidingFragment;
    protected String pagerTitle;

    public String getPagerTitle() {
        return pagerTitle;
    }

    public void setPagerTitle(String pagerTitle) {
        this.pagerTitle = pagerTitle;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this with false before the view exists, so hook overrides must cope
        // with unbound views. The hooks run in this order: errors cleared, keyboard hidden, view
        // reset.
        if(!isVisibleToUser){
            //隐藏软键盘
            editTextErrorNull();
            colseInputMethod();
            resetInitView();
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void colseInputMethod() {
        // getActivity() or getCurrentFocus() may be null here, for example when no view has focus.
        // Any exception is printed and swallowed, so hiding the keyboard never throws to the
        // caller.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            if (isOpen) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fragment要想把返回值传递给自己的Parent,只能调用Parent的startActivityForResult方法,
     * 然后再在Parent的onActivityResult中把值接收下来。
     *然后再把这个值返回给自己的Child。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 调用子Fragment的onActivityResult
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // getFragments can return null when no child fragment has been added.
        if ((fragments == null)) {
            return;
        }
        for(Fragment fragment:fragments){
            // Only visible children receive the result, and null slots in the list are skipped.
            if(fragment!=null && fragment.isVisible()){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
    /**
     * 重置Fragment开始初始化View
     * 解决ViewPager使用后跳转其他页面保留原状态Bug
     */
    protected void resetInitView(){

    }
    /**
     * 置空编辑框错误提示信息
     * 解决ViewPager使用后跳转其他页面保留原状态Bug
     */
    protected void editTextErrorNull(){

    }

    @Override
    public void update() {

    }

    public void setiAddSlidingFragment(IAddSlidingFragment iAddSlidingFragment) {
        this.iAddSlidingFragment = iAddSlidingFragment;
    }
    /**
     * Fragment指示器关联
     */
    protected List<IBaseFragmentWatcher> iBaseFragmentWatcher;

    public void setiBaseFragmentWatcher(List<IBaseFragmentWatcher> iBaseFragmentWatcher) {
        this.iBaseFragmentWatcher = iBaseFragmentWatcher;
    }

    public List<IBaseFragmentWatcher> getiBaseFragmentWatcher() {
        return iBaseFragmentWatcher;
    }

    public IViewPager getIViewPager() {
        return iViewPager;
    }

    public void setIViewPager(IViewPager iViewPager) {
        this.iViewPager = iViewPager;
    }

    //执行Fragment 数据关联UI更新（例如：登录成功[数据查询后执行此接口来更新View]）
    public void exectBaseFragmentUpdate(){
        // A null or empty watcher list makes this do nothing; otherwise watchers are notified in
        // list order.
        if(iBaseFragmentWatcher!=null && iBaseFragmentWatcher.size()>0){
            for (IBaseFragmentWatcher fragment:iBaseFragmentWatcher) {
                fragment.baseFragmentUpdate();
            }
        }
    }

    //默认情况关联者按照被关联者的逻辑在update方法里面做相应更新操作
    @Override
    public void baseFragmentUpdate() {

    }


}
