/*
 * List adapter over a list of strings. setData swaps the list, the count and items read from it,
 * and getView shows each string in a platform single-text row, reusing any row it is handed.
 */
package suggestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail addresses suggested under the user name of the mail login, one text row each.
 */
public class MailSuggestionAdapter extends BaseAdapter {

    private final Context context;
    private List<String> data = new ArrayList<>();

    public MailSuggestionAdapter(Context context, List<String> data) {
        this.context = context;
        setData(data);
    }

    public void setData(List<String> data) {
        // A null list becomes empty, so getCount returns 0. Any other list is kept as given, not
        // copied.
        this.data = data != null ? data : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always a TextView, because rows come only from simple_list_item_1
        // below.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        view.setText(getItem(position));
        return view;
    }
}
