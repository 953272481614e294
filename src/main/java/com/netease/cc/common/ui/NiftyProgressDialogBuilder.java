/*
 * Shows a modal progress dialog with a circular spinner and an optional message, and slides its
 * container in when shown. show starts the spinner after the window appears and logs any failure
 * instead of throwing. dismiss returns early when the dialog is not showing or its activity is
 * finishing or destroyed; otherwise it closes the dialog and stops the spinner.
 */
package com.netease.cc.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.anim.EffectsType;
import com.netease.cc.widget.CircleProgressBar;

import app.animation.BaseItemAnimation;
import com.netease.cc.R;
import dialog.BaseDialog;
import ui.immersion.ImmersionHelper;
import app.log4.Logger2;

@SuppressWarnings("deprecation")
public class NiftyProgressDialogBuilder extends BaseDialog implements DialogInterface {

    private RelativeLayout          container;
    private CircleProgressBar       progressBar;
    private TextView                messageView;
    /**
     * This default feeds the show listener through getEffectsType, and playAnimation has no null
     * guard.
     */
    private EffectsType             effectsType = EffectsType.SlideBottom;

    /**
     * This always uses DialogTheme, with no status-bar check.
     */
    public NiftyProgressDialogBuilder( Context context ) {
        super( context, R.style.DialogTheme );
        initView( context );
    }

    public NiftyProgressDialogBuilder( Context context, int theme ) {
        super( context, theme );
        initView( context );
    }

    public static EffectsType getEffectsType( NiftyProgressDialogBuilder dialog ) {
        return dialog.effectsType;
    }

    /**
     * The show listener uses these two static helpers to play the stored effect.
     */
    public static void applyEffects( NiftyProgressDialogBuilder dialog, EffectsType type ) {
        dialog.playAnimation( type );
    }

    private void initView( Context context ) {
        Context themedContext = getContext();
        // Inflating with the dialog's own context makes these views resolve attributes from the
        // dialog theme.
        View view = View.inflate( themedContext, R.layout.dialog_nifty_progress, null );
        container = (RelativeLayout) view.findViewById( R.id.dialog_container );
        progressBar = (CircleProgressBar) view.findViewById( R.id.progress_bar );
        messageView = (TextView) view.findViewById( R.id.dialog_message );
        setContentView( view );
        // The listener plays the stored effect each time the dialog is shown.
        setOnShowListener( new OnShowListener() {

            @Override
            public void onShow( DialogInterface dialog ) {
                applyEffects( NiftyProgressDialogBuilder.this, getEffectsType( NiftyProgressDialogBuilder.this ) );
            }
        } );
    }

    private void playAnimation( EffectsType type ) {
        BaseItemAnimation animator = type.getAnimator();
        // The duration works out to a fixed 250 ms on the container.
        animator.setDuration( Math.abs( 250 ) );
        animator.runAnimation( container );
    }

    public NiftyProgressDialogBuilder setCancelableFlag( boolean flag ) {
        setCancelable( flag );
        return this;
    }

    @Override
    public void dismiss() {
        if( !isShowing() ) {
            Logger.info( "NiftyProgressDialogBuilder", "dismiss dialog but \"dialog isn't showing\"!" );
            return;
        }

        // The context is unwrapped at most one level, either an activity directly or a wrapper's
        // base context; deeper wrapping leaves context non-activity and skips the finishing check.
        Context context = null;
        if( getContext() instanceof Activity ) {
            context = getContext();
        }
        else if( getContext() instanceof ContextWrapper ) {
            context = ((ContextWrapper) getContext()).getBaseContext();
        }
        if( context instanceof Activity ) {
            Activity activity = (Activity) context;
            if( activity.isFinishing() || activity.isDestroyed() ) {
                Logger.info( "NiftyProgressDialogBuilder", "dismiss dialog but \"View not attached to window manager\"!" );
                return;
            }
        }

        // The spinner is stopped only after a dismiss that was not returned from early.
        super.dismiss();
        progressBar.stopAnimation();
    }

    public NiftyProgressDialogBuilder setCanceledOnTouchOutsideFlag( boolean flag ) {
        setCanceledOnTouchOutside( flag );
        return this;
    }

    /**
     * 隐藏对话框背后的背景
     */
    public NiftyProgressDialogBuilder setBackgroundDimDisabled() {
        if( getWindow() != null ) {
            getWindow().setDimAmount( 0f );
        }
        return this;
    }

    public NiftyProgressDialogBuilder setMessage( CharSequence string ) {
        // Null or empty text hides the message view.
        if( TextUtils.isEmpty( string ) ) {
            messageView.setVisibility( View.GONE );
        }
        else {
            messageView.setVisibility( View.VISIBLE );
            messageView.setText( string );
        }
        return this;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The window always matches its parent here, and wrapContentHeight receives the attributes
        // before they are applied to the window.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ImmersionHelper.wrapContentHeight(attr);
        getWindow().setAttributes(attr);

        ImmersionHelper.setDialogLightStatusBar(this, true);
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );
    }

    @Override
    public void show() {
        try {
            // Any Throwable from show, such as a dead window token, is logged. progressBar.startAnimation
            // is then skipped.
            super.show();
            progressBar.startAnimation();
        }
        catch( Throwable e ) {
            Logger2.i( "NiftyProgressDialogBuilder",e,true);
        }
    }
}
