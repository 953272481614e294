package app.di;

import androidx.fragment.app.Fragment;

/**
 * Provides the injector for support fragments.
 */

public interface FragmentInjectorProvider {

    /**
     * Bound to androidx Fragment, not the platform android.app.Fragment.
     */
    dagger.android.AndroidInjector<Fragment> supportFragmentInjector();

}
