/*
 * Declares one injector per address-book tab fragment for Dagger's Android extension. Each
 * @ContributesAndroidInjector method makes Dagger generate a FragmentTabPageScope subcomponent for
 * the fragment type it returns.
 */
package addressbook;

import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.enter.addressbook.AddressBookFansFragment;
import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment;
import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class AddressBookFragmentModule {
    /**
     * Abstract and never called; Dagger reads only the return type and the annotations.
     */
    @ContributesAndroidInjector
    @FragmentTabPageScope
    public abstract AddressBookFansFragment contributeFansFragment();

    @ContributesAndroidInjector
    @FragmentTabPageScope
    public abstract AddressBookFollowFragment contributeFollowFragment();

    @ContributesAndroidInjector
    @FragmentTabPageScope
    public abstract AddressBookLordanorFragment contributeLordanorFragment();

}
