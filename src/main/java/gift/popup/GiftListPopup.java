/*
 * Shows a list of options above an anchor view, backed by an OldGiftAdapter that initView creates
 * and attaches. setData, setCount and setListener all forward to that adapter, so they require
 * initView to have run. onItemClicked sizes the window from the adapter's row count and positions
 * it so that its bottom overlaps the anchor. It does nothing when the hosting activity is
 * finishing or destroyed.
 */
package gift.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cc.netease.com.componentgift.R;

import com.netease.cc.gift.old.adapter.OldGiftAdapter;
import com.netease.cc.utils.DeviceInfo;

import app.popup.BasePopup;
import app.ui.common.DensityUtil;

public class GiftListPopup extends BasePopup {
    private OldGiftAdapter adapter;
    private ListView listView;

    @Override
    @SuppressLint("InflateParams")
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.gift_list_popup, null);
        listView = (ListView) contentView.findViewById(R.id.gift_list);
        adapter = new OldGiftAdapter(context);
        listView.setAdapter(adapter);
        setContentView(contentView);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(-1);
        setHeight(-1);
    }

    public GiftListPopup(Context context, int popupMode, int selection) {
        super(context, popupMode);
        // The adapter is only created in initView, so the selection is applied here only if it
        // already exists after the superclass constructor; otherwise setCount can apply it later.
        OldGiftAdapter oldGiftAdapter = adapter;
        if (oldGiftAdapter != null) {
            oldGiftAdapter.select(selection);
        }
    }

    @Override
    public void setListener(BasePopup.ActionListener actionListener) {
        // Kept on the base class and also handed to the adapter, which reports selections through
        // it.
        listener = actionListener;
        adapter.setSelectionListener(actionListener);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onItemClicked(View anchor, boolean compact) {
        Context context = this.context;
        // Returns early when the activity is finishing or destroyed.
        if ((context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (anchor != null) {
            // Mode 1 or a compact request uses 10dp side margins; otherwise 50dp is used, and the
            // same choice sets the vertical overlap.
            boolean smallMargin = (mode == 1) || compact;
            int margin = DensityUtil.dpToPx(context, smallMargin ? 10 : 50);
            int width = anchor.getWidth() + (margin * 2);
            // Each row counts as 45.5dp, plus 27dp extra. For example, 4 rows at a density of 2
            // give 91*4 + 54 = 418px.
            int listHeight = (DensityUtil.dpToPx(context, 45.5f) * adapter.getCount()) + DensityUtil.dpToPx(context, 27.0f);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0] - margin;
            // Pulls the popup down so that its bottom overlaps the anchor by 10dp or 29dp.
            int y = (location[1] - listHeight) + DensityUtil.dpToPx(context, smallMargin ? 10 : 29);
            // Caps the height at the screen height minus the anchor's height plus the same
            // overlap, so a long list does not grow past that limit.
            int min = Math.min(listHeight, DeviceInfo.getScreenHeight(context) - anchor.getHeight() + DensityUtil.dpToPx(context, !smallMargin ? 29 : 10));
            setWidth(width);
            setHeight(min);
            showAtLocation(anchor, 0, x, y);
        }
    }

    public void setData(int[] values, String[] labels) {
        adapter.setOptions(values, labels);
    }

    public void setCount(int selection) {
        adapter.select(selection);
    }
}
