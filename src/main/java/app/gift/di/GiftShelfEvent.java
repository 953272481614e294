/*
 * Event object for the gift shelf, posted on the default EventBus. Static factories choose the
 * type and fill only the fields that type uses; the rest keep Java defaults of 0, false and null.
 * withRefresh can be chained before post3 to set needsRefresh.
 */
package app.gift.di;

import android.view.View;

import com.netease.cc.common.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class GiftShelfEvent {

    public static final int TYPE_VIEW_EVENT = 1;
    public static final int TYPE_TOGGLE_EVENT = 2;
    public static final int TYPE_TAB_EVENT = 3;
    public static final int TYPE_TAB_FLAG_EVENT = 4;
    public static final int TYPE_DATA_EVENT = 5;
    public static final int TYPE_CLEAR_EVENT = 6;

    public int type;
    public Object data;
    public int tab;
    public boolean flag;
    public boolean needsRefresh;

    public View view;
    public int index;

    private GiftShelfEvent(int type, Object data){
        this.type = type;
        this.data = data;
    }

    /**
     * Used by forTab, forToggle and forView; only this constructor logs, and it fixes index to 0.
     */
    private GiftShelfEvent(int type, int tab, boolean flag, View view){
        Logger.debug("GiftShelfEvent", "new event " + type + " tab " + tab);
        this.type = type;
        this.tab = tab;
        this.flag = flag;
        this.view = view;
        this.index = 0;
    }

    private GiftShelfEvent(int type, int tab, boolean flag, int index){
        this.type = type;
        this.tab = tab;
        this.flag = flag;
        this.view = null;
        this.index = index;
    }

    public static GiftShelfEvent forTab(int tab, boolean flag){
        // The cast selects the View constructor, so tab events are logged and carry index 0.
        return new GiftShelfEvent(TYPE_TAB_EVENT, tab, flag, (View) null);
    }

    public static GiftShelfEvent forToggle(boolean flag){
        return new GiftShelfEvent(TYPE_TOGGLE_EVENT, 0, flag, (View) null);
    }

    public static GiftShelfEvent forClear(){
        return new GiftShelfEvent(TYPE_CLEAR_EVENT, null);
    }

    public static GiftShelfEvent forData(Object defaultSelectedEvent) {
        return new GiftShelfEvent(TYPE_DATA_EVENT, defaultSelectedEvent);
    }

    public static GiftShelfEvent forView(View view,boolean flag){
        return new GiftShelfEvent(TYPE_VIEW_EVENT, 0, flag, view);
    }

    /**
     * The only factory that sets index; the event is not logged and view is null.
     */
    public static GiftShelfEvent forTabIndex(int tab,boolean flag, int index){
        return new GiftShelfEvent(TYPE_TAB_FLAG_EVENT,tab,flag,index);
    }

    /**
     * Mutates and returns this, so for example forTab(1, true).withRefresh(true).post3() posts one
     * event with needsRefresh set.
     */
    public GiftShelfEvent withRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
        return this;
    }

    public void post3(){
        EventBus.getDefault().post(this);
    }

}
