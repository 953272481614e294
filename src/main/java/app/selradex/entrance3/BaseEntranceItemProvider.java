/*
 * Abstract item provider for entrances that supplies a layout resource per view type and receives
 * theme and query changes, which do nothing unless a subclass overrides them.
 */
package app.selradex.entrance3;

import androidx.annotation.Nullable;

import app.recycler.common.BaseCommonVHOperator;
import app.cydelia.ThemeChangeListener;

import com.netease.cc.roomdata.cydelia.theme.CydeLia;

/**
 * 入口 Item 层基础抽象
 */
public abstract class BaseEntranceItemProvider<BaseEntranceModel> extends BaseCommonVHOperator<BaseEntranceModel>
        implements ThemeChangeListener {

    public abstract int getLayoutResource(int viewType);

    @Override
    public void onThemeChanged(@Nullable CydeLia target) {

    }

    public void onQueryChanged(String query) {

    }
}
