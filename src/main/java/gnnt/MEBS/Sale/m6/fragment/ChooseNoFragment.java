/*
 * Lets the user pick numbers for one delivery application and submit them. Creating the view
 * requests interval data. The reply splits 1..maxNumber into ranges that fill the spinner. Picking
 * a range requests that range's available numbers, which fill the able list, minus any already
 * chosen. Numbers move between the able list and the chosen list, either by typing one and
 * pressing choose or by selecting a row and using the add and delete buttons, until the delivery
 * quantity is reached. Submit joins the chosen numbers with commas and sends them after a confirm
 * dialog. All server replies come through onReceiveRepVO, which branches on the response type.
 */
package gnnt.MEBS.Sale.m6.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.Sale.m6.R;
import gnnt.MEBS.Sale.m6.adapter.ActvSearchAdapter;
import gnnt.MEBS.Sale.m6.adapter.ChooseNoAdapter;
import gnnt.MEBS.Sale.m6.task.CommunicateTask;
import gnnt.MEBS.Sale.m6.vo.ERefreshDataType;
import gnnt.MEBS.Sale.m6.vo.requestvo.GetIntervalNumReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.GetLabelledReqVO;
import gnnt.MEBS.Sale.m6.vo.requestvo.SubmitSumReqVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.GetIntervalNumRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.GetLabelledRepVO;
import gnnt.MEBS.Sale.m6.vo.responsevo.SubmitSumRepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 选号
 * 
 */
public class ChooseNoFragment extends BaseFragment {

	public static final String TAG = "ChooseNoFragment";
	private View mView;
	private TextView mTvTitle;
	private ImageButton mBtnBack;
	private LinearLayout mLlManualChoose;
	private Spinner mSpnManualCode;
	private AutoCompleteTextView mAutoTvChooseCode;
	private Button mBtnChoose;
	private Button mBtnManualSubmit;
	private Button mBtnAdd;
	private Button mBtnDel;
	private ListView mLvAble;
	private ListView mLvComplete;

	private ChooseNoAdapter mAbleAdapter;
	private ChooseNoAdapter mCompleteAdapter;
	private ArrayAdapter<String> mAdapter;// Spinner
	private ActvSearchAdapter<String> mActvAdapter;// AutoCompleteTextView

	/**
	 * Replaced by the arguments in onCreate. Bundle.getString returns null when the key is absent,
	 * so this can become null rather than "".
	 */
	private String mDeliveryApplyID = "";
	/**
	 * Upper bound on mCompleteList.size(), checked by both chooseNumber and addNumber.
	 */
	private long mDeliveryQuantity = 0;
	/**
	 * Backs the spinner. Index 0 is the prompt text; later entries are "start~end" strings that
	 * spOnItemSelectedListener splits on "~".
	 */
	private ArrayList<String> mChooseInfoList = new ArrayList<String>();
	/**
	 * Numbers still free in the currently selected range. The same list backs mAbleAdapter and the
	 * autocomplete adapter, so both see each change.
	 */
	private ArrayList<String> mAbleList = new ArrayList<String>();
	/**
	 * Chosen numbers. Unlike mAbleList, this list is not cleared when the range changes, so
	 * choices from several ranges accumulate here.
	 */
	private ArrayList<String> mCompleteList = new ArrayList<String>();
	private String mWarehouseID;
	/**
	 * Kept and reused so that a new error message replaces the text of the existing toast instead
	 * of queueing another toast.
	 */
	private Toast mErrorToast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mDeliveryApplyID = bundle.getString("DELIVERYAPPLYID");
			mDeliveryQuantity = bundle.getLong("DELIVERYQUANTITY", 0);
			mWarehouseID = bundle.getString("WAREHOUSEID");
		}
	}

	/**
	 * @param DELIVERYAPPLYID
	 *            交货申请编号
	 * @param DELIVERYQUANTITY
	 *            交货申请总量
	 */
	public static ChooseNoFragment getInstance(String DELIVERYAPPLYID,
			Long DELIVERYQUANTITY, String WAREHOUSEID) {
		// DELIVERYQUANTITY is a Long unboxed by putLong, so passing null throws
		// NullPointerException.
		Bundle bundle = new Bundle();
		bundle.putString("DELIVERYAPPLYID", DELIVERYAPPLYID);
		bundle.putLong("DELIVERYQUANTITY", DELIVERYQUANTITY);
		bundle.putString("WAREHOUSEID", WAREHOUSEID);
		ChooseNoFragment fragment = new ChooseNoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.sm6_fragment_choose_no, container,
				false);
		// init issues the first request (getIntervalNumber). onReceiveRepVOListener is then
		// registered with the base class, and every reply handled below arrives through it.
		init();
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		return mView;
	}

	private void init() {
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mBtnBack = (ImageButton) mView.findViewById(R.id.imgBtn_back);
		mLlManualChoose = (LinearLayout) mView
				.findViewById(R.id.ll_manual_choose);
		mSpnManualCode = (Spinner) mView.findViewById(R.id.spn_manual_code);
		mAutoTvChooseCode = (AutoCompleteTextView) mView
				.findViewById(R.id.autoTv_choose_code);
		mBtnChoose = (Button) mView.findViewById(R.id.btn_choose);
		mBtnManualSubmit = (Button) mView.findViewById(R.id.btn_manual_submit);
		mBtnAdd = (Button) mView.findViewById(R.id.btn_add_num);
		mBtnDel = (Button) mView.findViewById(R.id.btn_del);
		mLvAble = (ListView) mView.findViewById(R.id.lv_able);
		mLvComplete = (ListView) mView.findViewById(R.id.lv_complete);
		mBtnBack.setOnClickListener(btnOnClickListener);
		mSpnManualCode.setOnItemSelectedListener(spOnItemSelectedListener);
		mBtnChoose.setOnClickListener(btnOnClickListener);
		mBtnManualSubmit.setOnClickListener(btnOnClickListener);
		mBtnAdd.setOnClickListener(btnOnClickListener);
		mBtnDel.setOnClickListener(btnOnClickListener);
		mLvAble.setOnItemClickListener(lvOnItemClickListener);
		mLvComplete.setOnItemClickListener(lvOnItemClickListener);

		mTvTitle.setText(ChooseNoFragment.this
				.getString(R.string.sm6_title_choose_no));
		mBtnBack.setVisibility(View.VISIBLE);
		// 关闭横向渐变边缘
		mLvAble.setHorizontalFadingEdgeEnabled(false);
		mLvComplete.setHorizontalFadingEdgeEnabled(false);
		// 可选号和已选号列表适配器
		mAbleAdapter = new ChooseNoAdapter(getActivity(), mAbleList);
		mCompleteAdapter = new ChooseNoAdapter(getActivity(), mCompleteList);
		mLvAble.setAdapter(mAbleAdapter);
		mLvComplete.setAdapter(mCompleteAdapter);
		// Spinner设置
		mAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.sm6_item_actv, mChooseInfoList);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpnManualCode.setAdapter(mAdapter);
		getIntervalNumber();
	}

	/**
	 * Sends the user and session IDs with the application ID, queued through MemoryData. The reply
	 * is a GetIntervalNumRepVO that builds the spinner ranges.
	 */
	protected void getIntervalNumber() {
		GetIntervalNumReqVO vo = new GetIntervalNumReqVO();
		vo.setUserID(MemoryData.getInstance().getUserID());
		vo.setSessionID(MemoryData.getInstance().getSessionID());
		vo.setDeliveryApplyID(mDeliveryApplyID);
		CommunicateTask task = new CommunicateTask(ChooseNoFragment.this, vo,
				false);
		MemoryData.getInstance().addTask(task);
	}

	protected void manualSubmit() {
		// Nothing is sent while no number is chosen.
		if (mCompleteList.size() <= 0) {
			return;
		}
		// Joins the chosen numbers with commas, e.g. ["3","17"] gives "3,17". It is final because
		// the dialog's OK listener reads it later.
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mCompleteList.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(mCompleteList.get(i));
		}
		String confirmStr = "";
		// The second confirm text is used when fewer numbers are chosen than the delivery
		// quantity; otherwise the normal confirm text is used.
		if (mCompleteList.size() < mDeliveryQuantity) {
			confirmStr = this.getString(R.string.sm6_chose_submit_confirm2)
					+ "\n" + sb.toString();
		} else {
			confirmStr = this.getString(R.string.sm6_chose_submit_confirm)
					+ "\n" + sb.toString();
		}
		DialogTool.createConfirmDialog(getActivity(), getResources().getString(
				R.string.sm6_confirm_dialog_title), confirmStr, getResources()
				.getString(R.string.sm6_ok), getString(R.string.sm6_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The request is built only when OK is pressed. Cancel has a null
						// listener, so it sends nothing.
						SubmitSumReqVO vo = new SubmitSumReqVO();
						vo.setUserID(MemoryData.getInstance().getUserID());
						vo.setSessionID(MemoryData.getInstance().getSessionID());
						vo.setDeliveryApplyID(mDeliveryApplyID);
						vo.setNumber(sb.toString());
						CommunicateTask task = new CommunicateTask(ChooseNoFragment.this,
								vo, false);
						MemoryData.getInstance().addTask(task);
					}
				}, null, -1).show();
	}

	/**
	 * Asks for the available numbers between startNo and endNo in the given warehouse. The
	 * GetLabelledRepVO reply replaces mAbleList.
	 */
	protected void getLabelled(long startNo, long endNo) {
		GetLabelledReqVO vo = new GetLabelledReqVO();
		vo.setUserID(MemoryData.getInstance().getUserID());
		vo.setSessionID(MemoryData.getInstance().getSessionID());
		vo.setStartNO(startNo);
		vo.setEndNO(endNo);
		vo.setDeliveryApplyID(mDeliveryApplyID);
		vo.setWarehouseID(mWarehouseID);
		CommunicateTask task = new CommunicateTask(ChooseNoFragment.this, vo,
				false);
		MemoryData.getInstance().addTask(task);
	}

	protected void chooseNumber() {
		// Checks run in order: a real range is selected (position 0 is the prompt), text is
		// entered, the number is in the current range's able list, it is not already chosen, and
		// the quota is not yet full. The first failure shows its message and stops.
		if (mSpnManualCode.getSelectedItemPosition() == 0) {
			showErrorToast(this.getString(R.string.sm6_choose_area));
			return;
		}
		if (TextUtils.isEmpty(mAutoTvChooseCode.getText().toString())) {
			mAutoTvChooseCode.setError(this
					.getString(R.string.sm6_is_not_empty));
			mAutoTvChooseCode.requestFocus();
			return;
		}
		if (!mAbleList.contains(this.mAutoTvChooseCode.getText().toString())) {
			mAutoTvChooseCode.setError(this
					.getString(R.string.sm6_area_is_not_choose));
			mAutoTvChooseCode.requestFocus();
			return;
		}
		if (mCompleteList.contains(this.mAutoTvChooseCode.getText().toString())) {
			mAutoTvChooseCode.setError(this
					.getString(R.string.sm6_chose_is_exist));
			mAutoTvChooseCode.requestFocus();
			return;
		}
		// Equality is enough here because both add paths stop at the quota.
		if (mCompleteList.size() == mDeliveryQuantity) {
			mAutoTvChooseCode.setError(this
					.getString(R.string.sm6_chose_is_ok));
			mAutoTvChooseCode.requestFocus();
			return;
		}
		mCompleteList.add(this.mAutoTvChooseCode.getText().toString());
		mCompleteAdapter.notifyDataSetChanged();
		mAbleList.remove(this.mAutoTvChooseCode.getText().toString());
		mAbleAdapter.notifyDataSetChanged();
	}

	/**
	 * Moves the chosen list's selected number back into the able list and re-sorts it numerically.
	 * The value returned by mCompleteAdapter.getString() is read before the removal below.
	 */
	protected void delNumber() {
		if (mCompleteList.contains(mCompleteAdapter.getString())) {
			mAbleList.add(mCompleteAdapter.getString());
			Collections.sort(mAbleList, comparator);
			// If the able list's selected value is not smaller than the returned number, the
			// sorted insert lands before it. Its index is therefore raised by one, e.g. selected 8
			// at index 1 in [5,8], return 6, giving [5,6,8] with index 2.
			if (!TextUtils.isEmpty(mAbleAdapter.getString())) {
				if (Long.parseLong(mAbleAdapter.getString()) >= Long
						.parseLong(mCompleteAdapter.getString())) {
					mAbleAdapter.setSelectItem(mAbleAdapter.getSelectItem() + 1);
				}
			}
			mAbleAdapter.notifyDataSetChanged();
			mCompleteList.remove(mCompleteAdapter.getString());
			// The removed row no longer exists, so the chosen list's selection is cleared.
			mCompleteAdapter.setSelectItem(-1);
			mCompleteAdapter.notifyDataSetChanged();
		}
	}

	protected void addNumber() {
		// An empty string from mAbleAdapter.getString() makes this a no-op.
		if (mAbleAdapter.getString().equals("")) {
			return;
		}
		if (mCompleteList.size() == mDeliveryQuantity) {
			showErrorToast(this.getString(R.string.sm6_chose_is_ok));
			return;
		}
		// Same move as chooseNumber, but taken from the able list's selected row. The able
		// selection is reset because that row is removed.
		mCompleteList.add(mAbleAdapter.getString());
		mCompleteAdapter.notifyDataSetChanged();
		mAbleList.remove(mAbleAdapter.getString());
		mAbleAdapter.setSelectItem(-1);
		mAbleAdapter.notifyDataSetChanged();
	}

	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Dispatches on the clicked view's ID. Back pops the fragment stack only when an entry
			// exists.
			if (id == R.id.imgBtn_back) {
				if (getFragmentManager().getBackStackEntryCount() > 0) {
					getFragmentManager().popBackStack();
				}
			} else if (id == R.id.btn_choose) {
				chooseNumber();
			} else if (id == R.id.btn_manual_submit) {
				manualSubmit();
			} else if (id == R.id.btn_add_num) {
				addNumber();
			} else if (id == R.id.btn_del) {
				delNumber();
			}
		}
	};

	private AdapterView.OnItemSelectedListener spOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Any range change first empties the able list and the typed text. Position 0 is the
			// prompt, so it sends no request.
			mAbleList.clear();
			mAbleAdapter.notifyDataSetChanged();
			mAutoTvChooseCode.setText("");
			if (position != 0) {
				String intervalStr = mSpnManualCode.getSelectedItem()
						.toString();
				// For example, "101~200" gives startNo 101 and endNo 200.
				String[] intervalArray = intervalStr.split("~");
				long startNo = Long.parseLong(intervalArray[0]);
				long endNo = Long.parseLong(intervalArray[1]);
				getLabelled(startNo, endNo);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	private Comparator<String> comparator = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			// Compares as numbers, so "9" sorts before "10", unlike string order.
			return (int) (Long.parseLong(lhs) - Long.parseLong(rhs));
		}
	};

	private AdapterView.OnItemClickListener lvOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both lists share this listener and are told apart by the parent's ID. Tapping a row
			// only records and redraws the selection.
			if (parent.getId() == R.id.lv_able) {
				mAbleAdapter.setSelectItem(position);
				mAbleAdapter.notifyDataSetChanged();

			} else {// 已选号列表
				mCompleteAdapter.setSelectItem(position);
				mCompleteAdapter.notifyDataSetChanged();
			}
		}
	};

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// Each reply type uses the same rule: a retcode of 0 or more is success, and otherwise
			// the server's message is shown in a dialog.
			if (repVO instanceof SubmitSumRepVO) {
				SubmitSumRepVO vo = (SubmitSumRepVO) repVO;
				if (vo.getResult().getRetcode() >= 0) {
					// Marks delivery data as changed in MemoryData. Pressing OK on the result
					// dialog then leaves this screen by popping the back stack.
					MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.DELIVERY_DATA_CHANGE);
					DialogTool.createConfirmDialog(getActivity(), getResources().getString(
							R.string.sm6_confirm_dialog_title), vo.getResult()
							.getRetMessage(), getString(R.string.sm6_ok), "",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (getFragmentManager()
											.getBackStackEntryCount() > 0) {
										getFragmentManager().popBackStack();
									}
								}
							}, null, -1).show();
				} else {
					DialogTool.createConfirmDialog(getActivity(), getResources().getString(
							R.string.sm6_confirm_dialog_title), vo.getResult()
							.getRetMessage(), getResources().getString(
							R.string.sm6_ok), "", null, null, -1).show();
				}
			} else if (repVO instanceof GetIntervalNumRepVO) {
				GetIntervalNumRepVO vo = (GetIntervalNumRepVO) repVO;
				if (vo.getResult().getRetcode() >= 0) {
					long cutNumber = vo.getResult().getCutNumber();
					long maxNumber = vo.getResult().getMaxNumber();
					// The prompt is added first, so when maxNumber is 0 the spinner holds only the
					// prompt.
					mChooseInfoList.add(getString(R.string.sm6_please_choose));
					if (maxNumber == 0) {
						return;
					}
					// Example: maxNumber 250 and cutNumber 100 give size 2 with remainder 50,
					// producing "1~100", "101~200" and "201~250". 200/100 gives exactly "1~100"
					// and "101~200".
					long size = maxNumber / cutNumber;
					if (size != 0) {
						if (maxNumber % cutNumber == 0) {// 恰好能分成整数段
							for (int i = 0; i < size; i++) {
								long intervalEnd = (i + 1) * cutNumber;
								// Skips a range whose end would be below 1 rather than listing it.
								if (intervalEnd < 1) {
									continue;
								}
								String temp = "" + (i * cutNumber + 1) + "~"
										+ intervalEnd;
								mChooseInfoList.add(temp);
							}
						} else {// 不能分成一个恰好的段，向上取整，增加一段
							for (int i = 0; i < size + 1; i++) {
								long intervalEnd = (i + 1) * cutNumber;
								if (intervalEnd < 1) {
									continue;
								}
								// The extra last range ends at maxNumber instead of a full
								// cutNumber.
								if (i == size) {// 最后一段不够（cutNumber）个
									String temp = "" + (i * cutNumber + 1)
											+ "~" + maxNumber;
									mChooseInfoList.add(temp);
								} else {
									String temp = "" + (i * cutNumber + 1)
											+ "~" + intervalEnd;
									mChooseInfoList.add(temp);
								}
							}
						}
					} else {// size==0
						// When maxNumber is below cutNumber (e.g. 40 and 100), a single range
						// "1~40" is listed.
						mChooseInfoList.add("1~" + maxNumber);
					}
					mAdapter.notifyDataSetChanged();
					// Selects the prompt entry, so no range is requested until the user picks one.
					mSpnManualCode.setSelection(0);
				} else {
					DialogTool.createConfirmDialog(getActivity(), getResources().getString(
							R.string.sm6_confirm_dialog_title), vo.getResult()
							.getRetMessage(), getResources().getString(
							R.string.sm6_ok), "", null, null, -1).show();
				}
			} else if (repVO instanceof GetLabelledRepVO) {
				GetLabelledRepVO vo = (GetLabelledRepVO) repVO;
				if (vo.getResult().getRetcode() >= 0) {
					mAbleList.clear();
					// A null result leaves the able list empty and shows the "range not available"
					// dialog.
					if (vo.getResult().getLabelled() != null) {
						String[] labelledArray = vo.getResult().getLabelled()
								.split(",");
						for (int i = 0; i < labelledArray.length; i++) {
							// Each piece is trimmed so that " 12" matches a typed "12" in
							// chooseNumber's contains check.
							mAbleList.add(labelledArray[i].trim());
						}
					} else {
						DialogTool.createConfirmDialog(getActivity(), getResources().getString(
								R.string.sm6_confirm_dialog_title),
								getString(R.string.sm6_area_is_not_able),
								getResources().getString(R.string.sm6_ok), "",
								null, null, -1).show();
					}

					// Numbers already chosen, possibly while another range was selected, are
					// dropped so they cannot be chosen twice.
					for (int i = 0; i < mCompleteList.size(); i++) {
						if (mAbleList.contains(mCompleteList.get(i))) {
							mAbleList.remove(mCompleteList.get(i));
						}
					}
					// A fresh autocomplete adapter is built over the refilled list on each reply.
					mActvAdapter = new ActvSearchAdapter<String>(getActivity(),
							R.layout.sm6_item_actv, mAbleList);
					mAutoTvChooseCode.setAdapter(mActvAdapter);
					mAbleAdapter.setSelectItem(-1);
					mAbleAdapter.notifyDataSetChanged();
				} else {
					DialogTool.createConfirmDialog(getActivity(), getResources().getString(
							R.string.sm6_confirm_dialog_title), vo.getResult()
							.getRetMessage(), getResources().getString(
							R.string.sm6_ok), "", null, null, -1).show();
				}
			}
		}
	};

	/**
	 * Creates the toast on first use and afterwards only updates its text and duration. Each
	 * message is shown centred.
	 */
	private void showErrorToast(String text) {
		if (mErrorToast == null) {
			mErrorToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		} else {
			mErrorToast.setText(text);
			mErrorToast.setDuration(Toast.LENGTH_SHORT);
		}
		mErrorToast.setGravity(Gravity.CENTER, 0, 0);

		mErrorToast.show();
	}
}
