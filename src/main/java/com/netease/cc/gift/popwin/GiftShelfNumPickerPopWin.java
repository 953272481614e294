/*
 * Popup list of gift-count options, shown in a RecyclerView through GiftNumOptionAdapter. One
 * PickerListener is shared by the window and the adapter. updateHeight sizes the window from the
 * option count, caps it, and shows it above the anchor. Colours follow ThemeEvents from the event
 * bus until dismiss unregisters.
 */
package com.netease.cc.gift.popwin;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.ui.CCBasePopupWindow;
import com.netease.cc.gift.adapter.GiftNumOptionAdapter;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import cydelia.ThemeEvent;

import cc.netease.com.componentgift.R;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftShelfNumPickerPopWin extends CCBasePopupWindow implements ThemeChangeListener {

    public GiftShelfNumOtherPickerPopWin.PickerListener listener;
    private RecyclerView recyclerView;
    private ImageView closeIcon;
    private GiftNumOptionAdapter adapter;
    /**
     * Stays null until the first non-null theme reaches onThemeChanged.
     */
    @Nullable
    private CydeLia theme;

    public GiftShelfNumPickerPopWin(@NonNull View anchor, int selectedNum) {
        super();

        new CCBasePopupWindow.Builder<>()
                .setLayoutRes(R.layout.layout_gift_shelf_num_picker)
                .setAnchor(anchor)
                .setWidth(DensityUtil.dpIntToPx(216))
                .setFocusable(true)
                .apply(this);
        closeIcon = getContentView().findViewById(R.id.img_indicator);
        recyclerView = getContentView().findViewById(R.id.rv_num_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(anchor.getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // theme is still null here, so the adapter starts without one and the onThemeChanged call
        // below returns at once; colours arrive with the first ThemeEvent.
        adapter = new GiftNumOptionAdapter(theme);
        adapter.setSelectedValue(selectedNum);
        recyclerView.setAdapter(adapter);
        onThemeChanged(theme);
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void dismiss() {
        // Unregisters, then notifies onDismissed. Clearing the listener afterwards also clears the
        // adapter's pick listener, so no callbacks follow a dismiss.
        EventBusRegisterUtil.unregister(this);
        if (listener != null) {
            listener.onDismissed();
        }
        setListener(null);
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
        if (adapter != null) {
            adapter.onThemeChanged(event.theme);
        }
    }

    public void setGift(GiftModel gift) {
        adapter.setGiftModel(gift);
    }

    /**
     * Must run after construction because it writes into the adapter too; passing null detaches
     * both.
     */
    public void setListener(GiftShelfNumOtherPickerPopWin.PickerListener listener) {
        this.listener = listener;
        adapter.setPickListener(listener);
    }

    /**
     * Re-running onThemeChanged updates the indicator tint for the new selection, but only once a
     * theme is stored.
     */
    public void setSelectedNum(int selectedNum) {
        adapter.setSelectedValue(selectedNum);
        onThemeChanged(theme);
    }

    public void updateHeight() {
        if (getAnchor() == null) {
            return;
        }
        int margin = DensityUtil.dpIntToPx(5);
        // Each option row is 45 dp, plus a 5 dp margin.
        int height = DensityUtil.dpToPxApp(45.0F) * adapter.getItemCount() + margin;
        Rect rect = getAnchorRect();
        // Largest height the list may take before it is clipped
        int windowHeight;
        // Landscape allows the space above the anchor minus the status bar and 10 dp. Portrait
        // allows a fixed eight rows plus the margin.
        if (DeviceInfo.isLandscapeOrientation2(closeIcon.getContext())) {
            windowHeight = rect.top - DensityUtil.getStatusBarHeight(AppContext2.getContext()) - DensityUtil.dpIntToPx(10);
        } else {
            windowHeight = DensityUtil.dpToPxApp(45.0F) * 8 + margin;
        }
        // Example at 3× density in portrait: rows are 135 px and the margin is 15 px. Ten options
        // need 1365 px against a 1095 px cap, so the list is set to 1080 px and scrolls while the
        // window takes 1095 px.
        if (windowHeight - height < 0) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = windowHeight - margin;
            height = windowHeight;
        }
        setHeight(height);
        // Centres, around the anchor's middle, a 10 dp span starting at the indicator icon's left
        // margin; this lines the indicator up with the anchor.
        int x = rect.left + ((rect.width() - DensityUtil.dpIntToPx(10)) / 2 - ((ViewGroup.MarginLayoutParams) closeIcon.getLayoutParams()).leftMargin);
        // The window's bottom edge sits on the anchor's top edge.
        int y = rect.top - height;
        showAt(x, y);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        if (theme == null) {
            return;
        }
        this.theme = theme;
        CydeLiaHelper.setViewBackgroundColor(recyclerView, theme.bottom.popWinBgColor);
        // The indicator takes the selected-row colour when the last option is selected, and
        // otherwise the popup background colour.
        CydeLiaHelper.setImageTint(closeIcon, adapter != null && adapter.isLastOptionSelected() ?
                theme.bottom.selectedItemBgColor : theme.bottom.popWinBgColor);
    }
}
