/*
 * Base tab creator whose tab views are inflated from tab_text_item and labeled with the tab text.
 * The tab at the strip's current item is marked selected and every other tab unselected.
 */
package app.ui.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.basiclib.ui.R;
import com.netease.cc.widget.slidingtabstrip.SimpleSlidingTabCreator;

public abstract class AbstractTabViewProvider extends SimpleSlidingTabCreator {
    public AbstractTabViewProvider(Context context) {
        super(context);
    }

    @Override
    public View createTabView(int i, String str) {
        // With a null parent, the layout_ attributes on the inflated root are not applied.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.tab_text_item, null, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tab_text);
        textView.setText(str);
        if (i == this.createTabStrip().getCurrentItem()) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        return inflate;
    }
}
