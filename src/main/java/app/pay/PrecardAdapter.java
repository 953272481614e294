/*
 * Binds a list of prepaid cards to list rows, each row showing the card number and the balance
 * with a yuan sign in front.
 */
package app.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.pay.R;

import pay.info.PrepayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The prepaid cards of PrecardListFragment: one row each, with the card number and its balance.
 * A null list shows no rows.
 */
public class PrecardAdapter extends BaseAdapter {

    private final Context context;
    private final List<PrepayInfo.Precard> cards;

    public PrecardAdapter(Context context, List<PrepayInfo.Precard> cards) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and no rows appear. A non-null
        // list is kept as given, not copied.
        this.cards = cards == null ? new ArrayList<PrepayInfo.Precard>() : cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public PrepayInfo.Precard getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is used as it is, and both of its texts are set again for every
            // position, so no old value stays.
            convertView = LayoutInflater.from(context).inflate(R.layout.epaysdk_item_precard, parent, false);
        }
        PrepayInfo.Precard card = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_precard_no)).setText(card.precardNo);
        ((TextView) convertView.findViewById(R.id.tv_precard_balance)).setText("\u00a5" + card.balance);
        return convertView;
    }
}
