/*
 * Listener called with a combo container model, typed by the container and its item type.
 */
package app.combo;

import com.netease.cc.activity.channel.combo.ComboContainer;

import model.ComboItem;

public interface ComboListener<CM extends ComboContainer<CM, C>, C extends ComboItem> {
    void onCombo(CM model);
}
