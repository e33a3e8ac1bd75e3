/*
 * Feeds a list view with one row per PayChannelData, showing its pay name and an icon that
 * ImageLoader fetches from the icon URL. Rows are recycled through a ViewHolder kept in each row's
 * tag. One index, set by setSelectedItem, picks the row that gets the highlight colour; every
 * other row is painted white.
 */
package com.fensarex.game.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarex.game.mobile.net.bean.PayChannelData;
import com.fensarex.game.mobile.utils.ImageLoader;
import com.fensarex.game.mobile.utils.KtUtils;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {

    private List<PayChannelData> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader loader;
    /**
     * Index of the highlighted row. -1 matches no position, so no row is highlighted until
     * setSelectedItem is called.
     */
    private int selectedItem = -1;

    public PayChannelAdapter(Context ctx, List<PayChannelData> data) {
        mData = data;
        mContext = ctx;
        loader = new ImageLoader(ctx);
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index. The highlight shows when the list next asks for its rows, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so only new rows are inflated and
        // searched for their views.
        if (convertView == null) {
            convertView = mInflater.inflate(KtUtils.addRInfo("layout", "fensarex_list_pay_item"), null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(KtUtils.addRInfo("id", "fensarex_iv_pay"));
            holder.textView = (TextView) convertView.findViewById(KtUtils.addRInfo("id", "fensarex_tv_pay"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(mData.get(position).getPay_name());
        loader.DisplayImage(mData.get(position).getIco_url(), holder.imageView);
        // Both branches set the background and the selected state, because a recycled row may
        // still carry the highlight of the position it showed before.
        if (position == selectedItem) {
            convertView.setBackgroundColor(mContext.getResources().getColor(KtUtils.addRInfo("color", "fensarex_save")));
            convertView.setSelected(true);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            convertView.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
