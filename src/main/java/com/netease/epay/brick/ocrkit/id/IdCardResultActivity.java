/*
 * Shows recognised ID-card fields on a front or back result fragment. The fields are gathered into
 * one shared IdCard that those fragments read. Each intent received is sorted into front or back
 * fields by its EXTRA_SCAN_PAGE, whether it arrives at launch or through onNewIntent. Confirming
 * on the front page starts a back-side scan while canScanBack is set; otherwise the collected card
 * is handed to OcrResourceIds and the activity finishes. The last front and back intents are saved
 * so both sides can be reloaded after the activity is recreated.
 */
package com.netease.epay.brick.ocrkit.id;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.epay.brick.ocrkit.BaseCardActivity;
import com.netease.epay.brick.ocrkit.model.IdCard;

import ocrutil.OcrResourceIds;

/**
 * 结果分成正反两页，通过scanPage判断
 */

public class IdCardResultActivity extends BaseCardActivity {

    public final static int SCAN_PAGE_FRONT = 1;
    public final static int SCAN_PAGE_BACK = 2;
    public final static String EXTRA_SCAN_PAGE = "extra_ocr_scan_page";
    public final static String EXTRA_DOUBLE_SCAN_DOUBLE_RESULT = "extra_ocr_scan_double_page_result";
    /**
     * Page of the most recently loaded intent; it decides which branch confirmResult takes.
     */
    public int scanPage = SCAN_PAGE_FRONT;
    public boolean canScanBack = true;
    public IdCard idCard = new IdCard();

    private static final String STATE_FRONT_INTENT = "state_front_intent";
    private static final String STATE_BACK_INTENT = "state_back_intent";
    /**
     * Last intent loaded for each side, written to the saved state so both sides can be reloaded
     * on recreation.
     */
    private Intent frontIntent;
    private Intent backIntent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the front is loaded first, then the back. scanPage is then replaced by the
        // saved value, because loadResult leaves it at the page of the last intent loaded: with
        // both sides saved and FRONT stored, it goes FRONT, BACK, then back to FRONT.
        if (savedInstanceState != null) {
            // Fragments are restored by the fragment manager; only the card fields are reloaded.
            Intent savedFront = savedInstanceState.getParcelable(STATE_FRONT_INTENT);
            Intent savedBack = savedInstanceState.getParcelable(STATE_BACK_INTENT);
            if (savedFront != null) {
                loadResult(savedFront);
            }
            if (savedBack != null) {
                loadResult(savedBack);
            }
            scanPage = savedInstanceState.getInt(EXTRA_SCAN_PAGE, scanPage);
        } else if (getIntent() != null) {
            loadResult(getIntent());
            showResultFragment(scanPage);
        } else {
            finishWithError();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_FRONT_INTENT, frontIntent);
        outState.putParcelable(STATE_BACK_INTENT, backIntent);
        outState.putInt(EXTRA_SCAN_PAGE, scanPage);
    }

    /**
     * Notifies the caller with code 100 and closes the activity.
     */
    private void finishWithError() {
        OcrResourceIds.notifyResult(100, null);
        finish();
    }

    private void loadResult(Intent intent) {
        // A missing page extra counts as the front. Each call overwrites only its own side's
        // fields, so loading the back after the front keeps the front fields.
        scanPage = intent.getIntExtra(EXTRA_SCAN_PAGE, SCAN_PAGE_FRONT);
        if (scanPage == SCAN_PAGE_FRONT) {
            frontIntent = intent;
            String name = intent.getStringExtra("extra_name");
            String id = intent.getStringExtra("extra_number");
            String sex = intent.getStringExtra("extra_sex");
            String nation = intent.getStringExtra("extra_nation");
            String address = intent.getStringExtra("extra_address");
            idCard.setName(name);
            idCard.setNumber(id);
            idCard.setNation(nation);
            idCard.setAddress(address);
            idCard.setGender(sex);
            String frontResultImageSource = intent.getStringExtra("extra_front_result_image");
            idCard.setFrontPicPath(frontResultImageSource);
        } else {
            backIntent = intent;
            String authority = intent.getStringExtra("extra_authority");
            String timeLimit = intent.getStringExtra("extra_timelimit");
            idCard.setAuthority(authority);
            idCard.setTimeLimit(timeLimit);
            String backResultImageSource = intent.getStringExtra("extra_back_result_image");
            idCard.setBackPicPath(backResultImageSource);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            loadResult(intent);
            showResultFragment(scanPage);
        } else {
            finishWithError();
        }
    }

    private void showResultFragment(int page) {
        // A visible fragment already holding the page's tag only reloads its picture. In any other
        // case a new fragment is added over the content and pushed onto the back stack.
        String theTag = page == SCAN_PAGE_FRONT ? "IdResultFrontFragment" : IdResultBackFragment.BACK_FRAGMENT_TAG;
        IdResultFragment theFragment = (IdResultFragment) getSupportFragmentManager().findFragmentByTag(theTag);

        if (theFragment != null && theFragment.isVisible()) {
            theFragment.refreshPicture();
        } else {
            theFragment =  IdResultFragment.newInstance(page);
            getSupportFragmentManager().beginTransaction().addToBackStack(null).add(android.R.id.content, theFragment, theTag).commit();
        }
    }

    public void confirmResult() {
        // On the front page this opens IdCardActivity for side 2, flagged as coming from the
        // result page; that scan's result launches IdCardResultActivity again. Otherwise the card
        // is notified with code -1 and the activity finishes.
        if (canScanBack && scanPage == SCAN_PAGE_FRONT) {
            Intent intent = new Intent(this, IdCardActivity.class);
            intent.putExtra("extra_scan_side", SCAN_PAGE_BACK);
            intent.putExtra("extra_is_from_result_page", true);
            addLicModelPath2Intent(intent);
            startActivity(intent);
        } else {
            OcrResourceIds.notifyResult(-1, idCard);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        dataCollect("idenOCR","backButtonClicked","idenOCRVerify",null);
        // One back-stack entry means only the first result fragment remains, so back cancels the
        // flow with code 0. Otherwise the top fragment is popped and scanPage follows the tags
        // that are found, with the front taking precedence.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 1) {
            OcrResourceIds.notifyResult(0, null);
            finish();
        } else {
            super.onBackPressed();
            Fragment frontFragment = getSupportFragmentManager().findFragmentByTag("IdResultFrontFragment");
            Fragment backFragment = getSupportFragmentManager().findFragmentByTag(IdResultBackFragment.BACK_FRAGMENT_TAG);
            if (frontFragment != null) {
                scanPage = SCAN_PAGE_FRONT;
            } else if (backFragment != null) {
                scanPage = SCAN_PAGE_BACK;
            }
        }
    }
}
