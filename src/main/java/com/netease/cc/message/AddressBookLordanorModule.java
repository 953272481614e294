package com.netease.cc.message;

import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the AddressBookLordanorFragment factory into the class-keyed injector map. The
 * subcomponent is FragmentTabPageScope, so any scoped binding added inside it must use that same
 * annotation.
 */
@Module(subcomponents = {AddressBookLordanorModule.AddressBookLordanorSubcomponent.class})
public abstract class AddressBookLordanorModule {
  private AddressBookLordanorModule() {}
  
  @Binds
  @IntoMap
  @ClassKey(AddressBookLordanorFragment.class)
  public abstract AndroidInjector.Factory<?> bindAddressBookLordanorFactory(AddressBookLordanorSubcomponent.AddressBookLordanorSubcomponentFactory factory);
  
  @Subcomponent
  @FragmentTabPageScope
  public static interface AddressBookLordanorSubcomponent extends AndroidInjector<AddressBookLordanorFragment> {
    @Subcomponent.Factory
    public static interface AddressBookLordanorSubcomponentFactory extends AndroidInjector.Factory<AddressBookLordanorFragment> {}
  }
}
