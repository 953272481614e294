/*
 * Registers a FragmentTabPageScope subcomponent for the follow fragment and binds its factory into
 * the AndroidInjector factory map, keyed by AddressBookFollowFragment.class. Dagger then uses that
 * map to inject the fragment.
 */
package addressbook;

import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FollowFragmentSubcomponentModule.FollowFragmentSubcomponent.class)
public abstract class FollowFragmentSubcomponentModule {
    /**
     * No instances are needed because every binding in this module is abstract.
     */
    private FollowFragmentSubcomponentModule() {
    }

    @FragmentTabPageScope
    @Subcomponent
    public interface FollowFragmentSubcomponent extends AndroidInjector<AddressBookFollowFragment> {
        @Subcomponent.Factory
        interface FollowFragmentSubcomponentFactory extends AndroidInjector.Factory<AddressBookFollowFragment> {
        }
    }

    /**
     * A second binding under this class key in the same component is a Dagger error.
     */
    @Binds
    @IntoMap
    @ClassKey(AddressBookFollowFragment.class)
    public abstract AndroidInjector.Factory<?> bindFollowFragmentFactory(FollowFragmentSubcomponent.FollowFragmentSubcomponentFactory factory);
}
