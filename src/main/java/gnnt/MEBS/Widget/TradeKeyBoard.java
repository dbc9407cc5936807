/*
 * Shows a custom keyboard panel in place of the system soft keyboard for the EditText fields
 * passed to registerEditText. Focus, click and touch listeners on each registered field call
 * showKeyboard or hideKeyboard. showKeyboard stores the field in mEditText, and key presses from
 * the KeyboardView then edit that field's text at the cursor. The four shortcut buttons do not
 * touch the text; they pass a KEY_* code to the OnCustomKeyListener. mEditText is the only shared
 * target, and it is null whenever the panel is hidden.
 */
package gnnt.MEBS.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import gnnt.MEBS.gnntview.R;

import java.lang.reflect.Method;

public class TradeKeyBoard extends FrameLayout {

    /**
     * Duration in milliseconds for each part of the show and hide animations.
     */
    private static final int ANIMATION_DURATION = 200;

    private KeyboardView mKeyBoardView;
    private Keyboard mKeyboard;

    private AnimationSet inAnimation;
    private AnimationSet outAnimation;

    private Button mBtnAll;
    private Button mBtnHalf;
    private Button mBtnOneThird;
    private Button mBtnQuarter;

    /**
     * Codes passed to OnCustomKeyListener.onCustomKey. They are all positive, so the click
     * handler's -1 start value marks a view that is not one of the four buttons.
     */
    public static final int KEY_ALL = 1;
    public static final int KEY_HALF = 2;
    public static final int KEY_ONE_THIRD = 3;
    public static final int KEY_QUARTER = 4;

    private OnCustomKeyListener onCustomKeyListener;

    /**
     * Maps the clicked button id to its KEY_* code. A click from any other id leaves -1 and is
     * dropped, and so is every click while no listener is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int whichKey = -1;
            int id = view.getId();
            if (id == R.id.btn_all) {
                whichKey = KEY_ALL;
            } else if (id == R.id.btn_half) {
                whichKey = KEY_HALF;
            } else if (id == R.id.btn_one_third) {
                whichKey = KEY_ONE_THIRD;
            } else if (id == R.id.btn_quarter) {
                whichKey = KEY_QUARTER;
            }
            if (whichKey > 0 && onCustomKeyListener != null)
                onCustomKeyListener.onCustomKey(whichKey);
        }
    };

    /**
     * The field that keyboard keys write into. It is set by showKeyboard and cleared by
     * hideKeyboard, and onKey and onText do nothing while it is null.
     */
    private EditText mEditText;

    public TradeKeyBoard(Context context) {
        this(context, null);
    }

    /**
     * The panel starts GONE and stays hidden until a registered field shows it. The layout is
     * inflated straight into this FrameLayout, the key layout comes from keyboard_trade.xml, and
     * all four shortcut buttons share one click listener.
     */
    public TradeKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        View keyboardView = inflate(context, R.layout.layout_keyboard_trade, this);
        mKeyBoardView = (KeyboardView) keyboardView.findViewById(R.id.keyboard_view);
        mBtnAll = (Button) keyboardView.findViewById(R.id.btn_all);
        mBtnHalf = (Button) keyboardView.findViewById(R.id.btn_half);
        mBtnOneThird = (Button) keyboardView.findViewById(R.id.btn_one_third);
        mBtnQuarter = (Button) keyboardView.findViewById(R.id.btn_quarter);
        mKeyboard = new Keyboard(context, R.xml.keyboard_trade);
        mKeyBoardView.setKeyboard(mKeyboard);
        mKeyBoardView.setEnabled(true);
        mKeyBoardView.setPreviewEnabled(true);
        mKeyBoardView.setOnKeyboardActionListener(onKeyboardActionListener);
        mBtnAll.setOnClickListener(onClickListener);
        mBtnHalf.setOnClickListener(onClickListener);
        mBtnOneThird.setOnClickListener(onClickListener);
        mBtnQuarter.setOnClickListener(onClickListener);
        initAnimation();
    }

    private void initAnimation() {
        // Show animation: the panel slides up from one full height of itself below its place while
        // fading from half to full opacity. AnimationSet(true) makes the parts share one
        // interpolator.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(ANIMATION_DURATION);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        inAnimation = new AnimationSet(true);
        inAnimation.addAnimation(translateAnimation);
        inAnimation.addAnimation(alphaAnimation);

        // Hide animation: the reverse slide, from rest down by one full height of itself, together
        // with a fade from full to half opacity.
        translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(ANIMATION_DURATION);
        alphaAnimation = new AlphaAnimation(1f, 0.5f);
        outAnimation = new AnimationSet(true);
        outAnimation.addAnimation(translateAnimation);
        outAnimation.addAnimation(alphaAnimation);
    }

    /**
     * Above Honeycomb, setShowSoftInputOnFocus(false) is called through reflection so that
     * focusing the field no longer opens the system keyboard. Any exception from that call is
     * swallowed. The setOn...Listener calls replace any key, click, touch or focus listener the
     * field already had.
     */
    public void registerEditText(EditText editText) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        editText.setOnKeyListener(onEditKeyListener);
        editText.setOnClickListener(onEditClickListener);
        editText.setOnTouchListener(onEditTouchListener);
        editText.setOnFocusChangeListener(onEditFocusChangeListener);
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Does nothing for null or a view that is not an EditText. The system keyboard is hidden
     * first. The target is updated even when the panel is already visible, so moving to another
     * registered field redirects input without hiding the panel.
     */
    public void showKeyboard(View view) {
        if (view == null || !(view instanceof EditText))
            return;
        hideLocalKeyboard(view);
        mEditText = (EditText) view;
        int keyboardVisibility = getVisibility();
        if (keyboardVisibility == View.GONE || keyboardVisibility == View.INVISIBLE) {
            setVisibility(VISIBLE);
            setEnabled(true);
        }
    }

    /**
     * Clears the target before hiding, so any key event that arrives later is ignored.
     */
    public void hideKeyboard() {
        mEditText = null;
        if (getVisibility() == VISIBLE) {
            setEnabled(false);
            setVisibility(GONE);
        }
    }

    /**
     * Closes the system soft keyboard for the window that holds the view, in case it opened before
     * suppression took effect.
     */
    private void hideLocalKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private KeyboardView.OnKeyboardActionListener onKeyboardActionListener =
            new KeyboardView.OnKeyboardActionListener() {
                @Override
                public void onKey(int primaryCode, int[] keyCodes) {
                    if (mEditText == null)
                        return;
                    Editable editable = mEditText.getEditableText();
                    // Only the selection start is used. With a range selected, a new character is
                    // inserted before the range and the selected text is kept.
                    int start = mEditText.getSelectionStart();
                    // Delete removes the single character before the cursor and does nothing at
                    // position 0. For example, with text "12.5" and the cursor at 4, delete(3, 4)
                    // leaves "12.".
                    if (primaryCode == Keyboard.KEYCODE_DELETE) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    } else {
                        // Every other key code is treated as a character code; for example, code
                        // 49 inserts "1" at the cursor.
                        editable.insert(start, Character.toString(((char) primaryCode)));
                    }
                }

                @Override
                public void onPress(int primaryCode) {

                }

                @Override
                public void onRelease(int primaryCode) {

                }

                @Override
                public void onText(CharSequence text) {
                    if (mEditText != null) {
                        Editable editable = mEditText.getEditableText();
                        int start = mEditText.getSelectionStart();
                        // Text is inserted only when the cursor is past position 0.
                        if (start > 0)
                            editable.insert(start, text);
                    }
                }

                @Override
                public void swipeLeft() {

                }

                @Override
                public void swipeRight() {

                }

                @Override
                public void swipeDown() {

                }

                @Override
                public void swipeUp() {

                }
            };

    private View.OnKeyListener onEditKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back is consumed only while the panel is visible, closing it. Otherwise the event is
            // passed on for normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == View.VISIBLE) {
                hideKeyboard();
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener onEditClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            showKeyboard(view);
        }
    };

    private View.OnTouchListener onEditTouchListener = new OnTouchListener() {
        @Override
        @SuppressLint({"ClickableViewAccessibility", "NewApi"})
        public boolean onTouch(View v, MotionEvent event) {
            // The touch is passed to the EditText itself so that the cursor still moves to where
            // the user tapped. Then the system keyboard is closed, and requestFocus triggers the
            // focus listener, which shows this panel. Returning true stops default touch handling
            // from running a second time.
            EditText editText = (EditText) v;
            editText.onTouchEvent(event);
            hideLocalKeyboard(v);
            v.requestFocus();
            return true;
        }
    };
    private View.OnFocusChangeListener onEditFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Gaining focus shows the panel for that field, and losing focus hides it and clears
            // the target.
            if (b) {
                showKeyboard(view);
            } else {
                hideKeyboard();
            }
        }
    };

    /**
     * Only one listener is kept, so each call replaces the last one, and null turns shortcut
     * callbacks off.
     */
    public void setOnCustomKeyListener(OnCustomKeyListener listener) {
        onCustomKeyListener = listener;
    }

    public interface OnCustomKeyListener {
        void onCustomKey(int whichKey);
    }
}
