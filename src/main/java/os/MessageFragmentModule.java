/*
 * Declares one Dagger Android subcomponent per listed fragment, so each of these fragments can be
 * injected. The message centre, both chat fragments and the address-book container use
 * FragmentScope. The follow, fans and two lordanor tab pages use FragmentTabPageScope instead.
 */
package os;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.dagger.scope.FragmentTabPageScope;
import com.netease.cc.message.chat.fragment.FriendChatFragment;
import com.netease.cc.message.chat.fragment.StrangerChatFragment;
import com.netease.cc.message.enter.addressbook.AddressBookFansFragment;
import com.netease.cc.message.enter.addressbook.AddressBookFollowFragment;
import com.netease.cc.message.enter.addressbook.AddressBookFragment;
import com.netease.cc.message.enter.addressbook.AddressBookLordanorFragment;
import com.netease.cc.message.enter.addressbook.CCLordaNorFragment;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import chat2.FriendChatModule;
import chat2.StrangerChatModule;
import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class MessageFragmentModule {

    @FragmentScope
    @ContributesAndroidInjector
    public abstract MessageCenterFragment messageCenterFragment();

    /**
     * FriendChatModule's bindings are installed only in this fragment's subcomponent, and
     * StrangerChatModule likewise only in the stranger one, so no other fragment here sees them.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = { FriendChatModule.class })
    public abstract FriendChatFragment friendChatFragment();

    @FragmentScope
    @ContributesAndroidInjector(modules = { StrangerChatModule.class })
    public abstract StrangerChatFragment strangerChatFragment();

    @FragmentTabPageScope
    @ContributesAndroidInjector
    public abstract CCLordaNorFragment ccLordaNorFragment();

    @FragmentTabPageScope
    @ContributesAndroidInjector
    public abstract AddressBookFollowFragment addressBookFollowFragment();

    @FragmentTabPageScope
    @ContributesAndroidInjector
    public abstract AddressBookFansFragment addressBookFansFragment();

    @FragmentTabPageScope
    @ContributesAndroidInjector
    public abstract AddressBookLordanorFragment addressBookLordanorFragment();

    @FragmentScope
    @ContributesAndroidInjector
    public abstract AddressBookFragment addressBookFragment();
}
