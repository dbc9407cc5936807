/*
 * Shows a placeholder screen whose content is a title bar. newInstance stores the title in the
 * arguments, onCreate reads it back, and onCreateView puts it in the bar and sets the bar's
 * background from the quotation start info when one is configured.
 */
package gnnt.MEBS.QuotationF.zhyh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.R;

/**
 * 空Fragment
 * 
 */
public class EmptyFragment extends BaseFragment {

	public static final String EXTRA_TITLE = "TITLE";
	private String mTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The title stays null when the fragment was created without arguments.
			mTitle = bundle.getString(EXTRA_TITLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.hq_fragment_empty, container, false);
		TextView tvTItle = (TextView) root.findViewById(R.id.tv_title);
		// A null or empty title leaves the text that the layout defines.
		if (!TextUtils.isEmpty(mTitle)) {
			tvTItle.setText(mTitle);
		}
		if (QuotationManager.getInstance().getQuotationStartInfo() != null) {
			QuotationStartInfoVO.ChangeInfo changeInfo = QuotationManager.getInstance().getQuotationStartInfo().getChangeInfo();
			// A titleBg of 0 is treated as no resource, so the layout's default background is
			// kept.
			if (changeInfo != null && changeInfo.titleBg != 0) {
				tvTItle.setBackgroundResource(changeInfo.titleBg);
			}
		}

		return root;
	}

	/**
	 * Passing the title through the arguments Bundle lets it survive the system re-creating the
	 * fragment.
	 */
	public static EmptyFragment newInstance(String title) {
		Bundle args = new Bundle();
		args.putString(EmptyFragment.EXTRA_TITLE, title);
		EmptyFragment f = new EmptyFragment();
		f.setArguments(args);
		return f;
	}
}
