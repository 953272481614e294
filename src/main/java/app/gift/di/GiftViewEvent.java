/*
 * Small EventBus message carrying an anchor view: createForView sets TYPE_VIEW with the view,
 * createClearEvent sets TYPE_CLEAR with null, and post2 sends this object on the default bus.
 */
package app.gift.di;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public class GiftViewEvent {

    public static final int TYPE_VIEW = 1;
    public static final int TYPE_CLEAR = 2;

    public int type;
    public View anchorView;

    public GiftViewEvent(int type, View view){
        this.type = type;
        this.anchorView = view;
    }

    public static GiftViewEvent createForView(View view){
        return new GiftViewEvent(TYPE_VIEW,view);
    }

    public static GiftViewEvent createClearEvent() {
        return new GiftViewEvent(TYPE_CLEAR, null);
    }

    public void post2(){
        EventBus.getDefault().post(this);
    }

}
