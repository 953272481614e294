/*
 * Declares a fragment-scoped binding adapter for TARoomChannelData items, with two view-type
 * constants and a companion object that holds no state.
 */
package app.sytavex.channel;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.sytavex.roomcontroller.createroom.TARoomChannelData;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.netease.cc.arch.recyclerview.BindingAdapter2;

@FragmentScope
public final class SytaVexChannelAdapter extends BindingAdapter2<TARoomChannelData> {

    @NotNull
    public static final Companion COMPANION = new Companion(null);
    /**
     * These constants are not read in this class; any list code that uses them relies on header
     * being 0 and channel being 1.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_CHANNEL = 1;

  @Inject
  public SytaVexChannelAdapter() {
    super();
  }

  /**
   * COMPANION is its only instance, and both constructors produce the same empty object.
   */
  public static final class Companion {
      private Companion() {
      }

      /**
       * The marker argument is ignored.
       */
      public Companion(DefaultConstructorMarker marker) {
          this();
      }
  }
}
