package app.pay3;

import com.netease.cc.pay.PayComponent;

import app.component.ComponentLifecycle;
import app.injection.AppModule;
import app.injection2.Attachable;

import dagger.Component;

/**
 * Combines the app, service-map and injector modules; a duplicate binding among them fails the
 * build.
 */
@Component(modules = {AppModule.class, PayServiceModule.class, PayFragmentsModule.class})
public interface PayInjectorComponent extends Attachable {
    @Override
    void attach(ComponentLifecycle component);

    void injectPayComponent(PayComponent paymentActivity);
}
