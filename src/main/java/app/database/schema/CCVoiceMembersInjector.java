/*
 * Dagger members injector that fills two fields of an existing component instance. Each
 * injectMembers call takes a value from each provider and passes it to a TemplateMembersInjector
 * setter.
 */
package app.database.schema;

import com.netease.cc.CCVoiceComponent;

import app.injection.AndroidInjectorRegistry;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;

import dagger.MembersInjector;

import provider.Provider;

public final class CCVoiceMembersInjector implements MembersInjector<CCVoiceComponent> {
  private final Provider<ServiceHost> voiceManagerProvider;

  private final Provider<AndroidInjectorRegistry> configProvider;

  public CCVoiceMembersInjector(Provider<ServiceHost> voiceManagerProvider, Provider<AndroidInjectorRegistry> configProvider) {
    this.voiceManagerProvider = voiceManagerProvider;
    this.configProvider = configProvider;
  }

  public static MembersInjector<CCVoiceComponent> create(Provider<ServiceHost> voiceManagerProvider, Provider<AndroidInjectorRegistry> configProvider) {
    return new CCVoiceMembersInjector(voiceManagerProvider, configProvider);
  }

  @Override
  public void injectMembers(CCVoiceComponent instance) {
    // The service host is set before the injector registry. Both providers are queried on every
    // call, so whether instances are shared is decided by the Provider objects given to the
    // constructor.
    TemplateMembersInjector.setServiceHost(instance, voiceManagerProvider.get());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, configProvider.get());
  }
}
