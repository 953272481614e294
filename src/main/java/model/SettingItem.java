package model;

import android.widget.CompoundButton;

/**
 * One row of the settings list. viewType picks the row's layout in SettingAdapter; rightText is
 * the text on the right of a right-text row (an empty one shows the progress bar instead).
 */
public class SettingItem {

    public int id;
    public int title;
    public int viewType;
    public boolean showDivider;
    public boolean showRightIcon = true;
    public String rightText;
    public String tipText;
    public boolean checked;
    public String prefKey;
    public CompoundButton.OnCheckedChangeListener checkedListener;

    public SettingItem(int id, int title, int viewType, boolean showDivider) {
        this.id = id;
        this.title = title;
        this.viewType = viewType;
        this.showDivider = showDivider;
    }

    public SettingItem(int id, int title, int viewType, boolean showDivider, boolean showRightIcon) {
        this(id, title, viewType, showDivider);
        this.showRightIcon = showRightIcon;
    }
}
