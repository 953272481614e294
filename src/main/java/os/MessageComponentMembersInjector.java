/*
 * Dagger members injector for MessageComponent. It keeps two providers, and on each injectMembers
 * call it reads one ServiceHost and one AndroidInjectorRegistry from them and passes each to a
 * TemplateMembersInjector setter on the given instance. The providers are queried at injection
 * time, not at construction. create does the same as the constructor.
 */
package os;

import com.netease.cc.message.MessageComponent;

import app.injection.AndroidInjectorRegistry;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import dagger.MembersInjector;
import provider.Provider;

public final class MessageComponentMembersInjector implements MembersInjector<MessageComponent> {
  private final Provider<ServiceHost> serviceHostProvider;

  private final Provider<AndroidInjectorRegistry> dispatchingHolderProvider;

  public MessageComponentMembersInjector(Provider<ServiceHost> serviceHostProvider,
      Provider<AndroidInjectorRegistry> dispatchingHolderProvider) {
    this.serviceHostProvider = serviceHostProvider;
    this.dispatchingHolderProvider = dispatchingHolderProvider;
  }

  public static MembersInjector<MessageComponent> create(
      Provider<ServiceHost> serviceHostProvider,
      Provider<AndroidInjectorRegistry> dispatchingHolderProvider) {
    return new MessageComponentMembersInjector(serviceHostProvider, dispatchingHolderProvider);
  }

  @Override
  public void injectMembers(MessageComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, serviceHostProvider.get());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, dispatchingHolderProvider.get());
  }
}
