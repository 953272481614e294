/*
 * An avatar option page that lists avatar choices in a RecyclerView. Its adapter renders each
 * entry, caches one bitmap per option, and pushes the selected option's bitmap to the
 * LuxuryCarListener. Entries come from the listener's repack data, and each entry id is matched to
 * an AvatarOption, with unknown ids becoming None. For the self, anchor and CP options, binding
 * first caches a placeholder badge and starts an async load; the loaded bitmap then replaces the
 * cache entry and, if that option is selected, is sent to the listener again. release disposes
 * pending loads and recycles the cached bitmaps.
 */
package com.netease.cc.gift.luxurycar.repack;

import gift.databinding.ItemListBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.luxurycar.LuxuryCarListener;
import app.ui.common.StringUtils;
import cc.netease.com.componentgift.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.luxurycar.model.LuxuryCarRepackData;
import com.netease.cc.gift.luxurycar.widget.LuxuryCarBadgeBitmaps;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.rx2.RxUtils;
import io.reactivex.disposables.Disposable;
import luxurycar.LuxuryCarStatistics;
import user.session.UserDataManager;
import widget.holder.SimpleViewHolder;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class RepackAvatarOptionView extends BaseRepackOptionView<ItemListBinding> {

    private AvatarAdapter adapter;

    public RepackAvatarOptionView(Context context, LuxuryCarListener listener) {
        super(context, listener);
        adapter = new AvatarAdapter(listener);
        binding.recyclerView.setAdapter(adapter);

    }

    @Override
    public void applyCurrentSelection() {
        super.applyCurrentSelection();
        // Restores the saved headId. fromClick is false, so no click statistics are reported.
        if(host != null && host.getParamInfo() != null) {
            adapter.selectOption(host.getParamInfo().headId, false);
        }


    }

    @Override
    public void release() {
        super.release();
        // Stops in-flight avatar loads and recycles the adapter's bitmaps after the base cleanup.
        adapter.releaseAll();
    }

    @Override
    public void applyInitialSelection() {
        super.applyInitialSelection();
        // The initial choice comes from initAvatarId in the repack data.
        if(host != null && host.getRepackData() != null) {
            adapter.selectOption(host.getRepackData().initAvatarId, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.repack_avatar_option_view;
    }

    @Override
    public String getOptionTitle() {
        return "头像";
    }

    public static class AvatarAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        private final LuxuryCarListener listener;

        /**
         * Keyed by AvatarOption, so there are at most four entries. A placeholder is stored first
         * and is later replaced by the loaded bitmap.
         */
        private HashMap<AvatarOption, Bitmap> bitmapCache = new HashMap<>(4);

        private AvatarOption selectedOption = AvatarOption.None;

        /**
         * One handle per async option, so starting a new load for an option can dispose that
         * option's previous load.
         */
        private Disposable selfAvatarTask;
        private Disposable cpAvatarTask;
        private Disposable anchorAvatarTask;

        /**
         * A copy of the listener's entries; adapter positions index into it. It stays empty when
         * the listener or its data is null.
         */
        private final LinkedList<LuxuryCarRepackData.AvatarData> avatarDatas = new LinkedList<>();


        public AvatarAdapter(LuxuryCarListener listener) {
            this.listener = listener;
            if(listener != null && listener.getRepackData() != null && listener.getRepackData().avatarDatas != null) {
                avatarDatas.addAll(Arrays.asList(listener.getRepackData().avatarDatas));
            }
            // Stable ids are the entry ids, so ids must be unique within the list.
            setHasStableIds(true);
        }

        /**
         * The map is not cleared. Recycled entries stay in it, and onBindViewHolder treats them as
         * missing and regenerates them.
         */
        public void releaseAll() {
            RxUtils.disposeAll(selfAvatarTask, anchorAvatarTask, cpAvatarTask);
            Collection<Bitmap> values = bitmapCache.values();
            for(Bitmap bitmap: values) {
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }


        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new SimpleViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.repack_avatar_item, parent, false)
            );
        }

        /**
         * Returns the current speaker's pUrl, or an empty string when there is no speaker or the
         * URL is empty.
         */
        private String getSpeakerAvatarUrl() {
            SpeakerModel model = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            String result = "";
            if(model != null) {
                if(StringUtils.isNotEmpty(model.pUrl)) {
                    result = model.pUrl;
                }
            }

            return result;
        }

        /**
         * With no listener nothing happens, not even a change of selection. The list is refreshed
         * only when the selection changes, but the cached bitmap is re-sent every time it is
         * usable; the async loaders rely on this. The listener gets optionId exactly as passed,
         * even when it maps to None.
         */
        public void selectOption(int optionId, boolean fromClick) {
            if(fromClick) {
                LuxuryCarStatistics.reportClick6();
            }
            if(listener != null) {
                AvatarOption option = findOption(optionId);

                if (selectedOption != option) {
                    selectedOption = option;
                    notifyDataSetChanged();
                }

                Bitmap bitmap = bitmapCache.get(option);
                if (bitmap != null && !bitmap.isRecycled()) {
                    listener.onBitmapUpdated(optionId, bitmap);
                }
            }

        }

        /**
         * Scans the enum for a matching id and returns None when there is no match.
         */
        private AvatarOption findOption(int optionId) {
            AvatarOption result = AvatarOption.None;
            for (AvatarOption option : AvatarOption.values()) {
                if (option.id == optionId) {
                    result = option;
                    break;
                }
            }
            return result;
        }


        /**
         * Returns the user's pUrl, with null replaced by an empty string.
         */
        private String getSelfAvatarUrl() {
            String pUrl = UserDataManager.getPUrl();
            if(pUrl == null) {
                pUrl = "";
            }
            return pUrl;
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holderView, int position) {
            View holder = holderView.itemView;
            ImageView avatarView = holder.findViewById(R.id.AVATAR_IMAGE);
            LuxuryCarRepackData.AvatarData avatarData = avatarDatas.get(position);
            // Entries that map to the same option share one cached bitmap.
            AvatarOption option = findOption(avatarData.id);

            Bitmap bitmap = bitmapCache.get(option);
            switch (option) {
                case None:
                    if (bitmap == null || bitmap.isRecycled()) {
                        // None gets a tag badge built on the spot, with no async load.
                        bitmap = LuxuryCarBadgeBitmaps.INSTANCE.createTagBitmap(300);
                        bitmapCache.put(option, bitmap);
                    }
                    break;

                case AnchorAvatar:
                    // 检查是否已缓存
                    if (bitmap == null || bitmap.isRecycled()) {
                        // The placeholder goes into the cache at once, so rebinding during the
                        // load finds a non-recycled bitmap and starts no second load.
                        Bitmap inner = LuxuryCarBadgeBitmaps.INSTANCE.createMedalBitmap(300);
                        bitmap = inner;
                        bitmapCache.put(option, inner);
                        // 异步加载
                        RxUtils.disposeAll(anchorAvatarTask);
                        anchorAvatarTask = RxUtils.subscribeWithError(
                                this::loadAnchorBitmap,
                                loadedBitmap -> {
                                    // The callback writes into the ImageView captured by this
                                    // bind.
                                    onAnchorAvatarLoaded(avatarView, option, loadedBitmap);
                                },
                                AvatarAdapter::logAnchorAvatarError);
                    }
                    break;
                case SelfAvatar:
                    // 检查是否已缓存
                    if (bitmap == null || bitmap.isRecycled()) {
                        Bitmap inner = LuxuryCarBadgeBitmaps.INSTANCE.createMedalBitmap(300);
                        bitmap = inner;
                        bitmapCache.put(option, inner);
                        // 异步加载
                        RxUtils.disposeAll(selfAvatarTask);
                        selfAvatarTask = RxUtils.subscribeWithError(
                                this::loadSelfBitmap,
                                loadedBitmap -> {
                                    onSelfAvatarLoaded(avatarView, option, loadedBitmap);
                                },
                                AvatarAdapter::logSelfAvatarError);
                    }
                    break;

                case CpAvatar:
                    if(bitmap == null || bitmap.isRecycled()) {
                        // The CP placeholder is a crown badge, unlike the medal used for the other
                        // two async options.
                        Bitmap inner = LuxuryCarBadgeBitmaps.INSTANCE.createCrownBitmap(300);
                        bitmap = inner;
                        bitmapCache.put(option, inner);
                        RxUtils.disposeAll(cpAvatarTask);
                        cpAvatarTask = RxUtils.subscribeWithError(
                                this::loadCpBitmap,
                                loadedBitmap -> {
                                    onCpAvatarLoaded(avatarView, option, loadedBitmap);
                                },
                                AvatarAdapter::logCpAvatarError);
                    }
                    break;
            }

            // 设置图片
            if (bitmap != null && !bitmap.isRecycled()) {
                avatarView.setImageBitmap(bitmap);
            }

            // 设置选中状态
            holder.findViewById(R.id.AVATAR_SELECTED_BG).setBackgroundResource(
                    option == AvatarOption.CpAvatar ? R.drawable.cp_selected_bg : R.drawable.selected_bg
            );
            // Only the selected option shows the check mark. The notifyDataSetChanged in
            // selectOption rebinds every row to update it.
            holder.findViewById(R.id.AVATAR_CHECK).setVisibility(
                    selectedOption == option ? View.VISIBLE : View.GONE
            );
            ((TextView) holder.findViewById(R.id.AVATAR_NAME)).setText(avatarData.name);
            // A click goes through selectOption with fromClick true, so it is reported to
            // statistics.
            holder.setOnClickListener(v -> {
                onItemClicked(option, v);
            });
        }

        private static void logCpAvatarError(Throwable throwable) throws Exception {
            Logger.warn("AvatarAdapter", "loadCPAvatar error", throwable);
        }

        /**
         * Puts the loaded bitmap over the placeholder in the cache. If CP is selected, it selects
         * CP again so the listener receives the real bitmap.
         */
        private void onCpAvatarLoaded(ImageView avatarView, AvatarOption option, Bitmap bitmap) throws Exception {
            avatarView.setImageBitmap(bitmap);
            bitmapCache.put(option, bitmap);
            if(selectedOption == option) {
                selectOption(option.id, false);
            }
        }

        private Bitmap loadCpBitmap() throws Exception {
            // Builds a paired image at size 300 from the user's avatar URL and the speaker's
            // avatar URL.
            return LuxuryCarBadgeBitmaps.INSTANCE.createAvatarPairBitmap(getSelfAvatarUrl(), getSpeakerAvatarUrl(), 300);
        }

        private static void logAnchorAvatarError(Throwable error) throws Exception {
            Logger.warn("AvatarAdapter", "loadAnchorAvatar error", error);
        }

        /**
         * Same as the CP handler: caches the anchor bitmap and re-pushes it if anchor is selected.
         */
        private void onAnchorAvatarLoaded(ImageView avatarView, AvatarOption option, Bitmap loadedBitmap) throws Exception {
            avatarView.setImageBitmap(loadedBitmap);
            bitmapCache.put(option, loadedBitmap);
            // 如果当前选中，更新数据
            if (selectedOption == option) {
                selectOption(option.id, false);
            }
        }

        private Bitmap loadAnchorBitmap() throws Exception {
            // A circular avatar at size 300 from the current speaker's URL.
            return LuxuryCarBadgeBitmaps.INSTANCE.createCircleAvatarBitmap(getSpeakerAvatarUrl(), 300);
        }


        private static void logSelfAvatarError(Throwable error) throws Exception {
            Logger.warn("AvatarAdapter", "loadSelfAvatar error", error);
        }

        /**
         * Caches the user's bitmap and re-pushes it if self is selected.
         */
        private void onSelfAvatarLoaded(ImageView avatarView, AvatarOption option, Bitmap loadedBitmap) throws Exception {
            avatarView.setImageBitmap(loadedBitmap);
            bitmapCache.put(option, loadedBitmap);
            // 如果当前选中，更新数据
            if (selectedOption == option) {
                selectOption(option.id, false);
            }
        }

        private Bitmap loadSelfBitmap() throws Exception {
            // A circular avatar at size 300 from the user's own URL.
            return LuxuryCarBadgeBitmaps.INSTANCE.createCircleAvatarBitmap(getSelfAvatarUrl(), 300);
        }


        private void onItemClicked(AvatarOption option, View v) {
            selectOption(option.id, true);
        }
        @Override
        public int getItemCount() {
            return avatarDatas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type equals the entry id; every type inflates the same layout.
            return avatarDatas.get(position).id;
        }

        @Override
        public long getItemId(int position) {
            // The entry id is widened to long as the stable id.
            return avatarDatas.get(position).id;
        }



        /**
         * The ids must match the AvatarData ids in the repack data, or entries fall back to None.
         */
        public enum AvatarOption {
            None(0),
            SelfAvatar(1),
            AnchorAvatar(2),
            CpAvatar(3),
            ;

            public final int id;
            AvatarOption(int id) {
                this.id = id;
            }
        }

    }
}
