/*
 * Holds one gift list section's state: a mutable list of gifts, a text and a mode that is
 * TYPE_FIRST or TYPE_SECOND. SampleFactory builds two samples with empty text, one per mode, in
 * that order.
 */
package app.gift.model;

import com.netease.cc.activity.channel.common.model.GiftModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GiftListState {
  public static final int TYPE_FIRST = 1;
  public static final int TYPE_SECOND = 2;
  @NotNull
  public static final SampleFactory factory = new SampleFactory();
  @NotNull
  private final ArrayList<GiftModel> gifts = new ArrayList<>();
  @NotNull
  private String text = "";
  /**
   * Starts as 1, the same value as TYPE_FIRST.
   */
  private int mode = 1;

  public static final void setText(GiftListState state, String text) {
    state.text = text;
  }

  public final int getMode() {
    return mode;
  }

  @NotNull
  public final ArrayList<GiftModel> getGifts() {
    return gifts;
  }

  @NotNull
  public final String getText() {
    return text;
  }

  public final void setMode(int mode) {
    this.mode = mode;
  }

  public static final class SampleFactory {
    private SampleFactory() {
    }

    @NotNull
    public final List<GiftListState> createSamples() {

      GiftListState elem1 = new GiftListState();
      GiftListState.setText(elem1, "");
      elem1.setMode(TYPE_FIRST);
      GiftListState elem2 = new GiftListState();
      GiftListState.setText(elem2, "");
      elem2.setMode(TYPE_SECOND);
      // Wraps the two samples in an ArrayList, so callers can add to or remove from the returned
      // list.
      return new ArrayList<>(Arrays.asList(elem1, elem2));
    }
  }
}
