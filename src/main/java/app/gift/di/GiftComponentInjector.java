package app.gift.di;

import com.netease.cc.gift.GiftComponent;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import app.injection.AndroidInjectorRegistry;
import dagger.MembersInjector;
import provider.Provider;

/**
 * Injects GiftComponent from three providers, calling get() on each once per injectMembers call.
 */
public final class GiftComponentInjector
  implements MembersInjector<GiftComponent>
{
  private final Provider<ServiceHost> serviceHostProvider;
  private final Provider<AndroidInjectorRegistry> giftRepositoryProvider;
  private final Provider<GiftChannelController> creatorServiceProvider;
  
  public GiftComponentInjector(Provider<ServiceHost> serviceHostProvider, Provider<AndroidInjectorRegistry> giftRepositoryProvider, Provider<GiftChannelController> creatorServiceProvider)
  {
    this.serviceHostProvider = serviceHostProvider;
    this.giftRepositoryProvider = giftRepositoryProvider;
    this.creatorServiceProvider = creatorServiceProvider;
  }
  
  public static MembersInjector<GiftComponent> create(Provider<ServiceHost> serviceHostProvider, Provider<AndroidInjectorRegistry> giftRepositoryProvider, Provider<GiftChannelController> creatorServiceProvider)
  {
    return new GiftComponentInjector(serviceHostProvider, giftRepositoryProvider, creatorServiceProvider);
  }
  
  public static void setCreatorService(GiftComponent component, GiftChannelController creatorService)
  {
    component.creatorService = creatorService;
  }
  
  @Override
  public void injectMembers(GiftComponent component)
  {
    // Order is service host, then registry, then creator service. The first two are set through
    // TemplateMembersInjector, and only creatorService uses this class's own setter.
    TemplateMembersInjector.setServiceHost(component, this.serviceHostProvider.get());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(component, this.giftRepositoryProvider.get());
    setCreatorService(component, this.creatorServiceProvider.get());
  }
}
