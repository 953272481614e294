/*
 * Builds, once in the constructor, the ordered list of payment choices from EpayConfig.cardList
 * and PayState, and renders each as a PayItemView. buildItems and bindItemExtras are the hooks a
 * subclass changes; EbankItemAdapter replaces the list with online banks and adds logos. Since
 * buildItems runs from the constructor, an override runs before the subclass's own field
 * initializers.
 */
package pay.home;

import app.config.DependencyGovernConfig;
import app.pay.CardClickHandler;
import app.pay.PayItemView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base_pay.model.HomeData;

import epay.base.PayState;
import epay2.EpayConfig;

import java.util.ArrayList;

import pay.chooser.ExtendedItem;
import pay.chooser.Item;
import pay.info.BalancePayMethod;
import pay.info.NewCardPayMethod;
import skin.SkinIndexProvider;

public class PayItemAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<Item> items;

    public PayItemAdapter(Context context) {
        this.context = context;

        // items must exist before buildItems runs, because an override called from here adds to it
        // too.
        items = new ArrayList<>();
        buildItems();
    }

    /**
     * Only for a balance entry whose useable state is "NEED_INSTALL_CERTIFICATE", and only when
     * the HKE check reports available, the action button is replaced by the certificate hint text.
     */
    private void showCertificateHint(PayItemView payItemView, Item item) {
        if (!AppUtils.isHkeAvailable(context))
            return;

        if ((item instanceof BalancePayMethod) && TextUtils.equals("NEED_INSTALL_CERTIFICATE", ((BalancePayMethod) item).useable)) {
            payItemView.hideActionButton();
            payItemView.setMessage(DependencyGovernConfig.getInstance().getHkeVerifyDesc());
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Final order: balance first when usable, then leading visible cards, new-card entry,
     * promote-limit entry, remaining cards, balance when not usable, and an unusable coupon entry
     * last. Example: cards A visible and B hidden, couponInfo null and a usable displayed balance
     * give balance, A, placeholder, B.
     */
    public void buildItems() {
        // add cards
        if (EpayConfig.cardList != null && EpayConfig.cardList.size() > 0) {
            int cutIndex = -1;
            // cutIndex ends on the last card of the leading visible run; -1 adds no card here.
            for (; cutIndex + 1 < EpayConfig.cardList.size() && EpayConfig.cardList.get(cutIndex + 1).isVisible(); cutIndex++)
                ;
            if (cutIndex != -1) {
                items.addAll(EpayConfig.cardList.subList(0, cutIndex + 1));
            }
        }
        // add newbank
        if (PayState.couponInfo == null) {
            // add placeholder when null!
            NewCardPayMethod nc = new NewCardPayMethod();
            nc.msg = null;
            nc.useable = "USEABLE";
            items.add(nc);
        } else if (PayState.couponInfo.isUsable()) {
            items.add(PayState.couponInfo);
        }

        //升级部分
        if (PayState.promoteLimit != null && PayState.promoteLimit.code != null) {
            items.add(PayState.promoteLimit);
        }

        // add more cards
        if (EpayConfig.cardList != null && EpayConfig.cardList.size() > 0) {
            int cutIndex = -1;
            for (; cutIndex + 1 < EpayConfig.cardList.size() && EpayConfig.cardList.get(cutIndex + 1).isVisible(); cutIndex++)
                ;
            // The same scan again finds where the visible run ends, so every card from the first
            // hidden one onward, including visible cards after it, lands after the new-card and
            // promote entries.
            if (cutIndex + 1 < EpayConfig.cardList.size())
                items.addAll(EpayConfig.cardList.subList(cutIndex + 1, EpayConfig.cardList.size()));
        }
        // add balance
        if (PayState.channel != null) {
            if (PayState.channel.display) {
                // A displayed balance goes to index 0 when usable, ahead of everything, otherwise
                // after the cards.
                if (BalancePayMethod.isCurrentUsable())
                    items.add(0, PayState.channel);
                else
                    items.add(PayState.channel);
            }
        }

        // add newbank
        if (PayState.couponInfo != null) {
            if (!PayState.couponInfo.isUsable())
                items.add(PayState.couponInfo);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayItemView ret;
        // A recycled convertView is cast to PayItemView, as this adapter only ever returns those.
        if (convertView == null)
            ret = new PayItemView(context, null);
        else
            ret = (PayItemView) convertView;

        Item i = items.get(position);
        // A null entry returns the row without binding anything to it.
        if (i == null)
            return ret;

        i = items.get(position);
        ret.setTitle(i.getTitle());
        ret.setEnabled(i.isVisible());
        bindItemExtras(ret, i);

        // ExtendedItem decides its own message visibility; promote-limit and new-card entries show
        // the message only when the content id is non-empty.
        if (i instanceof ExtendedItem) {
            ret.setMessageVisibility(((ExtendedItem) i).isMessageVisible());
        } else if (i instanceof HomeData.PromoteLimitDto || i instanceof NewCardPayMethod) {
            ret.setMessageVisibility(!TextUtils.isEmpty(i.getContentId()));
        }

        ret.setMessage(i.getContentId());

        if (TextUtils.isEmpty(i.getIconUrl()))
            ret.clearSubtitle();
        else
            ret.setSubtitle(i.getIconUrl());

        // An action button appears only for a SkinIndexProvider with a non-zero skin index; with
        // HKE verify protection the certificate hint may then hide it again and replace the
        // message set above.
        if (i instanceof SkinIndexProvider && ((SkinIndexProvider) i).getSkinIndex() != 0) {
            ret.setActionButton(((SkinIndexProvider) i).getSkinIndex(), new CardClickHandler(i));
            if (DependencyGovernConfig.getInstance().isHkeVerifyProtected()) {
                showCertificateHint(ret, i);
            }
        } else {
            ret.hideActionButton();
        }
        // The last row hides its divider.
        ret.setDividerVisibility(position != getCount() - 1);
        return ret;
    }

    /**
     * Empty hook called from getView after title and enabled state are set; subclasses add extra
     * binding here.
     */
    public void bindItemExtras(PayItemView ret, Item i) {
    }
}
