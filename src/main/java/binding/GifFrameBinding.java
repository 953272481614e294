/*
 * Data binding for the layout_gif_cover layout. It holds the GIF image view and the rounded frame
 * that wraps it, and offers static entry points that either inflate that layout or attach to a
 * view that is already inflated. Every entry point ends in a ViewDataBinding call given
 * R.layout.layout_gif_cover and casts the result to this type. The routes differ only in whether a
 * parent, an attach flag or a binding component is supplied.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cc.netease.com.commonresources.R;

import com.netease.cc.widget.LifecycleGifImageView;
import com.netease.cc.widget.RoundRectFrameLayout;

/**
 * Binding for the layout_gif_cover layout. Both views are final and set once in the constructor,
 * and are never null afterwards.
 */
public abstract class GifFrameBinding extends ViewDataBinding {

  @NonNull
  public final LifecycleGifImageView gifImage;

  @NonNull
  public final RoundRectFrameLayout roundFrame;

  /**
   * The views arrive already looked up from the layout. The base class is set up first, and only
   * then are the two views stored.
   */
  public GifFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LifecycleGifImageView gifImage, RoundRectFrameLayout roundFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifImage = gifImage;
    this.roundFrame = roundFrame;
  }

  /**
   * Binds a view that was already inflated, using the default binding component. root is expected
   * to be the root of layout_gif_cover.
   */
  public static GifFrameBinding bind(@NonNull View root) {
    return bindView(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GifFrameBinding bindView(@NonNull View root, @Nullable Object component) {
    // ViewDataBinding picks the binding by layout id. The cast holds only when the binding made
    // for layout_gif_cover is of this type.
    return (GifFrameBinding) ViewDataBinding.bind(component, root,
        R.layout.layout_gif_cover);
  }

  @NonNull
  public static GifFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and never attaches. It goes through inflateDefault with the default
    // component.
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GifFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GifFrameBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (GifFrameBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.layout_gif_cover, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static GifFrameBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated root is returned detached. Its
    // layout params are not resolved against any parent.
    return (GifFrameBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.layout_gif_cover, null, false, component);
  }
}
