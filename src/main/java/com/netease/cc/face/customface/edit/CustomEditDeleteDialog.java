/*
 * Shows the delete confirmation for the selected faces in a full-screen, transparent, untitled
 * window. The delete button dismisses the dialog and calls deleteCustomFace on the context. Cancel
 * or any touch that the buttons do not handle only dismisses it.
 */
package com.netease.cc.face.customface.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import app.ui.common.DebouncedOnClickListener;
import dialog.BaseDialog;
import com.netease.cc.face.R;

public class CustomEditDeleteDialog extends BaseDialog {

    private Context context;
    private Button deleteButton;
    private Button cancelButton;

    public CustomEditDeleteDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(context, R.layout.custom_face_edit_delete_dialog, null);
        setContentView(view);
        // Matching the parent size lets taps on the transparent surround reach onTouchEvent and
        // close the dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        deleteButton.setOnClickListener(deleteClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
    }

    private final View.OnClickListener deleteClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Dismissing first keeps the dialog from staying over the refreshed list.
            dismiss();
            // The cast requires the dialog to be created with a CustomEditActivity; any other
            // context throws ClassCastException.
            if (context != null) {
                ((CustomEditActivity) context).deleteCustomFace();
            }
        }
    };

    private final View.OnClickListener cancelClickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View v) {
            dismiss();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Any touch not consumed by the buttons closes the dialog.
        dismiss();
        return super.onTouchEvent(e);
    }
}
