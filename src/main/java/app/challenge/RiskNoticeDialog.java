/*
 * Shows a risk notice message with a negative and a positive button. The negative button dismisses
 * the dialog and reports USER_ABORT to the "risk" controller when one is registered. Any other
 * click sends {"challengeInfo":{"riskNotice":riskToken}} to submitChallenge. The token and the
 * message travel in the fragment arguments: newInstance writes them, and onCreate reads them back
 * into fields before onCreateView shows the message. onStart sets the dialog window to a fixed
 * width.
 */
package app.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.risk.RiskController;

import app.R;
import app.controller.ServiceLocator;
import app.controller.request.Result2;
import app.util4.ErrorReporter;
import epay.config.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskNoticeDialog extends BaseChallengeDialog implements View.OnClickListener {

    private String riskToken;
    private String riskNoticeMsg;

    /**
     * Both values go into the arguments Bundle rather than straight into fields, so Android
     * restores them when it recreates the fragment.
     */
    public static RiskNoticeDialog newInstance( String riskToken, String riskNoticeMsg) {
        RiskNoticeDialog riskNoticeDialog = new RiskNoticeDialog();
        Bundle args = new Bundle();
        args.putString("riskToken", riskToken);
        args.putString("riskNoticeMsg", riskNoticeMsg);
        riskNoticeDialog.setArguments(args);
        return riskNoticeDialog;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, both fields stay null.
        if(bundle != null){
            riskToken = bundle.getString("riskToken");
            riskNoticeMsg = bundle.getString("riskNoticeMsg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_riskmsg, null);
        TextView tvMsg = view.findViewById(ResourceIds.ViewIds.tv_risk_msg);
        tvMsg.setText(riskNoticeMsg);

        Button negButton = view.findViewById(ResourceIds.ViewIds.btn_negative);
        Button posButton = view.findViewById(ResourceIds.ViewIds.btn_positive);
        negButton.setOnClickListener(this);
        posButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the negative button is tested, so any other clicked view takes the submit path.
        if (v.getId() == ResourceIds.ViewIds.btn_negative) {
            dismissAllowingStateLoss();

            RiskController controller = (RiskController) ServiceLocator.getController("risk");
            if (controller != null)
                controller.deal(new Result2(ErrorConstant.CUSTOM_CODE.USER_ABORT));
        } else {
            try {
                JSONObject challengeInfo = new JSONObject();
                JSONObject riskNoticeInfo = new JSONObject();
                // putOpt adds nothing when riskToken is null, so a missing token gives an empty
                // riskNotice object instead of an exception.
                riskNoticeInfo.putOpt("riskNotice", riskToken);
                challengeInfo.put("challengeInfo", riskNoticeInfo);
                submitChallenge(challengeInfo);
            } catch (JSONException e) {
                // On a JSONException nothing is submitted, and the error is reported under the
                // code "EP0303".
                ErrorReporter.report(e, "EP0303");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() or its window can be null, and the layout is changed only when both exist.
        if(getDialog() != null && getDialog().getWindow() != null){
            // The width is 300 dp converted to pixels, and the height wraps the content.
            getDialog().getWindow().setLayout(UiUtil.dpToPx(getContext(), 300), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
