/*
 * Sets the share dialog fragment's injector map field from a provider; injectMembers fetches a
 * value on every call and hands it to the static inject method.
 */
package share.inject;

import androidx.fragment.app.Fragment;

import app.injection.InjectorMaps;
import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareDialogFragment;

import dagger.MembersInjector;
import provider.Provider;

public final class ShareDialogFragmentInjector implements MembersInjector<SytaVexShareDialogFragment> {
    private final Provider<InjectorMaps<Fragment>> fragmentInjectorProvider;

    public ShareDialogFragmentInjector(Provider<InjectorMaps<Fragment>> fragmentInjectorProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
    }

    public static MembersInjector<SytaVexShareDialogFragment> create(
        Provider<InjectorMaps<Fragment>> fragmentInjectorProvider) {
        return new ShareDialogFragmentInjector(fragmentInjectorProvider);
    }

    public static void injectFragmentInjector(SytaVexShareDialogFragment instance,
        InjectorMaps<Fragment> injectorProvider) {
        // Direct assignment with no null check, so the fragment's injectorProvider field must be
        // public to be reached from this package.
        instance.injectorProvider = injectorProvider;
    }

    @Override
    public void injectMembers(SytaVexShareDialogFragment instance) {
        injectFragmentInjector(instance, fragmentInjectorProvider.get());
    }
}
