/*
 * Declares three panel operations whose signatures match the methods of the same names in
 * FaceService, so one class can implement both interfaces with a single set of methods.
 */
package app.services;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.room.ui.ItemUpdateListener;

public interface SmileyPanelProvider {
    View createFaceGameSmileyView(Activity activity, DialogFragment dialogFragment, EditText editText, View.OnClickListener onClickListener, View.OnClickListener onClickListener2, ItemUpdateListener itemUpdateListener);

    View createIMChatFacePanel(Context context);

    void initSmileyPanel(Activity activity, FragmentManager fragmentManager, View view, EditText editText);
}
