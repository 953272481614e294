/*
 * Lets the user pick an area dialing code from a grouped, letter-indexed list and returns the
 * choice as the activity result. The list loads on a background thread, where groupCodes puts the
 * stored recent entries first and splits the rest by index letter. bindAdapter then runs on the UI
 * thread to set up the list, the index bar and click handling. A pick is saved as the default and
 * as the newest recent entry before the activity finishes.
 */
package com.netease.cc.common.city;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import executor.BackgroundExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import app.citycode.CTCodeConfigHelper;
import app.util6.ResHelper;
import com.netease.cc.R;

public class SelectCTCodeActivity extends BaseActivity {

    public static final String KEY_AREA_NAME = "area_name";
    public static final String KEY_AREA_CODE = "area_code";
    public static final int REQUEST_CODE_SELECT_CT_CODE = 1;

    /**
     * Cap on stored recently used entries; older ones drop off the end.
     */
    private static final int MAX_RECENT_COUNT = 5;

    private ExpandableListView listView;
    private QuickSelectIndexBar indexBar;
    private List<List<CTCodeModel>> groups;
    private List<CTCodeModel> recentlyUsed = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ct_code);
        initTitle(ResHelper.getString4(R.string.title_select_ct_code));
        listView = (ExpandableListView) findViewById(R.id.list_ct_code);
        indexBar = (QuickSelectIndexBar) findViewById(R.id.index_bar);
        loadCodeList();
    }

    /**
     * Runs on the background thread and replaces groups. It also reloads recentlyUsed, which
     * becomes the first group when non-empty.
     */
    private void groupCodes(List<CTCodeModel> ctCodeList) {

        groups = new ArrayList<>();

        loadRecentlyUsed();
        if(recentlyUsed!=null && recentlyUsed.size()>0){
            groups.add(recentlyUsed);
        }

        // codes arrive sorted by index letter; start a new group whenever the letter changes
        String curLetter = "";
        List<CTCodeModel> group = new ArrayList<>();
        for (int i = 0; i < ctCodeList.size(); i++) {
            CTCodeModel model = ctCodeList.get(i);
            // For example, letters A, A, B give groups [A, A] and [B]; a letter that reappears
            // after a different one forms a separate group.
            if (!TextUtils.equals(model.indexLetter, curLetter)) {
                group = new ArrayList<>();
                groups.add(group);
            }
            group.add(model);
            curLetter = model.indexLetter;
        }
    }

    /**
     * Takes one letter per group from its first item, for example ["+", "A", "B"] when recent
     * entries exist; every group must be non-empty.
     */
    private String[] buildIndexLetters(List<List<CTCodeModel>> groups) {
        String[] letters = new String[0];
        if (groups != null) {
            letters = new String[groups.size()];
            for (int i = 0; i < groups.size(); i++) {
                List<CTCodeModel> items = groups.get(i);
                letters[i] = items.get(0).indexLetter;
            }
        }
        return letters;
    }

    /**
     * Parses the "recentlyUsedList" array from the stored JSON text and relabels every entry "+",
     * so the entries form their own group under that letter. Any failure leaves an empty list.
     */
    private void loadRecentlyUsed() {

        try {
            JSONObject jsonObject = new JSONObject(AppConfig.getRecentlyUsedCTCode());
            // Cleared before refilling, so repeated loads do not duplicate entries.
            recentlyUsed.clear();
            recentlyUsed.addAll(CTCodeModel.parseCTCodeArray(jsonObject.optJSONArray("recentlyUsedList")));
            if(recentlyUsed!=null && recentlyUsed.size()>0){
                for (CTCodeModel ctCodeModel : recentlyUsed) {
                    ctCodeModel.indexLetter = "+";
                }
            }
        } catch (Exception e) {
            recentlyUsed = new ArrayList<>();
            Logger.error("SelectCTCodeActivity", "getRecentlyUsedList error" + e, false);
        }
    }

    private void loadCodeList() {
        // Fetching and grouping happen off the UI thread, and only bindAdapter touches views,
        // posted back through runOnUiThread. A null or empty list leaves the screen unbound.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<CTCodeModel> ctCodeList = CTCodeConfigHelper.getCTCodeList();
                if (ctCodeList != null && ctCodeList.size() > 0) {
                    groupCodes(ctCodeList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindAdapter();
                        }
                    });
                }
            }
        });
    }

    private void saveDefaultCode(CTCodeModel ctCodeModel) {
        // Stored as the JSON text from CTCodeModel.toString.
        AppConfig.setDefaultCTCode(ctCodeModel.toString());
    }

    /**
     * Moves the pick to the front, removing an earlier entry with the same name, then trims the
     * list to MAX_RECENT_COUNT and stores it as JSON under "recentlyUsedList". For example, [A, B,
     * C, D, E] becomes [C, A, B, D, E] when C is picked and [F, A, B, C, D] when F is picked.
     */
    private void saveRecentlyUsed(CTCodeModel ctCodeModel) {
        if(ctCodeModel==null){
            return;
        }

        if (recentlyUsed == null) {
            recentlyUsed = new ArrayList<>();
        }

        for (int i = 0; i < recentlyUsed.size(); i++) {
            CTCodeModel model = recentlyUsed.get(i);
            // Duplicates are matched by display name only, not by number.
            if (TextUtils.equals(model.cnm, ctCodeModel.cnm)) {
                recentlyUsed.remove(i);
                break;
            }
        }

        recentlyUsed.add(0, ctCodeModel);
        if (recentlyUsed.size() > MAX_RECENT_COUNT) {
            recentlyUsed = recentlyUsed.subList(0, MAX_RECENT_COUNT);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("recentlyUsedList", CTCodeModel.parseCTCodeListToArray(recentlyUsed));
            AppConfig.setRecentlyUsedCTCode(jsonObject.toString());
        } catch (JSONException e) {
            Logger.error("SelectCTCodeActivity", "saveRecentlyUsedList error", e, false);
        }
    }

    private void bindAdapter() {
        final CTCodeAdapter adapter = new CTCodeAdapter(this,groups);
        listView.setAdapter(adapter);
        indexBar.setIndexLetters(buildIndexLetters(groups));
        indexBar.setOnLetterChangedListener(new QuickSelectIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Jumps to the first group whose letter matches, so "+" reaches the recently used
                // group.
                if (groups != null) {
                    for (int i = 0; i < groups.size(); i++) {
                        if (TextUtils.equals(letter, groups.get(i).get(0).indexLetter)) {
                            listView.setSelectedGroup(i);
                            return;
                        }
                    }
                }
            }
        });

        adapter.setItemClickListener(new CTCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CTCodeModel ctCodeModel) {
                if(ctCodeModel!=null){
                    // Saves the pick as the default and as the most recent entry, then returns its
                    // name and number under KEY_AREA_NAME and KEY_AREA_CODE with RESULT_OK.
                    saveDefaultCode(ctCodeModel);
                    saveRecentlyUsed(ctCodeModel);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_AREA_NAME,ctCodeModel.cnm);
                    intent.putExtra(KEY_AREA_CODE,ctCodeModel.num);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a header cannot collapse its
                // group.
                return true;
            }
        });

        // Every group starts expanded, so the screen reads as one sectioned list.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }
}
