/*
 * Demo activity that defines three table columns, fills twenty rows of sample data and hands both
 * to the RHVListViewLL layout, which shows them. A background thread wakes every 1.5 seconds and,
 * through runOnUiThread, writes a random number into col2 of rows 0 to 19; onDestroy interrupts
 * that thread. Pull-to-refresh and load-more both arrive in onRefreshOrMore, which waits about
 * three seconds on a worker thread and then, on the UI thread, either replaces the list with one
 * row or just ends the load-more state. A long-click wrapper calls the list's previous listener
 * and, two seconds later, flips the long-click adapter's state between two strings.
 */
package gnnt.MEBS.RHVListView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.gnntview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class RHVListViewActivity extends Activity implements RHVListView.RHVListViewListener
{
	/**
	 * Row maps keyed by column name (ColItemInfo.getName). The same list object is passed to
	 * RHVListViewLL's adapter and to the long-click adapter, so changes made here are seen by
	 * both.
	 */
	private List<HashMap<String, Object>> dataList;
	private String toggleText = "\ufffd\ufffd\ufffd\ufffd";
	/**
	 * initData reads entries 0 to 2, so this array needs at least three columns and must be built
	 * before initData runs.
	 */
	private ColItemInfo[] itemInfos;

	RHVListViewLL rHVListViewLL;
	private String clickState;
	private Thread updateThread;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.rhvlistview_main );

		// The order matters: initData reads itemInfos, and init throws IllegalArgumentException if
		// either array is still null.
		initItemInfo( );
		initData( );
		rHVListViewLL = (RHVListViewLL) findViewById( R.id.rHVListViewLL );
		rHVListViewLL.init( itemInfos, dataList );
		rHVListViewLL.getRHVListView( ).setDoMoreWhenBottom( false );
		rHVListViewLL.getRHVListView( ).setOnRefreshListener( this );
		rHVListViewLL.getRHVListView( ).setOnMoreListener( this );

		rHVListViewLL.getRHVListView( ).setRefreshStatusStrings( getString( R.string.refreshInfo ) , getString( R.string.willrefresh ) , getString( R.string.refreshing ) );
		rHVListViewLL.getRHVListView( ).setMoreStatusStrings( getString( R.string.moreInfo ) , getString( R.string.willmore ) , getString( R.string.moreing ) );

		final ItemLongClickAdapter adapter = new ItemLongClickAdapter( this , dataList );
		rHVListViewLL.getRHVListView( ).setItemLongClickAdapter( adapter );
		// The list's current listener is captured before it is replaced, so the wrapper below can
		// still call it first.
		final AdapterView.OnItemLongClickListener clickListener = rHVListViewLL.getRHVListView( ).getOnItemLongClickListener( );
		clickState = "123" ;
		rHVListViewLL.getRHVListView( ).setOnItemLongClickListener( new AdapterView.OnItemLongClickListener( )
		{
			@Override
			public boolean onItemLongClick( AdapterView< ? > parent , View view , final int position , long id )
			{
				clickListener.onItemLongClick( parent , view , position , id );
				// The Handler is created inside onItemLongClick, which runs on the UI thread, so
				// run() also executes there 2000 ms later. Each long click posts its own toggle,
				// so two quick long clicks flip the state twice.
				new Handler( ).postDelayed( new Runnable( )
				{
					@Override
					public void run( )
					{
						if ( clickState.equals( "123" ) )
						{
							adapter.setState( "123" );
							clickState = "456" ;
						}
						else
						{
							adapter.setState( "456" );
							clickState = "123" ;
						}
					}
				} , 2000 );
				// Returning false reports the long click as not consumed to AdapterView.
				return false;
			}
		} );

	}

	/**
	 * 初始化colItemInfoList。<br>
	 * 每个colItemInfo的name属性即为数据中对应的key<br>
	 */
	private void initItemInfo( )
	{
		// Widths are in dp; RHVListViewLL converts them to pixels using screen density. Because
		// col2 and col3 carry non-null callbacks, DataAdapter hands their text colour to those
		// callbacks and skips its own colour setting.
		itemInfos = new ColItemInfo[] { new ColItemInfo( "col1" , 100 , "\ufffd\ufffd\u04bb\ufffd\ufffd" , Gravity.CENTER , getResources( ).getColor( R.color.textview_color ) , Format.DOUBLE ) ,
				new ColItemInfo( "col2" , 120 , "\ufffd\u06b6\ufffd\ufffd\ufffd" , Gravity.LEFT , getResources( ).getColor( R.color.textview_color ) , Format.YUAN , new IInvokeSetTextViewPro( )
				{
					@Override
					public void setTextViewProperty( int position , Map< String , Object > data , Object value ,
							String key , TextView textView )
					{
					}
				} ) , new ColItemInfo( "col3" , 150 , "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" , Gravity.CENTER , getResources( ).getColor( R.color.textview_color ) , Format.NONE , new IInvokeSetTextViewPro( )
				{
					@Override
					public void setTextViewProperty( int position , Map< String , Object > data , Object value ,
							String key , TextView textView )
					{
					}
				} ) };
	}

	/**
	 * 初始化假数据，用于模拟实际从服务器推上来的数据
	 */
	@SuppressLint("DefaultLocale")
	private void initData( )
	{
		// Double.toString renders 0.00008 as "8.0E-5", and every row gets that same string in col1
		// and col2.
		Double d = 000.00008;
		dataList = new ArrayList<HashMap<String, Object>>( );
		for ( int i = 0 ; i < 20 ; i++ )
		{
			HashMap<String, Object> data = new HashMap<String, Object>( );
			final ColItemInfo col1 = itemInfos[0];
			final ColItemInfo col2 = itemInfos[1];
			final ColItemInfo col3 = itemInfos[2];
			data.put( col1.getName( ) , d.toString( ) );
			data.put( col2.getName( ) , d.toString( ) );
			if ( toggleText.equals( "\ufffd\ufffd\ufffd\ufffd" ) )
			{
				toggleText = "\ufffd\ufffd\ufffd\ufffd";
			}
			else
			{
				toggleText = "\ufffd\ufffd\ufffd\ufffd";
			}
			data.put( col3.getName( ) , toggleText );
			dataList.add( data );
		}
		// 启动线程给每一行的col2随机赋值。注意：必须通过runOnUiThread方法调用setRHListViewValue。
		updateThread = new Thread( new Runnable( )
		{
			@Override
			public void run( )
			{
				// The loop ends either when the interrupt flag is seen or when sleep throws; sleep
				// clears the flag when it throws, so the catch must return.
				while ( !Thread.currentThread( ).isInterrupted( ) )
				{
					// Three 500 ms sleeps give one update pass every 1.5 seconds.
					for ( int i = 0 ; i < 3 ; i++ )
					{
						try
						{
							Thread.sleep( 500 );
						}
						catch ( InterruptedException e )
						{
							e.printStackTrace( );
							return;
						}
					}
					runOnUiThread( new Runnable( )
					{
						@Override
						public void run( )
						{
							// The row count is fixed at 20. setRHListViewValue ignores positions
							// at or beyond the adapter's count, so after a refresh leaves one row,
							// positions 1 to 19 do nothing.
							for ( int i = 0 ; i < 20 ; i++ )
							{
								// A Double in [0, 1) is stored as is, and col2's format is applied
								// when it is displayed.
								rHVListViewLL.setRHListViewValue( i , "col2" , Math.random( ) );
							}
						}
					} );
				}
			}
		} );
		updateThread.start( );

	}

	@Override
	protected void onDestroy( )
	{
		if ( updateThread != null )
		{
			updateThread.interrupt( );
		}
		super.onDestroy( );
	}

	@Override
	public boolean onRefreshOrMore( RHVListView rHVListView , boolean isRefresh )
	{
		if ( isRefresh )
		{
			new Thread( new Runnable( )
			{
				public void run( )
				{
					// 刷新或加载更多过程中获得最新的数据。这里简略为休眠3秒
					for ( int i = 0 ; i < 3 ; i++ )
					{
						try
						{
							Thread.sleep( 1000 );
						}
						catch ( InterruptedException e )
						{
							e.printStackTrace( );
						}
					}
					runOnUiThread( new Runnable( )
					{
						@Override
						public void run( )
						{
							// The shared list is changed here on the UI thread, where the adapter reads
							// it; after a refresh it holds one row with "100" in every column.
							dataList.clear( );
							// The loop runs once, so the refreshed list has exactly one row.
							for ( int i = 0 ; i < 1 ; i++ )
							{
								HashMap<String, Object> data = new HashMap<String, Object>( );
								for ( int j = 0 ; j < itemInfos.length ; j++ )
								{
									data.put( itemInfos[j].getName( ) , "100" );
								}
								dataList.add( data );
								Log.e( "gnnt" , "size=" + dataList.size( ) );
							}
							rHVListViewLL.getRHVListView( ).doneRefresh( );
						}
					} );
				}
			} ).start( );
		}
		else
		{
			new Thread( new Runnable( )
			{
				public void run( )
				{
					// 刷新或加载更多过程中获得最新的数据。这里简略为休眠3秒
					for ( int i = 0 ; i < 3 ; i++ )
					{
						try
						{
							Thread.sleep( 1000 );
						}
						catch ( InterruptedException e )
						{
							e.printStackTrace( );
						}
					}
					runOnUiThread( new Runnable( )
					{
						@Override
						public void run( )
						{
							rHVListViewLL.getRHVListView( ).doneMore( );
						}
					} );
				}
			} ).start( );
		}

		return false;
	}

	@SuppressLint("UseSparseArrays")
	private class ItemLongClickAdapter extends BaseAdapter
	{
		private Activity context;
		private List<HashMap<String, Object>> dataList;
		private HashMap<Integer, View> viewMap = new HashMap<Integer, View>( );
		private String state = "";

		public ItemLongClickAdapter( Activity context , List<HashMap<String, Object>> dataList )
		{
			this.context = context;
			this.dataList = dataList;
		}

		public String getState( )
		{
			return state;
		}

		public void setState( String state )
		{
			this.state = state;
		}

		@Override
		public int getCount( )
		{
			return dataList.size( );
		}

		@Override
		public View getView( final int position , View convertView , ViewGroup parent )
		{
			Log.e( "gnnt" , getState( ));
			// A view is inflated only when none is recycled. Its click listener logs the position
			// that was current when the view was first inflated, and reused views keep that
			// position.
			if ( convertView == null )
			{
				convertView = context.getLayoutInflater( ).inflate( R.layout.long_click_item , null );

				TextView txtPlacement = (TextView) convertView.findViewById( R.id.txtPlacement );
				txtPlacement.setOnClickListener( new View.OnClickListener( )
				{
					@Override
					public void onClick( View v )
					{
						Log.e( "gnnt" , "onClick" + position );
					}
				} );
			}

			return convertView;
		}

		@Override
		public Object getItem( int position )
		{
			return dataList.get( position );
		}

		@Override
		public long getItemId( int position )
		{
			// The id is simply the row position.
			return position;
		}

	}
}
