/*
 * Lists online-bank entries from PayState.homeData instead of cards, overriding buildItems, which
 * the PayItemAdapter constructor calls, and adds each row's bank logo through bindItemExtras.
 * Nothing is listed unless homeData exists with isDisplay set.
 */
package pay.home;

import app.pay.PayItemView;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base_pay.model.HomeData;

import epay.base.PayState;

import java.util.List;

import pay.chooser.Item;

public class EbankItemAdapter extends PayItemAdapter {

    public EbankItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void buildItems() {
        if (PayState.homeData != null && PayState.homeData.isDisplay) {
            List<HomeData.EbankInfo.Ebank> ebanks = PayState.homeData.ebanks;
            if (ebanks != null && ebanks.size() > 0) {
                // After the loop cutIndex is the index of the last bank in the leading visible
                // run, or -1 when the first bank is hidden; e.g. visible, visible, hidden gives 1.
                int cutIndex = -1;
                for (; cutIndex + 1 < PayState.homeData.ebanks.size()
                        && PayState.homeData.ebanks.get(cutIndex + 1).isVisible(); cutIndex++)
                    ;
                // Leading visible banks are added first. The "more" entry is added only with a
                // non-empty list URL, followed by banks from the first hidden one onward.
                if (cutIndex != -1) {
                    items.addAll(PayState.homeData.ebanks.subList(0, cutIndex + 1));
                }
                // With that example and a list URL the rows become bank 0, bank 1, the more entry,
                // bank 2; without a URL the more entry is left out.
                if (!TextUtils.isEmpty(PayState.homeData.ebankListUrl))
                    items.add(new HomeData.EbankInfo.MoreEbank());
                if (cutIndex + 1 < PayState.homeData.ebanks.size())
                    items.addAll(PayState.homeData.ebanks.subList(cutIndex + 1, PayState.homeData.ebanks.size()));
            } else if (!TextUtils.isEmpty(PayState.homeData.ebankListUrl)) {
                // 其他为空，就只展示更多银行
                items.add(new HomeData.EbankInfo.MoreEbank());
            }

        }
    }

    @Override
    public void bindItemExtras(PayItemView ret, Item i) {
        // Called from the base getView after title and enabled state are set; the item's subtitle
        // and kind pick the logo.
        ret.setLogo(i.getSubtitle(), i.getKind());
    }
}
