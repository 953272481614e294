package item;

import android.widget.CompoundButton;

/**
 * A switch row of the notification settings: type tells the rows apart (it is the switch's tag),
 * count is the switch's change listener, selected its state and enabled whether it can be used.
 */
public class SettingItem {

    public int type;
    public String name;
    public CompoundButton.OnCheckedChangeListener count;
    public boolean selected;
    public boolean enabled;

    public SettingItem(int type, String name, CompoundButton.OnCheckedChangeListener count, boolean selected,
                       boolean enabled) {
        this.type = type;
        this.name = name;
        this.count = count;
        this.selected = selected;
        this.enabled = enabled;
    }
}
