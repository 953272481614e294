/*
 * Fragment-scoped room controller that keeps the gift button background in step with the channel
 * theme. onViewAttached locates the background view and applies the current theme at once. After
 * that, ThemeEvent posts on the EventBus update it, delivered on the main thread because they
 * touch a view. Registration happens in onRegister and is undone in onDestroy.
 */
package app.gift.di;

import android.view.View;

import androidx.annotation.Nullable;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.cydelia.ThemeChangeListener;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import cc.netease.com.componentgift.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cydelia.ThemeEvent;

@FragmentScope
public class GiftThemeController extends RxRoomController implements ThemeChangeListener {

    private View giftBgView;

    @Inject
    public GiftThemeController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    @Override
    public void onViewAttached(View view) {
        View anchorView = view.findViewById(R.id.receiver);
        // If the receiver view is absent, giftBgView keeps its previous value; if the inner view
        // is absent, it becomes null and later themes are ignored.
        if (anchorView != null) {
            giftBgView = anchorView.findViewById(R.id.gift_btn_Bg);
            onThemeChanged(ChannelDataController.getCydeLia());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        if (giftBgView != null && theme != null) {
            giftBgView.setBackgroundResource(theme.inputBottom.giftBg);
        }

    }
}
