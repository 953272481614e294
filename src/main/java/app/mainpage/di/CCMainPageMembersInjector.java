/*
 * Injects a CCMainPageComponent by taking a ServiceHost from presenterProvider and an
 * AndroidInjectorRegistry from dataProvider, then handing each to the matching
 * TemplateMembersInjector setter. The providers are stored at construction but only read inside
 * injectMembers, so each injection gets whatever they return at that moment.
 */
package app.mainpage.di;

import com.netease.cc.main.CCMainPageComponent;

import app.injection.AndroidInjectorRegistry;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;

import dagger.MembersInjector;

import provider.Provider;

public final class CCMainPageMembersInjector implements MembersInjector<CCMainPageComponent> {
  private final Provider<ServiceHost> presenterProvider;

  private final Provider<AndroidInjectorRegistry> dataProvider;

  public CCMainPageMembersInjector(Provider<ServiceHost> presenterProvider,
      Provider<AndroidInjectorRegistry> dataProvider) {
    this.presenterProvider = presenterProvider;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<CCMainPageComponent> create(
      Provider<ServiceHost> presenterProvider,
      Provider<AndroidInjectorRegistry> dataProvider) {
    return new CCMainPageMembersInjector(presenterProvider, dataProvider);
  }

  @Override
  public void injectMembers(CCMainPageComponent instance) {
    // The ServiceHost is set first and the registry second; both get() calls happen per injection.
    TemplateMembersInjector.setServiceHost(instance, presenterProvider.get());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, dataProvider.get());
  }
}
