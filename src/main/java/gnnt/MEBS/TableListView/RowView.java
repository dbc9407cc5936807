/*
 * Lays out one table row as a horizontal LinearLayout: a fixed-width head stacking a name over a
 * grey ID, then a content LinearLayout with one single-line TextView per data column.
 * setColumnCount grows or shrinks the content children, and onMeasure sizes them so three columns
 * fit beside the head. mMaxScrollX bounds how far the content can scroll and is derived from the
 * column count and measured width. scrollContentTo moves only the content strip, leaving the head
 * fixed, and measureColumnStartX snaps a scroll position to a column edge.
 */
package gnnt.MEBS.TableListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import gnnt.MEBS.Widget.AdjustSizeTextView;
import gnnt.MEBS.Widget.WidgetUtils;

/**
 * 行视图，TableListView的每行由RowView组成
 *
 * 每行视图高度由{@link #getMinimumHeight()}决定
 * 所有内部View涉及的Width(宽)均为px像素（即内部View的宽度设置为mWidth像素）
 * 所有内部View涉及的Margin(边距)均为px像素（即内部View的左右上下边距设置为mMargin像素）
 */
@SuppressLint("RtlHardcoded")
public class RowView extends LinearLayout {

    private static final int DEFAULT_SCREEN_COLUMN_COUNT = 3;    //竖屏时ColumnView数量default值
    private static final int DEFAULT_PADDING = 2;    //行视图内边距（vp）
    private static final int DEFAULT_HORIZONTAL_SPACING = 5;    //内部View的水平间距（vp）
    private static final int DEFAULT_HEAD_WIDTH = 100;   //标题宽度（vp）

    private static final int DEFAULT_CONTENT_TEXT_SIZE = 14;   //内容对应的TextView文字大小（dp）
    private static final int DEFAULT_TEXT_COLOR = 0xff333333;   //内容文字颜色


    /**
     * 定义ColumnView总数量
     */
    private int mColumnCount;

    private int mTextSize;  //内容文字的大小
    private int mNameSize;  //名称文字的大小
    private int mIDSize;   //ID文字的大小
    private int mGravity;   //文字对齐方式
    private int mHeadGravity;   //标题对齐方式

    private int mMaxScrollX;  //ColumnView区域最大水平滚动距离
    private int mColumnWidth;   //内容滑动视图各个ColumnView的宽度（像素）
    private int mHeadWidth; //标题视图宽度（像素）
    /**
     * Gap in pixels used as the left margin of the head and of the content, and as every column's
     * right margin.
     */
    private int mHorizontalSpacing;
    private AdjustSizeTextView mTvName;
    private TextView mTvID;

    /**
     * 将ColumnView放到LinearLayout之中
     */
    private LinearLayout mLinearContent;
    private LinearLayout mLinearHead;

    public RowView(Context context) {
        this(context, null);
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置RowView的布局参数
        setOrientation(LinearLayout.HORIZONTAL);
        int padding = TableListUtils.dip2px(context, DEFAULT_PADDING);
        setPadding(0, padding, 0, padding);
        mHeadWidth = TableListUtils.dip2px(context, DEFAULT_HEAD_WIDTH);
        mHorizontalSpacing = TableListUtils.dip2px(context, DEFAULT_HORIZONTAL_SPACING);

        mColumnCount = 0;
        mMaxScrollX = 0;
        mTextSize = DEFAULT_CONTENT_TEXT_SIZE;
        mNameSize = DEFAULT_CONTENT_TEXT_SIZE;
        mIDSize = DEFAULT_CONTENT_TEXT_SIZE - 2;

        initView(context);

        mHeadGravity = Gravity.LEFT | Gravity.CENTER;
        // mGravity is read by setColumnCount when it creates column TextViews, so columns added
        // later get right-aligned text unless setContentGravity changed it.
        mGravity = Gravity.RIGHT | Gravity.CENTER;
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        /** 标题视图 */
        mLinearHead = new LinearLayout(context);
        mLinearHead.setOrientation(VERTICAL);
        mLinearHead.setGravity(mHeadGravity);
        mTvName = new AdjustSizeTextView(context);
        mTvName.setMaxTextSize(WidgetUtils.dip2px(context,mNameSize));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mNameSize);
        mTvName.setGravity(mHeadGravity);
        mTvName.setSingleLine();
        mTvName.setEllipsize(TextUtils.TruncateAt.END);
        mTvID = new TextView(context);
        mTvID.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mIDSize);
        mTvID.setGravity(mHeadGravity);
        mTvID.setTextColor(Color.GRAY);
        // Index 0 is the name and index 1 the ID, so the name sits above the ID inside the
        // vertical head.
        mLinearHead.addView(mTvName,0);
        mLinearHead.addView(mTvID,1);
        LayoutParams headParams = new LayoutParams(mHeadWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        headParams.leftMargin = mHorizontalSpacing;
        addView(mLinearHead,headParams);

        /**内容滑动视图*/
        mLinearContent = new LinearLayout(context);
        mLinearContent.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = mHorizontalSpacing;
        addView(mLinearContent,layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Leaves room for five gaps (the head and content left margins plus three column right
        // margins) and splits the rest into three. For example, width 1080, head 300 and spacing
        // 15 give (1080 - 300 - 75) / 3 = 235 pixels per column.
        mColumnWidth = (width - mHeadWidth - 5 * mHorizontalSpacing) / 3;

        onMeasureMaxScrollX(mColumnCount,mColumnWidth);

        for (int index = 0;index < mLinearContent.getChildCount();index++){
            // Every column's params are overwritten before super.onMeasure, so widths set
            // elsewhere are replaced on the next measure pass.
            LayoutParams params = ((LayoutParams) mLinearContent.getChildAt(index).getLayoutParams());
            params.width = mColumnWidth;
            params.rightMargin = mHorizontalSpacing;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLinearContent.getChildAt(index).setLayoutParams(params);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void onMeasureMaxScrollX(int columnCount, int columnWidth) {
        // Scrolling covers only the columns beyond the first three. With 5 columns, width 235 and
        // spacing 15 this is (5 - 3) * 250 = 500; with three or fewer columns the negative result
        // is clamped to 0.
        mMaxScrollX = (mColumnCount - 3) * (columnWidth + mHorizontalSpacing);
        if (mMaxScrollX < 0){
            mMaxScrollX = 0;
        }
    }

    /**
     * 测量第一列应该滚动到的位置（列对齐）
     *
     * @return 当前应该滚动到的位置
     */
    public int measureColumnStartX(){
        int curScrollX = mLinearContent.getScrollX();
        int resultX = mMaxScrollX;

        //水平滚动到极限位置
        if (curScrollX >= mMaxScrollX){
            return resultX;
        }
        // Rounds down to the start of the column under curScrollX, then moves to the next column
        // if more than half a column width has passed. With step 250 and width 235, 380 gives 250
        // plus 130, and 130 > 117, so 500; 300 gives 250.
        int finalPosition = curScrollX / (mColumnWidth + mHorizontalSpacing) *
                (mColumnWidth + mHorizontalSpacing);
        if (curScrollX - finalPosition > mColumnWidth / 2){
            finalPosition += mColumnWidth + mHorizontalSpacing;
        }
        finalPosition = finalPosition > mMaxScrollX ? mMaxScrollX : finalPosition;

        return finalPosition;
    }

    public void scrollContentTo(int scwrollX){
        mLinearContent.scrollTo(scwrollX, 0);
    }

    /**
     * 设置RowView的ColumnView数量
     *
     * @param count ColumnView总数(非横竖屏情况)
     */
    public void setColumnCount(int count) {
        // Negative counts become 0, which removes every column.
        mColumnCount = count < 0 ? 0 : count;

        int size = mLinearContent.getChildCount();
        if (mColumnCount == size) {
            return;
        } else if (mColumnCount > size) {
            // New columns take the current mGravity and mTextSize, so earlier calls to
            // setContentGravity or setTextSize also apply to them.
            for (int i = size; i < mColumnCount; i++) {
                TextView text = new TextView(getContext());
                text.setGravity(mGravity);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
                text.setSingleLine();
                text.setEllipsize(TextUtils.TruncateAt.END);
                mLinearContent.addView(text);
            }
        } else {
            for (int i = size - 1; i >= mColumnCount; i--) {
                mLinearContent.removeViewAt(i);
            }
        }

        // Uses the column width from the last measure pass. Before any measure it is 0, so the
        // limit is just (count - 3) times the spacing until onMeasure runs.
        onMeasureMaxScrollX(mColumnCount, mColumnWidth);
    }


    /** 设置内容指定列的数据 */
    public void setColumnText(int index, String text) {
        setColumnText(index, text, DEFAULT_TEXT_COLOR);
    }

    /** 设置内容指定列的数据和颜色 */
    public void setColumnText(int index, String text, int color) {
        // Indices outside the current column count are ignored instead of throwing.
        if (index < 0 || index >= mColumnCount) {
            return;
        }
        TextView v = (TextView) mLinearContent.getChildAt(index);
        if (v != null) {
            v.setText(text);
            v.setTextColor(color);
        }

    }

    public TextView getColumnTextView(int index){
        // Returns null when index is not below the child count, since ViewGroup.getChildAt does so
        // for out-of-range indices.
        return (TextView) mLinearContent.getChildAt(index);
    }

    public AdjustSizeTextView getNameView(){
        return mTvName;
    }
    /**
     * 设置标题的数据
     *
     * @param name 名称字符串
     */
    public void setHeadText(String name,String id) {
        mTvName.setText(name);
        // An empty or null id hides the ID line with GONE, leaving only the name in the head.
        if (TextUtils.isEmpty(id)) {
            mTvID.setVisibility(GONE);
        } else {
            mTvID.setText(id);
            mTvID.setVisibility(VISIBLE);
        }
    }

    public void setNameColor(int color){
        mTvName.setTextColor(color);
    }

    public void setIdColor(int color){
        mTvID.setTextColor(color);
    }

    public void setContentGravity(int gravity) {
        // Stored so that columns created later by setColumnCount use the same gravity.
        mGravity = gravity;

        int size = mLinearContent.getChildCount();
        for (int i = 0; i < size; i++) {
            ((TextView) mLinearContent.getChildAt(i)).setGravity(mGravity);
        }
    }

    public int getMaxScrollX() {
        return mMaxScrollX;
    }

    public void setTextSize(int sp) {
        // Kept for columns added later; existing children are resized in place using dip units.
        mTextSize = sp;
        int size = mLinearContent.getChildCount();
        if (size > 0) {
            for (int i = 0; i < mLinearContent.getChildCount(); i++) {
                View child = mLinearContent.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp);
                }
            }
        }
    }

    public void setNameSize(int size){
        mNameSize = size;
        // The max size passed to AdjustSizeTextView is the pixel equivalent of the same dip value
        // set as the text size.
        mTvName.setMaxTextSize(WidgetUtils.dip2px(getContext(),mNameSize));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mNameSize);
    }

    public void setIDSize(int size){
        mIDSize = size;
        mTvID.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mIDSize);
    }

}
