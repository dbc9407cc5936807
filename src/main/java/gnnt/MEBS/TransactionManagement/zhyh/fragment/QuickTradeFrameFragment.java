/*
 * Hosts the quick-trade selection screen as a child fragment and forwards trade prices to it.
 * onCreate records the activity in MemoryData as the hq context. onCreateView adds a
 * QuickTradeSelectTradesFragment with this fragment's arguments, unless the container already
 * holds one.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;

public class QuickTradeFrameFragment extends BaseFragment implements I_Fragment {
	private final String				tag	= QuickTradeFrameFragment.class.getName();
	private QuickTradeSelectTradesFragment	qtst;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MemoryData.getInstance().setHqContext(this.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_framework_main, container, false);
		Bundle bundle = getArguments();//获取bundle传过来的信息  
		FragmentManager fm = this.getChildFragmentManager();
		// Looked up first so that after the child manager restores its fragments, setTradePrice
		// still reaches the existing instance; the early return below stops a second one being
		// added.
		qtst = (QuickTradeSelectTradesFragment) fm.findFragmentByTag(QuickTradeSelectTradesFragment.class.getSimpleName());
		if (null != fm.findFragmentById(R.id.t_container)) {
			return view;
		}
		FragmentTransaction ft = fm.beginTransaction();
		qtst = new QuickTradeSelectTradesFragment();
		qtst.setArguments(bundle);

		ft.add(R.id.t_container, qtst, qtst.getClass().getSimpleName());
		ft.show(qtst);
		ft.addToBackStack(null);
		// Lets the add go through even after state has been saved, though the transaction can then
		// be lost on restore.
		ft.commitAllowingStateLoss();
		return view;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void setTradePrice(String price) {
		// A price that arrives before onCreateView has run is dropped.
		if (null != qtst) {
			qtst.setTradePrice(price);
		}
	}
}
