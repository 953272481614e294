/*
 * Backs a ListView of decree boxes, one row per box; each row shows an avatar, a nickname and up
 * to three period slots. setBoxes replaces the adapter's own copy of the list. getView recycles
 * rows through a ViewHolder, and bindView paints each slot from the box's current term, sign state
 * and duration pair. Tapping an unsigned current slot runs signBox, which asks a logged-out user
 * to log in, or otherwise posts a sign event to EventBus for other code to handle.
 */
package com.netease.cc.selradex.decree.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.selradex.R;
import com.netease.cc.selradex.decree.model.NewDecreeBox;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.ui.common.AppContext2;
import app.component.ServiceRegistry;
import app.services.AccountManager;
import app.util6.ResHelper;

public class DecreeBoxAdapter extends BaseAdapter {

    /**
     * The adapter's own copy. setBoxes fills it, so later changes to the caller's list do not
     * reach the rows until setBoxes is called again.
     */
    private final List<NewDecreeBox> boxes = new ArrayList<>();

    private Context context;

    private LayoutInflater inflater;

    public DecreeBoxAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setBoxes(List<NewDecreeBox> boxes) {
        this.boxes.clear();
        if (boxes != null) {
            this.boxes.addAll(boxes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return boxes != null ? boxes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return boxes != null ? boxes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, hence the lint suppression. The holder is stored as the
            // view's tag so that recycled rows skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.layout_decree_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    /**
     * Caches a row's views. Each array index is one period slot, and bindView's loop indexes all
     * five arrays by the length of termIcons.
     */
    public class ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public View loadingView;

        // 最多3期
        public ImageView[] termIcons;
        public ProgressBar[] progressBars;
        public TextView[] stateTexts;
        public TextView[] signButtons;
        public ImageView[] signIcons;

        public ViewHolder(View convertView) {
            avatar = convertView.findViewById(R.id.head_icon);
            nickname = convertView.findViewById(R.id.nickname);
            loadingView = convertView.findViewById(R.id.loading_view);
            termIcons = new ImageView[]{
                    convertView.findViewById(R.id.icon_term_1),
                    convertView.findViewById(R.id.icon_term_2),
                    convertView.findViewById(R.id.icon_term_3)
            };
            progressBars = new ProgressBar[]{
                    convertView.findViewById(R.id.progressbar_1),
                    convertView.findViewById(R.id.progressbar_2),
                    convertView.findViewById(R.id.progressbar_3)
            };
            stateTexts = new TextView[]{
                    convertView.findViewById(R.id.tv_state_1),
                    convertView.findViewById(R.id.tv_state_2),
                    convertView.findViewById(R.id.tv_state_3)
            };
            signButtons = new TextView[]{
                    convertView.findViewById(R.id.btn_sign_1),
                    convertView.findViewById(R.id.btn_sign_2),
                    convertView.findViewById(R.id.btn_sign_3)
            };
            signIcons = new ImageView[]{
                    convertView.findViewById(R.id.icon_sign_1),
                    convertView.findViewById(R.id.icon_sign_2),
                    convertView.findViewById(R.id.icon_sign_3)
            };
        }
    }

    /**
     * Returns null when the position holds no NewDecreeBox. bindView then returns early, and a
     * recycled row keeps whatever it last showed.
     */
    private NewDecreeBox getBox(int position) {
        Object obj = getItem(position);
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof NewDecreeBox)) {
            return null;
        }
        return (NewDecreeBox) obj;
    }

    private void bindView(int position, final ViewHolder holder) {
        final NewDecreeBox box = getBox(position);
        if (box == null) {
            return;
        }

        // A term of 0 marks a box whose data is not ready: only the loading view is shown and the
        // rest of the row is left untouched.
        holder.loadingView.setVisibility(box.term == 0 ? View.VISIBLE : View.GONE);
        if (box.term == 0) {
            return;
        }

        ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), holder.avatar, box.purl, box.ptype);
        holder.nickname.setText(box.nick);

        for (int i = 0; i < holder.termIcons.length; i++) {
            // Reset on every bind, because a recycled row may have made this icon clickable for an
            // earlier unsigned box.
            holder.termIcons[i].setClickable(false);
            // 当前期前面所有期为已签到状态
            if (i < box.term - 1) {
                // term counts from 1. With term 2, slot 0 takes this branch, slot 1 is the current
                // period and slot 2 has not started. A term above 3 sends all three slots here.
                holder.termIcons[i].setImageResource(R.drawable.icon_decree_box_state_disabled);
                holder.signButtons[i].setVisibility(View.GONE);
                holder.stateTexts[i].setVisibility(View.VISIBLE);
                holder.stateTexts[i].setText(Html.fromHtml(ResHelper.getString4(R.string.text_new_decree_disabled)));
                holder.progressBars[i].setVisibility(View.GONE);
                holder.signIcons[i].setVisibility(View.GONE);
            } else {
                holder.termIcons[i].setImageResource(R.drawable.icon_decree_box_state_normal);
                // Current period. When duration[0] is 0 it shows the waiting text with no bar;
                // otherwise it shows the bar and either a countdown or the sign button.
                if (i == box.term - 1) {
                    // 当前第N期
                    if (box.duration[0] == 0) {
                        // 等待下一期
                        holder.signButtons[i].setVisibility(View.GONE);
                        holder.stateTexts[i].setVisibility(View.VISIBLE);
                        holder.stateTexts[i].setText(Html.fromHtml(ResHelper.getString4(R.string.text_new_decree_bonus_waiting_2)));
                        holder.progressBars[i].setVisibility(View.GONE);
                    } else {
                        if (box.signed) {
                            // 已签到
                            holder.signButtons[i].setVisibility(View.GONE);
                            holder.stateTexts[i].setVisibility(View.VISIBLE);
                            // The countdown text is filled from duration[0].
                            holder.stateTexts[i].setText(Html.fromHtml(ResHelper.getString4(R.string.text_new_decree_countdown_2, box.duration[0])));
                        } else {
                            // Both the button and the period icon start signing, so the icon is
                            // also made clickable here.
                            holder.signButtons[i].setVisibility(View.VISIBLE);
                            holder.signButtons[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signBox(box);
                                }
                            });
                            holder.termIcons[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signBox(box);
                                }
                            });
                            holder.termIcons[i].setClickable(true);
                            holder.stateTexts[i].setVisibility(View.GONE);
                        }
                        holder.progressBars[i].setVisibility(View.VISIBLE);
                        holder.progressBars[i].setMax(box.duration[1]);
                        // The bar shows duration[1] minus duration[0] out of duration[1]; with
                        // duration {30, 120} it sits at 90 of 120.
                        holder.progressBars[i].setProgress(box.duration[1] - box.duration[0]);
                    }

                    // Runs for both current-period cases, so a signed box shows the sign icon even
                    // while waiting.
                    holder.signIcons[i].setVisibility(box.signed ? View.VISIBLE : View.GONE);
                } else {
                    // 未开始下一期
                    holder.signButtons[i].setVisibility(View.GONE);
                    holder.stateTexts[i].setVisibility(View.VISIBLE);
                    holder.stateTexts[i].setText(Html.fromHtml(ResHelper.getString4(R.string.text_new_decree_waiting)));
                    holder.progressBars[i].setVisibility(View.GONE);
                    holder.signIcons[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Checks run in order. A user not logged in over TCP is shown the room login screen (only when
     * the context is a FragmentActivity), and nothing else happens. A term of 0 or an already
     * signed box does nothing. Otherwise a GameRoomEvent with code 60 and the box is posted for
     * subscribers to handle.
     */
    private void signBox(NewDecreeBox box) {
        if (!UserConfig.isTcpLogin()) {
            if (context != null && context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(activity, "");
                }
            }
            return;
        }

        if (box.term == 0) {
            return;
        }

        if (box.signed) {
            return;
        }

        // 发送签到事件
        EventBus.getDefault().post(new GameRoomEvent(60, box));
    }
}
