/*
 * Registers a FragmentTabPageScope subcomponent for the fans fragment and puts its factory into
 * Dagger's AndroidInjector factory map under AddressBookFansFragment.class. At runtime the
 * dispatching injector finds a fragment's injector through that map.
 */
package addressbook;

import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.enter.addressbook.AddressBookFansFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FansFragmentSubcomponentModule.FansFragmentSubcomponent.class)
public abstract class FansFragmentSubcomponentModule {
    /**
     * The private constructor stops instances; Dagger needs none because the only binding is
     * abstract.
     */
    private FansFragmentSubcomponentModule() {
    }

    @FragmentTabPageScope
    @Subcomponent
    public interface FansFragmentSubcomponent extends AndroidInjector<AddressBookFansFragment> {
        @Subcomponent.Factory
        interface FansFragmentSubcomponentFactory extends AndroidInjector.Factory<AddressBookFansFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(AddressBookFansFragment.class)
    public abstract AndroidInjector.Factory<?> bindFansFragmentFactory(FansFragmentSubcomponent.FansFragmentSubcomponentFactory factory);
}
