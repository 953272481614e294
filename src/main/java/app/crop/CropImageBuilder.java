/*
 * Fluent builder for the Intent that launches an image cropping activity, plus static readers that
 * pull the same extras back out of a received Intent. Factory methods pick the target activity
 * class. Each setter writes one extra into the held Intent, and start or startFromFragment
 * launches it for a result with the code from setRequestCode. The keys are private constants, so
 * writers and readers agree only through this class.
 */
package app.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.cc.face.customface.edit.ClipFaceImageActivity;
import com.netease.cc.widget.cropimage.ClipImageActivity;

public class CropImageBuilder {

    /**
     * Codes callers can pass to setRequestCode; the builder never applies them itself, and
     * requestCode stays 0 unless it is set.
     */
    public static final int CROP_REQUEST_CODE = 2028;
    public static final int CROP_FACE_REQUEST_CODE = 2029;


    private Context context;

    private int requestCode;

    /**
     * Created once in the constructor and changed by every setter, so repeated start calls launch
     * with the same accumulated extras.
     */
    private final Intent intent;

    private static final String EXTRA_OUTPUT = "output";
    private static final String EXTRA_INPUT = "input";
    private static final String EXTRA_OUTPUT_MAX_WIDTH = "output-max-width";
    private static final String EXTRA_OUTPUT_IS_PNG = "output-is-png";
    private static final String EXTRA_OUTPUT_QUALITY = "output-quality";
    private static final String EXTRA_PREVIEW_PADDING = "clip_preview_padding";
    private static final String EXTRA_REF_WIDTH = "clip_ref_width";
    private static final String EXTRA_REF_HEIGHT = "clip_ref_height";
    private static final String EXTRA_MAX_FILE_SIZE = "max_file_size";


    /**
     * Targets ClipFaceImageActivity; ofImage targets ClipImageActivity, and of accepts any
     * activity class.
     */
    public static CropImageBuilder ofFace(Context context) {

        return new CropImageBuilder(context, ClipFaceImageActivity.class);
    }

    public static CropImageBuilder of(Context context, Class activityClazz) {

        return new CropImageBuilder(context, activityClazz);
    }


    public static CropImageBuilder ofImage(Context context) {

        return new CropImageBuilder(context, ClipImageActivity.class);
    }


    private CropImageBuilder(Context context, Class clazz) {

        this.context = context;
        intent = new Intent(context, clazz);
    }

    /**
     * Each reader returns a fixed fallback for a null intent, and the extra's default when the key
     * is absent.
     */
    @Nullable
    public static String getInput(@Nullable Intent intent) {

        if (intent == null) {
            return null;
        }

        return intent.getStringExtra(EXTRA_INPUT);
    }

    /**
     * -1 results both from a null intent and from an unset limit.
     */
    public static int getMaxFileSize(@Nullable Intent intent) {

        if (intent == null) {
            return -1;
        }

        return intent.getIntExtra(EXTRA_MAX_FILE_SIZE, -1);
    }

    public static int getPreviewPadding(@Nullable Intent intent) {

        if (intent == null) {
            return 0;
        }

        return intent.getIntExtra(EXTRA_PREVIEW_PADDING, 0);
    }

    /**
     * The two fallbacks differ: a null intent gives 0, while a missing extra gives 1; getRefWidth
     * behaves the same way.
     */
    public static int getRefHeight(@Nullable Intent intent) {

        if (intent == null) {
            return 0;
        }

        return intent.getIntExtra(EXTRA_REF_HEIGHT, 1);
    }

    public static int getRefWidth(@Nullable Intent intent) {

        if (intent == null) {
            return 0;
        }

        return intent.getIntExtra(EXTRA_REF_WIDTH, 1);
    }

    public static int getOutputMaxWidth(@Nullable Intent intent) {

        if (intent == null) {
            return 0;
        }

        return intent.getIntExtra(EXTRA_OUTPUT_MAX_WIDTH, 0);
    }

    /**
     * Defaults to PNG output for both a null intent and a missing extra.
     */
    public static boolean isOutputPng(@Nullable Intent intent) {

        if (intent == null) {
            return true;
        }

        return intent.getBooleanExtra(EXTRA_OUTPUT_IS_PNG, true);
    }

    @Nullable
    public static String getOutput(@Nullable Intent intent) {

        if (intent == null) {
            return null;
        }

        return intent.getStringExtra(EXTRA_OUTPUT);
    }

    /**
     * A null intent gives 0, but a missing extra gives 100.
     */
    public static int getOutputQuality(@Nullable Intent intent) {

        if (intent == null) {
            return 0;
        }

        return intent.getIntExtra(EXTRA_OUTPUT_QUALITY, 100);
    }


    public CropImageBuilder setPreviewPadding(int padding) {
        intent.putExtra(EXTRA_PREVIEW_PADDING, padding);
        return this;
    }

    public CropImageBuilder setRefHeight(int refHeight) {
        intent.putExtra(EXTRA_REF_HEIGHT, refHeight);
        return this;
    }

    public CropImageBuilder setRefWidth(int refWidth) {
        intent.putExtra(EXTRA_REF_WIDTH, refWidth);
        return this;
    }

    /**
     * Keys from extras replace any already set; setters called afterwards replace them in turn.
     */
    public CropImageBuilder addExtras(Intent extras) {
        intent.putExtras(extras);
        return this;
    }


    public CropImageBuilder setInput(String input) {

        intent.putExtra(EXTRA_INPUT, input);
        return this;
    }

    public CropImageBuilder setMaxFileSize(int maxFileSize) {

        intent.putExtra(EXTRA_MAX_FILE_SIZE, maxFileSize);
        return this;
    }

    public CropImageBuilder setOutputMaxWidth(int maxWidth) {

        intent.putExtra(EXTRA_OUTPUT_MAX_WIDTH, maxWidth);
        return this;
    }

    public CropImageBuilder setOutput(String output) {

        intent.putExtra(EXTRA_OUTPUT, output);
        return this;
    }

    public CropImageBuilder setOutputPng(boolean isPng) {

        intent.putExtra(EXTRA_OUTPUT_IS_PNG, isPng);
        return this;
    }

    public CropImageBuilder setOutputQuality(int quality) {

        intent.putExtra(EXTRA_OUTPUT_QUALITY, quality);
        return this;
    }

    public CropImageBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }


    /**
     * Uses a literal key that no reader in this class reads back.
     */
    public CropImageBuilder setOrientation(int orientation) {

        intent.putExtra("orientation", orientation);
        return this;
    }


    /**
     * A null activity is ignored; otherwise the result returns to its onActivityResult with
     * requestCode.
     */
    public void start(Activity activity) {

        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Same as start, but the result is delivered to the fragment; a null fragment is ignored.
     */
    public void startFromFragment(Fragment fragment) {

        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }




}
