/*
 * Fills list rows with comment records, showing nickname, content, time and client name. Views are
 * cached in a ViewHolder stored in the row's tag, so a recycled row skips the lookups. The numeric
 * time is reformatted to minute precision using the default locale, and if parsing fails the raw
 * number is shown instead.
 */
package gnnt.MEBS.QuotationF.zhyh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.QuotationF.zhyh.R;
import gnnt.MEBS.QuotationF.zhyh.vo.response.ZyhGetCommentResponseVO;

import java.text.SimpleDateFormat;
import java.text.ParseException;
import java.util.Locale;

public class QuotationCommentAdapter extends BaseListAdapter<ZyhGetCommentResponseVO.Comment> {
    /**
     * There is one output formatter per adapter. Because SimpleDateFormat keeps internal state, it
     * should only be used from the thread that binds the rows.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public QuotationCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created and tagged only when a new view is inflated, and a recycled view
        // reuses the holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.hq_item_comment, parent, false);
            viewHolder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvClientType = (TextView) convertView.findViewById(R.id.tv_client_type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ZyhGetCommentResponseVO.Comment comment = getItem(position);
        viewHolder.tvNickName.setText(comment.getNickName());
        viewHolder.tvContent.setText(comment.getCommentContent());
        // getTime is the number yyyyMMddHHmmss; it is parsed as such before formatting.
        try {
            // A new parser is created on every bind. The output pattern has no seconds, so those
            // digits of the stored time are dropped.
            viewHolder.tvTime.setText(mDateFormat.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(String.valueOf(comment.getTime()))));
        } catch (ParseException e) {
            // If the number can't be parsed, its raw digits are shown unchanged.
            viewHolder.tvTime.setText(String.valueOf(comment.getTime()));
        }
        // The client name is inserted into a format string resource rather than shown alone.
        viewHolder.tvClientType.setText(mContext.getString(R.string.hq_quotation_comment_client_format, comment.getClientName()) );
        return convertView;
    }

    static class ViewHolder {
        TextView tvNickName;
        TextView tvContent;
        TextView tvTime;
        TextView tvClientType;
    }
}
