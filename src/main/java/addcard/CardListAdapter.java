/*
 * Adapts a list of cards into the rows of a selectable list. Each row shows the bank name, card
 * type and card tail, a checked or unchecked icon for the selected position, and a divider.
 * appendCards adds cards page by page and records whether more can load, and that flag decides
 * whether the final row's divider is hidden. selectedPos is public and read on every getView, so
 * callers set it and then refresh the list.
 */
package addcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.theme.LightDarkSupport;

import java.util.List;

import cardres.R;

public class CardListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Card> cards;
    private boolean hasMore;
    /**
     * Index of the checked row; it defaults to the first card.
     */
    public int selectedPos = 0;

    public CardListAdapter(Context context, List<Card> cards, boolean hasMore) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
        this.hasMore = hasMore;
    }

    public String formatCard(Card card) {
        String cardInfo = "";
        if(card!=null){
            // For a card with bankName "X", type name "Y" and tail "1234", this yields "X Y
            // (尾号1234)".
            cardInfo = card.bankName + " " + Card.getCardTypeName(card.cardType) + " (尾号" + card.cardNoTail + ")";
        }
        return cardInfo;
    }

    public void appendCards(List<Card> cards, boolean hasMore) {
        // A null or empty page changes nothing, not even hasMore, and triggers no refresh.
        if (cards == null || cards.size() == 0) {
            return;
        }
        // Appends into the list given to the constructor, so the caller's list grows too, and that
        // list must be non-null here.
        this.cards.addAll(cards);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        if (cards == null || cards.size() <= position || position < 0) {
            return null;
        }
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public TextView title;
        public ImageView icon;
        public View divider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Card card = cards != null ? cards.get(position) : null;
        if (card == null) {
            // With no card, the recycled view is handed back unchanged, and it may be null.
            return convertView;
        }

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A row is inflated only when nothing is recycled. The holder stored in the tag lets
            // recycled rows skip the findViewById lookups.
            convertView = inflater.inflate(
                    R.layout.card_list_item, null);
            LightDarkSupport.setLightOrDarkMode(convertView.getContext(), convertView);
            holder.title = (TextView) convertView
                    .findViewById(R.id.card_info);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.check_icon);
            holder.divider = convertView
                    .findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String cardInfo = formatCard(card);
        holder.title.setText(cardInfo);
        // With selectedPos 2, only row 2 shows the checked icon.
        if (selectedPos == position) {
            holder.icon.setImageResource(R.drawable.epaysdk_discount_checked);
        } else {
            holder.icon.setImageResource(R.drawable.epaysdk_discount_unchecked);
        }

        // The last divider is hidden only when no more cards can be loaded.
        if (position == getCount() - 1 && !hasMore) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
