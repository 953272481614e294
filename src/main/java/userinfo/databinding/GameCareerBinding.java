/*
 * Holds final references to the views of a two-part career layout, each set once by the
 * constructor. A subclass maps the layout's views into slots and passes them here in parameter
 * order. The superclass receives the binding component, the root and the count of watched
 * observable fields. Nothing here binds data; callers fill the views through these fields.
 */
package userinfo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.layout_naraka_game_career: two mirrored halves, upper and lower, each
 * with a title, a guideline, three dividers, an icon and nine texts. Fields take the constructor's
 * order, which GameCareerBindingImpl fills slot by slot.
 */
public abstract class GameCareerBinding extends ViewDataBinding {
  /**
   * The dividers are typed as plain View, so any view class in the layout can fill these slots.
   */
  @NonNull
  public final View upperDividerStart;

  @NonNull
  public final View upperDividerCenter;

  @NonNull
  public final View upperDividerEnd;

  @NonNull
  public final View lowerDividerStart;

  @NonNull
  public final View lowerDividerCenter;

  @NonNull
  public final View lowerDividerEnd;

  /**
   * Guidelines are invisible ConstraintLayout helpers that mark a position for other views to
   * constrain to.
   */
  @NonNull
  public final Guideline upperGuideline;

  @NonNull
  public final Guideline lowerGuideline;

  @NonNull
  public final ImageView upperIcon;

  @NonNull
  public final ImageView lowerIcon;

  /**
   * The texts of each half are declared fourth, fifth, eighth, ninth, first, sixth, seventh,
   * title, third, second; the constructor takes them in this order, not by their number.
   */
  @NonNull
  public final TextView upperTextFourth;

  @NonNull
  public final TextView upperTextFifth;

  @NonNull
  public final TextView upperTextEighth;

  @NonNull
  public final TextView upperTextNinth;

  @NonNull
  public final TextView upperTextFirst;

  @NonNull
  public final TextView upperTextSixth;

  @NonNull
  public final TextView upperTextSeventh;

  @NonNull
  public final TextView upperTitle;

  @NonNull
  public final TextView upperTextThird;

  @NonNull
  public final TextView upperTextSecond;

  /**
   * The lower texts repeat the upper order exactly, so the two halves line up slot for slot in the
   * constructor.
   */
  @NonNull
  public final TextView lowerTextFourth;

  @NonNull
  public final TextView lowerTextFifth;

  @NonNull
  public final TextView lowerTextEighth;

  @NonNull
  public final TextView lowerTextNinth;

  @NonNull
  public final TextView lowerTextFirst;

  @NonNull
  public final TextView lowerTextSixth;

  @NonNull
  public final TextView lowerTextSeventh;

  @NonNull
  public final TextView lowerTitle;

  @NonNull
  public final TextView lowerTextThird;

  @NonNull
  public final TextView lowerTextSecond;

  /**
   * Takes thirty views after the three base arguments; since twenty of them are TextViews, passing
   * two in swapped positions compiles and fills the wrong fields without any error.
   */
  public GameCareerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View upperDividerStart,
      View upperDividerCenter,
      View upperDividerEnd,
      View lowerDividerStart,
      View lowerDividerCenter,
      View lowerDividerEnd,
      Guideline upperGuideline,
      Guideline lowerGuideline,
      ImageView upperIcon,
      ImageView lowerIcon,
      TextView upperTextFourth,
      TextView upperTextFifth,
      TextView upperTextEighth,
      TextView upperTextNinth,
      TextView upperTextFirst,
      TextView upperTextSixth,
      TextView upperTextSeventh,
      TextView upperTitle,
      TextView upperTextThird,
      TextView upperTextSecond,
      TextView lowerTextFourth,
      TextView lowerTextFifth,
      TextView lowerTextEighth,
      TextView lowerTextNinth,
      TextView lowerTextFirst,
      TextView lowerTextSixth,
      TextView lowerTextSeventh,
      TextView lowerTitle,
      TextView lowerTextThird,
      TextView lowerTextSecond) {
    // Hands the component, the root and the number of observable fields the subclass watches to
    // the superclass, which sizes its per-field listener array from that count.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given, with no null check; the @NonNull marks are annotations
    // only.
    this.upperDividerStart = upperDividerStart;
    this.upperDividerCenter = upperDividerCenter;
    this.upperDividerEnd = upperDividerEnd;
    this.lowerDividerStart = lowerDividerStart;
    this.lowerDividerCenter = lowerDividerCenter;
    this.lowerDividerEnd = lowerDividerEnd;
    this.upperGuideline = upperGuideline;
    this.lowerGuideline = lowerGuideline;
    this.upperIcon = upperIcon;
    this.lowerIcon = lowerIcon;
    this.upperTextFourth = upperTextFourth;
    this.upperTextFifth = upperTextFifth;
    this.upperTextEighth = upperTextEighth;
    this.upperTextNinth = upperTextNinth;
    this.upperTextFirst = upperTextFirst;
    this.upperTextSixth = upperTextSixth;
    this.upperTextSeventh = upperTextSeventh;
    this.upperTitle = upperTitle;
    this.upperTextThird = upperTextThird;
    this.upperTextSecond = upperTextSecond;
    this.lowerTextFourth = lowerTextFourth;
    this.lowerTextFifth = lowerTextFifth;
    this.lowerTextEighth = lowerTextEighth;
    this.lowerTextNinth = lowerTextNinth;
    this.lowerTextFirst = lowerTextFirst;
    this.lowerTextSixth = lowerTextSixth;
    this.lowerTextSeventh = lowerTextSeventh;
    this.lowerTitle = lowerTitle;
    this.lowerTextThird = lowerTextThird;
    this.lowerTextSecond = lowerTextSecond;
  }

}
