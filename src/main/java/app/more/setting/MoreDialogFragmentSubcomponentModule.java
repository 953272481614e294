/*
 * Declares a FragmentDialogScope subcomponent that injects MoreDialogFragment. It binds that
 * subcomponent's factory into the AndroidInjector factory map, keyed by MoreDialogFragment.class.
 * Dagger Android looks up the factory there by the fragment's class when it injects the fragment.
 */
package app.more.setting;

import com.netease.cc.activity.more.setting.MoreDialogFragment;
import com.netease.cc.dagger.scope.FragmentDialogScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MoreDialogFragmentSubcomponentModule.MoreDialogFragmentSubcomponent.class)
public abstract class MoreDialogFragmentSubcomponentModule {


    /**
     * The private constructor keeps the module from being instantiated, since Dagger only reads
     * its abstract declarations.
     */
    private MoreDialogFragmentSubcomponentModule() {}

    @FragmentDialogScope
    @Subcomponent
    public interface MoreDialogFragmentSubcomponent extends AndroidInjector<MoreDialogFragment> {
        @Subcomponent.Factory
        interface MoreDialogFragmentSubcomponentFactory extends AndroidInjector.Factory<MoreDialogFragment> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(MoreDialogFragment.class)
    public abstract AndroidInjector.Factory<?> bindMoreDialogFragmentInjectorFactory(
            MoreDialogFragmentSubcomponent.MoreDialogFragmentSubcomponentFactory factory
    );

}
