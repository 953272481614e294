/*
 * Holds the three images, the circular avatar and the name text of the item_play_top_bar_friend
 * layout, all final and non-null. Its static factories either inflate that layout or bind an
 * existing view of it. Each overload ends in inflateInternal or ViewDataBinding.bind with the same
 * layout id, and a subclass such as BoardAvatarBinding supplies the views through the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.CircleImageView;

public abstract class FriendTopBarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView nameText;

    /**
     * Views arrive in the order imageFirst, imageSecond, imageThird, avatarImage, nameText. A
     * subclass must keep that order, because three parameters share the ImageView type and a swap
     * would still compile.
     */
    public FriendTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, CircleImageView avatarImage, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    @NonNull
    public static FriendTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates through the overload that takes a component, with a null parent and
        // attachToRoot false.
        return FriendTopBarBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FriendTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component, which is null if none has been set.
        return FriendTopBarBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FriendTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FriendTopBarBinding>inflateInternal(inflater, R.layout.item_play_top_bar_friend, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FriendTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FriendTopBarBinding>inflateInternal(inflater, R.layout.item_play_top_bar_friend, null, false, component);
    }

    public static FriendTopBarBinding bind(@NonNull View view) {
        return FriendTopBarBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FriendTopBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires view to be the root of an item_play_top_bar_friend inflation.
        return (FriendTopBarBinding)bind(component, view, R.layout.item_play_top_bar_friend);
    }
}
