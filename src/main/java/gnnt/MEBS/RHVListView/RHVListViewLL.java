/*
 * LinearLayout that inflates a fixed header cell, a horizontally scrolling header row and an
 * RHVListView, and then drives the list through an inner adapter once init has been called. init
 * turns the column definitions into header cells, converting dp widths to pixels with the screen
 * density. It sets the list's width to the summed column widths, or to fill the parent when that
 * sum is narrower than the screen, and installs the adapter. The adapter builds each row view once
 * and caches it by position in viewMap. setRHListViewValue writes a pushed value into the shared
 * row map and then either patches the visible row's text views or removes the cached view so the
 * row is rebuilt the next time it is shown.
 */
package gnnt.MEBS.RHVListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.gnntview.R;

import java.util.HashMap;
import java.util.List;

/**
 * 该linearlayout封装了RHVListView和其Adapter相关的代码。
 */
public class RHVListViewLL extends LinearLayout
{
	/**
	 * Created by init and null before it, which setRHListViewValue checks.
	 */
	DataAdapter dataAdapter;

	private Context context;
	private LayoutInflater mInflater;
	private Toast mToast;
	private RHVListView rHVListView;
	/**
	 * Converts dp to pixels as (int)(dp * scale + 0.5); for example 100 dp at density 1.5 gives
	 * 150 px, and at 2.0 gives 200 px.
	 */
	private float scale;
	private int textViewColor;
	private ColItemInfo[] itemInfos;

	public RHVListViewLL( Context context , AttributeSet attrs )
	{
		super( context , attrs );
		this.context = context;
		this.scale = getResources( ).getDisplayMetrics( ).density;
		this.textViewColor = getResources( ).getColor( R.color.textview_color );
		mInflater = LayoutInflater.from( context );
		mInflater.inflate( R.layout.r_hv_listview_ll , this , true );
		// A single toast is created here and reused by every row's click handler.
		mToast = Toast.makeText( context , "" , Toast.LENGTH_SHORT );
	}

	/**
	 * Column 0 goes into the fixed stillCol cell and each later column is appended to R.id.head,
	 * so a second call would append a second set of header cells.
	 */
	public void init( ColItemInfo[] colItemInfos , List<HashMap<String, Object>> dataList )
	{
		if ( colItemInfos == null )
			throw new IllegalArgumentException( "colItemInfoList is null" );
		if ( dataList == null )
			throw new IllegalArgumentException( "dataList is null" );

		itemInfos = colItemInfos;

		rHVListView = (RHVListView) findViewById( R.id.hvListView );
		LinearLayout stillColWrapLL = (LinearLayout) findViewById( R.id.head );

		int totalWidth = 0;

		if ( colItemInfos.length > 0 )
		{
			// 设置第一列标题
			final ColItemInfo col1 = colItemInfos[0];
			TextView stillColTextView = (TextView) findViewById( R.id.stillCol );
			stillColTextView.setText( col1.getDisplayName( ) );
			stillColTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX , getResources( ).getDimensionPixelSize( R.dimen.title_textFontSize ) );
			int width = (int) ( col1.getWidth( ) * scale + 0.5 );
			LayoutParams itemParams = new LayoutParams( width , LayoutParams.WRAP_CONTENT );
			stillColTextView.setGravity( Gravity.CENTER );
			stillColTextView.setLayoutParams( itemParams );
			stillColTextView.setTextColor( textViewColor );

			// totalWidth accumulates the pixel widths of all columns, the first included.
			totalWidth = width + 0;
			for ( int i = 1 ; i < colItemInfos.length ; i++ )
			{
				ColItemInfo col = colItemInfos[i];
				TextView textView = new TextView( this.context );
				textView.setText( col.getDisplayName( ) );
				textView.setTextSize( TypedValue.COMPLEX_UNIT_PX , getResources( ).getDimensionPixelSize( R.dimen.title_textFontSize ) );
				// 标题列统一使用相同颜色
				textView.setTextColor( textViewColor );
				textView.setSingleLine( true );
				int txtWidth = (int) ( col.getWidth( ) * scale + 0.5 );
				AbsListView.LayoutParams itemParam = new AbsListView.LayoutParams( (int) ( col.getWidth( ) * scale + 0.5 ) , LayoutParams.WRAP_CONTENT );
				textView.setGravity( Gravity.CENTER );
				textView.setLayoutParams( itemParam );
				stillColWrapLL.addView( textView );
				totalWidth += txtWidth;
			}
		}

		dataAdapter = new DataAdapter( context , colItemInfos , dataList );
		rHVListView.mListHead = stillColWrapLL;
		rHVListView.setAdapter( dataAdapter );
		// Example: 100, 120 and 150 dp at density 2 sum to 740 px. That is narrower than a 1080 px
		// screen, so the list fills the parent, but wider than a 720 px screen, so there it stays
		// 740 px and scrolls.
		if ( totalWidth < getResources( ).getDisplayMetrics( ).widthPixels )
		{
			totalWidth = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		}
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams( totalWidth , android.widget.LinearLayout.LayoutParams.FILL_PARENT );
		rHVListView.setLayoutParams( lp );
	}

	/**
	 * 获取内部的RHVListView对象
	 * 
	 * @return RHVListView
	 */
	public RHVListView getRHVListView( )
	{
		return rHVListView;
	}

	public void setTextViewProperty( )
	{

	}

	/**
	 * 通过服务器推送的key,value对设置RHVListView对象中相应key的值为value
	 * 
	 * @param position
	 *            行下标
	 * @param key
	 *            列名
	 * @param value
	 *            新值
	 */
	public void setRHListViewValue( int position , String key , Object value )
	{
		// A null or empty key, a call before init, or an empty list makes this a no-op.
		if ( key == null )
			return;
		if ( key.length( ) == 0 )
			return;
		if ( dataAdapter == null )
			return;
		if ( dataAdapter.getCount( ) == 0 )
			return;

		// Only visible rows are updated in place; data row position is list row position + 1,
		// after the leading row.
		if ( position + 1 >= rHVListView.getFirstVisiblePosition( ) && position + 1 <= rHVListView.getLastVisiblePosition( ) )
		{
			// Even a visible position can fall outside the data range, so the index is checked
			// before the map is read.
			if ( position >= dataAdapter.getCount( ) )
				return;
			// Writing into the shared map keeps the value for any later rebuild of the row.
			dataAdapter.getItem( position ).put( key , value );

			// The child index is the list position minus the first visible position; for data
			// position 4 with first visible 3, the list position is 5 and the child index is 2.
			LinearLayout ll = (LinearLayout) rHVListView.getChildAt( position + 1 - rHVListView.getFirstVisiblePosition( ) );
			LinearLayout head = (LinearLayout) ll.findViewById( R.id.head );

			for ( int i = 1 ; i < itemInfos.length ; i++ )
			{
				ColItemInfo col = itemInfos[i];
				// 只处理key对应的列
				if ( col.getName( ).equals( key ) )
				{
					// Column i sits at child i - 1 of the row's head layout because column 0 lives
					// in stillCol; the loop starts at 1, so only those columns are matched.
					TextView textView = (TextView) head.getChildAt( i - 1 );
					// 根据format进行处理
					textView.setText( col.getFormatResult( value ) );
					// 调用自定义的属性设置
					if ( col != null && col.getInvokeSetTextViewPro( ) != null )
					{
						// This callback receives null for the row map, whereas getView passes the
						// full row.
						col.getInvokeSetTextViewPro( ).setTextViewProperty( position , null , value , key , textView );
					}
				}
			}
			return;
		}

		if ( position >= dataAdapter.getCount( ) )
			return;
		dataAdapter.getItem( position ).put( key , value );
		// For an off-screen row only the cached view is removed, so getView rebuilds it from the
		// updated map when it scrolls into view.
		dataAdapter.getViewMap( ).remove( position );
	}

	@SuppressLint({ "UseSparseArrays" , "CutPasteId" })
	private class DataAdapter extends BaseAdapter
	{
		private Context context;
		private ColItemInfo[] itemInfos;
		private List<HashMap<String, Object>> dataList;
		// Caches built row views by position and ignores convertView recycling, so each position
		// keeps its own view until the entry is removed.
		private HashMap<Integer, View> viewMap = new HashMap<Integer, View>( );

		public DataAdapter( Context context , ColItemInfo[] itemInfos , List<HashMap<String, Object>> dataList )
		{
			this.context = context;
			this.itemInfos = itemInfos;
			this.dataList = dataList;
		}

		@Override
		public int getCount( )
		{
			return dataList.size( );
		}

		@Override
		public View getView( final int position , View convertView , ViewGroup parent )
		{
			// A cached view is returned without re-reading dataList; new data shows only after the
			// entry is removed or after setRHListViewValue has patched the view.
			if ( viewMap.get( position ) != null )
			{
				convertView = viewMap.get( position );

			}
			else
			{
				convertView = mInflater.inflate( R.layout.r_hv_listview_item , null );

				HashMap<String, Object> data = dataList.get( position );
				if ( itemInfos.length > 0 )
				{
					float scale = this.context.getResources( ).getDisplayMetrics( ).density;
					final ColItemInfo col1 = itemInfos[0];
					final TextView stillColTextView = (TextView) convertView.findViewById( R.id.stillCol );
					stillColTextView.setText( col1.getFormatResult( data.get( col1.getName( ) ) ) );
					stillColTextView.setTextSize( TypedValue.COMPLEX_UNIT_PX , getResources( ).getDimensionPixelSize( R.dimen.fontSize ) );
					final int width = (int) ( col1.getWidth( ) * scale + 0.5 );
					LayoutParams itemParams = new LayoutParams( width , LayoutParams.WRAP_CONTENT );
					stillColTextView.setGravity( col1.getGravity( ) );
					// A colour of -1 means none was set for the column, so the layout's default
					// text colour is used.
					if ( col1.getColor( ) != -1 )
					{
						stillColTextView.setTextColor( col1.getColor( ) );
					}
					else
					{
						stillColTextView.setTextColor( textViewColor );
					}
					// 文字被省略时点击以Toast显示完整内容
					stillColTextView.setOnClickListener( new View.OnClickListener( )
					{

						@Override
						public void onClick( View v )
						{

							Layout layout = stillColTextView.getLayout( );
							if ( layout != null )
							{
								int lineCount = layout.getLineCount( );
								if ( lineCount > 0 )
								{
									// A positive ellipsis count on the last line means the text
									// was cut off; only then is the full text shown in a toast.
									int ellipsisCount = layout.getEllipsisCount( lineCount - 1 );
									if ( ellipsisCount > 0 )
									{
										// mToast is created in the constructor, so this branch
										// only matters if the field has been cleared.
										if ( mToast == null )
										{
											mToast = Toast.makeText( context , stillColTextView.getText( ).toString( ) , Toast.LENGTH_SHORT );
										}
										else
										{
											mToast.setDuration( Toast.LENGTH_SHORT );
											mToast.setText( stillColTextView.getText( ).toString( ) );
										}
										mToast.setGravity( Gravity.CENTER , 0 , 0 );
										mToast.show( );
									}
								}
							}

						}

					} );
					stillColTextView.setLayoutParams( itemParams );

					// 新建textView（填充数据）
					LinearLayout contentWrap2LL = (LinearLayout) convertView.findViewById( R.id.head );
					for ( int i = 1 ; i < itemInfos.length ; i++ )
					{
						ColItemInfo col = itemInfos[i];
						TextView textView = new TextView( this.context );
						textView.setText( col.getFormatResult( data.get( col.getName( ) ) ) );
						textView.setTextSize( TypedValue.COMPLEX_UNIT_PX , getResources( ).getDimensionPixelSize( R.dimen.fontSize ) );

						// When a callback exists, it alone decides the text colour, and the
						// default colour is not applied.
						if ( col.getInvokeSetTextViewPro( ) != null )
						{
							// 由自定义回调设置属性
							col.getInvokeSetTextViewPro( ).setTextViewProperty( position , data , data.get( col.getName( ) ) , col.getName( ) ,
									textView );
						}
						else
						{
							if ( col.getColor( ) != -1 )
							{
								textView.setTextColor( col.getColor( ) );
							}
							else
							{
								textView.setTextColor( textViewColor );
							}
						}
						textView.setSingleLine( true );
						// Each cell uses the same pixel width as its header cell so that columns
						// line up.
						AbsListView.LayoutParams itemParam = new AbsListView.LayoutParams( (int) ( col.getWidth( ) * scale + 0.5 ) , LayoutParams.WRAP_CONTENT );
						textView.setGravity( col.getGravity( ) );
						textView.setLayoutParams( itemParam );
						contentWrap2LL.addView( textView );
					}
				}
				viewMap.put( position , convertView );
			}

			// 使每一行的横向滚动位置与表头同步
			View contentWrap2LL = convertView.findViewById( R.id.head );
			// The scroll offset is re-synced every time a row is returned, cached ones included,
			// so rows brought into view match the header's horizontal position.
			int headScrollX = rHVListView.getHeadScrollX( );
			if ( contentWrap2LL.getScrollX( ) != headScrollX )
			{
				contentWrap2LL.scrollTo( headScrollX , 0 );
			}

			return convertView;
		}

		@Override
		public long getItemId( int position )
		{
			return position;
		}

		@Override
		public HashMap<String, Object> getItem( int position )
		{
			return dataList.get( position );
		}

		@Override
		public void notifyDataSetChanged( )
		{
			// Clearing the cache forces every row to be rebuilt from dataList. Without this, rows
			// replaced in the list would keep showing their old views.
			viewMap.clear( );
			super.notifyDataSetChanged( );
		}

		public HashMap<Integer, View> getViewMap( )
		{
			// Exposed so that setRHListViewValue can evict a single cached row.
			return viewMap;
		}
	}

}
