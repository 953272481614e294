/*
 * An icon view that, when tapped, shows an explanatory dialog chosen by its type. The type comes
 * from an XML attribute (custom by default) or from setType, and custom dialogs use the text from
 * setTitleAndMessage. The hosting activity is looked up once during construction. On each click
 * the outer listener runs first. Then, if an activity was found and the type is not none, a
 * builder made on first use builds a dialog whose title, message and image depend on the type, and
 * it is shown through the activity's fragment manager.
 */
package com.netease.epay.sdk.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.epay.sdk.base.ui.ImageMessageFragment;
import com.netease.epay.sdk.base.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.JsonUtils;

import miretro.MessageDialogBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import epay.config.ResourceIds;

import epay2.EpayConfig;
import epay2.EpayRuntimeState;

@SuppressLint("AppCompatCustomView")
public class TipsView extends ImageView {

    @Retention(RetentionPolicy.SOURCE)
    public @interface TipsType {
    }

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NONE = 1;
    public static final int TYPE_MESSAGE = 4;
    public static final int TYPE_IMAGE = 5;
    public static final int TYPE_IMAGE_TOP = 6;
    public static final int TYPE_CUSTOM = -6;

    /**
     * Defaults to custom, which shows nothing until a non-empty message is set.
     */
    private @TipsType
    int type = TYPE_CUSTOM;
    private FragmentActivity activity;
    /**
     * Created on the first click and kept, so its kind (image or title-message) is fixed by the
     * type at that moment.
     */
    private MessageDialogBuilder dialogBuilder = null;
    private int defaultImageRes = ResourceIds.DrawableIds.tipsIcon;
    private int topImageRes = ResourceIds.DrawableIds.tipsImageTop;
    private int imageRes = ResourceIds.DrawableIds.tipsImage;
    private int messageRes = ResourceIds.StringIds.tipsServiceMessage;
    private String title;
    private String message;
    private OnClickListener outerClickListener;

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TipsView(Context context) {
        super(context);
        init(null);
    }

    public void setTitleAndMessage(String title, @NonNull String message) {
        this.title = title;
        this.message = message;
    }

    public void setOuterClickListener(OnClickListener listener) {
        this.outerClickListener = listener;
    }

    /**
     * Also sets the default icon for every type except none. The XML path in init sets the type
     * without touching the image.
     */
    public void setType(@TipsType int type) {
        this.type = type;
        if (type != TYPE_NONE)
            setImageResource(defaultImageRes);
    }

    private void init(AttributeSet attributeSet) {
        setScaleType(ScaleType.CENTER);
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, ResourceIds.StyleableIds.tipsView, 0, 0);
            type = typedArray.getInt(ResourceIds.StyleableIds.tipsViewType, TYPE_CUSTOM);
            typedArray.recycle();
        }

        // Resolved only here. If no activity is found, clicks still reach the outer listener but
        // no dialog is shown.
        activity = (FragmentActivity) JsonUtils.findActivity(TipsView.this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the activity and type checks, so it fires on every click, including
                // for type none.
                if (outerClickListener != null) {
                    outerClickListener.onClick(view);
                }
                if (activity == null) {
                    return;
                }
                if (type == TYPE_NONE) {
                    return;
                }
                DialogFragment dialog = null;
                if (dialogBuilder == null) {
                    // The image and top-image types need the image builder for topImage; every
                    // other type uses the title-message builder.
                    if (type != TYPE_IMAGE && type != TYPE_IMAGE_TOP) {
                        dialogBuilder = new TitleMessageFragment.Builder();
                    } else {
                        dialogBuilder = new ImageMessageFragment.Builder();
                    }
                }
                switch (type) {
                    case TYPE_DEFAULT:
                        // A runtime flag switches the title and message to alternate string
                        // resources; the image types below do the same for their titles.
                        dialog = dialogBuilder.setTitle(getResources().getString(EpayRuntimeState.isKaola() ? ResourceIds.StringIds.tipsDefaultTitleAlt : ResourceIds.StringIds.tipsDefaultTitle)).setMsg(getResources().getString(EpayRuntimeState.isKaola() ? ResourceIds.StringIds.tipsDefaultMessageAlt : ResourceIds.StringIds.tipsDefaultMessage)).build();
                        break;
                    case TYPE_MESSAGE:
                        // The service message is a format string filled in with the service phone
                        // number.
                        dialog = dialogBuilder.setTitle(getResources().getString(ResourceIds.StringIds.tipsServiceTitle)).setMsg(getResources().getString(messageRes, EpayConfig.getServicePhone())).build();
                        break;
                    case TYPE_IMAGE:
                        dialog = dialogBuilder.setTitle(getResources().getString(EpayRuntimeState.isKaola() ? ResourceIds.StringIds.tipsImageTitleAlt : ResourceIds.StringIds.tipsImageTitle)).setMsg(getResources().getString(ResourceIds.StringIds.tipsImageMessage)).topImage(imageRes).build();
                        break;
                    case TYPE_IMAGE_TOP:
                        dialog = dialogBuilder.setTitle(getResources().getString(EpayRuntimeState.isKaola() ? ResourceIds.StringIds.tipsImageTopTitleAlt : ResourceIds.StringIds.tipsImageTopTitle)).setMsg(getResources().getString(ResourceIds.StringIds.tipsImageTopMessage)).topImage(topImageRes).build();
                        break;
                }
                // Custom has no case in the switch, so dialog is still null here. An empty message
                // leaves it null and nothing is shown.
                if (type == TYPE_CUSTOM && !TextUtils.isEmpty(message)) {
                    dialog = dialogBuilder.setTitle(title).setMsg(message).build();
                }
                FragmentManager fm = activity.getSupportFragmentManager();
                if(dialog != null && !fm.isDestroyed()){
                    // Marks the activity state as not saved so that show(), which commits a
                    // fragment transaction, is not refused after state saving. The dialog's class
                    // name serves as its tag.
                    activity.onStateNotSaved();
                    dialog.show(fm, dialog.getClass().getSimpleName());
                }
            }
        });
    }


}
