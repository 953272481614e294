/*
 * Lets the user fit a picture to a fixed frame, rotate it and send the crop back. start passes the
 * file path in the "extra_image_path" extra, and onCreate decodes it off the main thread with
 * DecodeImageTask into the crop view. Confirming takes the cropped bitmap, writes it as a JPEG in
 * the cache dir with SaveBitmapTask, and hands the new path to ImagePickerActivity under the same
 * extra key before finishing. A non-cancelable progress dialog covers both background steps.
 */
package com.netease.epay.brick.picpick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;

import app.util.AndroidUtil;
import app.util.BitmapLoader;
import com.netease.cc.util.ToastUtil;

import com.netease.epay.brick.picpick.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;

public class IDCropActivity extends FragmentActivity implements View.OnClickListener {
    private ImageCropView cropView;
    public View closeButton;
    public View rotateButton;
    public View confirmButton;
    private String imagePath;
    private ProgressDialog progressDialog;

    /**
     * A null or empty path shows a toast and opens nothing.
     */
    public static void start(Context c, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showCenterToast(c, R.string.image_invalid);
            return;
        }

        Intent intent = new Intent(c, IDCropActivity.class);
        intent.putExtra("extra_image_path", filePath);
        c.startActivity(intent);
    }

    /**
     * The crop is taken on the main thread before the task starts; only the JPEG write runs in the
     * background. If saving fails, savePath is null and the picker is still started with that null
     * extra.
     */
    private void cropAndReturn() {
        showLoading();
        Bitmap croped = cropView.getCroppedImage();
        new SaveBitmapTask(getApplicationContext()) {

            @Override
            protected void onPostExecute(String savePath) {
                hideLoading();

                Intent intent = new Intent(IDCropActivity.this, ImagePickerActivity.class);
                intent.putExtra("extra_image_path", savePath);
                // CLEAR_TOP with SINGLE_TOP brings an existing ImagePickerActivity forward,
                // closing activities above it, and delivers the path to that instance instead of
                // creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }.execute(croped);
    }

    private void showLoading() {
        // Skipped when the activity is no longer alive, so progressDialog can stay null;
        // hideLoading checks for that.
        if (AndroidUtil.isActivityAlive(this)) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
            // Not cancelable, so the user cannot dismiss it while a decode or save is still
            // running.
            progressDialog.setCancelable(false);
            AndroidUtil.safeShow(progressDialog);
        }
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            AndroidUtil.safeDismiss(progressDialog);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == rotateButton) {
            cropView.rotate(-90);
        } else if (v == confirmButton) {
            cropAndReturn();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("extra_image_path");
        }

        setContentView(R.layout.activity_id_crop);
        cropView = (ImageCropView) findViewById(R.id.ic_crop_view);

        //set id size
        View repFrame = this.findViewById(R.id.id_frame);
        // The frame's height is the screen width scaled by 54/85.6; e.g. a 1080 px wide screen
        // gives 1080 * 54 / 85.6 ≈ 681 px.
        repFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (AndroidUtil.getScreenWidth(this) * 54 / 85.6f)));

        //load image
        showLoading();
        new DecodeImageTask(getApplicationContext()) {

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On a failed decode the crop view's visibility is left as the layout set it and
                // it gets no bitmap, but the dialog is still dismissed.
                if (bitmap != null) {
                    cropView.setCropBitmap(bitmap);
                    cropView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }
        }.execute(imagePath);

        closeButton = findViewById(R.id.crop_close);
        rotateButton = findViewById(R.id.crop_rotate);
        confirmButton = findViewById(R.id.crop_confirm);
        closeButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Decodes the first path, sampled against the screen's width and height, and returns null when
     * no path is given; the context is used only for those screen sizes.
     */
    public static class DecodeImageTask extends AsyncTask<String, Void, Bitmap> {

        private Context context;

        public DecodeImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            Bitmap result = null;
            if (paths != null && paths.length > 0) {
                String path = paths[0];
                result = BitmapLoader.decodeSampledBitmap(path, AndroidUtil.getScreenWidth(context), AndroidUtil.getScreenHeight(context));
            }

            return result;
        }
    }

    /**
     * Writes the first bitmap as a quality-100 JPEG named after the current time in milliseconds
     * and returns its absolute path, or null for no arguments, a null bitmap or any exception.
     */
    public static class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {

        private Context context;

        public SaveBitmapTask(Context c) {
            this.context = c;
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {

            if (bitmaps != null && bitmaps.length > 0) {
                Bitmap image = bitmaps[0];
                if (image == null) {
                    return null;
                }

                try {
                    File file = new File(AndroidUtil.getSdkCacheDir(context, null), "IMG_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    return file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }
}
