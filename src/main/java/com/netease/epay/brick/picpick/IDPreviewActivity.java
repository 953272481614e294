/*
 * Shows a chosen image with zoom and lets the user accept or dismiss it. The path arrives in
 * "extra_image_path". Accepting forwards the same path to ImagePickerActivity and closes this
 * screen, while back and close just finish.
 */
package com.netease.epay.brick.picpick;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;

import com.netease.epay.brick.picpick.photoview.PhotoView;

import java.io.File;

public class IDPreviewActivity extends FragmentActivity implements View.OnClickListener {
    public View backButton;
    public View selectButton;
    public View closeButton;
    private String imagePath;

    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, IDPreviewActivity.class);
        intent.putExtra("extra_image_path", filePath);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton || v == closeButton) {
            this.finish();
        } else if (v == selectButton) {
            Intent intent = new Intent(IDPreviewActivity.this, ImagePickerActivity.class);
            intent.putExtra("extra_image_path", imagePath);
            // CLEAR_TOP plus SINGLE_TOP reuses a running ImagePickerActivity and drops activities
            // above it, so the picker receives the path in its new intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_preview);

        Intent intent = getIntent();
        // A missing intent or empty path closes the screen at once, even though the layout has
        // already been set.
        if (intent == null) {
            finish();
            return;
        }

        imagePath = intent.getStringExtra("extra_image_path");
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        try {
            PhotoView photoView = (PhotoView) findViewById(R.id.img);
            Uri imageUri = Uri.fromFile(new File(imagePath));
            photoView.setImageURI(imageUri);
            // Caps zooming in at a scale of 2.
            photoView.setMaximumScale(2f);
            backButton = findViewById(R.id.preview_back);
            selectButton = findViewById(R.id.preview_select);
            closeButton = findViewById(R.id.preview_close);
            backButton.setOnClickListener(this);
            selectButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
