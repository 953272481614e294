/*
 * Bottom-dialog fragment that lists discounts in an expandable list. It inflates its own layout
 * and assigns the list and empty-state views to fields inherited from the base fragment. The close
 * and clear buttons both lead to onDiscountChanged, which dismisses the dialog. When a change is
 * reported and the host is UniversalPayActivity, it also forwards the cashier state to the host.
 */
package app.cashier;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base_pay.ResourceIds;
import com.netease.epay.sdk.base_pay.ui.BaseDiscountDetailFragment;
import com.netease.epay.sdk.base_pay.ui.DiscountAdapter;
import com.netease.epay.sdk.universalpay.ui.UniversalPayActivity;

import app.res.R;
import epay.base.PayState;

public class DiscountDetailFragment extends BaseDiscountDetailFragment {

    public static DiscountDetailFragment newInstance() {
        DiscountDetailFragment fragment = new DiscountDetailFragment();
        return fragment;
    }

    /**
     * Both this and getPresenterForClick return the same inherited adapter; the click handler
     * checks one and then calls through the other.
     */
    public static DiscountAdapter getPresenter(DiscountDetailFragment fragment) {
        return fragment.adapter;
    }

    public static DiscountAdapter getPresenterForClick(DiscountDetailFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void applyNightMode(View v) {
        super.applyNightMode(v);

        // setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable
        // with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(getResources().getDrawable(ResourceIds.drawable.epaysdk_alert_bg));
        } else {
            v.setBackgroundDrawable(getResources().getDrawable(ResourceIds.drawable.epaysdk_alert_bg));
        }
        // The content description records the drawable's name and type on the view.
        v.setContentDescription("epaysdk_alert_bg|GradientDrawable");
    }

    @Override
    public void onDiscountChanged(boolean discountUpdated) {
        // Dismissal allows state loss, so it doesn't fail if the activity has already saved its
        // state.
        dismissAllowingStateLoss();
        if (discountUpdated) {
            if (getActivity() instanceof UniversalPayActivity) {
                ((UniversalPayActivity) getActivity()).forwardResult(PayState.cashier);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The bottom-dialog layout is applied before the content view is inflated.
        applyBottomDialogLayout();

        View view = inflater.inflate(R.layout.discount_detail, null);

        ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon);
        TextView clearButton = (TextView) view.findViewById(R.id.clear_button);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscountChanged(false);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter there is nothing to clear, so the button acts like close and
                // reports no change.
                if (getPresenter(DiscountDetailFragment.this) != null) {
                    getPresenterForClick(DiscountDetailFragment.this).clearSelection();
                } else {
                    onDiscountChanged(false);
                }
            }
        });

        // These inherited fields stay null until createContentView has run.
        listView = (ExpandableListView) view.findViewById(R.id.discount_list);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);

        return view;
    }
}
