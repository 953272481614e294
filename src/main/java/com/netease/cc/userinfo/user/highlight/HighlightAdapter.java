/*
 * Renders a user's game highlight page as one RecyclerView whose rows are chosen by each item's
 * albumType. Type 2 is a time range bar whose button opens HighlightTimeScopeDialogFragment, type
 * 3 is a date tip header, and any other value shows a GameHighlightPhotoView. Both text rows turn
 * an item's HighlightPhotoSetting into text through buildTimeScopeText. scope, given at
 * construction, is passed to the dialog and the preview screen and is compared with
 * UserDataManager.getUid() to hide the date tip. Clicking a photo opens the preview at that
 * photo's index among the type 1 items.
 */
package com.netease.cc.userinfo.user.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import dialog.DialogHelper;

import app.ui.common.DateUtils2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import cc.netease.com.userinfo.R;

import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.view.GameHighlightPhotoView;
import com.netease.cc.highlight.model.HighlightPhotoSetting;

import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 用户详情页精彩集锦
 */
public class HighlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced as a whole by updateItems; each entry is either a photo or a header row, told apart
     * by albumType.
     */
    private List<CapturePhotoInfo> items = new ArrayList<>();
    private Context context;
    public static final int TYPE_PHOTO = 1;
    private static final int TYPE_TIME_SCOPE = 2;
    private static final int TYPE_DATE = 3;
    /**
     * Forwarded to the dialog and the preview, and matched against UserDataManager.getUid() by the
     * date header.
     */
    private int scope;

    //将照片时间范围控件展示在此处
    public static class TimeScopeViewHolder extends RecyclerView.ViewHolder {
        public TextView scopeButton;
        public TextView summaryView;

        public TimeScopeViewHolder(@NonNull View itemView) {
            super(itemView);
            scopeButton = itemView.findViewById(R.id.scope_btn);
            summaryView = itemView.findViewById(R.id.time_summary_view);
        }
        public void bind(CapturePhotoInfo photoInfo, Context context, int scope) {
            // The listener is set on every bind, so a recycled view always opens the dialog for
            // this adapter's scope.
            scopeButton.setOnClickListener(v -> openTimeScopeDialog(context, scope, v));

            // Passing false returns the bare date for time type 4, and the summary resource then
            // wraps it.
            String summaryText = formatTimeScope(photoInfo.timeSetting, false);
            // Empty text, from a null setting or an unhandled time type, hides the summary.
            if (StringUtils.isNotEmpty(summaryText)) {
                if (photoInfo.timeSetting == null) {
                    summaryView.setVisibility(View.GONE);
                    return;
                }
                summaryView.setText(ResHelper.getString4(R.string.ccuserinfo_highlight_time_scope_summary, summaryText));
                summaryView.setVisibility(View.VISIBLE);
            } else {
                summaryView.setVisibility(View.GONE);
            }
        }

        private static void openTimeScopeDialog(Context context, int scope, View view) {
            // Nothing opens for a plain Context, because DialogHelper is given a FragmentActivity.
            if (context instanceof FragmentActivity) {
                DialogHelper.showDialog(((FragmentActivity) context),
                        HighlightTimeScopeDialogFragment.newInstance(scope));
            }
        }
    }

    //展示照片时间范围提示
    public static class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public DateHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }

        public void bind(CapturePhotoInfo photoDateInfo, int scope) {
            String summaryText = formatTimeScope(photoDateInfo.timeSetting, true);
            // The tip is shown only when there is text and scope differs from
            // UserDataManager.getUid(); when they are equal it stays hidden.
            if (StringUtils.isNotEmpty(summaryText) && scope != UserDataManager.getUid()) {
                textView.setText(ResHelper.getString4(R.string.ccuserinfo_highlight_date_tips, summaryText));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
    //游戏照片
    public static class GamePhotoViewHolder extends RecyclerView.ViewHolder {

        public GameHighlightPhotoView photoView;

        public GamePhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (GameHighlightPhotoView) itemView;
        }

        public void bind(CapturePhotoInfo photoInfo) {
            // Both flags are passed to the photo view as false.
            photoView.setPhotoInfo(photoInfo, false, false);
        }
    }

    public HighlightAdapter(Context context, int scope) {
        this.context = context;
        this.scope = scope;
    }

    public static String formatTimeScope(HighlightPhotoSetting setting, boolean isPhoto) {
        // Used by both text rows; it only delegates to buildTimeScopeText.
        return buildTimeScopeText(setting, isPhoto);
    }

    private static String buildTimeScopeText(HighlightPhotoSetting setting, boolean isPhoto) {
        // No setting means no text, and callers hide their view on an empty result.
        if (setting == null) {
            return "";
        }
        // Types 2 and 3 map to fixed strings and 4 maps to a start date. Every other value,
        // including 1, gives empty text.
        switch (setting.timeType) {
            case 2:
                return ResHelper.getString4(R.string.ccuserinfo_highlight_time_type_two);
            case 3:
                return ResHelper.getString4(R.string.ccuserinfo_highlight_time_type_three);
            case 4:
                // minTx is in seconds, and multiplying by 1000L gives milliseconds in long
                // arithmetic. For example, minTx 86400 becomes 86400000 ms and formats as
                // 1970.01.02, which this branch wraps in the from-date resource.
                if (isPhoto) {
                    return ResHelper.getString4(R.string.ccuserinfo_highlight_time_from_date,
                            DateUtils2.createGmt8Format("yyyy.MM.dd").format(new Date(setting.minTx * 1000L)));
                }
                // Without isPhoto the bare date is returned, since the time range summary wraps it
                // in its own resource.
                return DateUtils2.createGmt8Format("yyyy.MM.dd").format(new Date(setting.minTx * 1000L));
            default: return "";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // albumType is the view type, so the TYPE constants must match the albumType values the
        // items carry.
        return items.get(position).albumType;
    }

    public void updateItems(List<CapturePhotoInfo> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Types outside the three constants are left unbound.
        switch(type) {
            case TYPE_DATE:
                DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) holder;
                dateHeaderViewHolder.bind(items.get(position), scope);
                break;
            case TYPE_TIME_SCOPE:
                TimeScopeViewHolder timeScopeViewHolder = (TimeScopeViewHolder) holder;
                timeScopeViewHolder.bind(items.get(position), context, scope);
                break;
            case TYPE_PHOTO:
                GamePhotoViewHolder photoViewHolder = (GamePhotoViewHolder) holder;
                photoViewHolder.bind(items.get(position));
                holder.itemView.setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The index counts type 1 items before the clicked one, compared by
                        // reference, so header rows are skipped. For types [2, 3, 1, 1], a click
                        // at position 3 gives index 1.
                        int index = 0;
                        for (CapturePhotoInfo item : items) {
                            if (item == items.get(position)) {
                                break;
                            }
                            if (item.albumType == 1) {
                                index++;
                            }
                        }
                        // Opens the preview with that index, scope and 1 as its last argument. The
                        // result returns under request code 101, so context must be an Activity.
                        Intent intent = UserHighlightPhotoPreviewActivity
                                .intentFor(v.getContext(), index, scope, 1);
                        ((Activity) context).startActivityForResult(intent, 101);
                    }
                });
                break;
            default:
                break;
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TIME_SCOPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ccuserinfo_photo_time_scope_view, parent, false);
            return new TimeScopeViewHolder(view);
        } else if (viewType == TYPE_DATE) {
            // Date headers reuse the placeholder layout, whose text_view the holder fills.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ccuserinfo_user_highlight_photo_placeholder, parent, false);
            return new DateHeaderViewHolder(view);
        } else {
            // Any other type, including types onBindViewHolder ignores, gets a photo view built
            // from the adapter's context.
            return new GamePhotoViewHolder(new GameHighlightPhotoView(context));
        }
    }
}
