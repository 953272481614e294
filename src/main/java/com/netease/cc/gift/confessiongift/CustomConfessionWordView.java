/*
 * Shows one of three layouts for a custom confession word: a privilege tip with an open button,
 * the tip alone, or an editor with a character counter. refreshPrivilege picks the layout from
 * GlobalService's selected index. check and uncheck move between the tip-alone and editor layouts,
 * and applyModeVisibility redraws after each change. The open button launches a dialog and arms
 * pendingPrivilegeCheck, so the next matching successful event reruns refreshPrivilege.
 */
package com.netease.cc.gift.confessiongift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.cc.common.tcp.event.SID40983Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.SoftKeyboardWatcher;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.util6.ResHelper;
import app.util6.SimpleTextWatcher;

import app.component.ServiceRegistry;

import cc.netease.com.componentgift.R;

import user.session.UserDataManager;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CustomConfessionWordView extends LinearLayout implements ThemeChangeListener {
    // Display modes: privilege not owned, privilege owned, custom word being edited
    public static final int MODE_NO_PRIVILEGE = 1;
    public static final int MODE_PRIVILEGE = 2;
    public static final int MODE_CUSTOM = 3;

    @BindView(R.id.btn_open_year_protect)
    public TextView btnOpenYearProtect;

    @BindView(R.id.edit_custom)
    public EditText editCustom;

    @BindView(R.id.iv_select_icon)
    public ImageView ivSelectIcon;

    @BindView(R.id.tv_font_number)
    public TextView tvFontNumber;

    @BindView(R.id.tv_year_protect_privilege)
    public TextView tvYearProtectPrivilege;
    /**
     * Set only by check and cleared by uncheck and every refreshPrivilege call.
     */
    private boolean customSelected;
    /**
     * Lets showKeyboard and hideKeyboard skip repeated calls.
     */
    private boolean keyboardShown;
    /**
     * Character cap, set to 15 in setupListeners. The watcher truncates to it, and
     * updateFontNumber colors the counter against it.
     */
    private int maxLength;
    private int mode;
    /**
     * Armed by the open button and cleared by the first successful event with cid 146, so only one
     * such event per click is examined.
     */
    private boolean pendingPrivilegeCheck;
    /**
     * Holds -1 until onThemeChanged stores a theme color. It is used for the tip in MODE_PRIVILEGE
     * and for the counter below the cap.
     */
    @ColorInt
    private int mainTextColor;

    public CustomConfessionWordView( Context context ) {
        this( context, null );
    }

    public CustomConfessionWordView( Context context, @Nullable AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    /**
     * Inflating before ButterKnife.bind gives the binding its child views. setupListeners must
     * follow bind because refreshPrivilege already uses ivSelectIcon and the other bound views.
     */
    public CustomConfessionWordView( Context context, @Nullable AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        mainTextColor = -1;
        inflate( context, R.layout.layout_custom_confession_word, this );
        ButterKnife.bind( this );
        setGravity( Gravity.CENTER_VERTICAL );
        setupListeners();
        EventBusRegisterUtil.register( this );
    }

    /**
     * Mode 1 shows the tip in the tip color plus the open button. Mode 2 shows the tip alone in
     * mainTextColor. Mode 3 shows only the editor and counter, refreshing the count. Any other
     * value changes nothing.
     */
    private void applyModeVisibility() {
        int i = this.mode;
        if ( i != 1 ) {
            if ( i != 2 ) {
                if ( i == 3 ) {
                    this.tvYearProtectPrivilege.setVisibility( GONE );
                    this.btnOpenYearProtect.setVisibility( GONE );
                    this.editCustom.setVisibility( VISIBLE );
                    this.tvFontNumber.setVisibility( VISIBLE );
                    updateFontNumber();
                }
            } else {
                this.tvYearProtectPrivilege.setVisibility( VISIBLE );
                this.tvYearProtectPrivilege.setTextColor( this.mainTextColor );
                this.btnOpenYearProtect.setVisibility( GONE );
                this.editCustom.setVisibility( GONE );
                this.tvFontNumber.setVisibility( GONE );
            }
        } else {
            this.tvYearProtectPrivilege.setVisibility( VISIBLE );
            this.tvYearProtectPrivilege.setTextColor(
                    ResHelper.getColor2( R.color.confession_privilege_tip ) );
            this.btnOpenYearProtect.setVisibility( VISIBLE );
            this.editCustom.setVisibility( GONE );
            this.tvFontNumber.setVisibility( GONE );
        }
    }

    /**
     * Resets every flag and lets refreshPrivilege choose mode 1 or 2, so a new view starts
     * unselected.
     */
    private void setupListeners() {
        this.maxLength = 15;
        this.pendingPrivilegeCheck = false;
        this.customSelected = false;
        this.keyboardShown = false;
        refreshPrivilege();
        // If 20 characters are pasted, the text is cut to the first 15. setText fires this watcher
        // again with 15 characters, which passes the check, and the cursor is placed at the end.
        this.editCustom.addTextChangedListener( new SimpleTextWatcher() {
            @Override
            public void onTextChanged( CharSequence s, int arg1, int arg2, int arg3 ) {
                String text = s.toString();
                if ( text.length() > CustomConfessionWordView.this.maxLength ) {
                    CustomConfessionWordView.this.editCustom.setText(
                            text.substring( 0, CustomConfessionWordView.this.maxLength ) );
                    CustomConfessionWordView.this.editCustom.setSelection(
                            CustomConfessionWordView.this.editCustom.getText().length() );
                }
                CustomConfessionWordView.this.updateFontNumber();
            }
        } );
    }

    private void hideKeyboard() {
        if ( this.keyboardShown ) {
            SoftKeyboardWatcher.hideKeyboardFromView( this.editCustom );
            this.keyboardShown = false;
        }
    }

    private void showKeyboard() {
        if ( this.keyboardShown ) {
            return;
        }
        this.editCustom.requestFocus();
        SoftKeyboardWatcher.showKeyboardFromView( this.editCustom );
        this.keyboardShown = true;
    }

    /**
     * Below maxLength the counter uses mainTextColor, and at or above it the limit color. For
     * example, 14 characters shows 14/15 in the main color, while 15 shows 15/15 in the limit
     * color.
     */
    private void updateFontNumber() {
        int length = this.editCustom.getText().length();
        int fontNumberColor = length < this.maxLength ? this.mainTextColor
                : ResHelper.getColor2( R.color.confession_font_number_limit );
        this.tvFontNumber.setText( StringUtils.format( "%d/15", Integer.valueOf( length ) ) );
        this.tvFontNumber.setTextColor( fontNumberColor );
    }

    /**
     * Focus is cleared at once, but hiding the keyboard is posted and runs after this call
     * returns.
     */
    public void clearInputFocus() {
        this.editCustom.clearFocus();
        post( () -> CustomConfessionWordView.this.hideKeyboard() );
    }

    /**
     * Returns the typed text whatever the mode or selection, or an empty string when the editable
     * is null.
     */
    public String getConfessionMessage() {
        if ( this.editCustom.getText() != null ) {
            return this.editCustom.getText().toString();
        }
        return "";
    }

    public boolean isChecked() {
        return this.customSelected;
    }

    /**
     * Only a user with the privilege can pick the custom word.
     */
    public boolean isCheckable() {
        return this.mode != MODE_NO_PRIVILEGE;
    }

    /**
     * Returns false in mode 1. From mode 2 or 3 it selects the option, switches to mode 3 and
     * returns true.
     */
    public boolean check() {
        if ( this.mode == 1 ) {
            return false;
        }
        this.customSelected = true;
        this.ivSelectIcon.setImageResource( R.drawable.icon_radio_selected );
        this.mode = 3;
        applyModeVisibility();
        return true;
    }

    /**
     * Clears the selection and leaves edit mode; the privilege mode stays.
     */
    public void uncheck() {
        this.customSelected = false;
        this.ivSelectIcon.setImageResource( R.drawable.icon_radio_normal );
        if ( this.mode == MODE_CUSTOM ) {
            this.mode = MODE_PRIVILEGE;
        }
        applyModeVisibility();
    }

    /**
     * Always drops the selection, so an open editor falls back to mode 2 or 1. Mode 2 needs a
     * registered GlobalService whose selected index is 2. A missing service gives mode 1.
     */
    public void refreshPrivilege() {
        this.customSelected = false;
        this.ivSelectIcon.setImageResource( R.drawable.icon_radio_normal );
        GlobalService service = ServiceRegistry.getService( GlobalService.class );
        if ( service != null && service.getSelectedIndex() == 2 ) {
            this.mode = 2;
        } else {
            this.mode = 1;
        }
        applyModeVisibility();
    }

    public void showKeyboardDelayed() {
        post( () -> CustomConfessionWordView.this.showKeyboard() );
    }

    @OnClick({ 5725, 5987 })
    public void onClick( View view ) {
        if ( view.getId() != R.id.btn_open_year_protect ) {
            return;
        }
        GlobalService service = ServiceRegistry.getService( GlobalService.class );
        if ( service != null ) {
            Activity topActivity = AppContext2.getTopActivity();
            if ( ( topActivity instanceof FragmentActivity ) && !topActivity.isFinishing() ) {
                FragmentActivity activity = (FragmentActivity) topActivity;
                service.showDialogFragment( activity, activity.getSupportFragmentManager(),
                        ChannelDataController.getInstance().getSessionManager().getAnchorUid(), true );
                this.pendingPrivilegeCheck = true;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        EventBusRegisterUtil.unregister( this );
        super.onDetachedFromWindow();
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( SID40983Event event ) {
        if ( this.pendingPrivilegeCheck && event.cid == 146 && event.success() ) {
            this.pendingPrivilegeCheck = false;
            JSONObject optData = event.optData();
            if ( optData != null &&
                    UserDataManager.getUidStr().equals( optData.optString( "uid" ) ) &&
                    ChannelDataController.getInstance().getSessionManager().getAnchorUid()
                            .equals( optData.optString( "micuid" ) ) && optData.optInt( "privilege_lv" ) == 2 ) {
                refreshPrivilege();
            }
        }
    }

    @Override
    public void onThemeChanged( @Nullable CydeLia theme ) {
        if ( theme != null ) {
            this.mainTextColor = theme.common.mainTxtColor;
            CydeLiaHelper.setFillColorKeepStroke( this.editCustom, theme.bottom.dividerBlockColor );
            CydeLiaHelper.setTextAndHintColor( this.tvYearProtectPrivilege, theme.common.mainTxtColor );
            CydeLiaHelper.setTextAndHintColor( this.tvFontNumber, this.mainTextColor );
            CydeLiaHelper.setTextAndHintColor( this.editCustom, theme.bottom.secondaryAnnTxtColor );
        }
    }
}
