/*
 * Asks the user to confirm an action on one bill and reports the confirmation through a callback.
 * The message is built once in newInstance and stored as an argument, then read back in onCreate
 * and shown in onCreateView. The caller attaches an OnConfirmButtonClickListener with
 * setOnConfirmButtonClickListener before showing the dialog.
 */
package gnnt.MEBS.Sale.m6.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.Sale.m6.R;

/**
 * 仓单操作确认对话框，提示语为 前缀 + 仓单号 + 后缀
 */
public class BillOperateConfirmDialogFragment extends BaseDialogFragment {
	private String mMessage;
	private OnConfirmButtonClickListener mOnConfirmButtonClickListener;

	public static BillOperateConfirmDialogFragment newInstance(String prefix, String billNo, String suffix) {
		Bundle bundle = new Bundle();
		// Example: prefix "Register ", bill "A1" and suffix "?" give "Register A1?".
		bundle.putString("message", prefix + billNo + suffix);
		BillOperateConfirmDialogFragment fragment = new BillOperateConfirmDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title style leaves the inflated layout as the only content.
		setStyle(STYLE_NO_TITLE, 0);
		if (getArguments() != null) {
			mMessage = getArguments().getString("message");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sm6_dialog_fragment_bill_operate_confirm, container, false);
		((TextView) view.findViewById(R.id.tv_message)).setText(mMessage);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then calls the listener. The listener is a plain field, not an
				// argument, so after recreation it is null and confirm only closes the dialog.
				dismiss();
				if (mOnConfirmButtonClickListener != null) {
					mOnConfirmButtonClickListener.onClick();
				}
			}
		});
		return view;
	}

	public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
		mOnConfirmButtonClickListener = listener;
	}

	public interface OnConfirmButtonClickListener {
		void onClick();
	}
}
