/*
 * Feeds an ExpandableListView with area-code entries split into groups, and each group's header
 * shows the index letter of its first entry. Child rows reuse inflated views through a
 * CTCodeViewHolder stored in the view tag. Each bind installs a click listener that passes that
 * row's CTCodeModel to the owner's OnItemClickListener. Every group must be non-empty, because the
 * header reads element 0.
 */
package com.netease.cc.common.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import app.util6.ResHelper;
import com.netease.cc.R;

public class CTCodeAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The outer list holds the groups and the inner lists hold the entries; if it is null, the
     * adapter reports no groups.
     */
    private List<List<CTCodeModel>> groups;
    private OnItemClickListener itemClickListener;

    public CTCodeAdapter(Context context, List<List<CTCodeModel>> groups) {
        super();
        this.context = context;
        this.groups = groups;
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        CTCodeViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ct_code, null);
            holder = new CTCodeViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CTCodeViewHolder) convertView.getTag();
        }

        final CTCodeModel model = groups.get(groupPosition).get(childPosition);
        // Hides the divider on a group's last row so the group does not end with a line.
        holder.indexView.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        holder.nameView.setText(model.cnm);
        // Adds a leading plus, so num "86" displays as "+86".
        String code = "+" + model.num;
        holder.codeView.setText(code);

        // Set on every bind, not only on inflation, because a recycled view must report the model
        // it now shows, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(model);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition) == null ? 0 : groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        TextView indexView;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ct_code_group, null);
            indexView = (TextView) convertView.findViewById(R.id.tv_ct_code_group);
            // The tag holds the header TextView itself, because the header has only one view to
            // cache.
            convertView.setTag(indexView);
        } else {
            indexView = (TextView) convertView.getTag();
        }

        // "+" marks the recently used group
        String letter = groups.get(groupPosition).get(0).indexLetter;
        // Shows the localized label in place of "+"; any other letter is shown unchanged.
        indexView.setText(TextUtils.equals(letter, "+") ?
                ResHelper.getString4(R.string.recently_used_ct_code) : letter);
        return convertView;
    }

    /**
     * False because getGroupId and getChildId return 0 for every position.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnItemClickListener{
        public void onItemClick(CTCodeModel ctCodeModel);
    }

    /**
     * Holds the three views of a child row, found once when the row is inflated.
     */
    public class CTCodeViewHolder {
        public View indexView;
        public TextView nameView;
        public TextView codeView;

        public void bindViews(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.tv_ct_name);
            codeView = (TextView) itemView.findViewById(R.id.tv_ct_code);
            indexView = itemView.findViewById(R.id.ct_code_divider);
        }
    }
}
