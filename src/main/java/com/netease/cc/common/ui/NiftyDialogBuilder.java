/*
 * Builds and shows a themed dialog from one inflated layout with a title row, optional subtitle,
 * message area, optional custom content, up to three buttons and a close view. The chained setters
 * return the same instance and mostly change visibility, text and colour on views found once in
 * initView. show recomputes each button's background from which buttons are visible, then the show
 * listener slides the container in. dismiss hides all three buttons before closing. While started,
 * the dialog listens on the event bus, so a logout event closes it once setDismissOnLogout has
 * been called.
 */
package com.netease.cc.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.anim.EffectsType;
import com.netease.cc.widget.MaxHeightScrollView;
import com.netease.cc.widget.RoundRectFrameLayout;

import app.animation.BaseItemAnimation;
import com.netease.cc.R;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import dialog.BaseDialog;
import ui.immersion.ImmersionHelper;
import app.util6.ResHelper;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The dialog's layout is fixed: every setter works on views looked up in initView, so each setter
 * assumes the constructor has already run and found those ids.
 */
@SuppressWarnings("deprecation")
public class NiftyDialogBuilder extends BaseDialog implements DialogInterface {

    private View                    mCustomFrameDivider;
    private LinearLayout            mButtonsLayout;
    private RelativeLayout          mDialogContainerView;
    private TextView                mTitleView;
    private TextView                mSubTitleView;
    private TextView                mMessageView;
    private View                    mCloseView;
    private Button                  mPositiveButton;
    private Button                  mNegativeButton;
    /**
     * This is the animation played by onShowAnimate; a null value makes startAnimation return
     * without animating.
     */
    private EffectsType             mEffects                = EffectsType.SlideBottom;
    private RoundRectFrameLayout mCustomContainer;
    private FrameLayout             mCustomFrame;
    /**
     * These two flags copy the cancel settings given to the platform dialog so the container click
     * handler and the static getters can read them; only setCancelableFlag,
     * setCanceledOnTouchOutsideFlag and setCancelableAll change them.
     */
    private boolean                 isCancelable            = true;
    private boolean                 isCanceledOnTouchOutsideFlag = true;
    private View                    mDividerView2;
    private Button                  mNeutralButton;
    private View                    mPositiveDivider;
    private View                    mNeutralDivider;
    private LinearLayout            mTextContainer;
    private LinearLayout            mMessageContainer;
    /**
     * This stays false until setDismissOnLogout is called, and onEvent reads it to decide whether
     * a logout closes the dialog.
     */
    private boolean                 mDismissOnLogout = false;
    /**
     * Only the boolean constructor can set this to false, and onCreate reads it to decide whether
     * to stretch the window to match its parent.
     */
    private boolean                 isFullScreen          = true;

    /**
     * The theme depends on the host activity's status bar; for a non-activity context, getActivity
     * falls back to the top activity.
     */
    public NiftyDialogBuilder( Context context ) {
        super( context, DeviceInfo.hasStatusBar( getActivity( context ) ) ? R.style.DialogTheme
                : R.style.DialogTheme_NoStatusBar );
        initView( context );
    }

    /**
     * The caller's theme is used as given, with no status-bar check.
     */
    public NiftyDialogBuilder( Context context, int theme ) {
        super( context, theme );
        initView( context );
    }

    /**
     * This constructor makes the same theme choice as the single-argument one, but it also stores
     * isFullScreen, and onCreate reads that flag later when the dialog is first created.
     */
    public NiftyDialogBuilder( Context context, boolean isFullScreen ){
        super(context,
                DeviceInfo.hasStatusBar(NiftyDialogBuilder.getActivity(context)) ? R.style.DialogTheme : R.style.DialogTheme_NoStatusBar);
        this.isFullScreen = isFullScreen;
        initView(context);
    }

    /**
     * Only the inner container is animated, for a fixed 250 ms, so the window and its dim
     * background appear without animation.
     */
    private void startAnimation( EffectsType type ) {
        if( type == null ) {
            return;
        }
        BaseItemAnimation animator = type.getAnimator();
        animator.setDuration( 250 );
        animator.runAnimation( mDialogContainerView );
    }

    private void setViewVisible( View view, Object obj ) {
        // Visibility depends only on null: an empty string still shows the view, and an autoboxed
        // int is never null.
        view.setVisibility( obj == null ? View.GONE : View.VISIBLE );
    }

    public static boolean isCancelable( NiftyDialogBuilder dialog ) {
        return dialog.isCancelable;
    }

    public static boolean isCanceledOnTouchOutside( NiftyDialogBuilder dialog ) {
        return dialog.isCanceledOnTouchOutsideFlag;
    }

    // picks each visible button's background by which of the other buttons are visible
    private void updateButtons() {
        if( mPositiveButton.getVisibility() == View.VISIBLE ) {
            if( mNeutralButton.getVisibility() == View.VISIBLE || mNegativeButton.getVisibility() == View.VISIBLE ) {
                mPositiveDivider.setVisibility( View.VISIBLE );
                UiTools.setViewBackground( mPositiveButton,
                        ResHelper.getDrawable4( R.drawable.bg_dialog_btn_left ) );
            }
            else {
                UiTools.setViewBackground( mPositiveButton,
                        ResHelper.getDrawable4( R.drawable.bg_dialog_btn_single ) );
            }
        }
        if( mNeutralButton.getVisibility() == View.VISIBLE ) {
            if( mPositiveButton.getVisibility() == View.VISIBLE || mNegativeButton.getVisibility() == View.VISIBLE ) {
                if( mPositiveButton.getVisibility() == View.VISIBLE && mNegativeButton.getVisibility() == View.VISIBLE ) {
                    UiTools.setViewBackground( mNeutralButton,
                        ResHelper.getDrawable4( R.drawable.bg_dialog_btn_middle ) );
                }
                else if( mPositiveButton.getVisibility() == View.VISIBLE ) {
                    UiTools.setViewBackground( mNeutralButton,
                            ResHelper.getDrawable4( R.drawable.bg_dialog_btn_right ) );
                }
                else if( mNegativeButton.getVisibility() == View.VISIBLE ) {
                    UiTools.setViewBackground( mNeutralButton,
                            ResHelper.getDrawable4( R.drawable.bg_dialog_btn_left ) );
                }
            }
            else {
                UiTools.setViewBackground( mNeutralButton,
                        ResHelper.getDrawable4( R.drawable.bg_dialog_btn_single ) );
            }
        }
        if( mNegativeButton.getVisibility() == View.VISIBLE ) {
            if( mPositiveButton.getVisibility() == View.VISIBLE || mNeutralButton.getVisibility() == View.VISIBLE ) {
                // The neutral divider sits next to the neutral button, so it follows that button's
                // visibility rather than being forced visible.
                mNeutralDivider.setVisibility( mNeutralButton.getVisibility() );
                UiTools.setViewBackground( mNegativeButton,
                        ResHelper.getDrawable4( R.drawable.bg_dialog_btn_right ) );
            }
            else {
                UiTools.setViewBackground( mNegativeButton,
                        ResHelper.getDrawable4( R.drawable.bg_dialog_btn_single ) );
            }
        }
    }

    private void initView( Context context ) {
        // This inflates with the caller's context, not getContext(), so views resolve attributes
        // from the caller's theme.
        View view = View.inflate( context, R.layout.dialog_nifty, null );

        mTitleView = (TextView) view.findViewById( R.id.dialog_title );
        mSubTitleView = (TextView) view.findViewById( R.id.dialog_subtitle );
        mMessageView = (TextView) view.findViewById( R.id.dialog_message );
        mCloseView = view.findViewById( R.id.dialog_close );
        mButtonsLayout = (LinearLayout) view.findViewById( R.id.dialog_buttons );
        mPositiveButton = (Button) view.findViewById( R.id.btn_positive );
        mNegativeButton = (Button) view.findViewById( R.id.btn_negative );
        mNeutralButton = (Button) view.findViewById( R.id.btn_neutral );
        mPositiveDivider = view.findViewById( R.id.divider_positive );
        mNeutralDivider = view.findViewById( R.id.divider_neutral );
        mDialogContainerView = (RelativeLayout) view.findViewById( R.id.dialog_container );
        mTextContainer = (LinearLayout) view.findViewById( R.id.title_container );
        mMessageContainer = (LinearLayout) view.findViewById( R.id.message_container );
        mCustomContainer = (RoundRectFrameLayout) view.findViewById( R.id.custom_container );
        mCustomFrame = (FrameLayout) view.findViewById( R.id.custom_frame );
        mCustomFrameDivider = view.findViewById( R.id.custom_frame_divider );
        mDividerView2 = view.findViewById( R.id.divider_top );

        // The content view is set before the container's params are changed; the cast means the
        // container's layout parent is a FrameLayout.
        setContentView( view );

        // width is the shorter side of the screen
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDialogContainerView.getLayoutParams();
        // Using the shorter screen side keeps the width stable across rotation, for example 1080
        // for both 1080x2340 and 2340x1080.
        params.width = Math.min( DeviceInfo.getScreenWidth( getContext() ), DeviceInfo.getScreenHeight( getContext() ) );
        params.gravity = Gravity.CENTER;
        mDialogContainerView.setLayoutParams( params );

        // The slide-in runs each time the dialog is shown, after the window is visible.
        setOnShowListener( new OnShowListener() {

            @Override
            public void onShow( DialogInterface di ) {
                onShowAnimate( di );
            }
        } );

        // A tap on the container closes the dialog only while both cancel flags are true; the
        // debounced listener keeps repeated taps from calling dismiss more than once in quick
        // succession.
        mDialogContainerView.setOnClickListener( new DebouncedOnClickListener() {

            @Override
            public void onViewClick( View v ) {
                if( isCancelable && isCanceledOnTouchOutsideFlag ) {
                    dismiss();
                }
            }
        } );

        // By default the close view dismisses whatever the cancel flags say; setCloseClickListener
        // can replace this handler.
        mCloseView.setOnClickListener( new DebouncedOnClickListener() {

            @Override
            public void onViewClick( View v ) {
                dismiss();
            }
        } );
    }

    /**
     * This is used only to choose the theme in the constructors.
     */
    private static Activity getActivity( Context context ) {
        if( context instanceof Activity ) {
            return (Activity) context;
        }

        return AppContext2.getTopActivity();
    }

    /**
     * This checks mCustomContainer, which the setCustomContent family fills. Views added through
     * setCustomView go into mCustomFrame and are not counted.
     */
    private boolean hasCustomView() {
        return mCustomContainer != null && mCustomContainer.getChildCount() > 0;
    }

    /**
     * The DialogInterface argument is ignored; the animation always uses mEffects.
     */
    private void onShowAnimate( DialogInterface di ) {
        startAnimation( mEffects );
    }

    public NiftyDialogBuilder setNegativeTextColor( int textColor ) {
        mNegativeButton.setTextColor( textColor );
        return this;
    }

    public NiftyDialogBuilder setPositiveClickListener( View.OnClickListener click ) {
        mPositiveButton.setOnClickListener( click );
        return this;
    }

    public NiftyDialogBuilder setDialogRotation( float rotation ) {
        if( mDialogContainerView != null ) {
            mDialogContainerView.setRotation( rotation );
        }
        return this;
    }

    public NiftyDialogBuilder clearNegativeButton() {
        // An empty text makes setNegativeText hide the negative button.
        setNegativeText( "" );
        return this;
    }

    public NiftyDialogBuilder showCloseButton() {
        mCloseView.setVisibility( View.VISIBLE );
        return this;
    }

    public NiftyDialogBuilder setMessageResText( int textId ) {
        // The int is autoboxed, so the message container is always shown.
        setViewVisible( mMessageContainer, textId );
        mMessageView.setText( textId );
        return this;
    }

    public NiftyDialogBuilder setMessageSpanned( Spanned string ) {
        // For null, the container is hidden and the earlier text is left in the view.
        setViewVisible( mMessageContainer, string );
        if( string != null )
            mMessageView.setText( string );
        return this;
    }

    public NiftyDialogBuilder setMessage( CharSequence string ) {
        // Same null rule as setMessageSpanned: a null message hides the container and keeps the
        // old text.
        setViewVisible( mMessageContainer, string );
        if( string != null )
            mMessageView.setText( string );
        return this;
    }

    public NiftyDialogBuilder setMessageCentered() {
        mMessageView.setGravity( Gravity.CENTER );
        return this;
    }

    public NiftyDialogBuilder setMessageColor( int color ) {
        mMessageView.setTextColor( color );
        return this;
    }
    /**
     * 占位符的颜色
     */
    public NiftyDialogBuilder setMessageHintColor( @ColorInt int color ) {
        if( mMessageView == null ) {
            return this;
        }
        mMessageView.setHintTextColor( color );
        return this;
    }

    public NiftyDialogBuilder setMessageLeftAligned() {
        mMessageView.setGravity( Gravity.LEFT );
        return this;
    }

    public NiftyDialogBuilder setMessageMargin( int margin ) {
        // The cast requires the message view's layout parent to be a FrameLayout; only the left
        // and right margins, in pixels, are replaced.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMessageView.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        mMessageView.setLayoutParams( params );
        return this;
    }

    public NiftyDialogBuilder setMessageMaxLines( int lines ) {
        // A non-positive count is ignored and keeps the current limit.
        if( mMessageView != null && lines > 0 ) {
            mMessageView.setMaxLines( lines );
        }
        return this;
    }

    public NiftyDialogBuilder setMessageMovementMethod( MovementMethod movementMethod ) {
        if( mMessageView == null ) {
            return this;
        }
        mMessageView.setMovementMethod( movementMethod );
        return this;
    }

    public NiftyDialogBuilder setSubtitle( CharSequence string ) {
        setViewVisible( mSubTitleView, string );
        if( string != null )
            mSubTitleView.setText( string );

        // Setting a subtitle forces the message to grey, even when the subtitle is null; a later
        // withTitle call can override this colour.
        mMessageView.setTextColor( Color.parseColor( "#666666" ) );
        return this;
    }

    public NiftyDialogBuilder setMessageTextColor(int colorId){
        mMessageView.setTextColor(colorId);
        return this;
    }

    /** Message text size in sp. */
    public NiftyDialogBuilder setMessageTextSize(int sizeSp) {
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public NiftyDialogBuilder setSubtitleMaxLines( int lines ) {
        if( mSubTitleView != null && lines > 0 ) {
            mSubTitleView.setMaxLines( lines );
        }
        return this;
    }

    public NiftyDialogBuilder setNeutralTextColorDefault() {
        mNeutralButton.setTextColor( ResHelper.getColor2( R.color.dialog_btn_text_default ) );
        return this;
    }

    public NiftyDialogBuilder setNeutralText( CharSequence string ) {
        // Null or empty text leaves the neutral button's visibility as it was, unlike
        // setNegativeText, which hides its button.
        if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
            mNeutralButton.setVisibility( View.VISIBLE );
            mNeutralButton.setText( string );
        }
        return this;
    }

    public NiftyDialogBuilder setNeutralTextWithColorList( CharSequence string, ColorStateList colorStateList ) {
        // The colour list is applied even when the text is empty.
        mNeutralButton.setTextColor( colorStateList );
        if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
            mNeutralButton.setVisibility( View.VISIBLE );
            mNeutralButton.setText( string );
        }
        return this;
    }

    public NiftyDialogBuilder setNegativeBold() {
        mNegativeButton.setTypeface( null, Typeface.BOLD );
        return this;
    }

    public NiftyDialogBuilder setNegativeTextColorDefault() {
        mNegativeButton.setTextColor( ResHelper.getColor2( R.color.dialog_btn_text_default ) );
        return this;
    }

    public NiftyDialogBuilder setNegativeText( CharSequence string ) {
        // Null or empty text hides the negative button, so this doubles as a way to remove it.
        if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
            mNegativeButton.setVisibility( View.VISIBLE );
            mNegativeButton.setText( string );
        }
        else {
            mNegativeButton.setVisibility( View.GONE );
        }
        return this;
    }

    public NiftyDialogBuilder setNegativeTextWithColor( CharSequence string, int color ) {
        // The colour is applied before the text check, so it sticks even when the button ends up
        // hidden.
        mNegativeButton.setTextColor( color );
        if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
            mNegativeButton.setVisibility( View.VISIBLE );
            mNegativeButton.setText( string );
        }
        else {
            mNegativeButton.setVisibility( View.GONE );
        }
        return this;
    }

    public NiftyDialogBuilder setNegativeTextWithColorList( CharSequence string, ColorStateList colorStateList ) {
        mNegativeButton.setTextColor( colorStateList );
        if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
            mNegativeButton.setVisibility( View.VISIBLE );
            mNegativeButton.setText( string );
        }
        else {
            mNegativeButton.setVisibility( View.GONE );
        }
        return this;
    }

    public NiftyDialogBuilder setPositiveTextColorDefault() {
        mPositiveButton.setTextColor( ResHelper.getColor2( R.color.dialog_btn_text_default ) );
        return this;
    }

    public NiftyDialogBuilder setPositiveText( CharSequence string ) {
        // Null or empty text leaves the positive button as it was; nothing here hides it.
        if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
            mPositiveButton.setVisibility( View.VISIBLE );
            mPositiveButton.setText( string );
        }
        return this;
    }

    @Override
    public void dismiss() {
        // Hiding the buttons means a dialog shown again needs its button texts set again;
        // otherwise updateButtons finds no visible buttons.
        mPositiveButton.setVisibility( View.GONE );
        mNegativeButton.setVisibility( View.GONE );
        mNeutralButton.setVisibility( View.GONE );
        super.dismiss();
    }

    public NiftyDialogBuilder setCancelableAll( boolean flag ) {
        // This updates the platform setting and both local flags; setCancelableFlag repeats the
        // setCancelable call.
        setCancelable( flag );
        return setCancelableFlag( flag ).setCanceledOnTouchOutsideFlag( flag );
    }

    public NiftyDialogBuilder setPositiveTextWithColor( CharSequence string, int color ) {
        // The colour is applied only when the text is non-empty, unlike the negative-button
        // variants.
        if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
            mPositiveButton.setVisibility( View.VISIBLE );
            mPositiveButton.setText( string );
            mPositiveButton.setTextColor( color );
        }
        return this;
    }

    public NiftyDialogBuilder setPositiveTextColorAccent() {
        mPositiveButton.setTextColor( ResHelper.getColor2( R.color.dialog_btn_text_accent ) );
        return this;
    }

    public NiftyDialogBuilder setPositiveTextWithStyle( CharSequence string, int color, int style ) {
        if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
            mPositiveButton.setVisibility( View.VISIBLE );
            mPositiveButton.setText( string );
            mPositiveButton.setTextColor( color );
            // The style is a Typeface constant such as Typeface.BOLD, turned into the default
            // typeface of that style.
            mPositiveButton.setTypeface( Typeface.defaultFromStyle( style ) );
        }
        return this;
    }

    public NiftyDialogBuilder setDefaultButtons() {
        // This sets the standard positive and negative labels from string resources.
        return setButtonTexts( R.string.dialog_btn_positive, R.string.dialog_btn_negative );
    }

   public NiftyDialogBuilder setPositiveTextWithColorList( CharSequence string, ColorStateList colorStateList ) {
       if( string != null && !StringUtils.isEmpty( string.toString() ) ) {
           mPositiveButton.setVisibility( View.VISIBLE );
           mPositiveButton.setText( string );
           mPositiveButton.setTextColor( colorStateList );
       }
       return this;
   }

    public LinearLayout getMessageContainer() {
        return mMessageContainer;
    }

    public NiftyDialogBuilder setButtonTexts( @StringRes int positive, @StringRes int negative ) {
        // Both texts go through the setters' empty checks; a resource that resolves to an empty
        // string hides the negative button but leaves the positive one unchanged.
        setNegativeText( getContext().getString( negative ) );
        setPositiveText( getContext().getString( positive ) );
        return this;
    }

    public TextView getMessageView() {
        return mMessageView;
    }

    public NiftyDialogBuilder setTitleRes( int title ) {
        // The resource is resolved here and then handled like a text title.
        return withTitle( getContext().getString( title ) );
    }

    /**
     * Dialog's own setTitle returns nothing, so chained calls use withTitle.
     */
    @Override
    public void setTitle( CharSequence title ) {
        withTitle( title );
    }

    public NiftyDialogBuilder withTitle( CharSequence title ) {
        // A null title hides the title container. The top divider shows only when there is no
        // title and mCustomContainer is empty.
        setViewVisible( mTextContainer, title );
        if( mDividerView2 != null ) {
            mDividerView2.setVisibility( title == null && !hasCustomView() ?
                View.VISIBLE : View.GONE );
        }

        // The message colour follows the title state: #666666 with a title and #333333 without.
        // Calls to setMessageColor made before this are overwritten.
        if( title != null && mMessageView != null ) {// title存在的时候设置message的颜色为灰色
            mMessageView.setTextColor( StringUtils.parseColor( "#666666" ) );
        } else if( mMessageView != null ) {// title不存在的时候设置message的颜色为333333
            mMessageView.setTextColor( StringUtils.parseColor( "#333333" ) );
        }
        if( title != null )
            mTitleView.setText( title );

        return this;
    }

    public NiftyDialogBuilder setCancelableFlag( boolean flag ) {
        // The local flag and the platform setting change together, so the container click handler
        // agrees with back-button cancelling.
        isCancelable = flag;
        setCancelable( flag );
        return this;
    }

    public NiftyDialogBuilder setCanceledOnTouchOutsideFlag( boolean flag ) {
        // This keeps the outside-touch flag used by the container click handler in step with the
        // platform setting.
        isCanceledOnTouchOutsideFlag = flag;
        setCanceledOnTouchOutside( flag );
        return this;
    }

    public NiftyDialogBuilder setMessageScrollable( boolean flag ) {
        // Passing false changes nothing; it does not restore an earlier gravity or line limit.
        if( flag ) {
            mMessageView.setGravity( Gravity.START );
            mMessageView.setMaxLines( Integer.MAX_VALUE );
        }
        return this;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Only in full-screen mode is the window stretched to match its parent; the light status
        // bar is applied in every case.
        if(isFullScreen) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(attr);
            ImmersionHelper.wrapContentHeight(attr);
        }
        ImmersionHelper.setDialogLightStatusBar(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers for LoginOutEvent each time the dialog is shown. It is paired with the unregister in onDetachedFromWindow.
        EventBusRegisterUtil.register( this );
    }

    @Override
    public void onDetachedFromWindow() {
        // This unregisters the subscription made in onStart.
        EventBusRegisterUtil.unregister( this );
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unused")
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( LoginOutEvent event ) { // 当登出的时候 让当前的dialog消失
        if( mDismissOnLogout ) {
            dismiss();
        }
    }

    public NiftyDialogBuilder setDismissOnLogout() {
        this.mDismissOnLogout = true;
        return this;
    }

    public NiftyDialogBuilder setCustomView( View view ) {
        // The message container is hidden even when view is null, and setCustomView never shows it
        // again.
        mMessageContainer.setVisibility( View.GONE );

        // At most one custom view is kept in the frame; a new one replaces the old.
        if( mCustomFrame.getChildCount() > 0 ) {
            mCustomFrame.removeAllViews();
        }

        if( view != null ) {
            mCustomFrame.addView( view );
            mCustomFrameDivider.setVisibility( View.VISIBLE );
            mCustomFrame.setVisibility( View.VISIBLE );
        }
        else {
            mCustomFrameDivider.setVisibility( View.GONE );
            mCustomFrame.setVisibility( View.GONE );
        }
        return this;
    }

    /**
     * 设置按钮的可视性
     */
    public void setButtonVisibility( int positive, int negative, int neutral ) {
        // The buttons row is hidden only when all three buttons are GONE; otherwise its current
        // visibility is left as it was.
        if( positive == View.GONE && neutral == View.GONE && negative == View.GONE ) {
            mButtonsLayout.setVisibility( View.GONE );
        }
        mPositiveButton.setVisibility( positive );
        mNegativeButton.setVisibility( negative );
        mNeutralButton.setVisibility( neutral );
        // Backgrounds are recomputed right away; show recomputes them again before the dialog
        // appears.
        updateButtons();
    }

    public NiftyDialogBuilder setCloseClickListener( View.OnClickListener click ) {
        // A null listener is ignored and keeps the default close-to-dismiss handler.
        if( click != null ) {
            mCloseView.setOnClickListener( click );
        }
        return this;
    }

    @Override
    public void show() {
        // Backgrounds are computed here, not in each text setter, so they match whichever buttons
        // are visible at the moment of showing.
        updateButtons();
        super.show();
    }

    public NiftyDialogBuilder setCustomContent( View view ) {
        // A null view changes nothing, not even the message container's visibility.
        if( view != null ) {
            mMessageContainer.setVisibility( View.GONE );

            if( mCustomContainer.getChildCount() > 0 ) {
                mCustomContainer.removeAllViews();
            }

            mCustomContainer.addView( view );

            // Hiding the top divider mirrors the withTitle rule, which keeps it hidden while
            // custom content exists.
            if( mDividerView2 != null )
                mDividerView2.setVisibility( View.GONE );
        }

        return this;
    }

    public NiftyDialogBuilder setRoundedCustomContent( View view ) {
        mMessageContainer.setVisibility( View.GONE );

        if( mCustomContainer.getChildCount() > 0 ) {
            mCustomContainer.removeAllViews();
        }
        // A radius of 10 dp is applied with the first two corner flags set and the last two
        // cleared.
        mCustomContainer.setCornerRadius( DensityUtil.dpToPxApp( 10.0F ), true, true,false,false );
        mCustomContainer.addView( view );

        // The cast requires the custom container's layout parent to be a LinearLayout; the margins
        // are zeroed on the existing params object.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCustomContainer.getLayoutParams();
        lp.setMargins( 0, 0, 0, 0 );

        mCustomFrameDivider.setVisibility( View.GONE );

        if( mDividerView2 != null ) {
            mDividerView2.setVisibility( View.GONE );
        }

        return this;
    }

    public NiftyDialogBuilder setPlainCustomContent( View view ) {
        // This works like setRoundedCustomContent but leaves the container's corner radius
        // unchanged.
        mMessageContainer.setVisibility( View.GONE );

        if( mCustomContainer.getChildCount() > 0 ) {
            mCustomContainer.removeAllViews();
        }
        mCustomContainer.addView( view );

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCustomContainer.getLayoutParams();
        lp.setMargins( 0, 0, 0, 0 );

        mCustomFrameDivider.setVisibility( View.GONE );

        if( mDividerView2 != null ) {
            mDividerView2.setVisibility( View.GONE );
        }

        return this;
    }

    public void setDialogSize( int width, int height ) {
        // This replaces the shorter-side width set in initView; values are pixels or layout
        // constants such as MATCH_PARENT.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDialogContainerView.getLayoutParams();
        int dialogWidth = width;
        params.width = dialogWidth;
        params.height = height;
        mDialogContainerView.setLayoutParams( params );
    }

    public void setMaxHeight( int height ) {
        // The scroll view is looked up by id on each call and caps the message area's height.
        MaxHeightScrollView mScrollView = (MaxHeightScrollView) findViewById( R.id.message_scroll_view );
        mScrollView.setmMaxHeight( height );
    }

    public NiftyDialogBuilder setNeutralClickListener( View.OnClickListener click ) {
        // A null listener is ignored here, while setNegativeClickListener and
        // setPositiveClickListener pass null through.
        if( click != null ) {
            mNeutralButton.setOnClickListener( click );
        }
        return this;
    }

    public NiftyDialogBuilder setNegativeClickListener( View.OnClickListener click ) {
        mNegativeButton.setOnClickListener( click );
        return this;
    }
}
