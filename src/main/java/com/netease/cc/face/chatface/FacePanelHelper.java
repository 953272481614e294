/*
 * Wires an emoji panel made of two tab labels, a ViewPager of face pages and a delete button to
 * one EditText. Page index and tabs are kept in step both ways: tapping a tab sets the page and a
 * swipe selects the tab, with page 0 for the smiley tab and page 1 for the game-face tab. A chosen
 * face is inserted at the cursor, and emoji of type 2 are also saved to the recent list. The view
 * passed to setupPanel must contain every id it looks up.
 */
package com.netease.cc.face.chatface;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.face.R;
import com.netease.cc.face.config.CustomFaceConfig;
import com.netease.cc.library.chat.FaceImageSpanBuilder;
import com.netease.cc.services.global.model.Emoji;

import app.face2.FaceTypePagerAdapter;

public class FacePanelHelper {

    /**
     * Number of pages kept alive on each side of the current one, passed to setOffscreenPageLimit.
     */
    public static final int PAGE_LIMIT = 3;

    /**
     * Column count of the recent-face grid in FaceTypePagerFragment.
     */
    public static final int FACE_COLUMNS = 7;

    public static final int TYPE_SMILEY = 2;
    public static final int TYPE_GAMEFACE = 5;

    /**
     * The activity is not used; binding is the same as calling setupPanel directly.
     */
    public static void bind(Activity act, FragmentManager manger, View view, EditText editText) {
        setupPanel(manger, view, editText);
    }

    public static void setupPanel(FragmentManager manager, View vFacePanelF, final EditText editText) {
        final TextView tvSmiley = (TextView) vFacePanelF.findViewById(R.id.text_smiley);
        final TextView tvGameFace = (TextView) vFacePanelF.findViewById(R.id.text_gameface);
        final ViewPager pager = (ViewPager) vFacePanelF.findViewById(R.id.viewpager_smiley);

        ImageView delete = (ImageView) vFacePanelF.findViewById(R.id.tv_delete_face);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(v -> deleteOnClick(editText, v));
        pager.setOffscreenPageLimit(FacePanelHelper.PAGE_LIMIT);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Both tabs are cleared first so only the one for the new page ends up selected;
                // pages beyond 1 leave neither selected.
                tvSmiley.setSelected(false);
                tvGameFace.setSelected(false);
                switch (pos) {
                    case 0:
                        tvSmiley.setSelected(true);
                        break;
                    case 1:
                        tvGameFace.setSelected(true);
                        break;
                    default:
                        break;
                }
            }
        });
        // Marks the smiley tab for the starting page before any page change is reported.
        tvSmiley.setSelected(true);
        tvSmiley.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvSmiley.setSelected(true);
                tvGameFace.setSelected(false);
                pager.setVisibility(View.VISIBLE);
                pager.setCurrentItem(0);
            }
        });

        tvGameFace.setOnClickListener(v -> {
            selectGameTab(tvSmiley, tvGameFace, pager, v);
        });
        FaceTypePagerAdapter mAdapter = new FaceTypePagerAdapter(manager);
        mAdapter.setFaceListener(new BaseFacePagerFragment.FaceSelectListener() {

            @Override
            public void onFaceSelected(String showTag, int faceType) {
                // With a null EditText, chosen faces are ignored.
                if (editText != null) {
                    FaceImageSpanBuilder faceImageSpanBuilder = FaceImageSpanBuilder.getInstance();
                    // The emoji for showTag goes in at the selection start of the current text.
                    faceImageSpanBuilder.insertEmoji(editText.getText(), editText.getSelectionStart(), showTag);
                }
            }

            @Override
            public void onEmojiSelected(Emoji emoji) {
                if (emoji != null) {
                    // Only type 2 emoji, the same value as TYPE_SMILEY, are saved;
                    // FaceTypePagerFragment.showRecent reads this list back.
                    if(emoji.type == 2){
                        CustomFaceConfig.saveRecentSystenFace(emoji);
                    }
                }
            }
        });

        pager.setAdapter(mAdapter);
    }


    private static void deleteOnClick(EditText editText, View view) {
        if (editText != null) {
            // Deletion goes through a KEYCODE_DEL event dispatched to the EditText instead of
            // editing its text here.
            KeyEvent action = new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DEL);
            editText.dispatchKeyEvent(action);
        }
    }


    /**
     * Mirrors the smiley tab's handler, selecting the game-face tab and page 1.
     */
    private static void selectGameTab(TextView tvSmiley, TextView tvGameFace, ViewPager pager, View v) {
        tvSmiley.setSelected(false);
        tvGameFace.setSelected(true);
        pager.setVisibility(View.VISIBLE);
        pager.setCurrentItem(1);
    }

}
