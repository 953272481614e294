/*
 * Shows every sub-tab in a grid inside a dialog pinned to the top of the window at a caller-given
 * vertical offset, and reports which tab was tapped. The factories put either a TabModel list or
 * an EntMainNavigatorModel list, plus the selected position, offset and a layout flag, into the
 * arguments Bundle. onCreate reads the ent flag, onCreateDialog positions the window, and
 * onViewCreated builds a SubGameAdapter over the matching list and starts the open animations. A
 * tap on a cell goes to the TabSelectable callback and then dismisses. onDismiss releases the
 * callback and posts a DismissEvent on EventBus.
 */
package com.netease.cc.live.fragment.game;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.common.refreshtab.TabModel;
import com.netease.cc.cui.slidingbar.CTabItem;
import com.netease.cc.live.model.EntMainNavigatorModel;
import com.netease.cc.main.R;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import listener.TabSelectable;

import org.greenrobot.eventbus.EventBus;

public class AllSubGameListDialogFragment extends BaseRxDialogFragment {

    /**
     * Bundle keys shared by the two factory paths and the lifecycle methods that read the
     * arguments back; a key written under one name must be read under the same name.
     */
    private static final String TAB_LIST_KEY = "tab_list";
    private static final String ENT_NAV_KEY = "ent_custom_nav";
    private static final String IS_ENT_KEY = "is_ent";
    private static final String SELECTED_POS_KEY = "selected_pos";
    private static final String LOCATION_Y_KEY = "location_y";
    private static final String NEW_GAME_CENTER_KEY = "new_game_center";

    /**
     * Set from outside through setCallback, and cleared in onDismiss so the dialog holds no
     * reference to it after closing.
     */
    private TabSelectable callback;
    private View mongoliaLayer;
    private GridView gridView;
    /**
     * Stays null until onViewCreated builds it, so anything outside that touches it earlier sees
     * null.
     */
    public SubGameAdapter adapter;
    /**
     * Decides which Bundle key onViewCreated reads the list from. newInstance never writes
     * IS_ENT_KEY, so getBoolean falls back to false and the TabModel path is taken.
     */
    private boolean isEnt;

    /**
     * Posted with show set to true from onDismiss each time the dialog closes, so EventBus
     * subscribers can react without holding a reference to this fragment.
     */
    public static class DismissEvent {
        public boolean show;

        public static void post(boolean show) {
            DismissEvent event = new DismissEvent();
            event.show = show;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Game-tab entry point. The list travels through the Bundle as a Serializable, so TabModel
     * items must be serializable.
     */
    public static AllSubGameListDialogFragment newInstance(ArrayList<TabModel> tabList, int selectedPos, int locationY,
                                                           boolean isNewGameCenter) {
        AllSubGameListDialogFragment fragment = new AllSubGameListDialogFragment();
        Bundle bundle = new Bundle();
        putArguments(bundle, tabList, selectedPos, locationY, isNewGameCenter);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Entertainment entry point; the isEnt value given here is what later switches onViewCreated
     * to the ENT_NAV_KEY list.
     */
    public static AllSubGameListDialogFragment newEntInstance(List<EntMainNavigatorModel> tabList, int selectedPos,
                                                              int locationY, boolean isEnt) {
        AllSubGameListDialogFragment fragment = new AllSubGameListDialogFragment();
        Bundle bundle = new Bundle();
        putEntArguments(bundle, tabList, selectedPos, locationY, isEnt);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public so a caller can fill its own Bundle. A null Bundle is ignored silently instead of
     * throwing.
     */
    public static void putArguments(Bundle bundle, ArrayList<TabModel> tabList, int selectedPos, int locationY,
                                    boolean isNewGameCenter) {
        if (bundle == null) {
            return;
        }
        bundle.putSerializable(TAB_LIST_KEY, tabList);
        bundle.putInt(SELECTED_POS_KEY, selectedPos);
        bundle.putInt(LOCATION_Y_KEY, locationY);
        bundle.putBoolean(NEW_GAME_CENTER_KEY, isNewGameCenter);
    }

    private static void putEntArguments(Bundle bundle, List<EntMainNavigatorModel> tabList, int selectedPos,
                                         int locationY, boolean isEnt) {
        if (bundle == null) {
            return;
        }
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putSerializable(ENT_NAV_KEY, (ArrayList) tabList);
        bundle.putInt(SELECTED_POS_KEY, selectedPos);
        bundle.putInt(LOCATION_Y_KEY, locationY);
        bundle.putBoolean(IS_ENT_KEY, isEnt);
    }

    public void setCallback(TabSelectable callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments exist, so the fragment must be created through one of the
        // factories.
        isEnt = getArguments().getBoolean(IS_ENT_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.LiveFastDialog);
        // Together with the click handler on mongoliaLayer, a tap outside the grid closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With TOP gravity, y is an offset from the top of the window, so the dialog's top
            // edge lands locationY pixels down.
            layoutParams.gravity = Gravity.TOP;
            layoutParams.y = getArguments().getInt(LOCATION_Y_KEY);
            dialog.getWindow().setAttributes(layoutParams);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_all_sub_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.grid_all_sub_tabs);
        mongoliaLayer = view.findViewById(R.id.view_mongolia_layer);
        mongoliaLayer.setOnClickListener(v -> onBackgroundClick(v));
        Bundle bundle = getArguments();
        if (isEnt) {
            // The unchecked cast depends on putEntArguments having stored an ArrayList of
            // EntMainNavigatorModel under this key.
            ArrayList<EntMainNavigatorModel> navigationList =
                    (ArrayList<EntMainNavigatorModel>) bundle.getSerializable(ENT_NAV_KEY);
            adapter = new SubGameAdapter<EntMainNavigatorModel>(getActivity(), navigationList,
                    bundle.getInt(SELECTED_POS_KEY, 0));
        } else {
            ArrayList<TabModel> list = (ArrayList<TabModel>) bundle.getSerializable(TAB_LIST_KEY);
            adapter = new SubGameAdapter<TabModel>(getActivity(), list, bundle.getInt(SELECTED_POS_KEY, 0));
        }
        // A cell tap is forwarded as a position into onTabSelected, which notifies the callback
        // and closes the dialog.
        adapter.setOnItemClickListener(pos -> onTabSelected(pos));
        gridView.setAdapter(adapter);
        // Three columns when the new game center flag is set, otherwise four.
        gridView.setNumColumns(getArguments().getBoolean(NEW_GAME_CENTER_KEY) ? 3 : 4);
        ViewGroup.LayoutParams layoutParams = mongoliaLayer.getLayoutParams();
        // Stretches mongoliaLayer from the offset to the bottom of the screen. For example, a
        // screen height of 1920 and a locationY of 300 give 1620 pixels.
        layoutParams.height =
                DeviceInfo.getScreenHeight(AppContext.getApplication()) - getArguments().getInt(LOCATION_Y_KEY);
        Animation animation = AnimationUtils.loadAnimation(AppContext.getApplication(),
                R.anim.live_fast_scale_pop_down);
        mongoliaLayer.invalidate();
        Animation alphaIn = AnimationUtils.loadAnimation(AppContext.getApplication(),
                R.anim.live_sub_game_pop_bg_alpha);

        // The grid plays the pop-down scale animation while mongoliaLayer plays the alpha
        // animation at the same time.
        mongoliaLayer.setVisibility(View.VISIBLE);
        gridView.startAnimation(animation);
        mongoliaLayer.startAnimation(alphaIn);
    }

    /**
     * Bounded by CTabItem so getTitle works for both the TabModel and the EntMainNavigatorModel
     * lists.
     */
    public static class SubGameAdapter<T extends CTabItem> extends BaseAdapter {
        public interface OnItemClickListener {
            void onItemClick(int pos);
        }

        public interface OnItemSelectedListener {
            void onItemSelected(View v, boolean isSelected);
        }

        /**
         * Private, so only the enclosing fragment can create one. selectedPos is fixed here and
         * never changes afterwards.
         */
        private SubGameAdapter(Context context, ArrayList<T> items, int selectedPos) {
            this.context = context;
            this.items = items;
            this.selectedPos = selectedPos;
        }

        private Context context;
        private ArrayList<T> items;
        private int selectedPos;
        private OnItemClickListener itemClickListener;
        private OnItemSelectedListener itemSelectedListener;

        public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
            this.itemSelectedListener = itemSelectedListener;
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an out-of-range position instead of throwing.
            if (items != null && items.size() > position) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates only when the grid offers no recycled view to reuse.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_game_all_sub_list, null);
            }

            TextView textView = view.findViewById(R.id.tv_tab);
            // The title goes through StringUtils.truncate with 4 before it is shown.
            textView.setText(StringUtils.truncate(items.get(position).getTitle(), 4));
            // Only the cell at the initial selectedPos is drawn as selected.
            textView.setSelected(selectedPos == position);
            // The listener is set on the TextView and rebound on every getView call, so a recycled
            // view reports its current position rather than an old one.
            textView.setOnClickListener(v -> onItemClick(position, v));
            if (itemSelectedListener != null) {
                // Optional hook that lets an outside party restyle each cell according to whether
                // it is the selected one.
                itemSelectedListener.onItemSelected(view, selectedPos == position);
            }
            return view;
        }

        private void onItemClick(int pos, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(pos);
            }
        }
    }

    /**
     * Notifies the callback before dismissing, because onDismiss clears the callback.
     */
    private void onTabSelected(int pos) {
        if (callback != null) {
            callback.select(pos);
        }
        // The state-loss variant does not throw if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    private void onBackgroundClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops both animations and hides the layer before super.onDismiss. It also drops the
        // adapter's click listener so cells can no longer reach the fragment.
        gridView.clearAnimation();
        mongoliaLayer.clearAnimation();
        mongoliaLayer.setVisibility(View.GONE);
        adapter.setOnItemClickListener(null);
        callback = null;  //解除回调引用
        super.onDismiss(dialog);
        DismissEvent.post(true);
    }
}
