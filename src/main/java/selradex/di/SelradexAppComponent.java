/*
 * Declares a Dagger component in Singleton scope that draws on ServiceKeyModule and AppModule and
 * implements Attachable for SelradexComponent.
 */
package selradex.di;

import app.inject.ServiceKeyModule;
import app.injection.AppModule;
import app.injection2.Attachable;
import com.netease.cc.selradex.SelradexComponent;
import dagger.Component;
import javax.inject.Singleton;

@Singleton
@Component(modules = {ServiceKeyModule.class, AppModule.class})
public abstract class SelradexAppComponent implements Attachable<SelradexComponent> {}
