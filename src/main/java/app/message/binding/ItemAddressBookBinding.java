/*
 * Declares the avatar, avatar frame, animated avatar, nickname and badge views of the
 * item_address_book row layout, along with the static inflate and bind entry points for it.
 * Inflate overloads reach inflateInternal with that layout id, bind overloads reach the superclass
 * lookup, and the shorter forms use the default binding component.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public abstract class ItemAddressBookBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView avatarFrame;
    @NonNull
    public final CCSVGAImageView avatarSvga;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final ImageView kolAuthen;

    /**
     * Arguments run avatar, avatarFrame, avatarSvga, nickname, kolAuthen. avatarFrame and
     * kolAuthen are both ImageView, so swapping them would still compile.
     */
    public ItemAddressBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CircleImageView avatar, ImageView avatarFrame, CCSVGAImageView avatarSvga, TextView nickname,
        ImageView kolAuthen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.avatarFrame = avatarFrame;
        this.avatarSvga = avatarSvga;
        this.nickname = nickname;
        this.kolAuthen = kolAuthen;
    }

    @NonNull
    public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Picks the (inflater, Object) overload, which inflates without a parent. For list rows,
        // the three-argument form with a parent gives the row its layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the row is added to root immediately.
        return ViewDataBinding.<ItemAddressBookBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.item_address_book, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ItemAddressBookBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemAddressBookBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.item_address_book, null, false, bindingComponent);
    }

    public static ItemAddressBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAddressBookBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from item_address_book.
        return (ItemAddressBookBinding)bind(bindingComponent, view, com.netease.cc.message.R.layout.item_address_book);
    }
}
