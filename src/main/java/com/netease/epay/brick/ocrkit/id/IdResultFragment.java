/*
 * Base for the ID result pages. newInstance picks the front or back subclass, and the shared view
 * setup wires the back, rephotograph and next buttons to one click listener. It also sets the page
 * title and records an idenOCRVerify entry event. Card data is read from the hosting
 * IdCardResultActivity's IdCard. Confirm hands control back to that activity, while rephotograph
 * opens a new IdCardActivity scan of the same side.
 */
package com.netease.epay.brick.ocrkit.id;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.epay.brick.ocrkit.BaseCardActivity;
import com.netease.epay.brick.ocrkit.model.IdCard;

import ocrutil.R;

import java.util.HashMap;
import java.util.Map;

public class IdResultFragment extends Fragment {

    public IdCard fallbackCard = null;
    public final static int PAGE_FRONT = 1;
    public final static int PAGE_BOTH = 0;

    public View backButton;
    public View rephotographButton;
    public View nextButton;

    /**
     * Only PAGE_FRONT yields the front fragment; every other value, including SCAN_PAGE_BACK and
     * PAGE_BOTH, yields the back fragment.
     */
    public static IdResultFragment newInstance(int page){
        if(page == PAGE_FRONT){
            return new IdResultFrontFragment();
        }else{
            return new IdResultBackFragment();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons are matched by identity against the views found in onViewCreated; the next
            // button confirms with PAGE_BOTH as the reported state.
            if (v == backButton) {
                goBack();
            } else if (v == rephotographButton) {
                rephotograph();
            } else if (v == nextButton) {
                confirm(PAGE_BOTH);
            }
        }
    };

    public void goBack(){
        getActivity().onBackPressed();
    }

    public void collectData(String group, String stepId, String act, Map<String, String> behavior){
        if(getActivity() instanceof BaseCardActivity){
            ((BaseCardActivity)getActivity()).dataCollect(group,stepId,act,behavior);
        }
    }

    public IdCard getCard() {
        // The host is cast to IdCardResultActivity. When the fragment is detached, a lazily
        // created empty card is returned instead, so callers never get null.
        IdCardResultActivity act = (IdCardResultActivity) getActivity();
        if (act != null) {
            return act.idCard;
        }
        if (fallbackCard == null) {
            fallbackCard = new IdCard();
        }
        return fallbackCard;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both subclass layouts have to supply these ids, since each one gets a click listener
        // right away.
        backButton = view.findViewById(R.id.ivBack);
        rephotographButton = view.findViewById(R.id.btnRephotograph);
        nextButton = view.findViewById(R.id.btnNext);
        backButton.setOnClickListener(clickListener);
        rephotographButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        TextView titleText = (TextView) view.findViewById(R.id.tv_titlebar_title);
        // The title is chosen by the subclass type, not by a page number.
        titleText.setText(this instanceof IdResultFrontFragment ? R.string.epayocr_front_recognize_result : R.string.epayocr_back_recognize_result);
        collectData("idenOCR","enter","idenOCRVerify",null);
    }

    public void confirm(int type){
        // state records the confirm type, "0" for the next button.
        Map<String,String> resultMap = new HashMap<>(4);
        resultMap.put("state",String.valueOf(type));
        collectData("idenOCR","confirmClicked","idenOCRVerify",resultMap);
        IdCardResultActivity act = (IdCardResultActivity) getActivity();
        if (act != null) {
            act.confirmResult();
        }
    }

    public void rephotograph() {
        Intent intent = new Intent(getActivity(), IdCardActivity.class);
        // Rescans the side this page shows and marks the scan as coming from the result page, with
        // the license and model paths added when the host is a BaseCardActivity.
        if(this instanceof IdResultFrontFragment){
            intent.putExtra("extra_scan_side", IdCardResultActivity.SCAN_PAGE_FRONT);
        }else{
            intent.putExtra("extra_scan_side", IdCardResultActivity.SCAN_PAGE_BACK);
        }
        intent.putExtra("extra_is_from_result_page", true);
        if(getActivity() instanceof BaseCardActivity){
            ((BaseCardActivity)getActivity()).addLicModelPath2Intent(intent);
        }
        startActivity(intent);
    }


    /**
     * No-op hook; the back fragment overrides it to reload its image.
     */
    public void refreshPicture() {

    }

}
