/*
 * Hosts a child container that starts with a HomeFragment and stacks other pages above it.
 * newInstance opens a news, ranking or market page by adding it through the static child
 * FragmentManager saved in onViewCreated. It then returns a new ManagerHomeFragment, whichever
 * page was asked for. Because that manager is static, a view must already exist before newInstance
 * is called, and every call acts on the latest one.
 */
package gnnt.MEBS.FrameWork3059.zhyh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork3059.R;
import gnnt.MEBS.FrameWork3059.zhyh.MemoryData;
import gnnt.MEBS.FrameWork3059.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;

public class ManagerHomeFragment extends BaseFragment {
	public static final String TAG = "ManagerHomeFragment";
	/**
	 * Set in every onViewCreated and read by the static methods, so it refers to the child manager
	 * of the last view created.
	 */
	private static FragmentManager fm;
	private static NewsNoticeManager mNewNoticeDao;
	public static final int NEWS_PAGE = 1;
	public static final int RNAKLIST_ISSUE_PAGE = 2;
	public static final int RNAKLIST_TIMEBAGAIN_PAGE = 3;
	public static final int MARKET_SORT_PAGE = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_manager_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		fm = getChildFragmentManager();
		// Looking up the tag first avoids adding a second HomeFragment when the child manager has
		// restored one. Home is not put on the back stack, so popping never removes it.
		HomeFragment contentFragment = (HomeFragment) fm.findFragmentByTag("HomeFragment");
		if (contentFragment == null) {
			Bundle bundle = new Bundle();
			HomeFragment fragment = new HomeFragment();
			fragment.setArguments(bundle);
			fm.beginTransaction().add(R.id.fl_manager_home, fragment, "HomeFragment").commit();
		}

	}

	public static Fragment newInstance(int value) {
		switch (value) {
			case NEWS_PAGE:
				if (mNewNoticeDao == null) {
					mNewNoticeDao = NewsNoticeManager.getInstance();
				}
				// Filled from the session in MemoryData, including the user's pin code, session ID
				// and user ID, so getLogonUserInfo must be non-null here.
				NewsNoticeVO newsnoticevo = new NewsNoticeVO();
				newsnoticevo.setFileServiceURL(MemoryData.getInstance().getZhyhFileServiceURL());
				newsnoticevo.setNpFrontMachineURL(MemoryData.getInstance().getZYHNPFrontMachineURL());
				newsnoticevo.setNpInformationURL(MemoryData.getInstance().getNPInformationURL());
				newsnoticevo.setZhyhFrontMachineURL(MemoryData.getInstance().getZHYHNPFrontMachineURL());
				newsnoticevo.setZhyhInformationURL(MemoryData.getInstance().getZHYHNPInformationUrl());
				newsnoticevo.setPinscode(MemoryData.getInstance().getLogonUserInfo().getPinsCode());
				newsnoticevo.setSessionID(MemoryData.getInstance().getLogonUserInfo().getSessionID());
				newsnoticevo.setUserID(MemoryData.getInstance().getLogonUserInfo().getUserID());
				newsnoticevo.setType(-2);
				newsnoticevo.setLogoURL("http://a.market.example:30300/filestore/images/market/logo1.png");
				GnntLog.d("newsnoticevo", "newsnoticevo--->" + newsnoticevo.toString());
				Fragment fm0 = fm.findFragmentByTag("NEWS");
				// Each page is added only when no fragment carries its tag, so a repeated request
				// leaves the existing page in place.
				if (fm0 == null) {
					fm0 = mNewNoticeDao.getNewsView(newsnoticevo, I_FrameworkInterfaceDao.getInstance());
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.add(R.id.fl_manager_home, fm0, "NEWS");
					transaction.addToBackStack(TAG).commit();
				}
				break;
			case RNAKLIST_ISSUE_PAGE:
				// Both ranking pages share this tag, so while either one is present, a request for
				// the other adds nothing. The two pages differ only in the value passed to
				// RankListFragment.newInstance.
				RankListFragment objec0 = (RankListFragment) fm.findFragmentByTag("RankListFragment");
				if (objec0 == null) {
					RankListFragment fm22 = RankListFragment.newInstance(1);
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.add(R.id.fl_manager_home, fm22, "RankListFragment");
					transaction.addToBackStack("RankListFragment").commit();
				}
				break;
			case RNAKLIST_TIMEBAGAIN_PAGE:
				RankListFragment objec1 = (RankListFragment) fm.findFragmentByTag("RankListFragment");
				if (objec1 == null) {
					RankListFragment fm23 = RankListFragment.newInstance(2);
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.add(R.id.fl_manager_home, fm23, "RankListFragment");
					transaction.addToBackStack("RankListFragment").commit();
				}
				break;
			case MARKET_SORT_PAGE:
				QuotationManager manager = QuotationManager.getInstance();
				Fragment fm6 = fm.findFragmentByTag("MARKET");
				if (fm6 == null) {
					fm6 = manager.getMarketSortView();
					FragmentTransaction transaction = fm.beginTransaction();
					transaction.add(R.id.fl_manager_home, fm6, "MARKET");
					transaction.addToBackStack(TAG).commit();
				}
				break;
		}
		// The returned fragment is new and separate from the page just added. An unknown value
		// adds nothing and still returns one.
		return new ManagerHomeFragment();
	}

	/**
	 * 捕获fragment中返回按钮
	 */
	@Override
	public boolean onBackPressed() {
		// Pops one child entry per press and reports the press as handled. With an empty stack, it
		// returns false.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Passes the hidden state on to the market page, if one has been added.
		Fragment fm0 = fm.findFragmentByTag("MARKET");
		if (fm0 != null) {
			fm0.onHiddenChanged(hidden);
		}
	}
}
