/*
 * Holds the twelve career panel views as public final fields, set once by the constructor from the
 * views that a subclass such as LayoutNarakaCareerBindingImpl looks up. There are no inflate or
 * bind methods here, so a binding is only made through a subclass.
 */
package sytavex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_naraka_career, the career panel of a game role card: the single and the
 * triple ranking, each with an icon and five texts. It is only reached as the included
 * careerLayout of ItemGameRoleBinding.
 */
public abstract class LayoutNarakaCareerBinding extends ViewDataBinding {
  /**
   * Icons of the single and the triple ranking; each side also has desc, level, name, rank and
   * value texts.
   */
  @NonNull
  public final ImageView ivSingle;

  @NonNull
  public final ImageView ivTriple;

  @NonNull
  public final TextView tvSingleDesc;

  @NonNull
  public final TextView tvSingleLevel;

  @NonNull
  public final TextView tvSingleName;

  @NonNull
  public final TextView tvSingleRank;

  @NonNull
  public final TextView tvSingleValue;

  @NonNull
  public final TextView tvTripleDesc;

  @NonNull
  public final TextView tvTripleLevel;

  @NonNull
  public final TextView tvTripleName;

  @NonNull
  public final TextView tvTripleRank;

  @NonNull
  public final TextView tvTripleValue;

  /**
   * Parameters come in the same order as the fields; the Impl passes slots 1 to 12 in this order,
   * so reordering here needs the same change there.
   */
  public LayoutNarakaCareerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSingle, ImageView ivTriple, TextView tvSingleDesc, TextView tvSingleLevel, TextView tvSingleName, TextView tvSingleRank, TextView tvSingleValue, TextView tvTripleDesc, TextView tvTripleLevel, TextView tvTripleName, TextView tvTripleRank, TextView tvTripleValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSingle = ivSingle;
    this.ivTriple = ivTriple;
    this.tvSingleDesc = tvSingleDesc;
    this.tvSingleLevel = tvSingleLevel;
    this.tvSingleName = tvSingleName;
    this.tvSingleRank = tvSingleRank;
    this.tvSingleValue = tvSingleValue;
    this.tvTripleDesc = tvTripleDesc;
    this.tvTripleLevel = tvTripleLevel;
    this.tvTripleName = tvTripleName;
    this.tvTripleRank = tvTripleRank;
    this.tvTripleValue = tvTripleValue;
  }
}
