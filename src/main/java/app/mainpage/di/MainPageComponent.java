/*
 * Dagger root component that combines the app, service-binding, activity/fragment injector and
 * more-dialog modules, and extends Attachable parameterized with CCMainPageComponent.
 */
package app.mainpage.di;

import com.netease.cc.main.CCMainPageComponent;

import dagger.Component;

import app.injection.AppModule;
import app.injection2.Attachable;
import app.more.setting.MoreDialogFragmentModule;

@Component(modules = {AppModule.class, MainPageBindingModule.class, MainActivityModule.class,
        MoreDialogFragmentModule.class})
public interface MainPageComponent extends Attachable<CCMainPageComponent> {
}
