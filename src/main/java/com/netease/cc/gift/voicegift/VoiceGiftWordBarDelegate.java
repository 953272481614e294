/*
 * Shows and hides a bar where the user picks the voice text for a voice gift. show registers for
 * theme events, inflates the bar from its ViewStub on first use, finds its views, and fills the
 * word list and gift details from the model. It then applies the room's current theme and posts
 * the show animation. hide plays the hide animation, sets the bar GONE when it ends, and
 * unregisters from events. Word clicks come back through onItemClick to move the adapter's
 * selection, getSelectedText reads that word back, and theme events restyle both the bar and the
 * adapter.
 */
package com.netease.cc.gift.voicegift;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.view.GiftBaseDelegate;
import com.netease.cc.gift.view.GiftPanelContext;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.utils.DeviceInfo;

import app.common.HtmlUtil;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;

import cc.netease.com.componentgift.R;

import gift.price.GiftPriceUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import cydelia.ThemeEvent;

public class VoiceGiftWordBarDelegate extends GiftBaseDelegate implements VoiceGiftWordAdapter.OnItemClickListener, ThemeChangeListener, LifecycleObserver {

    private static final String TAG = "VoiceGiftWordBarDelegate";
    public final static String SELECTED_TEXT_KEY = "selected_voice_text";


    /**
     * Null until the first show inflates the stub. Methods that touch the bar check it for null
     * first.
     */
    private ConstraintLayout rootLayout;

    private ImageView giftImage;

    private TextView nameText;

    private TextView descriptionText;

    private TextView tipsText;

    private RecyclerView recyclerView;

    /**
     * Null until a voice gift has been bound. After that it keeps the last bound gift's words.
     */
    private VoiceGiftWordAdapter adapter;

    @Nullable
    private CydeLia theme;

    private final View rootView;

    private final Animation showAnimation;

    private final Animation hideAnimation;

    private final BottomSpacingDecoration linearDecoration;

    private final GridSpacingDecoration gridDecoration;

    /**
     * Observing the lifecycle lets onDestroy unregister from the event bus. The animations and
     * decorations are built once and reused on every show and hide.
     */
    public VoiceGiftWordBarDelegate(@NonNull GiftPanelContext context, View rootView) {
        super(context);
        getLifecycle().addObserver(this);
        this.rootView = rootView;
        showAnimation = AnimationUtils.loadAnimation(AppContext2.getApplication(), R.anim.voice_word_bar_show);
        hideAnimation = AnimationUtils.loadAnimation(AppContext2.getApplication(), R.anim.voice_word_bar_hide);
        linearDecoration = new BottomSpacingDecoration();
        gridDecoration = new GridSpacingDecoration();

    }

    private void bindModel(GiftModel curGiftModel) {
        // Skips binding when the views are not found yet or the gift is not a voice gift. The bar
        // then keeps whatever it showed before.
        if (recyclerView == null || curGiftModel == null || !curGiftModel.isVoiceGift()) {
            return;
        }
        boolean isPortrait = DeviceInfo.isPortraitOrientation2(AppContext2.getApplication());
        // Created on every bind, so the bar lists and returns the words of the gift it shows.
        adapter = new VoiceGiftWordAdapter(curGiftModel.getVoiceTextList(), theme);
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(VoiceGiftWordBarDelegate.this);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Both decorations are removed before one is added, so repeated binds or an orientation
        // change never stack offsets.
        recyclerView.removeItemDecoration(linearDecoration);
        recyclerView.removeItemDecoration(gridDecoration);
        // Portrait uses a vertical list 175dp tall. Landscape uses a horizontal grid with two
        // rows, 55dp tall.
        if (isPortrait) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(linearDecoration);
            layoutParams.height = DensityUtil.dpIntToPx(175);
        } else {
            // With horizontal orientation and a span count of 2, items fill column by column.
            // Positions 0 and 1 form the first column, and 2 and 3 the second.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2, RecyclerView.HORIZONTAL, false));
            recyclerView.addItemDecoration(gridDecoration);
            layoutParams.height = DensityUtil.dpIntToPx(55);
        }
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setAdapter(adapter);
        ImgLoadUtils.displayWithDefaultPlaceholder(curGiftModel.PIC_URL, giftImage);
        nameText.setText(String.valueOf(curGiftModel.NAME));
        descriptionText.setText(GiftPriceUtil.getGiftPriceText(curGiftModel));
        // Tips are given as HTML and rendered as styled text.
        tipsText.setText(HtmlUtil.fromHtml(curGiftModel.tips));

    }

    private void findViews(View rootView) {
        this.giftImage = rootView.findViewById(R.id.iv_gift_icon);
        this.nameText = rootView.findViewById(R.id.tv_gift_name);
        this.descriptionText = rootView.findViewById(R.id.tv_gift_price);
        this.tipsText = rootView.findViewById(R.id.tv_gift_tips);
        this.recyclerView = rootView.findViewById(R.id.rv_voice_words);
    }

    private void showAnimated() {
        if (rootLayout == null) {
            return;
        }
        UiTools.setViewVisibility(rootLayout, View.VISIBLE);
        rootLayout.startAnimation(showAnimation);
    }

    /**
     * Falls back to the caller's text until a voice gift has been bound. After that it returns the
     * adapter's selected word.
     */
    public String getSelectedText(String originSelectedText) {
        return adapter != null ? adapter.getSelectedWord() : originSelectedText;
    }


    /**
     * Setting GONE is deferred to the end of the animation so the hide animation stays visible.
     * The event bus is unregistered even when the bar was never inflated.
     */
    public void hide() {
        if (rootLayout != null) {
            rootLayout.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    UiTools.setViewVisibility(rootLayout, View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        EventBusRegisterUtil.unregister(this);
    }

    /**
     * Still true while the hide animation runs, because GONE is only set when that animation ends.
     */
    public boolean isVisible() {
        return UiTools.isVisibility(rootLayout, View.VISIBLE);

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
        if (adapter != null) {
            adapter.onThemeChanged(event.theme);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }

    public void show(GiftModel curGiftModel) {
        if (rootView != null) {
            EventBusRegisterUtil.register(VoiceGiftWordBarDelegate.this);
            if (rootLayout == null) {
                // A ViewStub can be inflated only once, so later shows reuse the stored layout.
                rootLayout = (ConstraintLayout) ((ViewStub) (rootView.findViewById(R.id.vs_voice_gift_word_bar))).inflate();
            }
            findViews(rootLayout);
            bindModel(curGiftModel);
            // Styles the bar with the room's current theme.
            onThemeChanged(ChannelDataController.getCydeLia());
            // Posting defers the show animation to a later pass of the bar's message queue.
            // showAnimated makes the bar visible just before it starts.
            rootLayout.post(() -> {
                showAnimated();
            });
        } else {
            Logger.error(TAG, "口令礼物文案选择视图打开失败 rootView is null");
        }
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        if (theme != null) {
            // A null theme keeps the previous colours and only clears the stored theme.
            CydeLiaHelper.setViewBackgroundColor(rootLayout,theme.common.pageBgColor);
            CydeLiaHelper.setTextAndHintColor(nameText,theme.common.mainTxtColor);
        }
    }

    /**
     * Spacing for the two-row horizontal grid used in landscape.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private static final int SPAN_COUNT = 2;
        private static final int LEFT_MARGIN = DensityUtil.dpToPxScreen(20.0F);
        private static final int BOTTOM_MARGIN = DensityUtil.dpIntToPx(3);

        @Override
        public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, RecyclerView parent, @NotNull RecyclerView.State state) {
            // 横向两行：第一行底部留间距，第二列起左侧留间距
            int position = parent.getChildAdapterPosition(view);
            // Even positions are the top row. For example, position 4 is the top of the third
            // column, so it gets the 3dp bottom margin and also the 20dp left margin. A detached
            // view reports -1, which matches neither test and gets no offsets.
            if (position % SPAN_COUNT == 0) {
                outRect.bottom = BOTTOM_MARGIN;
            }
            if (position > SPAN_COUNT - 1) {
                outRect.left = LEFT_MARGIN;
            }
        }
    }

    /**
     * Spacing for the vertical list used in portrait. Each item except the last gets 9dp below it,
     * so with five words, positions 0 to 3 are spaced.
     */
    public static class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

        public int bottomSpacing = DensityUtil.dpToPxApp(9.0F);

        @Override
        public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
            // Without an adapter the item count is unknown, so no offsets are added.
            if (parent.getAdapter() == null) {
                return;
            }
            if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = bottomSpacing;
            }
        }

    }
}
