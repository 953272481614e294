/*
 * Builds a platform date picker dialog whose window background is a Material shape drawable,
 * filled with the theme's surface color and inset by the dialog background insets. Every
 * constructor funnels into the six-argument one, which computes the drawable and the inset
 * rectangle once. onCreate then installs both on the window, so touches on the decor view go to
 * the inset touch listener.
 */
package app.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;

import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.dialog.MaterialDialogs;
import app.resources3.ResourceIds;
import com.netease.cc.util.ViewUtils;

/**
 * A DatePickerDialog whose window background is an inset {@link MaterialShapeDrawable}.
 *
 * @see MaterialShapeDrawable
 * @see android.app.DatePickerDialog
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.TESTS})
public class MaterialDatePickerDialog extends DatePickerDialog {
  // The date picker style attribute and the default style resource together select both the shape
  // appearance and the background insets.
  @AttrRes
  private static final int DEFAULT_STYLE_ATTR = android.R.attr.datePickerStyle;

  @StyleRes
  private static final int DEFAULT_STYLE_RES = ResourceIds.IntegerIds.datePickerDialogStyle;

  // Inset rectangle from the dialog style; the touch listener installed in onCreate reads it.
  @NonNull
  private final Rect touchBounds;
  @NonNull
  private final Drawable backgroundDrawable;

  // Theme 0 leaves the choice of theme to DatePickerDialog.
  public MaterialDatePickerDialog(@NonNull Context context) {
    this(context, 0);
  }

  // No listener, and -1 for year, month and day; DatePickerDialog decides how those values are
  // handled.
  public MaterialDatePickerDialog(@NonNull Context context, int themeResId) {
    this(context, themeResId, null, -1, -1, -1);
  }

  // Same as the six-argument constructor with theme 0.
  public MaterialDatePickerDialog(
      @NonNull Context context,
      @Nullable OnDateSetListener listener,
      int year,
      int monthOfYear,
      int dayOfMonth) {
    this(context, 0, listener, year, monthOfYear, dayOfMonth);
  }

  // Relies on touchBounds and backgroundDrawable, which the constructor always sets before the
  // dialog can be created.
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Use the inset material shape drawable as the window background.
    getWindow().setBackgroundDrawable(backgroundDrawable);
    // Touches are checked against the inset bounds of the background.
    getWindow().getDecorView().setOnTouchListener(new InsetDialogOnTouchListener(this, touchBounds));
  }

  // The super call must come first, so getContext can afterward return the theme-wrapped context
  // used to resolve attributes.
  public MaterialDatePickerDialog(
      @NonNull Context context,
      int themeResId,
      @Nullable OnDateSetListener listener,
      int year,
      int monthOfYear,
      int dayOfMonth) {
    super(context, themeResId, listener, year, monthOfYear, dayOfMonth);

    // getContext gives the dialog's themed context, so the attributes below resolve against the
    // dialog theme rather than the caller's context.
    Context wrappedContext = getContext();
    int colorSurface =
        ViewUtils.resolveOrThrow(getContext(), ResourceIds.AttributeIds.colorSurface, getClass().getCanonicalName());

    // Null attrs means the shape appearance comes only from the default style attribute and style
    // resource.
    MaterialShapeDrawable materialShapeDrawable =
        new MaterialShapeDrawable(
            wrappedContext, /*attrs=*/ null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);

    // On API 21 and above the fill is the resolved surface color; below 21 it is transparent, and
    // the resolved color goes unused.
    if (Build.VERSION.SDK_INT >= 21) {
      materialShapeDrawable.setFillColor(ColorStateList.valueOf(colorSurface));
    } else {
      materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT));
    }

    // Insets of the dialog background, shared by the drawable and the touch listener.
    touchBounds = MaterialDialogs.getDialogBackgroundInsets(wrappedContext, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
    // Uses the same rectangle the touch listener checks, so the visible background and the touch
    // bounds match.
    backgroundDrawable = MaterialDialogs.insetDrawable(materialShapeDrawable, touchBounds);
  }
}
