/*
 * Full-screen pager that previews highlight items starting at a given position and shows a
 * "current/total" index. The PREVIEW_TYPE extra picks the source. Type 1 uses HighlightManager
 * photos in a FragmentPreviewAdapter; any other value uses AudioHighlightManager items in a
 * ListPreviewAdapter. The same choice decides which manager this screen registers with in onCreate
 * and detaches from in onDestroy. Swiping near the end of the loaded pages asks HighlightManager
 * for the next page, and refresh callbacks swap the new list into the active adapter.
 */
package com.netease.cc.userinfo.user.highlight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.netease.com.userinfo.R;

import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.highlight.model.HighlightPhotoSetting;
import com.netease.cc.rx.BaseRxActivity;

import ui.immersion.ImmersionHelper;

import java.util.List;
import java.util.Locale;

import preview.FragmentPreviewAdapter;
import preview.ListPreviewAdapter;

import rom.RomCheckerHelper;

public class UserHighlightPhotoPreviewActivity extends BaseRxActivity implements HighlightManager.HighlightRefreshListener, AudioHighlightManager.AudioRefreshListener {

    private static final String TAG = "UserHighlightPhotoPreviewActivity";

    private static final String KEY_POS = "POS";

    private static final String KEY_UID = "UID";

    private static final String KEY_PREVIEW_TYPE = "PREVIEW_TYPE";

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    @BindView(R.id.txt_index)
    public TextView mTxtIndex;

    /**
     * Zero-based index of the page shown; reset to 0 when the extra falls outside the loaded list.
     */
    private int currentPosition;

    /**
     * Denominator of the index text: the list size for audio at start, the manager's total for
     * photos, then whatever the matching refresh callback reports.
     */
    private int totalCount;


    private ListPreviewAdapter listAdapter;

    private FragmentPreviewAdapter fragmentAdapter;

    private int previewType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ccgroom_activity_highlight_preview);
        ButterKnife.bind(this);
        currentPosition = getIntent().getIntExtra(KEY_POS, 0);
        previewType = getIntent().getIntExtra(KEY_PREVIEW_TYPE, 0);

        // Only one adapter is created; the other field stays null, and the onRefreshData overloads
        // rely on that to ignore the source not in use.
        if (previewType == 1) {
            fragmentAdapter = new FragmentPreviewAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(fragmentAdapter);
            setupFragmentPreview();

            HighlightManager.getInstance().addRefreshListener(this);
        } else {
            listAdapter = new ListPreviewAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(listAdapter);
            setupListPreview();

            AudioHighlightManager.getInstance().addRefreshListener(this);
        }
        updateIndexText();
        RomCheckerHelper.adaptWindow(this.getWindow());
        ImmersionHelper.setActivityLightStatusBar(this, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must use the same branch as onCreate so that the manager that registered this listener
        // is the one that removes it.
        if (previewType == 1) {
            HighlightManager.getInstance().removeRefreshListener(this);
        } else {
            AudioHighlightManager.getInstance().removeRefreshListener(this);
        }

    }

    private void setupListPreview() {
        List<AudioCapturePhotoInfo> list = AudioHighlightManager.getInstance().getPhotos();
        // A start index out of range, which includes any index when the list is empty, falls back
        // to page 0.
        if (currentPosition < 0 || currentPosition >= list.size()) {
            currentPosition = 0;
        }

        totalCount = list.size();

        listAdapter.setData(list);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateIndexText();

                int count = listAdapter.getCount();
                // Prefetches when more items exist than are loaded and fewer than 6 pages remain;
                // e.g. 20 loaded of 50, selecting index 15 leaves 5, so the next page is fetched.
                if (totalCount > count && count - currentPosition < 6) {
                    HighlightManager.getInstance().fetchPhotos(false);
                }
            }
        });

        mViewPager.setCurrentItem(currentPosition);
    }

    private void setupFragmentPreview() {
        List<CapturePhotoInfo> list = HighlightManager.getInstance().getPhotosForType();
        if (currentPosition < 0 || currentPosition >= list.size()) {
            currentPosition = 0;
        }

        totalCount = HighlightManager.getInstance().getTotalForType();

        fragmentAdapter.setData(list);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateIndexText();

                int count = fragmentAdapter.getCount();
                if (totalCount > count && count - currentPosition < 6) {
                    HighlightManager.getInstance().fetchPhotos(false);
                }
            }
        });

        mViewPager.setCurrentItem(currentPosition);
    }

    private void updateIndexText() {
        if (mTxtIndex != null) {
            // One-based display, e.g. index 2 of 50 reads "3/50"; a fixed locale keeps the format
            // independent of the device locale.
            mTxtIndex.setText(String.format(Locale.CHINA, "%d/%d", (currentPosition + 1), totalCount));
        }
    }


    /**
     * type 1 opens the photo pager and any other value the audio pager; position is zero-based;
     * uid is stored under the UID key.
     */
    public static Intent intentFor(Context context, int position, int uid, int type) {
        Intent intent = new Intent(context, UserHighlightPhotoPreviewActivity.class);
        intent.putExtra(KEY_POS, position);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_PREVIEW_TYPE, type);
        return intent;
    }

    @Override
    public void onRefreshData(List<CapturePhotoInfo> visibleList, List<CapturePhotoInfo> hideList, int totalCount, HighlightPhotoSetting timeSetting) {
        // Null when the screen was opened in audio mode, so photo refreshes are ignored.
        if (fragmentAdapter == null) {
            return;
        }

        // Reads the full list from the manager instead of using the callback's lists.
        List<CapturePhotoInfo> list = HighlightManager.getInstance().getPhotosForType();
        this.totalCount = totalCount;

        fragmentAdapter.setData(list);
    }

    @Override
    public void onRefreshData(List<AudioCapturePhotoInfo> visibleList, int totalCount) {
        // Null when the screen was opened in photo mode, so audio refreshes are ignored.
        if (listAdapter == null) {
            return;
        }

        List<AudioCapturePhotoInfo> list = AudioHighlightManager.getInstance().getPhotos();
        this.totalCount = totalCount;
        listAdapter.setData(list);
    }

    @Override
    public void onRefreshFailed() {

    }
}
