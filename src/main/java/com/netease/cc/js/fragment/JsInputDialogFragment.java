/*
 * Shows a one-field text input dialog and returns the typed text through the event bus. showDialog
 * stores the callback id, starting text, hint and input mode on the instance and shows the dialog;
 * onCreateView applies them once the views exist. Confirming, by the confirm button or the
 * keyboard send action, posts a JsInputCallback carrying the callback id and the text, then closes
 * the dialog. Tapping the surrounding area or cancel closes it without posting.
 */
package com.netease.cc.js.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import com.netease.cc.base.BaseDialogFragment;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.tcp.event.JsInputCallback;

import org.greenrobot.eventbus.EventBus;

public class JsInputDialogFragment extends BaseDialogFragment {

    private static final int MODE_DEFAULT = 0;
    private static final int MODE_MULTILINE = 1;
    private static final int MODE_PASSWORD = 2;
    private static final int MODE_NUMBER = 3;

    private static final int MAX_LENGTH = 300;

    private View rootView;
    private FrameLayout contentLayout;
    private EditText inputEdit;
    private TextView confirmView;
    private TextView cancelView;

    /**
     * Set by showDialog before show and read in onCreateView.
     */
    private String hint;
    private String initialText;
    private String callbackId;
    private int inputMode;

    /**
     * Taps on fl_content, the area around the input, and on cancel dismiss without posting
     * anything; confirm goes through submit.
     */
    private View.OnClickListener clickListener = new DebouncedOnClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.fl_content) {
                dismiss();
            } else if (id == R.id.text_confirm) {
                confirm(JsInputDialogFragment.this);
            } else if(id == R.id.text_cancel){
                dismiss();
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.RoomChatDialog);
    }

    public void showDialog(FragmentManager fragmentManager, String callbackId, String text, String placeHolder, int inputMode) {
        // Does nothing if this manager already holds a fragment with this class's tag, so it shows
        // one input dialog at a time.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(JsInputDialogFragment.class.getSimpleName()) == null) {
            this.callbackId = callbackId;
            this.initialText = text;
            this.hint = placeHolder;
            this.inputMode = inputMode;
            super.show(fragmentManager, JsInputDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_js_input_dialog, null);
        contentLayout = rootView.findViewById(R.id.fl_content);
        inputEdit = rootView.findViewById(R.id.input_content);
        confirmView = rootView.findViewById(R.id.text_confirm);
        cancelView = rootView.findViewById(R.id.text_cancel);
        // Runs after inputEdit is found, so the null check in applyInputMode passes here.
        applyInputMode();
        if (StringUtils.isNotEmpty(hint)) {
            inputEdit.setHint(hint);
        }
        // Cursor goes to the end of the starting text, e.g. for "abc" the selection is at 3.
        if(null != initialText){
            inputEdit.setText(initialText);
            inputEdit.setSelection(initialText.length());
        }
        inputEdit.requestFocus();
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    confirm(JsInputDialogFragment.this);
                }
                return true;
            }
        });
        contentLayout.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //修改键盘模式为键盘显示时，调整布局位置
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Default and multi-line allow up to 4 lines; default keeps the layout's input type while
     * multi-line sets text with the multi-line flag. Password and number only change the input
     * type, and number also accepts a decimal point. Any other mode leaves the field as inflated.
     */
    private void applyInputMode() {
        if(null == inputEdit ){
            return;
        }
        switch (inputMode) {
            case MODE_DEFAULT:
                inputEdit.setSingleLine(false);
                inputEdit.setMaxLines(4);
                break;
            case MODE_MULTILINE:
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                inputEdit.setSingleLine(false);
                inputEdit.setMaxLines(4);
                break;
            case MODE_PASSWORD:
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case MODE_NUMBER:
                inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
        }
    }

    public static void confirm(JsInputDialogFragment jsInputDialogFragment){
        jsInputDialogFragment.submit();
    }

    /**
     * Posts the text only when the view was created, but dismisses in every case; the text is sent
     * as typed, untrimmed.
     */
    private void submit(){
        if(null != inputEdit){
            String text = inputEdit.getText().toString();
            EventBus.getDefault().post(new JsInputCallback(callbackId,text));
        }
        dismiss();
    }
}
