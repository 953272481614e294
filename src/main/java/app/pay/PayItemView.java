/*
 * A single payment option row inflated from epaysdk_view_pay_item, with status icon, URL-loaded
 * logo, title, message, subtitle, action button and divider. setActionButton and setSubtitle
 * measure their view and set the title's right margin to that width, so the title text stops
 * before it. clearSubtitle sets that margin back to zero. setEnabled switches between showing the
 * status icon and showing the message with a dimmed logo and subtitle. Selection changes the icon
 * only while the row is enabled.
 */
package app.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.pay.R;

public class PayItemView extends FrameLayout {
    private ImageView icon;
    private NetLoadImageView logo;
    private TextView titleView;
    private TextView messageView;
    private TextView subtitleView;
    private TextView actionView;
    private View divider;

    public PayItemView(Context context, AttributeSet attrs) {
        // The constructor takes an AttributeSet, so LayoutInflater can build this view from XML;
        // the subtitle starts hidden until setSubtitle is called.
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.epaysdk_view_pay_item, this);
        bindViews();
        hideSubtitle();
    }

    private void hideSubtitle() {
        subtitleView.setVisibility(GONE);
    }

    private void bindViews() {
        icon = (ImageView) UiUtil.findView(this, R.id.statusIcon);
        logo = (NetLoadImageView) UiUtil.findView(this, R.id.logoImageView);
        titleView = (TextView) UiUtil.findView(this, R.id.titleView);

        messageView = (TextView) UiUtil.findView(this, R.id.message);
        subtitleView = (TextView) UiUtil.findView(this, R.id.subTitle);
        actionView = (TextView) UiUtil.findView(this, R.id.actionButton);
        divider = UiUtil.findView(this, R.id.divider);
    }

    public void setActionButton(int textResId, OnClickListener onClickListener) {
        actionView.setVisibility(VISIBLE);
        actionView.setText(textResId);
        actionView.setOnClickListener(onClickListener);
        // UNSPECIFIED specs give the button's natural width before layout, and that width becomes
        // the title's right margin. The same LayoutParams instance is then handed to messageView;
        // for example, a 120px button gives both views a 120px right margin.
        actionView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int margin = actionView.getMeasuredWidth();
        ViewGroup.LayoutParams titleViewLP = titleView.getLayoutParams();
        if (titleViewLP instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLP = (FrameLayout.LayoutParams) titleViewLP;
            frameLP.rightMargin = margin;
        }
        messageView.setLayoutParams(titleViewLP);

    }

    public void setSubtitle(CharSequence text) {
        subtitleView.setVisibility(VISIBLE);
        subtitleView.setText(text);
        subtitleView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The margin adds 10dp of gap; an 80px subtitle at density 2 gives 80 + 20 = 100px.
        int margin = subtitleView.getMeasuredWidth() + UiUtil.dpToPx(getContext(), 10);
        ViewGroup.LayoutParams titleViewLP = titleView.getLayoutParams();
        if (titleViewLP instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLP = (FrameLayout.LayoutParams) titleViewLP;
            frameLP.rightMargin = margin;
        }
        // The changed params are reapplied so the view lays out again with the new margin.
        titleView.setLayoutParams(titleViewLP);
    }

    public void setLogo(String logoUrl, int placeholderRes) {
        // A null or empty URL with placeholder 0 makes the logo INVISIBLE, which keeps its space;
        // every other case shows it and loads the URL with the placeholder.
        if (logoUrl == null || logoUrl.length() == 0) {
            if (placeholderRes == 0) {
                logo.setVisibility(INVISIBLE);
            } else {
                logo.setVisibility(VISIBLE);
                logo.setPlaceholderRes(placeholderRes).setImageUrl(logoUrl);
            }
        } else {
            logo.setVisibility(VISIBLE);
            logo.setPlaceholderRes(placeholderRes).setImageUrl(logoUrl);
        }
    }

    /**
     * Reverses setSubtitle by hiding the subtitle and zeroing the title's right margin.
     */
    public void clearSubtitle() {
        subtitleView.setVisibility(GONE);
        ViewGroup.LayoutParams titleViewLP = titleView.getLayoutParams();
        if (titleViewLP instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLP = (FrameLayout.LayoutParams) titleViewLP;
            frameLP.rightMargin = 0;
        }
        titleView.setLayoutParams(titleViewLP);

    }

    public void hideActionButton() {
        actionView.setVisibility(GONE);
    }

    public void setDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        if (enabled) {
            // The logo takes an int alpha on a 0–255 scale, while the subtitle takes a float from
            // 0 to 1; 110/255 = 0.43137255, so the disabled state dims both to the same level.
            logo.setAlpha(255);
            subtitleView.setAlpha(1);
            // Enabled rows show the status icon and hide the message; disabled rows do the
            // reverse. A later setMessageVisibility call can override either.
            messageView.setVisibility(View.GONE);
            icon.setVisibility(VISIBLE);
        } else {
            subtitleView.setAlpha(0.43137255f);
            logo.setAlpha(110);
            icon.setVisibility(GONE);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(CharSequence charSequence) {
        messageView.setText(charSequence);
    }

    public void setMessageVisibility(boolean visibility) {
        messageView.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        // Disabled rows ignore selection, and super.setSelected is never called, so this override
        // changes only the icon drawable, not the view's selected state.
        if (isEnabled()) {
            int res = selected ? R.drawable.epaysdk_ic_pay_item_selected : R.drawable.epaysdk_ic_pay_item_normal;
            icon.setImageResource(res);
        }
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }
}
