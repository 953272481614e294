/*
 * Tab adapter that shows one tab per gift category, each titled by the model's category field.
 */
package app.gift;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.model.GiftTabModel;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import tabs2.TabListAdapter;

public class GiftCategoryAdapter extends TabListAdapter {

    @NonNull
    private List<GiftTabModel> categories;

    public GiftCategoryAdapter(@NonNull List<GiftTabModel> categories) {
        // Copies the list, so later changes to the caller's list do not alter the tabs.
        this.categories = new LinkedList<>(categories);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Nullable
    @Override
    public String getTitle(int position) {
        return categories.get(position).category;
    }

}
