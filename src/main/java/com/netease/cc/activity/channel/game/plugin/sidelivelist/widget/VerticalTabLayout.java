/*
 * A vertical column of one-character-wide text tabs, separated by thin dividers, that highlights
 * one selected tab and forwards the selection either to a ViewPager2 or to a fragment adapter that
 * swaps fragments into a container. Either setViewPager or setFragmentAdapter fills the children
 * from a TabAdapter and installs the click listener. Clicks and page changes both go through
 * selectTab, which recolours every title, sends a click statistic and calls the listener. Children
 * alternate title and divider, so the title for position p sits at child index p*2.
 */
package com.netease.cc.activity.channel.game.plugin.sidelivelist.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.cc.R;
import com.netease.cc.cui.CDivider;

import app.stats2.ClickEventJsonBuilder;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import app.viewpager.TitledFragmentStateAdapter;

import java.util.HashMap;
import java.util.Map;

public class VerticalTabLayout extends LinearLayout {

    private int selectedColor = ResHelper.getColor2(R.color.color_0093fb);
    private int unselectedColor = ResHelper.getColor2(R.color.color_999999);

    /**
     * -1 means nothing is selected yet, so the first selectTab call with a valid position always
     * goes through.
     */
    private int selectedPosition = -1;

    public VerticalTabLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public VerticalTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VerticalTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private OnTabClickListener onTabClickListener;
    private TabAdapter adapter;

    private void init() {
        setOrientation(VERTICAL);
    }

    private void populateTabs(TabAdapter adapter){
        this.adapter = adapter;
        removeAllViews();

        TextView textView;
        for (int i=0;i<adapter.getCount();i++){
            final int pos = i;
            textView = createTitleView(adapter.getTitle(pos));
            textView.setOnClickListener((v -> onTabClicked(pos, v)));

            addView(textView,getLpTitle());

            // Dividers go only between titles: 3 tabs give title, divider, title, divider, title,
            // which is 5 children.
            if (pos != adapter.getCount()-1 ){
                addView(createDivider(),getLpDivider());
            }
        }
    }

    private CDivider createDivider(){
        CDivider divider = new CDivider(getContext());
        divider.setBackgroundColor(ResHelper.getColor2(R.color.color_20p_e5e5e5));
        return divider;
    }

    private LinearLayout.LayoutParams getLpDivider(){
        // 15 dp wide and 1 pixel tall, centred horizontally in the column.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dpIntToPx(15),1);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        return lp;
    }

    private LinearLayout.LayoutParams getLpTitle(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 shares the column's height evenly among the titles, because dividers have no
        // weight.
        lp.weight = 1f;
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        return  lp;
    }

    private TextView createTitleView(CharSequence title){
        TextView textView = new TextView(getContext());
        // One em wide, so the text wraps to about one character per line and reads vertically.
        textView.setEms(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(unselectedColor);
        textView.setTextSize(12);
        textView.setText(title);
        int padding = DensityUtil.dpIntToPx(4);
        textView.setPadding(padding,padding ,padding ,padding);
        return textView;
    }

    /**
     * Maps a tab position to its title child through the title/divider interleaving, for example
     * position 2 to child 4. A position at or past the tab count falls back to the last child, or
     * to null when there are no children.
     */
    private TextView getTitleView(int position){
        int childCount = getChildCount();
        TextView textView;
        if (adapter.getCount() <= position){
            if (childCount > 0){
                textView = (TextView) getChildAt(childCount-1);
            }else {
                textView = null;
            }
        }else {
            textView = (TextView) getChildAt(position*2);
        }
        return textView;
    }

    private void onTabClicked(int pos, View v){
        selectTab(pos);
    }

    public void setViewPager(ViewPager2 viewPager){
        populateTabs(TabAdapter.of(viewPager.getAdapter()));
        // A click moves the pager, and the pager's page callback then calls selectTab with the
        // same position; that second call stops at the equality check because selectedPosition was
        // already updated.
        setOnTabClickListener((pos, v) -> selectPage(viewPager,pos, v));

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private static void selectPage(ViewPager2 viewPager, int pos, View v) {
        viewPager.setCurrentItem(pos);
    }

    public void setFragmentAdapter(FragmentTabAdapter adapter){
        populateTabs(adapter);
        setOnTabClickListener(((pos, v) -> selectFragmentTab(adapter, pos, v) ));
    }

    private static void selectFragmentTab(FragmentTabAdapter adapter, int pos, View v) {
        adapter.showFragment(pos);
    }

    public void selectTab(int position){
        // Selecting the current tab again is ignored, which also ends the round trip between
        // selectTab, the listener and the pager callback.
        if (selectedPosition == position){
            return;
        }

        if (adapter == null){
            return;
        }

        // Every title is recoloured, and only the one at position is selected, records
        // selectedPosition, sends the event and notifies the listener. A position outside
        // 0..count-1 greys all titles and leaves selectedPosition unchanged.
        for (int i=0;i<adapter.getCount();i++){
            TextView textView = getTitleView(i);
            if (textView == null){
                continue;
            }
            if (i == position){
                textView.setTextColor(selectedColor);
                selectedPosition = position;
                // A null title is reported as an empty tab name.
                String tabName = adapter.getTitle(i) != null ? adapter.getTitle(i).toString() : "";
                ClickEventJsonBuilder.newBuilder()
                        .setEventIdAndCommon("clk_new_1_11_3")
                        .addMainInfoPairs("tab_name", tabName)
                        .addLogFromPage("N16455","251700").send();

                if (onTabClickListener != null){
                    onTabClickListener.onTabClick(position, textView);
                }
            }else {
                textView.setTextColor(unselectedColor);
            }
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener){
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener{
        void onTabClick(int position, View v);
    }

    /**
     * Supplies the tab count and titles that populateTabs reads when it builds the children.
     */
    public static abstract class TabAdapter {

        public abstract int getCount();

        public abstract CharSequence getTitle(int position);

        public static TabAdapter of(RecyclerView.Adapter adapter) {
            return wrapAdapter(adapter);
        }

        /**
         * Only TitledFragmentStateAdapter provides titles; any other pager adapter yields the
         * right number of tabs with empty text. Each call reads the count from the wrapped
         * adapter.
         */
        private static TabAdapter wrapAdapter(RecyclerView.Adapter<?> adapter){
            if(adapter instanceof TitledFragmentStateAdapter) {
                return new TabAdapter() {
                    @Override
                    public int getCount() {
                        return adapter.getItemCount();
                    }

                    @Override
                    public CharSequence getTitle(int position) {
                        return ((TitledFragmentStateAdapter)adapter).getPageTitle(position);
                    }
                };
            } else {
                return new TabAdapter() {
                    @Override
                    public int getCount() {
                        return adapter.getItemCount();
                    }

                    @Override
                    public CharSequence getTitle(int position) {
                        return "";
                    }
                };
            }
        }
    }

    public static abstract class FragmentTabAdapter extends TabAdapter {

        /**
         * Fragments are created once per position and reused afterwards, keyed by tab position.
         */
        private Map<Integer, Fragment> fragments = new HashMap<>();
        private FragmentManager fragmentManager;
        private int containerId;

        public FragmentTabAdapter(FragmentManager fragmentManager, int containerId) {
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        /**
         * Creates the fragment on its first show, then replaces whatever the container holds.
         * commitAllowingStateLoss lets the commit go through even after the host state has been
         * saved, although that change may then not be restored.
         */
        public void showFragment(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = createFragment(position);
                fragments.put(position, fragment);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, fragment);
            transaction.commitAllowingStateLoss();
        }

        abstract public Fragment createFragment(int position);
    }

}
