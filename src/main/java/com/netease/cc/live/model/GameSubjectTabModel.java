/*
 * Tab descriptions for subject and program-filter pages, built either directly or by converting
 * lists of label or filter models. Each factory walks its input in order and uses the position as
 * the tab index. The filter converters also reuse that position as subjectId and build the title
 * from the game name plus a formatted count string. Tabs are equal when they have the same class
 * and subjectId, whatever their title or index.
 */
package com.netease.cc.live.model;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.refreshtab.TabModel;
import com.netease.cc.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util6.ResHelper;

public class GameSubjectTabModel extends TabModel {

    public int subjectId;
    public int showRecommend;

    /**
     * Leaves showRecommend at 0.
     */
    public GameSubjectTabModel(int index, int subjectId, String title, Class<? extends Fragment> fragmentId) {
        super(index, title, fragmentId);
        this.subjectId = subjectId;
    }

    public GameSubjectTabModel(int index, int subjectId, String title, int showRecommend, Class<? extends Fragment> fragmentId) {
        super(index, title, fragmentId);
        this.subjectId = subjectId;
        this.showRecommend = showRecommend;
    }

    /**
     * subjectId comes from each label's tag_id and showRecommend from show_recommend; the fragment
     * class is left null. The input list must not be null.
     */
    public static List<GameSubjectTabModel> valueOf(List<OnlineSubGLabelModel.DataBean> model) {
        List<GameSubjectTabModel> list = new ArrayList<>();
        for (int i = 0; i < model.size(); i++) {
            list.add(new GameSubjectTabModel(i, model.get(i).tag_id, model.get(i).tag_name, model.get(i).show_recommend, null));
        }
        return list;
    }

    /**
     * A filter at position 2 gets index 2 and subjectId 2, so tabs built from two different filter
     * lists at the same position compare equal.
     */
    public static List<GameSubjectTabModel> convert(List<GliveProgramFilterModel> list) {
        List<GameSubjectTabModel> tabModels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tabModels.add(new GameSubjectTabModel(i,
                    i, list.get(i).gameName + ResHelper.getString4(R.string.text_program_filter_num, list.get(i).num), null));
        }
        return tabModels;
    }

    /**
     * Same titles as convert, but yields plain TabModel objects in an ArrayList.
     */
    public static ArrayList<TabModel> convertToTabModels(List<GliveProgramFilterModel> list) {
        ArrayList<TabModel> tabModels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tabModels.add(new TabModel(i,
                    i, list.get(i).gameName + ResHelper.getString4(R.string.text_program_filter_num, list.get(i).num), null));
        }
        return tabModels;
    }

    /**
     * Single-item form: the caller's index serves as both the index and the subjectId.
     */
    public static GameSubjectTabModel convert(GliveProgramFilterModel data, int index) {
        return new GameSubjectTabModel(index, index, data.gameName + ResHelper.getString4(R.string.text_program_filter_num, data.num),
                null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a plain TabModel never equals a GameSubjectTabModel, even
        // with the same values.
        if (o == null || getClass() != o.getClass()) return false;
        GameSubjectTabModel that = (GameSubjectTabModel) o;
        return subjectId == that.subjectId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(subjectId);
    }

    @Override
    public String toString() {
        return "GameSubjectTabModel{" +
                ", subjectId=" + subjectId +
                ", index=" + index +
                ", fragmentId=" + fragmentId +
                ", title='" + title + '\'' +
                '}';
    }
}
