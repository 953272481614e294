package app.resources3;

import com.google.android.material.R;

/**
 * The Material date picker dialog's style and the surface colour attribute it fills with.
 */
public final class ResourceIds {
    private ResourceIds() {}

    public static final class IntegerIds {
        private IntegerIds() {}

        public static final int datePickerDialogStyle = R.style.MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner;
    }

    public static final class AttributeIds {
        private AttributeIds() {}

        public static final int colorSurface = R.attr.colorSurface;
    }
}
