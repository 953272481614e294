/*
 * Fragment that shows a gift's picture, name, price and description above a list of interaction
 * word options read from the gift's additionTexts. The static show places it with enter and exit
 * animations into a container of the given FragmentManager; onViewCreated applies the current
 * theme, binds the GiftModel from the arguments and then registers for ThemeEvent. getSelectedText
 * reads the adapter's choice and reports it, and the click target resets the custom rows and
 * removes the fragment through its parent's child manager. Portrait uses a vertical list,
 * landscape a two-row horizontal grid.
 */
package com.netease.cc.gift.interactgift;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.HtmlUtil;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import gift.price.GiftPriceUtil;
import report.event.ItemEventReporter;
import cydelia.ThemeEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import dialog.DialogHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractGiftDialog extends BaseDialogFragment implements ThemeChangeListener {
    private static final String TAG = "InteractGiftDialog";
    private static final String GIFT_MODEL_KEY = "gift_model";

    @BindView(6842)
    public RecyclerView rvOptionList;
    @BindView(6316)
    public ImageView ivGiftIcon;
    @BindView(7176)
    public TextView tvGiftName;
    @BindView(7180)
    public TextView tvGiftPrice;
    @BindView(7168)
    public TextView tvGiftDesc;
    @BindView(5795)
    public View containerLayout;

    private InteractWordAdapter adapter;
    private Unbinder unbinder;
    private @Nullable CydeLia theme;
    public String giftName;

    public static void show(FragmentManager manager, int container, GiftModel model) {
        // A null manager returns without doing anything.
        if (manager == null) {
            return;
        }
        Bundle args = new Bundle();
        // The model travels as a Serializable argument, so the fragment reads it back in
        // bindGiftModel even after recreation.
        args.putSerializable(GIFT_MODEL_KEY, model);

        Fragment dialog = new InteractGiftDialog();
        dialog.setArguments(args);

        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_anim,
                R.anim.exit_anim);
        // replace swaps out whatever fragment currently holds that container, tagged with the
        // class name.
        ft.replace(container, dialog, InteractGiftDialog.class.getSimpleName());
        // Permitted after the host has saved its state; such a commit is not kept in that saved
        // state.
        ft.commitAllowingStateLoss();
    }

    @Nullable
    public String getSelectedText() {
        // Null until bindGiftModel builds an adapter, which never happens when additionTexts is
        // empty.
        if (adapter == null) {
            return null;
        }
        String selectedText = adapter.getSelectedText(rvOptionList);
        if (StringUtils.isNotEmpty(selectedText)) {
            // Report code 2 when the custom row is selected and 1 for a preset word; empty
            // selections are not reported.
            int editType = adapter.isCustomSelected(rvOptionList) ? 2 : 1;
            ItemEventReporter.reportItemChoice(giftName, selectedText, editType);
        }

        return selectedText;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interact_gift_dialog, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        // Unregistered first so no theme event reaches views being unbound. Failures below
        // are logged so super.onDestroyView still runs.
        EventBusRegisterUtil.unregister(this);
        try {
            if (adapter != null) {
                adapter.resetCustomViews(rvOptionList);
            }
            unbinder.unbind();
        } catch (Exception e) {
            Logger.errorWithException(TAG, e);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
        if (adapter != null) {
            adapter.onThemeChanged(event.theme);
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theme first so bindGiftModel hands the stored theme to the new adapter; registering last
        // keeps theme events from arriving before the list is set up.
        onThemeChanged(ChannelDataController.getCydeLia());
        bindGiftModel();
        EventBusRegisterUtil.register(this);
    }

    @Override public void onThemeChanged(@Nullable CydeLia theme) {
        // The theme is stored even when null, and only a non-null theme recolors views.
        this.theme = theme;
        if (theme != null) {
            CydeLiaHelper.setViewBackgroundColor(containerLayout, theme.common.pageBgColor);
            CydeLiaHelper.setTextAndHintColor(tvGiftName, theme.common.mainTxtColor);
        }
    }

    private void bindGiftModel() {
        // Relies on arguments being present, which show always sets.
        GiftModel model =
                (GiftModel) getArguments().getSerializable(GIFT_MODEL_KEY);
        // Without option texts nothing is bound: no adapter, no gift details and no status report.
        if (model == null || StringUtils.isEmpty(model.additionTexts)) {
            return;
        }

        giftName = model.NAME;
        rvOptionList.setHasFixedSize(true);
        boolean portrait = DeviceInfo.isPortraitOrientation2(getActivity());
        ViewGroup.LayoutParams params = rvOptionList.getLayoutParams();
        // Example: portrait gives a vertical list 168dp tall with 9dp gaps between rows; landscape
        // gives two rows scrolling sideways in a 55dp strip.
        if (portrait) {
            rvOptionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvOptionList.addItemDecoration(new LinearSpacingDecoration());
            params.height = DensityUtil.dpIntToPx(168);
        } else {
            rvOptionList.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false));
            rvOptionList.addItemDecoration(new GridSpacingDecoration());
            params.height = DensityUtil.dpIntToPx(55);
        }

        rvOptionList.setLayoutParams(params);
        // additionTexts is parsed as a JSON array of strings into the word options.
        adapter = new InteractWordAdapter(JsonModel.parseArray(model.additionTexts, String.class), portrait, theme);
        rvOptionList.setAdapter(adapter);

        ImgLoadUtils.displayWithDefaultPlaceholder(model.PIC_URL, ivGiftIcon);
        tvGiftName.setText(String.valueOf(model.NAME));
        tvGiftPrice.setText(GiftPriceUtil.getGiftPriceText(model));
        tvGiftDesc.setText(HtmlUtil.fromHtml(model.tips));

        ItemEventReporter.reportItemStatus(giftName);
    }

    public static class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
        public int bottomSpacing = DensityUtil.dpToPxApp(9.0F);
        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item but the last gets the bottom gap, so the list ends flush.
            if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = bottomSpacing;
            }
        }
    }

    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Sizes are computed once, when the class loads.
         */
        private static final int verticalSpacing = DensityUtil.dpIntToPx(3);
        private static final int horizontalSpacing = DensityUtil.dpToPxScreen(20.0F);
        private static final int SPAN_COUNT = 2;

        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // In the two-row horizontal grid positions fill each column top to bottom, so even
            // positions are top-row items that get a bottom gap. Example: positions 0 and 1 form
            // the first column; 2 and later get the 20dp left gap.
            if (position % SPAN_COUNT == 0) {
                outRect.bottom = verticalSpacing;
            }
            if (position > 1) {
                outRect.left = horizontalSpacing;
            }
        }
    }

    @OnClick(5608)
    public void onClick(View view) {
        final int id = view.getId();
        // Only the click_target view is handled; custom rows are reset before the fragment is
        // removed.
        if (id == R.id.click_target) {
            if (adapter != null) {
                adapter.resetCustomViews(rvOptionList);
            }
            // Requires a parent fragment, since removal goes through its child FragmentManager.
            DialogHelper.removeFragment(getParentFragment().getChildFragmentManager(), InteractGiftDialog.this);
        }
    }
}
