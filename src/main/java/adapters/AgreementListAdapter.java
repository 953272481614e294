/*
 * Shows AgreementInfo titles as plain centred TextViews built in code, with no layout file. A null
 * list counts as empty.
 */
package adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.base.util.UiUtil;

import java.util.ArrayList;

import pay.chooser.AgreementInfo;

/**
 * The rows of the agreement sheet: one title a row.
 */
public class AgreementListAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<AgreementInfo> data;

    public AgreementListAdapter(Context context, ArrayList<AgreementInfo> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<AgreementInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list never calls getItem on it.
        return data == null ? 0 : data.size();
    }

    @Override
    public AgreementInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every recycled row was made below as a TextView.
        TextView row = (TextView) convertView;
        if (row == null) {
            // A null context falls back to the parent's context.
            Context ctx = context != null ? context : parent.getContext();
            row = new TextView(ctx);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(0xFF333333);
            // The row fills the list's width and is 48dp tall, converted to pixels for this
            // context.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    UiUtil.dpToPx(ctx, 48)));
        }
        row.setText(getItem(position).agreementTitle);
        return row;
    }
}
