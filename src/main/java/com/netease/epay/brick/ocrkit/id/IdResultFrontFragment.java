/*
 * Shows the front side of a scanned ID card, with its picture and editable name and number fields,
 * filled from the card object that the parent fragment exposes through getCard(). onViewCreated
 * and refreshPicture both load the front image from its file path and copy the name and number
 * into the fields. confirm writes the edited text back to the card and passes on whether anything
 * changed.
 */
package com.netease.epay.brick.ocrkit.id;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ocrkit.R;

public class IdResultFrontFragment extends IdResultFragment {

    public static final String TAG = "IdResultFrontFragment";

    public EditText nameEdit, numberEdit;
    public ImageView frontImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epayocr_fm_idcard_result_front, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        frontImageView = (ImageView) view.findViewById(R.id.ivIdPic);
        nameEdit = (EditText) view.findViewById(R.id.tvName);
        numberEdit = (EditText) view.findViewById(R.id.tvNumber);

        // decodeFile reads the image file on the calling thread and returns null if the file can't
        // be decoded, which leaves the image view blank.
        frontImageView.setImageBitmap(BitmapFactory.decodeFile(getCard().getFrontPicPath()));
        nameEdit.setText(getCard().getName());
        numberEdit.setText(getCard().getNumber());
    }

    @Override
    public void confirm(int state) {
        String newName, newNumber;
        // The texts are read before the card is updated, because the check below compares them
        // against the values the card still holds; whatever state the caller passed in is replaced
        // by that check's result.
        newName = nameEdit.getText().toString();
        newNumber = numberEdit.getText().toString();

        // 0: unchanged, 1: edited by the user
        if (TextUtils.equals(newName, getCard().getName()) &&
                TextUtils.equals(newNumber, getCard().getNumber())) {
            state = 0;
        } else {
            state = 1;
        }

        getCard().setName(newName);
        getCard().setNumber(newNumber);

        super.confirm(state);
    }

    @Override
    public void refreshPicture() {
        super.refreshPicture();
        // Everything is re-read from the card after the parent's refresh, so the view shows the
        // card's current picture and fields, and any unsaved edits in the text fields are
        // overwritten.
        frontImageView.setImageBitmap(BitmapFactory.decodeFile(getCard().getFrontPicPath()));
        nameEdit.setText(getCard().getName());
        numberEdit.setText(getCard().getNumber());
    }

    @Override
    public void goBack() {
        super.goBack();
    }
}
