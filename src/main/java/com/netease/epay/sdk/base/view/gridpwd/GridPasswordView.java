/*
 * A row of equal-width boxes that collects a fixed-length password one character at a time from
 * the custom number keyboard, which calls appendChar and deleteLastChar. Each entered character is
 * held only as a flagged byte array in cells, encrypted with Crypto under a 16-character key when
 * encoding succeeds, while the visible box just shows a mask. Attributes are read first, then the
 * KeyboardPopup is created, then the boxes are built, because the popup reads alwaysOn and the
 * boxes need the length and mask. After every change the listener gets the whole decoded password
 * and whether every box is filled.
 */
package com.netease.epay.sdk.base.view.gridpwd;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import callback.OnPasswordChangedListener;

import com.netease.epay.brick.crypto.Crypto;
import app.util4.DeviceUtils;
import app.util4.ErrorReporter;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base.util.UiUtil;

import epay.config.ResourceIds;

import java.nio.charset.Charset;
import java.security.SecureRandom;

/**
 * 输入密码的UI控件
 */
public class GridPasswordView extends LinearLayout implements GridPasswordInput {
    /**
     * The first byte of every cell says how the rest is stored: ENCRYPTED_FLAG means Crypto
     * output, PLAIN_FLAG means the raw character bytes.
     */
    private static final byte ENCRYPTED_FLAG = 0;
    private static final byte PLAIN_FLAG = 1;
    private static final int DEFAULT_LENGTH = 6;
    private static final int DEFAULT_TEXT_COLOR = 0;
    private static final int DEFAULT_BOX_COLOR = 0xfff2f2f2;
    private static final int DEFAULT_TEXT_SIZE = 14; // sp
    /**
     * Text put into a box when a character is entered; the box's MaskTransformation then draws
     * each character as the first character of maskText.
     */
    private static final String DEFAULT_MASK = "●";

    public static final String TAG = GridPasswordView.class.getSimpleName();

    /**
     * Number of boxes and of cells, from the passwordLength attribute with 6 as its default; it
     * stays 0 when no attributes are given.
     */
    private int passwordLength;
    private int textSize = DEFAULT_TEXT_SIZE; // sp
    private Drawable dividerDrawable; // drawable of the divider
    /**
     * Width in pixels; whenever attributes are present it is replaced by the attribute value, 9dp
     * by default.
     */
    private int dividerWidth = 9;
    private int dividerColor = DEFAULT_TEXT_COLOR;

    private int boxColor = DEFAULT_BOX_COLOR; // color of password box's bg
    /**
     * One entry per box, filled from index 0 upward and cleared from the highest filled index
     * down, so the filled entries always form a prefix; null is an empty box, and a filled entry
     * is a flag byte followed by the stored character.
     */
    private byte[][] cells; // bytes of password + encrypted flag
    @Nullable
    private KeyboardPopup keyboardHelper;

    private OnPasswordChangedListener passwordListener;
    private String randomKey = null; // 随机key，作用周期是整个密码盒的生命周期，包含clear重置操作
    private TextView[] boxViews;

    private String maskText; // 代替输入的密码的字符串
    private PasswordTransformationMethod maskTransformation; // 输入密码时，替代用户输入字符的TransformationMethod
    private Drawable boxDrawable;
    private boolean keyboardEnabled; // 是否启用安全键盘
    private boolean alwaysOn; // 为true时触摸键盘外部不收起键盘

    /**
     * Order matters: readAttributes sizes cells and boxViews and sets alwaysOn, which the
     * KeyboardPopup constructor reads, and initView needs all of that before it builds the boxes
     * and calls keyboardHelper.setup().
     */
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        keyboardHelper = new KeyboardPopup(this);
        initView(context);

        //不允许截屏
        Activity activity = JsonUtils.getActivity(this);
        // Applied only when the view sits in an Activity that has a window; an exception from
        // addFlags is reported and construction carries on.
        if (activity != null && activity.getWindow()!= null) {
            try {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                ErrorReporter.report(e, "EP01D6");
            }
        }
        setTag(TAG);
    }

    /**
     * Prefixes origin with one flag byte; for example PLAIN_FLAG and the UTF-8 byte of "5" give
     * {1, 0x35}.
     */
    private byte[] withFlag(byte flag, byte[] origin) {
        byte[] flagBytes = new byte[1];
        flagBytes[0] = flag;

        byte[] ret = new byte[1 + origin.length];
        System.arraycopy(flagBytes, 0, ret, 0, 1);
        System.arraycopy(origin, 0, ret, 1, origin.length);
        return ret;
    }

    /**
     * Inverse of withFlag: drops the first byte, so origin must hold at least the flag byte; {1,
     * 0x35} yields {0x35}.
     */
    private byte[] stripFlag(byte[] origin) {
        byte[] ret = new byte[origin.length - 1];
        System.arraycopy(origin, 1, ret, 0, origin.length - 1);
        return ret;
    }

    /**
     * Rounded 5dp background in boxColor; readAttributes creates one instance and addBoxes sets
     * that same instance on every box.
     */
    private GradientDrawable createBoxDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(boxColor);
        drawable.setCornerRadius(UiUtil.dpToPx(getContext(), 5));
        return drawable;
    }

    /**
     * Before any random key exists, a listener key of exactly 16 bytes is returned as is and not
     * stored. Otherwise 16 characters, each 33 + nextInt(94) and so in the printable range '!' to
     * '~', are stored in randomKey, and from then on randomKey is returned even if the listener
     * later offers a valid key.
     */
    private String getSecureKey() {
        if (TextUtils.isEmpty(randomKey)) {
            String keyFromServer = passwordListener != null ? passwordListener.getEncryptKey() : null;
            if (keyFromServer == null || keyFromServer.getBytes().length != 16) {
                SecureRandom random = new SecureRandom();
                char[] keyChars = new char[16];
                for (int j = 0; j < keyChars.length; j++) {
                    keyChars[j] = (char) (33 + random.nextInt(94));
                }
                randomKey = new String(keyChars);
            } else {
                return keyFromServer;
            }
        }
        return randomKey;
    }

    /**
     * A divider goes before every box but the first, so 6 boxes give 11 children alternating box
     * and divider; each box has width 0 and weight 1, so the boxes share the space the dividers
     * leave equally.
     */
    private void addBoxes(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < passwordLength; i++) {
            if (i > 0) {
                View dividerView = inflater.inflate(ResourceIds.LayoutIds.gridPasswordDivider, null);
                LayoutParams dividerParams = new LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                dividerView.setBackground(dividerDrawable);
                addView(dividerView, dividerParams);
            }
            TextView textView = (TextView) inflater.inflate(ResourceIds.LayoutIds.gridPasswordBox, null);
            setCustomAttr(textView);
            textView.setBackground(boxDrawable);
            LayoutParams p = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            addView(textView, p);
            boxViews[i] = textView;
        }
        // Taps anywhere on the row open the keyboard only when the secure keyboard is enabled.
        if (this.keyboardEnabled) {
            setOnClickListener(clickListener);
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (keyboardHelper != null) {
                keyboardHelper.show();
            }

        }
    };

    /**
     * Reads styled attributes when present, then always builds the divider and box drawables,
     * fills in the default mask and sizes cells and boxViews to passwordLength.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.GridPasswordView, 0, 0);
            int textSize = typedArray.getDimensionPixelSize(ResourceIds.StyleableIds.GridPasswordView_textSize, -1);
            // -1 marks an absent attribute; the pixel size is turned back into sp because
            // setCustomAttr applies it with COMPLEX_UNIT_SP.
            if (textSize != -1) {
                // 转为sp
                this.textSize = UiUtil.px2sp(context, textSize);
            }
            this.dividerWidth = ((int) typedArray.getDimension(ResourceIds.StyleableIds.GridPasswordView_dividerWidth, UiUtil.dpToPx(getContext(), 9)));
            this.dividerColor = typedArray.getColor(ResourceIds.StyleableIds.GridPasswordView_dividerColor, DEFAULT_TEXT_COLOR);
            this.boxColor = typedArray.getColor(ResourceIds.StyleableIds.GridPasswordView_boxColor, DEFAULT_BOX_COLOR);
            this.passwordLength = typedArray.getInt(ResourceIds.StyleableIds.GridPasswordView_passwordLength, DEFAULT_LENGTH);
            this.maskText = typedArray.getString(ResourceIds.StyleableIds.GridPasswordView_maskText);
            this.keyboardEnabled = typedArray.getBoolean(ResourceIds.StyleableIds.GridPasswordView_keyboardEnabled, true);
            this.alwaysOn = typedArray.getBoolean(ResourceIds.StyleableIds.GridPasswordView_alwaysOn, false);
            typedArray.recycle();
        }
        // dividerDrawable is not assigned anywhere before this point, so it always becomes a solid
        // ColorDrawable of dividerColor.
        if (dividerDrawable == null) {
            dividerDrawable = new ColorDrawable(dividerColor);
        }
        boxDrawable = createBoxDrawable();

        // An empty or missing maskText falls back to DEFAULT_MASK, which keeps mask.charAt(0) in
        // MaskTransformation from failing.
        if (TextUtils.isEmpty(this.maskText)) {
            this.maskText = DEFAULT_MASK;
        }
        // 初始化数据
        this.cells = new byte[passwordLength][];
        this.boxViews = new TextView[passwordLength];
    }

    /**
     * maskTransformation must exist before addBoxes, since setCustomAttr hands it to every box;
     * the popup is built only when the secure keyboard is enabled.
     */
    private void initView(Context context) {
        setContentDescription("epaysdk_shot_pwd_bg|GradientDrawable");
        setOrientation(HORIZONTAL);
        // add children
        this.maskTransformation = new MaskTransformation(maskText);
        addBoxes(context);
        // bind keyboard
        if (keyboardHelper != null && keyboardEnabled) {
            keyboardHelper.setup();
        }
    }

    /**
     * Reports full when the last cell is filled, which, with cells filled as a prefix, means every
     * box is filled; the password sent is decoded with the current secure key. With passwordLength
     * 6 and five characters entered it sends false and a 5-character string.
     */
    private void notifyChanged() {
        if (passwordListener == null) return;
        if (cells[passwordLength - 1] != null) {
            passwordListener.onPasswordChanged(true, getPassword(getSecureKey()));
        } else {
            passwordListener.onPasswordChanged(false, getPassword(getSecureKey()));
        }
    }

    /**
     * The password input type and the mask transformation keep the box text from showing as typed.
     */
    private void setCustomAttr(final TextView textView) {
        textView.setTextColor(ContextCompat.getColor(getContext(), ResourceIds.ColorIds.passwordText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        textView.setTransformationMethod(this.maskTransformation);
    }

    /**
     * Empties every cell and box but keeps randomKey, and does not notify the listener.
     */
    @Override
    public void clear() {
        for (int i = 0; i < this.cells.length; i++) {
            this.cells[i] = null;
            this.boxViews[i].setText(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DeviceUtils.recordTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @return 是否删光了
     */
    public boolean deleteLastChar() {
        // An already empty row returns true at once without calling the listener. Otherwise the
        // highest filled cell is cleared and its index decides the result: clearing index 0 means
        // the row is now empty. With three characters, index 2 is cleared and false is returned;
        // the long-press repeat in NumKeyboardLayout keeps deleting until true.
        if (cells[0] == null) return true;
        int i, length;
        for (i = passwordLength - 1; i >= 0; i--) {
            if (cells[i] != null) {
                cells[i] = null;
                boxViews[i].setText(null);
                break;
            }
        }
        // onInput(true) marks a deletion; appendChar sends false.
        if (passwordListener != null) {
            passwordListener.onInput(true);
        }
        length = i;
        notifyChanged();
        return length == 0;
    }

    public void hideKeyboard() {
        keyboardHelper.dismiss();
    }

    public boolean getAlwaysOn() {
        return alwaysOn;
    }

    /**
     * Stores str in the first empty cell, encrypted with the secure key and flagged
     * ENCRYPTED_FLAG, or as default-charset bytes flagged PLAIN_FLAG when Crypto.encode returns
     * null. With every cell full nothing is stored and notifyChanged is skipped, but the listener
     * still gets onInput(false).
     */
    public void appendChar(String str) {
        boolean shouldNotify = false;
        for (int i = 0; i < passwordLength; i++) {
            if (cells[i] == null) {
                byte[] encrypted = Crypto.encode(str, getSecureKey());
                if (encrypted == null) {
                    cells[i] = withFlag(PLAIN_FLAG, str.getBytes(Charset.defaultCharset()));
                } else {
                    cells[i] = withFlag(ENCRYPTED_FLAG, encrypted);
                }
                boxViews[i].setText(DEFAULT_MASK);
                shouldNotify = true;
                break;
            }
        }
        if (passwordListener != null) {
            passwordListener.onInput(false);
        }
        if (shouldNotify) {
            notifyChanged();
        }
    }

    @Override
    public String getPassword(String key) {
        // Joins the filled cells in order, decoding encrypted cells with key and plain cells with
        // the default charset; key has to match the one appendChar used, which is why
        // notifyChanged passes getSecureKey(). No filled cells give an empty string.
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != null) {
                byte[] content = stripFlag(cells[i]);
                byte flag = cells[i][0];
                if (flag == ENCRYPTED_FLAG) {
                    password.append(Crypto.decode(content, key));
                } else {
                    password.append(new String(content, Charset.defaultCharset()));
                }
            }
        }
        return password.toString();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.passwordListener = listener;
    }

    public void resetKeyboard() {
        if (keyboardHelper != null) {
            keyboardHelper.reset();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The popup is only built when the keyboard is enabled, so attach and detach are forwarded
        // only then.
        if (keyboardEnabled) {
            keyboardHelper.onDetach();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (keyboardEnabled) {
            keyboardHelper.onAttach();
        }
    }

    public void showKeyboard() {
        keyboardHelper.show();
    }

    /**
     * alwaysOn is the inverse of outside-touchable: true keeps the popup open when a touch lands
     * outside it.
     */
    public void setAlwaysOn(boolean alwaysOn) {
        this.alwaysOn = alwaysOn;
        if (keyboardHelper != null) {
            keyboardHelper.setOutsideTouchable(alwaysOn);
        }
    }

}
