/*
 * Bottom-anchored dialog for splitting a bill, identified by the number passed to newInstance,
 * into several quantities. Each quantity field's watcher sums every field and keeps that sum
 * within the surplus quantity, capping the edited field when the sum would exceed it and showing
 * what is left. The plus and minus buttons add or remove extra fields. Confirm checks the fields
 * for blanks, asks a nested confirmation dialog and only then reports the bill number with the
 * quantities joined by ";" to the registered listener.
 */
package gnnt.MEBS.Sale.m6.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.gnntUtil.tools.DisplayUtil;

public class BillSeparateDialogFragment extends BaseDialogFragment {
	public static final String TAG = "BillSeparateDialogFragment";
	private ImageButton mImgBtnClose;
	private TextView mTvBillNo;
	private TextView mTvBillType;
	private TextView mTvQuantity;
	private TextView mTvSurplusQty;
	private EditText mEdtSeparateNum;
	private EditText mEdtSeparateNum1;
	private Button mBtnCancel;
	private Button mBtnConfirm;
	private ImageButton mImgBtnPlus;
	private ImageButton mImgBtnMinus;
	private LinearLayout mLlSeparateEdt;

	private String mBillNo;
	private String mBillType;
	private int mQuantity;
	private int mSurplusQty;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No-title style with theme 0, so the dialog takes the default theme for that style.
		setStyle(STYLE_NO_TITLE, 0);
		// Arguments are read back under the same keys newInstance writes, including the "bullType"
		// spelling; without a bundle the strings stay null and the ints stay 0.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mBillNo = bundle.getString("billNo");
			mBillType = bundle.getString("bullType");
			mQuantity = bundle.getInt("quantity");
			mSurplusQty = bundle.getInt("surplusQty");
		}
	}

	/**
	 * Values go through the arguments bundle rather than fields, so onCreate can read them again
	 * when the system recreates the fragment.
	 */
	public static BillSeparateDialogFragment newInstance(String billNo, String bullType, int quantity, int surplusQty) {
		Bundle bundle = new Bundle();
		bundle.putString("billNo", billNo);
		bundle.putString("bullType", bullType);
		bundle.putInt("quantity", quantity);
		bundle.putInt("surplusQty", surplusQty);
		BillSeparateDialogFragment fragment = new BillSeparateDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Runs before inflation, once getDialog() has a window, so the dialog spans the full width
		// at the bottom and resizes above the keyboard instead of opening it.
		initWindowParams();
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return inflater.inflate(R.layout.sm6_dialog_fragment_bill_separate, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mImgBtnClose = (ImageButton) view.findViewById(R.id.imgBtn_close);
		mTvBillNo = (TextView) view.findViewById(R.id.tv_bill_no);
		mTvBillType = (TextView) view.findViewById(R.id.tv_bill_type);
		mTvQuantity = (TextView) view.findViewById(R.id.tv_quantity);
		mTvSurplusQty = (TextView) view.findViewById(R.id.tv_surplus_qty);
		mEdtSeparateNum = (EditText) view.findViewById(R.id.edt_separate_num);
		mEdtSeparateNum1 = (EditText) view.findViewById(R.id.edt_separate_num1);
		mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		mImgBtnPlus = (ImageButton) view.findViewById(R.id.imgBtn_plus);
		mImgBtnMinus = (ImageButton) view.findViewById(R.id.imgBtn_minus);
		mLlSeparateEdt = (LinearLayout) view.findViewById(R.id.ll_separate_edt);
		mTvBillNo.setText(mBillNo);
		mTvBillType.setText(mBillType);
		mTvQuantity.setText(mQuantity + "");
		mTvSurplusQty.setText(mSurplusQty + "");
		// Both fixed fields get their own watcher, and each watcher caps the field it was built
		// for.
		mEdtSeparateNum.addTextChangedListener(new SeparateNumWatcher(mEdtSeparateNum));
		mEdtSeparateNum1.addTextChangedListener(new SeparateNumWatcher(mEdtSeparateNum1));
		mImgBtnClose.setOnClickListener(mOnClickListener);
		mBtnCancel.setOnClickListener(mOnClickListener);
		mBtnConfirm.setOnClickListener(mOnClickListener);
		mImgBtnPlus.setOnClickListener(mOnClickListener);
		mImgBtnMinus.setOnClickListener(mOnClickListener);
	}

	/**
	 * 增加拆单输入框
	 */
	private void addSeparateEditText() {
		// The new field copies the look of the fixed fields in code: 30dp high, 9-digit limit,
		// numbers only. It takes over whatever mEdtSeparateNum holds and clears that field, so
		// typing continues in the new row.
		EditText editText = new EditText(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 30));
		layoutParams.topMargin = DisplayUtil.dip2px(mContext, 11);
		layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 45);
		editText.setPadding(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setBackgroundResource(R.drawable.sm6_edit_corners_stroke_gray);
		editText.setLayoutParams(layoutParams);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		editText.setText(mEdtSeparateNum.getText());
		editText.setHint("请输入");
		mEdtSeparateNum.setText("");
		editText.requestFocus();
		// Listener is attached after the copied text is set, so copying the text does not run the
		// total check for this field.
		editText.addTextChangedListener(new SeparateNumWatcher(editText));
		mLlSeparateEdt.addView(editText);
	}
	
	/**
	 * 光标移动到编辑框末端
	 */
	public void setCursorToEnd(EditText editText){
		editText.setSelection(editText.getText().toString().length());
	}
	
	/**
	 * 移除拆单输入框
	 */
	private void removeSeparateEditText() {
		int count = mLlSeparateEdt.getChildCount();
		// Keeps at least one child in mLlSeparateEdt, so the minus button cannot empty the list of
		// fields.
		if (count > 1) {
			mLlSeparateEdt.removeView(mLlSeparateEdt.getChildAt(count - 1));
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.imgBtn_close || id == R.id.btn_cancel) {
				BillSeparateDialogFragment.this.dismiss();
			} else if (id == R.id.btn_confirm) {
				// Any blank field inside mLlSeparateEdt stops confirmation with an error on that
				// field; mEdtSeparateNum is not part of this check.
				int childCount = mLlSeparateEdt.getChildCount();
				for (int i = 0; i < childCount; i++) {
					EditText childAt = (EditText) mLlSeparateEdt.getChildAt(i);
					if (TextUtils.isEmpty(childAt.getText().toString().trim())) {
						childAt.setError("数量不能为空！");
						return;
					}
				}
				BillOperateConfirmDialogFragment dialogFragment = BillOperateConfirmDialogFragment.newInstance("您确定要拆", mBillNo, "号仓单吗？");
				dialogFragment.setOnConfirmButtonClickListener(new BillOperateConfirmDialogFragment.OnConfirmButtonClickListener() {
					@Override
					public void onClick() {
						// Collects the positive values in layout order and appends mEdtSeparateNum
						// last, skipping blanks and zeros; e.g. children "3","0","5" with
						// mEdtSeparateNum "2" give "3;5;2".
						StringBuilder builder = new StringBuilder();
						int count = mLlSeparateEdt.getChildCount();
						for (int i = 0; i < count; i++) {
							EditText childAt = (EditText) mLlSeparateEdt.getChildAt(i);
							if (TextUtils.isEmpty(childAt.getText().toString().trim()) || Integer.parseInt(childAt.getText().toString()) <= 0) {
								continue;
							}
							if (builder.length() > 0) {
								builder.append(";");
							}
							builder.append(childAt.getText().toString().trim());
						}
						if (!TextUtils.isEmpty(mEdtSeparateNum.getText().toString().trim()) && Integer.parseInt(mEdtSeparateNum.getText().toString()) > 0) {
							if (builder.length() > 0) {
								builder.append(";");
							}
							builder.append(mEdtSeparateNum.getText().toString().trim());
						}

						// The outer listener is optional; the dialog dismisses even when none is
						// set.
						if (mOnConfirmButtonClickListener != null) {
							mOnConfirmButtonClickListener.onClick(mBillNo, builder.toString());
						}
						BillSeparateDialogFragment.this.dismiss();
					}
				});
				// Shown through the child fragment manager, so the confirmation belongs to this
				// dialog.
				dialogFragment.show(getChildFragmentManager(), "BillOperateConfirmDialogFragment");
			} else if (id == R.id.imgBtn_plus) {
				addSeparateEditText();
			} else if (id == R.id.imgBtn_minus) {
				removeSeparateEditText();
			}
		}
	};

	private void initWindowParams() {
		Window window = getDialog().getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.BOTTOM;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
	}

	/**
	 * Shared by every quantity field; the field given to the constructor is the one rewritten when
	 * the sum is too large.
	 */
	private class SeparateNumWatcher implements TextWatcher {
		private EditText editText;

		public SeparateNumWatcher(View view) {
			if (!(view instanceof TextView)) {
				throw new ClassCastException("view must be an instance Of TextView");
			}
			editText = (EditText) view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Recomputes the whole sum on each edit rather than tracking changes, so added and
			// removed fields are counted the same way.
			int childCount = mLlSeparateEdt.getChildCount();
			int totalNum = 0;
			for (int i = 0; i < childCount; i++) {
				EditText childAt = (EditText) mLlSeparateEdt.getChildAt(i);
				if (!TextUtils.isEmpty(childAt.getText())) {
					totalNum += Integer.parseInt(childAt.getText().toString());
				}
			}
			if (!TextUtils.isEmpty(mEdtSeparateNum.getText())) {
				totalNum += Integer.parseInt(mEdtSeparateNum.getText().toString());
			}
			// Example: surplus 10, the other fields total 6, and 7 is typed here, so the total is
			// 13 and otherNum is 6. The field becomes 4 and the remaining count shows 0. The
			// setText call runs this watcher again, and that pass lands in the else branch with a
			// total of exactly 10.
			if (totalNum > mSurplusQty) {
				showToast("拆单数量总和不能大于商品数量");
				int otherNum = totalNum - Integer.parseInt(editText.getText().toString());
				editText.setText((mSurplusQty - otherNum) + "");
				// Moves the cursor to the end after the replacement so that typing continues after
				// the capped value.
				setCursorToEnd(editText);
				mTvSurplusQty.setText("0");
			} else {
				mTvSurplusQty.setText((mSurplusQty - totalNum) + "");
			}
		}
	}

	/**
	 * Receives the bill number and the ";"-joined quantities only after the nested confirmation is
	 * accepted.
	 */
	private OnConfirmButtonClickListener mOnConfirmButtonClickListener;

	public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener onConfirmButtonClickListener) {
		mOnConfirmButtonClickListener = onConfirmButtonClickListener;
	}

	public interface OnConfirmButtonClickListener {
		void onClick(String billNo, String separateNumList);
	}
}
