/*
 * Shows a one-button alert each time the activity-scoped UnionRebateViewModel emits rebate info.
 * The constructor subscribes at once, so building this object is enough to activate it. No other
 * call is needed. Each emitted model is turned into nested resource strings, and its max-level
 * check picks the message, the button label and the click handler.
 */
package pay.unionrebate.inject;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import app.livedata.ActivityHolder;
import app.util6.ResHelper;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;
import com.netease.cc.pay.unionpayrebate.UnionPayActInfoJModel;
import com.netease.cc.pay.unionpayrebate.UnionRebateViewModel;

import javax.inject.Inject;

@ActivityScope
public class UnionPayRebateDialog extends ActivityHolder<PaymentActivity> {

    @Inject
    public UnionPayRebateDialog(PaymentActivity activity) {
        super(activity);
        // ViewModelProviders.of(activity) returns the ViewModel kept for this activity, so events
        // sent by other components of the same activity arrive here. Because the activity is the
        // lifecycle owner, the observer only receives events while the activity is active and is
        // dropped when it is destroyed.
        ViewModelProviders.of(activity).get(UnionRebateViewModel.class).getActInfoEvents().
                observe(activity, this::showRebateResult);
    }

    private void showRebateResult(UnionPayActInfoJModel model) {
        // A null emission shows no dialog at all.
        if (model == null) {
            return;
        }
        // The text is built in layers: the gold amount goes into one string, that string into the
        // success message, and that message into the level-specific text chosen below.
        final String amount = ResHelper.getString4(R.string.replace_gold_union_app_rebate, model.goldAmount);
        final String message = ResHelper.getString4(R.string.pay_union_pay_rebate_success, amount);

        String messageText;
        ActionDialog.ButtonClickListener listener;
        @StringRes int buttonText;

        // Reaching the max level gives the "know" button with onMaxLevelConfirm. Any other level
        // gives the "go to look" button with onNextLevelConfirm.
        if (model.isReachMaxLevel()) {
            messageText = ResHelper.getString4(R.string.union_pay_rebate_success_is_max_level, message);
            buttonText = R.string.text_know;
            listener = (UnionPayRebateDialog::onMaxLevelConfirm);
        } else {
            messageText = ResHelper.getString4(R.string.union_pay_rebate_success_has_next_level, message);
            buttonText = R.string.text_go_to_look;
            listener = (UnionPayRebateDialog::onNextLevelConfirm);
        }

        // A new dialog is built for every emission, so two events in a row stack two dialogs.
        final ActionDialog dia = new AlertDialog2.AlertDialogBuilder(activity)
                .setMessageText(messageText)
                .setPositiveTextRes(buttonText)
                .setPositiveClickListener(listener)
                .build();
        dia.show();
    }

    private static boolean onMaxLevelConfirm(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        return false;
    }

    private static boolean onNextLevelConfirm(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        return false;
    }

}
