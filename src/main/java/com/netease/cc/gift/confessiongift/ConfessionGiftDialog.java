/*
 * Shows the chosen gift's icon, name, price and tips above a list of confession phrases parsed as
 * strings from the gift's confessionMessage, and lets the user pick a phrase or write their own.
 * showDialog stores the GiftModel in the arguments and places the fragment in a container.
 * onViewCreated applies the room theme, builds the list and then subscribes to theme events, and
 * onDestroyView undoes that before unbinding the views. In portrait the custom entry is the
 * separate itemCustom view; in landscape itemCustom is hidden and the adapter shows the custom
 * entry as its first row. getSelectedMessage reads whichever of the two holds the selection.
 */
package com.netease.cc.gift.confessiongift;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.netease.com.componentgift.R;
import cc.netease.com.componentgift.R2;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import dialog.DialogHelper;

import app.common.HtmlUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gift.price.GiftPriceUtil;

import cydelia.ThemeEvent;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

public class ConfessionGiftDialog extends BaseDialogFragment implements ConfessionWordAdapter.OnItemClickListener, ThemeChangeListener {

    private static final String TAG = "ConfessionGiftDialog";

    private static final String GIFT_MODEL_KEY = "gift_model";
    public static final String GAOBAI = "gaobai";

    @BindView(R2.id.iv_gift_icon)
    public ImageView ivGiftIcon;

    @BindView(R2.id.tv_gift_name)
    public TextView tvGiftName;

    @BindView(R2.id.tv_gift_price)
    public TextView tvGiftPrice;

    @BindView(R2.id.tv_gift_desc)
    public TextView tvGiftDesc;

    @BindView(R2.id.rv_option_list)
    public RecyclerView rvOptionList;

    @BindView(R2.id.item_custom)
    public CustomConfessionWordView itemCustom;

    @BindView(R2.id.container_layout)
    public View containerLayout;

    private Unbinder unbinder;
    private ConfessionWordAdapter wordAdapter;
    /**
     * Last theme received; it is passed to the adapter when the adapter is built, so rows start in
     * the current colors.
     */
    @Nullable
    private CydeLia theme;

    private void bindGiftInfo() {
        Bundle bundle = getArguments();
        GiftModel giftModel = (GiftModel) bundle.getSerializable(GIFT_MODEL_KEY);
        // Without a model or phrase text the method returns before creating wordAdapter, so the
        // list gets no adapter.
        if (giftModel == null || StringUtils.isEmpty(giftModel.confessionMessage)) {
            return;
        }
        boolean isPortrait = DeviceInfo.isPortraitOrientation2(getActivity());
        // itemCustom is shown only in portrait; in landscape the adapter's own first row takes its
        // role.
        itemCustom.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        rvOptionList.setHasFixedSize(true);
        ViewGroup.LayoutParams layoutParams = rvOptionList.getLayoutParams();
        if (isPortrait) {
            rvOptionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvOptionList.addItemDecoration(new LinearItemDecoration());
            // Portrait layout: a vertical list 129dp tall, with a 9dp gap under every row but the
            // last.
            layoutParams.height = DensityUtil.dpIntToPx(129);
        } else {
            // Landscape layout: a horizontal grid with two rows in a 55dp strip.
            rvOptionList.setLayoutManager(new GridLayoutManager(getContext(), GridItemDecoration.SPAN_COUNT, LinearLayoutManager.HORIZONTAL, false));
            rvOptionList.addItemDecoration(new GridItemDecoration());
            layoutParams.height = DensityUtil.dpIntToPx(55);
        }
        rvOptionList.setLayoutParams(layoutParams);

        List<String> words = JsonModel.parseArray(giftModel.confessionMessage, String.class);
        // The landscape flag becomes the adapter's showCustom, so the adapter prepends a custom
        // row only when itemCustom is hidden.
        wordAdapter = new ConfessionWordAdapter(words, DeviceInfo.isLandscapeOrientation2(getActivity()), theme);
        wordAdapter.setListener(this);
        rvOptionList.setAdapter(wordAdapter);

        ImgLoadUtils.displayWithDefaultPlaceholder(giftModel.PIC_URL, ivGiftIcon);
        tvGiftName.setText(String.valueOf(giftModel.NAME));
        tvGiftPrice.setText(GiftPriceUtil.getGiftPriceText(giftModel));
        tvGiftDesc.setText(HtmlUtil.fromHtml(giftModel.tips));
    }

    public static void showDialog(FragmentManager fragmentManager, int containerViewId, GiftModel giftModel) {
        if (fragmentManager == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(GIFT_MODEL_KEY, giftModel);
        BaseDialogFragment baseDialogFragment = new ConfessionGiftDialog();
        baseDialogFragment.setArguments(bundle);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_exit);
        // replace removes whatever fragment the container already holds.
        ft.replace(containerViewId, baseDialogFragment, ConfessionGiftDialog.class.getSimpleName());
        // Commits even after the host's state was saved, at the cost that this transaction can be
        // lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    public String getSelectedMessage() {
        // In portrait with the custom view checked, the typed text is returned. In every other
        // case the adapter's selected row decides, and in landscape that row may be the custom
        // one.
        if (DeviceInfo.isPortraitOrientation2(getActivity()) && itemCustom.isChecked()) {
            return itemCustom.getConfessionMessage();
        }
        return wordAdapter.getSelectedMessage(rvOptionList);
    }

    @OnClick({R2.id.item_custom, R2.id.tv_confirm_gift})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.item_custom) {
            // The custom view takes the selection only when it is visible and checkable; passing
            // -1 then leaves no phrase row selected.
            if (itemCustom.getVisibility() == View.VISIBLE && itemCustom.isCheckable()) {
                itemCustom.check();
                wordAdapter.setSelectedPosition(-1);
            }
        } else if (id == R.id.tv_confirm_gift) {
            // Clears focus from whichever custom input is in use before the dialog closes.
            if (itemCustom.getVisibility() == View.VISIBLE) {
                itemCustom.clearInputFocus();
            } else {
                wordAdapter.resetCustomInput(rvOptionList);
            }
            // Closing goes through the parent fragment's child FragmentManager, so showDialog is
            // expected to have added the dialog to that manager.
            DialogHelper.removeFragment(getParentFragment().getChildFragmentManager(), this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_confession_gift, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding so that no theme event reaches views that are being
        // cleared.
        EventBusRegisterUtil.unregister(this);
        try {
            // A failure while unbinding is logged instead of thrown, so teardown still reaches
            // super.onDestroyView.
            unbinder.unbind();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
        if (wordAdapter != null) {
            wordAdapter.onThemeChanged(event.theme);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The theme is applied before bindGiftInfo so the adapter receives it at construction, and
        // subscribing last means theme events only arrive once the list exists.
        onThemeChanged(ChannelDataController.getCydeLia());
        bindGiftInfo();
        EventBusRegisterUtil.register(this);
    }

    @Override
    public void onItemClick(int position) {
        // Any row click first takes the selection away from the custom entry: in portrait by
        // unchecking itemCustom, in landscape by clearing focus from the adapter's custom row.
        if (itemCustom.getVisibility() == View.VISIBLE) {
            itemCustom.uncheck();
            itemCustom.clearInputFocus();
        } else {
            wordAdapter.resetCustomInput(rvOptionList);
        }
        if (position == 0) {
            // The custom entry only takes the selection when it can be checked
            RecyclerView.ViewHolder viewHolder = rvOptionList.findViewHolderForAdapterPosition(position);
            // In portrait, row 0 is a fixed phrase whose holder is not a
            // CustomConfessionViewHolder, so the selection moves; it also moves when row 0 has no
            // holder on screen.
            if (viewHolder instanceof ConfessionWordAdapter.CustomConfessionViewHolder) {
                if (!((ConfessionWordAdapter.CustomConfessionViewHolder) viewHolder).customConfessionWordView.isCheckable()) {
                    return;
                }
            }
        }
        wordAdapter.setSelectedPosition(position);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        // A null theme leaves the current colors in place.
        if (theme != null) {
            CydeLiaHelper.setViewBackgroundColor(containerLayout, theme.common.pageBgColor);
            CydeLiaHelper.setTextAndHintColor(tvGiftName, theme.common.mainTxtColor);
            // Skipped when itemCustom is not bound.
            if (itemCustom != null) {
                itemCustom.onThemeChanged(theme);
            }
        }
    }

    public static class LinearItemDecoration extends RecyclerView.ItemDecoration {

        public int bottomOffset = DensityUtil.dpToPxApp(9.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Every row except the last gets the gap: with three rows, rows 0 and 1 get 9dp below
            // and row 2 gets none.
            if (childAdapterPosition < parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = bottomOffset;
            }
        }
    }

    /**
     * In a horizontal two-span grid, items fill each column top then bottom, so positions 0 and 1
     * form the first column, 2 and 3 the second, and so on.
     */
    public static class GridItemDecoration extends RecyclerView.ItemDecoration {

        private static final int LEFT_OFFSET = DensityUtil.dpToPxScreen(20.0F);
        private static final int BOTTOM_OFFSET = DensityUtil.dpIntToPx(3);
        private static final int SPAN_COUNT = 2;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Even positions are in the top row, so this puts a 3dp gap between the two rows.
            if (position % 2 == 0) {
                outRect.bottom = BOTTOM_OFFSET;
            }
            // Positions 2 and up sit in the second or a later column and get a 20dp left gap; the
            // first column gets none.
            if (position > SPAN_COUNT - 1) {
                outRect.left = LEFT_OFFSET;
            }
        }
    }
}
