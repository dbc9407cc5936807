/*
 * Builds a settings screen in code from stacked buttons, with no layout file. onCreateView creates
 * the buttons and the two pickers, and onViewCreated then creates the preference helper and fills
 * in the refresh-time label, so clicks rely on both having run. A single click listener tells the
 * buttons apart by identity. The time and style buttons open dialogs that are built on first use,
 * preset their pickers from the stored value and write the chosen value back on confirm. The three
 * user buttons hand a commodity list, or null, to the QuotationManager singleton.
 */
package gnnt.MEBS.QuotationF.zhyh.test.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.fragment.BaseFragment;
import gnnt.MEBS.QuotationF.zhyh.utils.SharedPreferenceUtils;
import gnnt.MEBS.Widget.StringPicker;

import java.util.Arrays;

public class HomeFragment extends BaseFragment {
    public static final String TAG = "HomeFragment";
    Button btnRefreshTime;
    Button btnStyle;
    Button btnUser1, btnUser2, btnLogout;
    /**
     * Created in onViewCreated; every read and write of the interval and the style goes through
     * it.
     */
    private SharedPreferenceUtils mSharedUtils;
    /**
     * Both dialogs are built on the first click and then reused, so each picker is set as a dialog
     * view only once.
     */
    private Dialog timeDialog;
    private Dialog styleDialog;
    private StringPicker timePicker;
    private StringPicker stylePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Starts with empty text; refreshViewData fills it in once onViewCreated has built the
        // preference helper.
        btnRefreshTime = addNewButton("", mainLayout, onClickListener);
        btnStyle = addNewButton("设置风格", mainLayout, onClickListener);

        timePicker = new StringPicker(mContext);
        timePicker.setDisplayString(new String[]{"服务端推送", "3秒", "5秒", "10秒", "15秒", "主动请求"});
        btnUser1 = addNewButton("用户1：100001", mainLayout, onClickListener);
        btnUser2 = addNewButton("用户2：100002", mainLayout, onClickListener);
        btnLogout = addNewButton("退出登录", mainLayout, onClickListener);

        stylePicker = new StringPicker(mContext);
        // 存的风格为行号减一：默认(-1)、黑底(0)、白底(1)
        stylePicker.setDisplayString(new String[]{"默认", "黑底", "白底"});
        return mainLayout;
    }

    /**
     * Appends a full-width, content-height button to parent and wires the shared listener, so the
     * on-screen order is the order of the calls in onCreateView.
     */
    private Button addNewButton(String text, ViewGroup parent, View.OnClickListener listener) {
        Button button = new Button(mContext);
        parent.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(listener);
        button.setText(text);
        return button;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSharedUtils = new SharedPreferenceUtils(mContext);
        refreshViewData();
    }

    /**
     * Turns the stored interval in milliseconds into the button label. Integer.MAX_VALUE is the
     * active-request marker, zero or less means push, and anything else is shown in whole seconds
     * by integer division, so 5000 reads as 5秒 and 7500 as 7秒.
     */
    private void refreshViewData() {
        String timeSpaceText;
        int timeSpace = mSharedUtils.getAskDataForTimeSpace();
        if (timeSpace > 0) {
            if (timeSpace == Integer.MAX_VALUE) {
                timeSpaceText = "主动请求";
            } else {
                timeSpaceText = (timeSpace / 1000) + "秒";
            }
        } else {
            timeSpaceText = "服务器推送";
        }
        btnRefreshTime.setText("时间设置：" + timeSpaceText);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons are compared by reference, so each branch matches only the exact view
            // created in onCreateView.
            if (v == btnRefreshTime) {
                int selection;
                int timeSpace = mSharedUtils.getAskDataForTimeSpace();
                // Picker rows: 0 push, 1..4 for 3, 5, 10 and 15 seconds, 5 active request; unknown
                // intervals fall back to row 0.
                if (timeSpace > 0) {
                    if (timeSpace == 3000) {
                        selection = 1;
                    } else if (timeSpace == 5000) {
                        selection = 2;
                    } else if (timeSpace == 10000) {
                        selection = 3;
                    } else if (timeSpace == 15000) {
                        selection = 4;
                    } else if (timeSpace == Integer.MAX_VALUE) {
                        selection = 5;
                    } else {
                        selection = 0;
                    }
                } else {
                    selection = 0;
                }
                // Set on every click, before showing, so the reused dialog opens on the stored
                // value rather than on whatever row an earlier, possibly cancelled, visit left
                // selected.
                timePicker.setSelectionPosition(selection, false);
                if (timeDialog == null) {
                    AlertDialog.Builder timeBuilder = new AlertDialog.Builder(mContext);
                    timeBuilder.setView(timePicker);
                    timeBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // one interval per picker entry, in milliseconds
                            int[] timeSpaces = {0, 3000, 5000, 10000, 15000, Integer.MAX_VALUE};
                            int selectionPosition = timePicker.getSelectionPosition();
                            // One entry per picker row, so the selected position indexes it directly.
                            mSharedUtils.setAskDataForTimeSpace(timeSpaces[selectionPosition]);
                            // Updates the button at once so the label shows the newly saved
                            // interval.
                            refreshViewData();
                        }
                    });
                    timeDialog = timeBuilder.create();
                }
                timeDialog.show();
            } else if (v == btnStyle) {
                // For example, a stored style of 0 preselects row 1.
                int selection = mSharedUtils.getColorStyle() + 1;
                stylePicker.setSelectionPosition(selection, false);
                if (styleDialog == null) {
                    AlertDialog.Builder timeBuilder = new AlertDialog.Builder(mContext);
                    timeBuilder.setView(stylePicker);
                    timeBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saves the style only; unlike the interval dialog, it refreshes no
                            // label on this screen.
                            mSharedUtils.setColorStyle(stylePicker.getSelectionPosition() - 1);
                        }
                    });
                    styleDialog = timeBuilder.create();
                }
                styleDialog.show();
            } else if (v == btnUser1) {
                String[] commodityList = {"MGHL201905"};
                // Each user button passes its own fixed one-element list, while logout passes null
                // instead of an empty list.
                QuotationManager.getInstance().initUserCommodityData(Arrays.asList(commodityList));
            } else if (v == btnUser2) {
                String[] commodityList = {"ycsf180926"};
                QuotationManager.getInstance().initUserCommodityData(Arrays.asList(commodityList));
            } else if (v == btnLogout) {
                QuotationManager.getInstance().initUserCommodityData(null);
            }
        }
    };
}
