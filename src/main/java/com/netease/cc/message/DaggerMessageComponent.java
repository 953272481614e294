/*
 * Wires the message fragments to their dependencies. The outer component holds one provider per
 * fragment type, and each provider returns a new factory object; fragmentInjectorFactoryMap keys
 * these providers by fragment class. attach fills a MessageComponent with a ServiceHost and with a
 * registry whose five dispatchers each receive that map. A factory's create binds one fragment
 * into a subcomponent, and that subcomponent's inject hands memoized controllers to the fragment's
 * injector helpers. The constructor runs initialize first, because the map reads the provider
 * fields.
 */
package com.netease.cc.message;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import app.build2.AccompanyBaseListener;
import app.injection.AndroidInjectorRegistry;
import app.injection.AndroidMembersInjectorFactory;
import app.injection.AndroidRegistryFactory;
import app.injection.AppModule;
import app.injection.InjectorMaps;
import app.injection.InjectorMapsFactory;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import app.services.IxtaRiaService2;
import app.viewmodel.MessageCenterFragment_MembersInjector;
import addressbook.AddressBookFansFragmentInjector;
import addressbook.AddressBookFollowFragmentInjector;
import addressbook.AddressBookLordanorFragmentInjector;
import addressbook.CCLordaNorFragmentInjector;
import chat.SingleChatFragmentInjector;
import chat2.ChatListViewScrollControllerFactory;
import chat2.ChatUserTopViewControllerFactory;
import chat2.FriendChatModuleFactory;
import chat2.StrangerChatModuleFactory;
import os.MessageDaggerComponent;
import messagecenter.factory.AddressBookFansControllerFactory;
import messagecenter.factory.AddressBookFollowControllerFactory;
import messagecenter.factory.AddressBookLordaNorControllerFactory;
import messagecenter.factory.CCLordaNorControllerFactory;
import messagecenter.factory.MessageCenterListControllerFactory;
import messagecenter.factory.MessageCenterStateControllerFactory;
import provider.Provider;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.netease.cc.message.chat.fragment.FriendChatFragment;
import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.chat.fragment.StrangerChatFragment;
import com.netease.cc.message.chat.fragmentplugin.ChatListViewScrollController;
import com.netease.cc.message.chat.fragmentplugin.ChatUserTopViewController;
import com.netease.cc.message.enter.addressbook.AddressBookFansFragment;
import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment;
import com.netease.cc.message.enter.addressbook.AddressBookFragment;
import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment;
import com.netease.cc.message.enter.addressbook.CCLordaNorFragment;
import com.netease.cc.message.enter.controller.AddressBookFansController;
import com.netease.cc.message.enter.controller.AddressBookFollowController;
import com.netease.cc.message.enter.controller.AddressBookLordaNorController;
import com.netease.cc.message.enter.controller.CCLordaNorController;
import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import dagger.android.AndroidInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class DaggerMessageComponent
  extends MessageDaggerComponent
{
  /**
   * There are eight factory providers, one per fragment type. Each is set once in initialize, and
   * each get returns a new builder that holds no per-fragment state. fragmentInjectorFactoryMap
   * reads these fields, so they must be assigned before it is called.
   */
  private Provider<MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentFactory> messageCenterSubcomponentFactory;
  
  private Provider<AddressBookModule.AddressBookSubcomponent.AddressBookSubcomponentFactory> addressBookSubcomponentFactory;
  
  private Provider<AddressBookFansModule.AddressBookFansSubcomponent.AddressBookFansSubcomponentFactory> addressBookFansSubcomponentFactory;
  
  private Provider<AddressBookFollowModule.AddressBookFollowSubcomponent.AddressBookFollowSubcomponentFactory> addressBookFollowSubcomponentFactory;
  
  private Provider<AddressBookLordanorModule.AddressBookLordanorSubcomponent.AddressBookLordanorSubcomponentFactory> addressBookLordanorSubcomponentFactory;
  
  private Provider<CCLordaNorModule.CCLordaNorSubcomponent.CCLordaNorSubcomponentFactory> ccLordaNorSubcomponentFactory;
  
  private Provider<FriendChatModule.FriendChatSubcomponent.FriendChatSubcomponentFactory> friendChatSubcomponentFactory;
  
  private Provider<StrangerChatModule.StrangerChatSubcomponent.StrangerChatSubcomponentFactory> strangerChatSubcomponentFactory;
  
  /**
   * Calling initialize here means every provider field is non-null before build() or create()
   * hands the component out.
   */
  private DaggerMessageComponent() {
    initialize();
  }
  
  /**
   * Starts the fluent builder; its only setter is appModule.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Shortcut for builder().build(); no module instance has to be supplied.
   */
  public static MessageDaggerComponent create() {
    return new Builder().build();
  }
  
  /**
   * Each call creates a new registry and fills its five dispatchers, so every attach gets a
   * registry of its own.
   */
  private AndroidInjectorRegistry createBaseInjector() {
    return injectDispatchers(AndroidRegistryFactory.newInstance());
  }
  
  private InjectorMaps<Activity> activityInjector() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactoryMap(), ImmutableMap.of());
  }
  
  private InjectorMaps<BroadcastReceiver> broadcastReceiverInjector() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactoryMap(), ImmutableMap.of());
  }
  
  private InjectorMaps<ContentProvider> contentProviderInjector() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactoryMap(), ImmutableMap.of());
  }
  
  /**
   * Pairs the class-keyed factory map with an empty second map; the four sibling methods do the
   * same. Each call rebuilds the map through fragmentInjectorFactoryMap.
   */
  private InjectorMaps<Fragment> fragmentInjector() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactoryMap(), ImmutableMap.of());
  }
  
  private InjectorMaps<Service> serviceInjector() {
    return InjectorMapsFactory.newInstance(fragmentInjectorFactoryMap(), ImmutableMap.of());
  }
  
  /**
   * Holds one entry, keyed by IxtaRiaService2.class. A new MessageServiceImpl is created each
   * time this map is built, so every inject call gets its own instance.
   */
  private Map<Class, AccompanyBaseListener> viewModelProviderMap() {
    return ImmutableMap.of(IxtaRiaService2.class, new MessageServiceImpl());
  }
  
  /**
   * Builds an eight-entry map from fragment class to factory provider. The raw (Provider) casts
   * widen each specific provider to Provider<AndroidInjector.Factory<?>>. The map holds providers
   * rather than factories, so no builder exists until a lookup calls get. Guava's ImmutableMap
   * builder throws at build() on a duplicate key, so a second entry for any of these classes would
   * fail here.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorFactoryMap() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(8).put(MessageCenterFragment.class, (Provider) this.messageCenterSubcomponentFactory).put(AddressBookFragment.class, (Provider) this.addressBookSubcomponentFactory).put(AddressBookFansFragment.class, (Provider) this.addressBookFansSubcomponentFactory).put(AddressBookFollowFragment.class, (Provider) this.addressBookFollowSubcomponentFactory).put(AddressBookLordanorFragment.class, (Provider) this.addressBookLordanorSubcomponentFactory).put(CCLordaNorFragment.class, (Provider) this.ccLordaNorSubcomponentFactory).put(FriendChatFragment.class, (Provider) this.friendChatSubcomponentFactory).put(StrangerChatFragment.class, (Provider) this.strangerChatSubcomponentFactory)
      .build();
  }
  
  /**
   * Called once per injectMembers, so each attached MessageComponent receives a distinct
   * ServiceHost with its own map.
   */
  private ServiceHost viewModelFactory() {
    return new ServiceHost(viewModelProviderMap());
  }
  
  /**
   * Creates the eight providers as anonymous classes, and their order does not matter because no
   * provider reads another field. Each get constructs a non-static inner builder, which keeps a
   * reference to this component.
   */
  private void initialize() {
    this.messageCenterSubcomponentFactory = new Provider<MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentFactory>() {
        @Override
        public MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentFactory get() {
          return new DaggerMessageComponent.MessageCenterSubcomponentBuilder();
        }
      };
    this.addressBookSubcomponentFactory = new Provider<AddressBookModule.AddressBookSubcomponent.AddressBookSubcomponentFactory>() {
        @Override
        public AddressBookModule.AddressBookSubcomponent.AddressBookSubcomponentFactory get() {
          return new DaggerMessageComponent.AddressBookSubcomponentBuilder();
        }
      };
    this.addressBookFansSubcomponentFactory = new Provider<AddressBookFansModule.AddressBookFansSubcomponent.AddressBookFansSubcomponentFactory>() {
        @Override
        public AddressBookFansModule.AddressBookFansSubcomponent.AddressBookFansSubcomponentFactory get() {
          return new DaggerMessageComponent.AddressBookFansSubcomponentBuilder();
        }
      };
    this.addressBookFollowSubcomponentFactory = new Provider<AddressBookFollowModule.AddressBookFollowSubcomponent.AddressBookFollowSubcomponentFactory>() {
        @Override
        public AddressBookFollowModule.AddressBookFollowSubcomponent.AddressBookFollowSubcomponentFactory get() {
          return new DaggerMessageComponent.AddressBookFollowSubcomponentBuilder();
        }
      };
    this.addressBookLordanorSubcomponentFactory = new Provider<AddressBookLordanorModule.AddressBookLordanorSubcomponent.AddressBookLordanorSubcomponentFactory>() {
        @Override
        public AddressBookLordanorModule.AddressBookLordanorSubcomponent.AddressBookLordanorSubcomponentFactory get() {
          return new DaggerMessageComponent.AddressBookLordanorSubcomponentBuilder();
        }
      };
    this.ccLordaNorSubcomponentFactory = new Provider<CCLordaNorModule.CCLordaNorSubcomponent.CCLordaNorSubcomponentFactory>() {
        @Override
        public CCLordaNorModule.CCLordaNorSubcomponent.CCLordaNorSubcomponentFactory get() {
          return new DaggerMessageComponent.CCLordaNorSubcomponentBuilder();
        }
      };
    this.friendChatSubcomponentFactory = new Provider<FriendChatModule.FriendChatSubcomponent.FriendChatSubcomponentFactory>() {
        @Override
        public FriendChatModule.FriendChatSubcomponent.FriendChatSubcomponentFactory get() {
          return new DaggerMessageComponent.FriendChatSubcomponentBuilder();
        }
      };
    this.strangerChatSubcomponentFactory = new Provider<StrangerChatModule.StrangerChatSubcomponent.StrangerChatSubcomponentFactory>() {
        @Override
        public StrangerChatModule.StrangerChatSubcomponent.StrangerChatSubcomponentFactory get() {
          return new DaggerMessageComponent.StrangerChatSubcomponentBuilder();
        }
      };
  }
  
  @CanIgnoreReturnValue
  private AndroidInjectorRegistry injectDispatchers(AndroidInjectorRegistry instance) {
    AndroidMembersInjectorFactory.setFragmentInjector(instance, fragmentInjector());
    AndroidMembersInjectorFactory.setActivityInjector(instance, activityInjector());
    AndroidMembersInjectorFactory.setServiceInjector(instance, serviceInjector());
    AndroidMembersInjectorFactory.setReceiverInjector(instance, broadcastReceiverInjector());
    AndroidMembersInjectorFactory.setProviderInjector(instance, contentProviderInjector());
    return instance;
  }
  
  /**
   * Fills the two members a MessageComponent needs: the ServiceHost first, then the dispatching
   * registry. Both are new objects on every call, so attaching the same instance twice builds a
   * second pair.
   */
  @CanIgnoreReturnValue
  private MessageComponent injectMembers(MessageComponent instance) {
    TemplateMembersInjector.setServiceHost(instance, viewModelFactory());
    TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, createBaseInjector());
    return instance;
  }
  
  /**
   * This is the public entry point declared by MessageDaggerComponent. The caller passes in a
   * MessageComponent to be filled, and this component does not store it.
   */
  @Override
  public void attach(MessageComponent dagger_messageComponent) {
    injectMembers(dagger_messageComponent);
  }
  
  /**
   * This is the factory that the AddressBookFansFragment map entry yields. It holds no state,
   * which is why the provider can return a new one on every lookup.
   */
  public final class AddressBookFansSubcomponentBuilder implements AddressBookFansModule.AddressBookFansSubcomponent.AddressBookFansSubcomponentFactory {
    private AddressBookFansSubcomponentBuilder() {}
    
    @Override
    public AddressBookFansModule.AddressBookFansSubcomponent create(AddressBookFansFragment addressBookFansFragment) {
      // A null fragment is rejected with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(addressBookFansFragment);
      return new AddressBookFansSubcomponentImpl(addressBookFansFragment);
    }
  }
  
  /**
   * Graph for one fans fragment, holding the fragment and a controller created at most once for
   * this subcomponent.
   */
  public final class AddressBookFansSubcomponentImpl implements AddressBookFansModule.AddressBookFansSubcomponent {
    private Provider<AddressBookFansController> addressBookFansControllerProvider;
    
    private Provider<AddressBookFansFragment> addressBookFansFragmentProvider;
    
    private AddressBookFansSubcomponentImpl(AddressBookFansFragment fragment) {
      initialize(fragment);
    }
    
    private void initialize(AddressBookFansFragment fragment) {
      // Wraps the fragment so that factories can take it as a provider. The ::get reference
      // evaluates its receiver once, so this provider always returns the fragment passed to
      // create.
      this.addressBookFansFragmentProvider = InstanceFactory.create(fragment)::get;
      // DoubleCheck memoizes: the first get builds an AddressBookFansController from the fragment
      // provider, and later gets return that same object. Because ::get captures this single
      // DoubleCheck, calling inject twice on one subcomponent hands over the same controller both
      // times.
      this.addressBookFansControllerProvider = DoubleCheck.provider(AddressBookFansControllerFactory.create(this.addressBookFansFragmentProvider))::get;
    }
    
    @CanIgnoreReturnValue
    private AddressBookFansFragment injectFragment(AddressBookFansFragment fragment) {
      // No earlier code in this subcomponent calls get, so this call is where the controller is
      // actually created.
      AddressBookFansFragmentInjector.injectController(fragment, this.addressBookFansControllerProvider.get());
      return fragment;
    }
    
    @Override
    public void inject(AddressBookFansFragment fragment) {
      injectFragment(fragment);
    }
  }
  
  /**
   * Same contract as the fans builder: a null check, then one new subcomponent per fragment.
   */
  public final class AddressBookFollowSubcomponentBuilder implements AddressBookFollowModule.AddressBookFollowSubcomponent.AddressBookFollowSubcomponentFactory {
    private AddressBookFollowSubcomponentBuilder() {}
    
    @Override
    public AddressBookFollowModule.AddressBookFollowSubcomponent create(AddressBookFollowFragment addressBookFollowFragment) {
      Preconditions.checkNotNull(addressBookFollowFragment);
      return new AddressBookFollowSubcomponentImpl(addressBookFollowFragment);
    }
  }
  
  public final class AddressBookFollowSubcomponentImpl implements AddressBookFollowModule.AddressBookFollowSubcomponent {
    private Provider<AddressBookFollowController> addressBookFollowControllerProvider;
    
    private Provider<AddressBookFollowFragment> addressBookFollowFragmentProvider;
    
    private AddressBookFollowSubcomponentImpl(AddressBookFollowFragment fragment) {
      initialize(fragment);
    }
    
    private void initialize(AddressBookFollowFragment fragment) {
      this.addressBookFollowFragmentProvider = InstanceFactory.create(fragment)::get;
      // Memoized as in the fans graph; the follow controller is built from this subcomponent's
      // fragment provider on its first get.
      this.addressBookFollowControllerProvider = DoubleCheck.provider(AddressBookFollowControllerFactory.create(this.addressBookFollowFragmentProvider))::get;
    }
    
    @CanIgnoreReturnValue
    private AddressBookFollowFragment injectFragment(AddressBookFollowFragment fragment) {
      AddressBookFollowFragmentInjector.injectController(fragment, this.addressBookFollowControllerProvider.get());
      return fragment;
    }
    
    @Override
    public void inject(AddressBookFollowFragment fragment) {
      injectFragment(fragment);
    }
  }
  
  /**
   * Checks the fragment for null and creates one subcomponent per fragment.
   */
  public final class AddressBookLordanorSubcomponentBuilder implements AddressBookLordanorModule.AddressBookLordanorSubcomponent.AddressBookLordanorSubcomponentFactory {
    private AddressBookLordanorSubcomponentBuilder() {}
    
    @Override
    public AddressBookLordanorModule.AddressBookLordanorSubcomponent create(AddressBookLordanorFragment addressBookLordanorFragment) {
      Preconditions.checkNotNull(addressBookLordanorFragment);
      return new AddressBookLordanorSubcomponentImpl(addressBookLordanorFragment);
    }
  }
  
  public final class AddressBookLordanorSubcomponentImpl implements AddressBookLordanorModule.AddressBookLordanorSubcomponent {
    private Provider<AddressBookLordaNorController> addressBookLordaNorControllerProvider;
    
    private Provider<AddressBookLordanorFragment> addressBookLordanorFragmentProvider;
    
    private AddressBookLordanorSubcomponentImpl(AddressBookLordanorFragment fragment) {
      initialize(fragment);
    }
    
    private void initialize(AddressBookLordanorFragment fragment) {
      this.addressBookLordanorFragmentProvider = InstanceFactory.create(fragment)::get;
      // One controller per subcomponent, created from the fragment provider on its first get and
      // reused afterwards.
      this.addressBookLordaNorControllerProvider = DoubleCheck.provider(AddressBookLordaNorControllerFactory.create(this.addressBookLordanorFragmentProvider))::get;
    }
    
    @CanIgnoreReturnValue
    private AddressBookLordanorFragment injectFragment(AddressBookLordanorFragment fragment) {
      AddressBookLordanorFragmentInjector.injectController(fragment, this.addressBookLordaNorControllerProvider.get());
      return fragment;
    }
    
    @Override
    public void inject(AddressBookLordanorFragment fragment) {
      injectFragment(fragment);
    }
  }
  
  /**
   * Null-checks the fragment and returns a new AddressBookSubcomponentImpl, in the same pattern as
   * the other builders.
   */
  public final class AddressBookSubcomponentBuilder implements AddressBookModule.AddressBookSubcomponent.AddressBookSubcomponentFactory {
    private AddressBookSubcomponentBuilder() {}
    
    @Override
    public AddressBookModule.AddressBookSubcomponent create(AddressBookFragment addressBookFragment) {
      Preconditions.checkNotNull(addressBookFragment);
      return new AddressBookSubcomponentImpl(addressBookFragment);
    }
  }
  
  public final class AddressBookSubcomponentImpl implements AddressBookModule.AddressBookSubcomponent {
    private AddressBookSubcomponentImpl(AddressBookFragment fragment) {}
    
    @Override
    public void inject(AddressBookFragment fragment) {}
  }
  
  /**
   * Factory for CCLordaNorFragment; it throws NullPointerException on a null fragment.
   */
  public final class CCLordaNorSubcomponentBuilder implements CCLordaNorModule.CCLordaNorSubcomponent.CCLordaNorSubcomponentFactory {
    private CCLordaNorSubcomponentBuilder() {}
    
    @Override
    public CCLordaNorModule.CCLordaNorSubcomponent create(CCLordaNorFragment ccLordaNorFragment) {
      Preconditions.checkNotNull(ccLordaNorFragment);
      return new CCLordaNorSubcomponentImpl(ccLordaNorFragment);
    }
  }
  
  public final class CCLordaNorSubcomponentImpl implements CCLordaNorModule.CCLordaNorSubcomponent {
    private Provider<CCLordaNorController> ccLordaNorControllerProvider;
    
    private Provider<CCLordaNorFragment> ccLordaNorFragmentProvider;
    
    private CCLordaNorSubcomponentImpl(CCLordaNorFragment fragment) {
      initialize(fragment);
    }
    
    private void initialize(CCLordaNorFragment fragment) {
      this.ccLordaNorFragmentProvider = InstanceFactory.create(fragment)::get;
      // The fragment provider is assigned on the line above because the controller factory reads
      // that field when it is called here.
      this.ccLordaNorControllerProvider = DoubleCheck.provider(CCLordaNorControllerFactory.create(this.ccLordaNorFragmentProvider))::get;
    }
    
    @CanIgnoreReturnValue
    private CCLordaNorFragment injectFragment(CCLordaNorFragment fragment) {
      CCLordaNorFragmentInjector.injectController(fragment, this.ccLordaNorControllerProvider.get());
      return fragment;
    }
    
    @Override
    public void inject(CCLordaNorFragment fragment) {
      injectFragment(fragment);
    }
  }
  
  /**
   * The builder requires no state, and build may be called more than once.
   */
  public static final class Builder {
    private Builder() {}
    
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Throws NullPointerException for a null module; otherwise returns this builder for
      // chaining.
      Preconditions.checkNotNull(appModule);
      return this;
    }
    
    /**
     * Each call returns a new component, so no providers or subcomponents are shared between
     * builds.
     */
    public MessageDaggerComponent build() {
      return new DaggerMessageComponent();
    }
  }
  
  /**
   * Factory for FriendChatFragment; it null-checks the fragment, then builds one subcomponent per
   * fragment.
   */
  public final class FriendChatSubcomponentBuilder implements FriendChatModule.FriendChatSubcomponent.FriendChatSubcomponentFactory {
    private FriendChatSubcomponentBuilder() {}
    
    @Override
    public FriendChatModule.FriendChatSubcomponent create(FriendChatFragment friendChatFragment) {
      Preconditions.checkNotNull(friendChatFragment);
      return new FriendChatSubcomponentImpl(friendChatFragment);
    }
  }
  
  /**
   * Both chat controllers in this graph are built from a SingleChatFragment provider, not from the
   * friend fragment directly.
   */
  public final class FriendChatSubcomponentImpl implements FriendChatModule.FriendChatSubcomponent {
    private Provider<ChatListViewScrollController> chatListViewScrollControllerProvider;
    
    private Provider<ChatUserTopViewController> chatUserTopViewControllerProvider;
    
    private Provider<FriendChatFragment> friendChatFragmentProvider;
    
    private Provider<SingleChatFragment> singleChatFragmentProvider;
    
    private FriendChatSubcomponentImpl(FriendChatFragment fragment) {
      initialize(fragment);
    }
    
    private void initialize(FriendChatFragment fragment) {
      this.friendChatFragmentProvider = InstanceFactory.create(fragment)::get;
      // The factory for chat2.FriendChatModule turns the friend-fragment provider into a
      // SingleChatFragment provider. It is assigned without DoubleCheck, so it is not memoized
      // here.
      this.singleChatFragmentProvider = FriendChatModuleFactory.create(this.friendChatFragmentProvider);
      // Order matters here: both controller factories read singleChatFragmentProvider when they
      // are called. If this ran before the line above, they would receive null.
      this.chatUserTopViewControllerProvider = DoubleCheck.provider(ChatUserTopViewControllerFactory.create(this.singleChatFragmentProvider))::get;
      this.chatListViewScrollControllerProvider = DoubleCheck.provider(ChatListViewScrollControllerFactory.create(this.singleChatFragmentProvider))::get;
    }
    
    @CanIgnoreReturnValue
    private FriendChatFragment injectFragment(FriendChatFragment fragment) {
      // The top view controller is injected before the scroll controller. Each is created on its
      // first get and then kept for the life of this subcomponent.
      SingleChatFragmentInjector.injectUserTopView(fragment, this.chatUserTopViewControllerProvider.get());
      SingleChatFragmentInjector.injectScrollController(fragment, this.chatListViewScrollControllerProvider.get());
      return fragment;
    }
    
    @Override
    public void inject(FriendChatFragment fragment) {
      injectFragment(fragment);
    }
  }
  
  /**
   * Factory for MessageCenterFragment; it rejects a null fragment and builds one subcomponent per
   * fragment.
   */
  public final class MessageCenterSubcomponentBuilder implements MessageCenterFragmentModule.MessageCenterFragmentSubcomponent.MessageCenterFragmentSubcomponentFactory {
    private MessageCenterSubcomponentBuilder() {}
    
    @Override
    public MessageCenterFragmentModule.MessageCenterFragmentSubcomponent create(MessageCenterFragment messageCenterFragment) {
      Preconditions.checkNotNull(messageCenterFragment);
      return new MessageCenterSubcomponentImpl(messageCenterFragment);
    }
  }
  
  /**
   * Graph for one MessageCenterFragment. Its list and state controllers each receive a provider of
   * the other.
   */
  public final class MessageCenterSubcomponentImpl implements MessageCenterFragmentModule.MessageCenterFragmentSubcomponent {
    private Provider<MessageCenterFragment> messageCenterFragmentProvider;
    
    private Provider<MessageCenterListController> messageCenterListControllerProvider;
    
    private Provider<MessageCenterStateController> messageCenterStateControllerProvider;
    
    private MessageCenterSubcomponentImpl(MessageCenterFragment fragment) {
      initialize(fragment);
    }
    
    private void initialize(MessageCenterFragment fragment) {
      this.messageCenterFragmentProvider = InstanceFactory.create(fragment)::get;
      // list and state controllers depend on each other, so the list controller is bound through a delegate first
      DelegateFactory<MessageCenterListController> listControllerDelegate = new DelegateFactory<>();
      // The field points at the delegate, which is still empty here. Calling it before setDelegate
      // below has run would throw IllegalStateException.
      this.messageCenterListControllerProvider = listControllerDelegate::get;
      // The state factory gets delegate::get rather than a controller. This line only records how
      // to reach the list controller, and the next line fills the delegate before inject can call
      // get.
      this.messageCenterStateControllerProvider = DoubleCheck.provider(MessageCenterStateControllerFactory.create(this.messageCenterFragmentProvider, listControllerDelegate::get))::get;
      // Installs the memoized list-controller factory and closes the loop. The factory receives
      // messageCenterStateControllerProvider, the same memoized provider the fragment uses, so
      // both sides share one state controller. A DelegateFactory accepts setDelegate only once.
      DelegateFactory.setDelegate(listControllerDelegate, DoubleCheck.provider(MessageCenterListControllerFactory.create(this.messageCenterFragmentProvider, this.messageCenterStateControllerProvider)));
    }
    
    @CanIgnoreReturnValue
    private MessageCenterFragment injectFragment(MessageCenterFragment fragment) {
      // The list controller is requested first. Both providers are memoized, so whichever
      // controller is created first, the fragment and the two controllers each see a single
      // instance of the other.
      MessageCenterFragment_MembersInjector.injectListController(fragment, this.messageCenterListControllerProvider.get());
      MessageCenterFragment_MembersInjector.injectStateController(fragment, this.messageCenterStateControllerProvider.get());
      return fragment;
    }
    
    @Override
    public void inject(MessageCenterFragment fragment) {
      injectFragment(fragment);
    }
  }
  
  /**
   * Factory for StrangerChatFragment; it null-checks the fragment and builds one subcomponent per
   * fragment.
   */
  public final class StrangerChatSubcomponentBuilder implements StrangerChatModule.StrangerChatSubcomponent.StrangerChatSubcomponentFactory {
    private StrangerChatSubcomponentBuilder() {}
    
    @Override
    public StrangerChatModule.StrangerChatSubcomponent create(StrangerChatFragment strangerChatFragment) {
      Preconditions.checkNotNull(strangerChatFragment);
      return new StrangerChatSubcomponentImpl(strangerChatFragment);
    }
  }
  
  /**
   * Same shape as FriendChatSubcomponentImpl, except that chat2.StrangerChatModule's factory
   * supplies the SingleChatFragment.
   */
  public final class StrangerChatSubcomponentImpl implements StrangerChatModule.StrangerChatSubcomponent {
    private Provider<ChatListViewScrollController> chatListViewScrollControllerProvider;
    
    private Provider<ChatUserTopViewController> chatUserTopViewControllerProvider;
    
    private Provider<SingleChatFragment> singleChatFragmentProvider;
    
    private Provider<StrangerChatFragment> strangerChatFragmentProvider;
    
    private StrangerChatSubcomponentImpl(StrangerChatFragment fragment) {
      initialize(fragment);
    }
    
    private void initialize(StrangerChatFragment fragment) {
      this.strangerChatFragmentProvider = InstanceFactory.create(fragment)::get;
      // Must follow the fragment provider assignment and precede the two controller lines, which
      // read this field when they are called.
      this.singleChatFragmentProvider = StrangerChatModuleFactory.create(this.strangerChatFragmentProvider);
      this.chatUserTopViewControllerProvider = DoubleCheck.provider(ChatUserTopViewControllerFactory.create(this.singleChatFragmentProvider))::get;
      this.chatListViewScrollControllerProvider = DoubleCheck.provider(ChatListViewScrollControllerFactory.create(this.singleChatFragmentProvider))::get;
    }
    
    @CanIgnoreReturnValue
    private StrangerChatFragment injectFragment(StrangerChatFragment fragment) {
      // Same order as the friend chat graph: top view controller first, then scroll controller,
      // each memoized per subcomponent.
      SingleChatFragmentInjector.injectUserTopView(fragment, this.chatUserTopViewControllerProvider.get());
      SingleChatFragmentInjector.injectScrollController(fragment, this.chatListViewScrollControllerProvider.get());
      return fragment;
    }
    
    @Override
    public void inject(StrangerChatFragment fragment) {
      injectFragment(fragment);
    }
  }
}
