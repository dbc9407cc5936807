/*
 * Shows a closable list of notification strings under a title, both taken from intent extras; a
 * missing message list becomes an empty one. The screen finishes when the close icon is tapped,
 * when back is pressed, and whenever it is paused, so leaving it in any way ends it.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;

import java.util.ArrayList;

public class NotifyActivity extends Activity {
    private ListView mLvMessageNotify;
    private ArrayList<String> notifyList;
    
    public static final String title = "title";
    public static final String messages = "messages";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_m6_activity_notify);
        
        TextView tv_notificationtitle = (TextView) findViewById(R.id.tv_notificationtitle);
        mLvMessageNotify = (ListView) findViewById(R.id.t_lv_m6_message_notify);
        
        Intent intent = getIntent();
        // Reads the extra by a literal key, which equals the title constant.
        tv_notificationtitle.setText(intent.getStringExtra("title"));
        notifyList = intent.getStringArrayListExtra(messages);
        if(notifyList == null) {
        	notifyList = new ArrayList<String>();
        }
        NotifyAdapter mNotifyAdapter = new NotifyAdapter();
        
        mLvMessageNotify.setAdapter(mNotifyAdapter);
        
        ImageView imgView = (ImageView) findViewById(R.id.iv_close);
        imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means that switching away discards the notice instead of keeping it
		// to return to.
		finish();
	}
    
    @Override
	public void onBackPressed() {
    	finish();
	}



	/**
	 * Adapter over notifyList. Each row inflates a new item view and shows one string by position.
	 */
	private class NotifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The guard returns zero rows while the list is null, although onCreate already
            // replaces null with an empty list.
            return notifyList == null ? 0 : notifyList.size();
        }

        @Override
        public Object getItem(int position) {
            return notifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = null;
            itemView = LayoutInflater.from(NotifyActivity.this).inflate(R.layout.tm_m6_activity_notify_item, parent,false);
            TextView tv_item_notification = (TextView) itemView.findViewById(R.id.tv_item_notification);
            tv_item_notification.setText(notifyList.get(position));
            return itemView;
        }
    }
}
