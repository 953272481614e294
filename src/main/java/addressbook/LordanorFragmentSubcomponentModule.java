package addressbook;

import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Adds the lordanor fragment's subcomponent factory to the AndroidInjector map, keyed by its
 * class. Installing this with contributeLordanorFragment in one component duplicates the key,
 * which Dagger rejects.
 */
@dagger.Module(subcomponents = LordanorFragmentSubcomponentModule.LordanorFragmentSubcomponent.class)
public abstract class LordanorFragmentSubcomponentModule {
    /**
     * Holds only abstract bindings and is never instantiated.
     */
    private LordanorFragmentSubcomponentModule() {
    }

    @FragmentTabPageScope
    @Subcomponent
    public interface LordanorFragmentSubcomponent extends AndroidInjector<AddressBookLordanorFragment> {
        @Subcomponent.Factory
        interface LordanorFragmentSubcomponentFactory extends AndroidInjector.Factory<AddressBookLordanorFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(AddressBookLordanorFragment.class)
    public abstract AndroidInjector.Factory<?> bindLordanorFragmentFactory(LordanorFragmentSubcomponent.LordanorFragmentSubcomponentFactory factory);
}
