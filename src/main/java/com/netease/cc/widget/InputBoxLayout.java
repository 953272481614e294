/*
 * Builds a row of single-character EditText boxes and reports their combined text to an
 * OnBoxListener. Each constructor reads styled attributes and then calls createBoxes. createBoxes
 * adds boxCount children and registers this layout as the text watcher and key listener of every
 * box. On typing, onTextChanged advances the shared focusIndex, afterTextChanged moves focus to
 * the first empty box and then calls notifyInput, which concatenates the boxes for the listener.
 * The delete key in an empty box steps focusIndex back and clears the previous box; clear()
 * empties all boxes and resets focusIndex to 0.
 */
package com.netease.cc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cc.basiclib.ui.BasicUiIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 由多个EditText输入框组成的单个view
 */
public class InputBoxLayout extends LinearLayout implements TextWatcher, View.OnKeyListener {

    private final String TAG = InputBoxLayout.class.getSimpleName();


    /**
     * 输入框view的数量
     */
    private int boxCount = 4;
    /**
     * 输入框view宽度
     */
    private int boxWidth = 50;
    /**
     * 输入框view的高度
     */
    private int boxHeight = 50;
    /**
     * 输入框view的字体大小
     */
    private int textSize = 30;
    /**
     * 输入框view的padding
     */
    private int padding = 0;
    /**
     * 输入框view的外边距
     */
    private int margin = 0;
    /**
     * 输入框view的外边距
     */
    private int rightMargin = 0;
    /**
     * 输入框view的外边距
     */
    private int leftMargin = 0;
    /**
     * 输入框类型
     */
    private String inputType;

    /**
     * Index of the box expected to hold focus. onTextChanged, onKey and clear() change it; focus
     * moves made by focusFirstEmpty do not update it.
     */
    private int focusIndex = 0; // 当前获取焦点的

    private int textColor;
    /**
     * Holds the same EditTexts that are added as children, in the same order. getBox and
     * setBackgroundRange index this list, while the focus and input methods walk the children by
     * position.
     */
    private List<EditText> boxes;
    /**
     * These three strings are matched against the inputType attribute in createBoxes; any other
     * string falls back to a number keyboard.
     */
    private static final String NUMBER_TYPE = "number";
    private static final String TEXT_TYPE = "text";
    private static final String PASSWORD_TYPE = "password";
    /**
     * Drawable resource for the boxes, read when the boxes are built; setBackgroundRange
     * overwrites it.
     */
    private int backgroundRes;
    /**
     * Single listener, which may be null; notifyInput skips the callback in that case.
     */
    private OnBoxListener listener;

    /**
     * No attribute set is given here, so the boxes are built from the default values.
     */
    public InputBoxLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public InputBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public InputBoxLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    /**
     * Every field must be read before createBoxes runs, because it copies them into each new
     * EditText. Dimension values are cast to int, so 50.7px becomes 50. The defaults passed to
     * getDimension are the raw field values, so they act as pixels.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, BasicUiIds.StyleableIds.InputBoxLayout);
        boxCount = a.getInt(BasicUiIds.StyleableIds.InputBoxLayout_boxCount, boxCount);
        backgroundRes = a.getResourceId(BasicUiIds.StyleableIds.InputBoxLayout_boxBackground, BasicUiIds.DrawableIds.input_box_background);
        boxWidth = (int) a.getDimension(BasicUiIds.StyleableIds.InputBoxLayout_boxWidth, boxWidth);
        boxHeight = (int) a.getDimension(BasicUiIds.StyleableIds.InputBoxLayout_boxHeight, boxHeight);
        textSize = (int) a.getDimension(BasicUiIds.StyleableIds.InputBoxLayout_textSize, textSize);
        padding = (int) a.getDimension(BasicUiIds.StyleableIds.InputBoxLayout_padding, padding);
        margin = (int) a.getDimension(BasicUiIds.StyleableIds.InputBoxLayout_margin, margin);
        inputType = a.getString(BasicUiIds.StyleableIds.InputBoxLayout_inputType);
        // A missing inputType attribute means number input.
        if (inputType == null) {
            inputType = NUMBER_TYPE;
        }
        rightMargin = (int) a.getDimension(BasicUiIds.StyleableIds.InputBoxLayout_rightMargin, rightMargin);
        leftMargin = (int) a.getDimension(BasicUiIds.StyleableIds.InputBoxLayout_leftMargin, leftMargin);
        textColor = a.getColor(BasicUiIds.StyleableIds.InputBoxLayout_textColor, getResources().getColor(BasicUiIds.ColorIds.input_box_text));

        createBoxes();

        a.recycle();
    }

    private void createBoxes() {
        boxes = new ArrayList<>();
        for (int i = 0; i < boxCount; i++) {
            EditText edt = new EditText(getContext());
            LayoutParams lp = new LayoutParams(boxWidth, boxHeight);
            lp.gravity = Gravity.CENTER;
            // A positive margin sets all four sides and overrides leftMargin and rightMargin.
            // Otherwise only the left and right margins are set, and top and bottom stay 0.
            if (margin > 0) {
                lp.rightMargin = margin;
                lp.leftMargin = margin;
                lp.topMargin = margin;
                lp.bottomMargin = margin;
            } else {
                lp.rightMargin = rightMargin;
                lp.leftMargin = leftMargin;
            }
            edt.setLayoutParams(lp);
            edt.setTextColor(textColor);
            edt.setGravity(Gravity.CENTER);
            // textSize already holds pixels from getDimension, so it is applied in pixel units
            // rather than scaled again as sp.
            edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            edt.setPadding(padding, padding, padding, padding);
            // Ids run from 0 to boxCount-1.
            edt.setId(i);
            edt.setEms(1);
            // Each box holds at most one character, which is why onTextChanged treats any
            // insertion at position 0 as a filled box.
            InputFilter[] filters = {new InputFilter.LengthFilter(1)};
            edt.setFilters(filters);
            edt.setBackground(getResources().getDrawable(backgroundRes));
            switch (inputType) {
                case NUMBER_TYPE:
                    edt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case TEXT_TYPE:
                    edt.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case PASSWORD_TYPE:
                    edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                default:
                    edt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
            }
            // One watcher and one key listener serve every box, so the shared focusIndex, not the
            // callback, decides which box is current.
            edt.addTextChangedListener(this);
            edt.setOnKeyListener(this);
            // The child index equals the box index; getChildAt in the focus and input methods
            // relies on this.
            addView(edt, i);
            boxes.add(edt);
        }
    }

    /**
     * Each setText("") fires the text watcher, so the listener is notified once per box as the
     * boxes empty. Only after that is focusIndex reset and the first box focused.
     */
    public void clear() {
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setText("");
        }
        focusIndex = 0;
        if (boxes.get(0) != null) {
            boxes.get(0).requestFocus();
        }
    }
    
    /**
     * Scans the children left to right and focuses the first empty one; if all boxes are filled,
     * focus stays where it is.
     */
    private void focusFirstEmpty() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText temp = (EditText) getChildAt(i);
            if (temp.getText().toString().length() < 1) {
                temp.requestFocus();
                break;
            }
        }
    }

    /**
     * Concatenates the non-empty boxes in order and reports whether every box is filled. Example
     * with four boxes "1", "", "3", "4": box 0 sets completed, box 1 clears it, and boxes 2 and 3
     * cannot set it again because i is not 0. The callback therefore gets false and "134".
     */
    private void notifyInput() {
        StringBuffer input = new StringBuffer();
        boolean completed = false;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText temp = (EditText) getChildAt(i);
            String t = temp.getText().toString();
            if (t.length() > 0) {
                input.append(t);
                completed = i == 0 || completed;
            } else {
                completed = false;
            }
        }
        if (listener != null) {
            // 这时输入框的值改变了，所以需要告诉监听者
            listener.onInputChanged(completed, input.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * With one-character boxes, start 0 and count of at least 1 means a character was entered.
     * focusIndex then advances by one and that box takes focus. The count starts from focusIndex,
     * not from the box that changed, and nothing moves at the last box. Deletions have count 0 and
     * never advance focus.
     */
    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        if (start == 0 && count >= 1 && focusIndex < getChildCount() - 1) {
            focusIndex += 1;
            getChildAt(focusIndex).requestFocus();
        }
    }

    /**
     * Runs after onTextChanged, so when text was entered, focus then settles on the first empty
     * box, which can differ from focusIndex. The listener is notified on every change, deletions
     * included.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            focusFirstEmpty();
        }
        notifyInput();
        // Logs textSize and boxWidth at error level on every change.
        Log.e(TAG, textSize + " " + boxWidth);
    }

    /**
     * Returns null for an index outside 0 to boxCount-1.
     */
    @Nullable
    public EditText getBox(int index) {
        EditText editText = null;
        if (index >= 0 && index < boxes.size()) {
            editText = boxes.get(index);
        }
        return editText;
    }

    /**
     * start is inclusive and end is exclusive. A negative start or an end past the box count
     * changes nothing, and start >= end only stores resId. Example: (res, 1, 3) repaints boxes 1
     * and 2.
     */
    public void setBackgroundRange(int resId, int start, int end) {
        if (start < 0 || end > boxes.size()) {
            return;
        }
        backgroundRes = resId;
        for (int i = start; i < end; i++) {
            boxes.get(i).setBackground(getResources().getDrawable(backgroundRes));
        }
    }

    /**
     * Acts on the key-down of delete in an empty box when focusIndex is above 0: focusIndex drops
     * by one, and that box is cleared and focused. Example: with focusIndex 2 and box 2 empty, box
     * 1 is emptied and focused. Clearing fires the text watcher, which notifies the listener but
     * does not advance focus, because count is 0.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText curEdt = (EditText) v;
        if (keyCode == 67 &&        // 删除键
                curEdt.getText().length() == 0 && focusIndex != 0 &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ((EditText) getChildAt(--focusIndex)).setText("");
            getChildAt(focusIndex).requestFocus();
        }
        // Returning false leaves the event to the EditText's own handling.
        return false;
    }

    /**
     * 输入框值改变监听者
     */
    public interface OnBoxListener {
        /**
         * 输入框内容改变回调接口
         *
         * @param completed     输入状态，true: 输入过程完成，false: 输入过程未完成
         * @param verifyCode 所有输入框组成的字符串
         */
        public void onInputChanged(boolean completed, String verifyCode);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnBoxListener(OnBoxListener lister) {
        this.listener = lister;
    }
}
