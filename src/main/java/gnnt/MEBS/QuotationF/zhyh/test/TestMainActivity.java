/*
 * Hosts a tabbed screen where each button of a radio-group menu selects one fragment inside the
 * R.id.container layout. Checking a button looks its fragment up by a fixed tag, and creates and
 * adds it on first use. It then passes the fragment to showFragment, which hides every other
 * attached fragment. The quotation and my-commodity fragments come from the QuotationManager
 * singleton, and the rest are constructed here. onCreate sets up the image loader, logging and the
 * listener before it selects the first tab, and onDestroy tears the loader and the manager down
 * again.
 */
package gnnt.MEBS.QuotationF.zhyh.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.activity.BaseActivity;
import gnnt.MEBS.QuotationF.zhyh.fragment.BreedQuoteFragment;
import gnnt.MEBS.QuotationF.zhyh.test.fragment.HomeFragment;
import gnnt.MEBS.QuotationF.zhyh.test.fragment.NewsFragment;
import gnnt.MEBS.gnntUtil.imageloader.GnntImageLoader;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class TestMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


	private RadioGroup mRgMenu;

	private QuotationManager mQuotationManager;

	private FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hq_activity_test);
		// If the image loader fails to initialise, the exception is only printed and the screen
		// still opens.
		try {
			GnntImageLoader.getInstance().init(TestMainActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mQuotationManager = QuotationManager.getInstance();
		GnntLog.setLogLevel(ELogLevel.DEBUG);
		mFragmentManager = getSupportFragmentManager();
		mRgMenu = (RadioGroup) findViewById(R.id.rg_menu);
		// The listener must be registered before the check below; otherwise selecting the first
		// button would not run onCheckedChanged and the container would stay empty.
		mRgMenu.setOnCheckedChangeListener(this);
		// Picks the group's second child by position and assumes it is a RadioButton; checking it
		// fires onCheckedChanged with that button's id.
		RadioButton rbQuotation = (RadioButton) mRgMenu.getChildAt(1);
		rbQuotation.setChecked(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GnntImageLoader.destroy();
		QuotationManager.getInstance().destory();
	}



	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbtn_home) {
			// Looking up by tag first reuses a fragment the manager already holds instead of
			// adding it twice, so this tag must match the one used in the add below.
			HomeFragment homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag("HomeFragment");
			if (homeFragment == null) {
				Log.v("test","create home fragment");
				homeFragment = new HomeFragment();
				mFragmentManager.beginTransaction().add(R.id.container, homeFragment,
						"HomeFragment").commit();
			}
			showFragment(homeFragment);
		} else if (checkedId == R.id.rbtn_quotation) {
			// The quotation view comes from the manager, so this tag is only the key it is added
			// under and found by later.
			Fragment quotationFragment = mFragmentManager.findFragmentByTag("MultiQuoteFragment");
			if (quotationFragment == null) {
				Log.v("test","create quotation fragment");
				quotationFragment = mQuotationManager.getQuoteView();
				mFragmentManager.beginTransaction().add(R.id.container, quotationFragment,
						"MultiQuoteFragment").commit();
			}
			showFragment(quotationFragment);
		} else if (checkedId == R.id.rbtn_mycommodity) {
			Fragment myCommodityFragment = mFragmentManager.findFragmentByTag("MyCommodityFragment");
			if (myCommodityFragment == null){
				Log.v("test","create myCommodity fragment");
				myCommodityFragment = mQuotationManager.getMyCommodityView();
				mFragmentManager.beginTransaction().add(R.id.container, myCommodityFragment,
						"MyCommodityFragment").commit();
			}
			showFragment(myCommodityFragment);
		} else if (checkedId == R.id.rbtn_trade) {
			Fragment tradeFragment = mFragmentManager.findFragmentByTag("BreedQuoteFragment");
			if (tradeFragment == null) {
				Log.v("test", "create breed fragment");
				tradeFragment = new BreedQuoteFragment();
				mFragmentManager.beginTransaction().add(R.id.container, tradeFragment,
						"BreedQuoteFragment").commit();
			}
			showFragment(tradeFragment);
		} else if (checkedId == R.id.rbtn_news) {
			NewsFragment newsFragment = (NewsFragment) mFragmentManager.findFragmentByTag("NewsFragment");
			if (newsFragment == null) {
				Log.v("test", "create news fragment");
				newsFragment = new NewsFragment();
				mFragmentManager.beginTransaction().add(R.id.container, newsFragment,
						"NewsFragment").commit();
			}
			showFragment(newsFragment);
		}
	}

	/**
	 * Hides every fragment the manager reports except the given one and shows that one, all in one
	 * transaction; the identity check keeps only that exact instance visible. A null list ends the
	 * call with nothing hidden or shown.
	 */
	public void showFragment(Fragment fragment){
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		List<Fragment> fragments = mFragmentManager.getFragments();
		if (fragments == null){
			return;
		}
		for (Fragment f:fragments){
			if (fragment!=f){
				transaction.hide(f);
			}
		}
		transaction.show(fragment);
		transaction.commit();
	}

	/**
	 * Forwards each result only to fragments that are visible at that moment, so hidden tabs don't
	 * react, and then lets the activity handle it as usual.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments!=null){
			for (Fragment fragment:fragments){
				if (fragment!=null&&fragment.isVisible()){
					fragment.onActivityResult(requestCode,resultCode,data);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
