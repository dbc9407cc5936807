/*
 * Handles the two callbacks of the protected-password dialog on the comprehensive trade screen.
 * Both read "tradeTag" from the bundle, pass it to the main trade fragment's umwrapAll with a
 * different title string, and then close the dialog. setTradeMainFragment must be called before
 * either callback, because both use the stored fragment.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.dialogInputProtectPwd;

import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;

/**
 * 综合交易-需要输入密保密码的界面[TradeMainFragment]
 */

public class TradeMainInputProtectedFragment extends BindTradeLoginInputPwdFragment
{
	/**
	 * Main trade screen that both callbacks act on. It stays null until setTradeMainFragment is
	 * called.
	 */
	private TradeMainFragment mTradeMainFragment;

	/**
	 * 还原全部回调函数
	 */
	@Override
	protected void umWrapAll( boolean isBind )
	{
		String mTradeTag = bundle.getString( "tradeTag" );
		// 调用TradeMainFragment.java 里的方法[还原所有行]
		mTradeMainFragment.umwrapAll( mTradeTag ,getActivity().getString( R.string.t_umwrap_all_title ));
		// Closes the dialog only after the main fragment has been asked to restore all rows.
		dismiss();
	}

	/**
	 * 忘记密码回调函数
	 */
	@Override
	protected void forgetPwd( boolean isBind )
	{
		String mTradeTag = bundle.getString( "tradeTag" );
		// Same restore call as umWrapAll, with only the title string changed to the
		// forgot-password title.
		mTradeMainFragment.umwrapAll( mTradeTag ,getActivity().getString( R.string.t_forget_password_title ) );
		dismiss();
	}

	/** 获取综合交易主界面 */
	public TradeMainFragment getTradeMainFragment()
	{
		return mTradeMainFragment;
	}

	/** 设置综合交易主界面 */
	public void setTradeMainFragment( TradeMainFragment mTradeMainFragment )
	{
		this.mTradeMainFragment = mTradeMainFragment;
	}
}
