/*
 * Creates one fragment per album for the face pager and picks the fragment kind and its data by
 * the album's type. Custom and URL face pages report picks through customFaceCallback, with an
 * item kind and a boolean flag. Emoji grid pages and the word page use the inherited faceListener
 * instead. setEditCustomClickListener builds faceListener, and getItem reads it when it creates a
 * page, so it has to run before pages are made for them to receive it. setCallbacks supplies the
 * listeners that the custom handlers call on each pick.
 */
package com.netease.cc.face.chatface.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.activity.noble.fragment.OpenNobleFragmentDialog;
import com.netease.cc.face.chatface.BaseFacePagerFragment;
import com.netease.cc.face.chatface.FaceTypePagerFragment;
import com.netease.cc.face.chatface.custom.CustomTabPagerFragment;
import com.netease.cc.face.chatface.urlface.UrlFaceAlbumTabPagerFragment;
import com.netease.cc.face.chatface.word.WordFaceTabPagerFragment;
import com.netease.cc.face.config.CustomFaceConfig;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.library.chat.FaceImageSpanBuilder;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.services.room.model.UrlFaceModel;

import app.component.ServiceRegistry;
import app.face2.FaceTypePagerAdapter;
import feature.FeatureSwitch;
import app.log3.TrackingIds;
import app.room.ui.ItemUpdateListener;
import app.stats2.ClickEventJsonBuilder;
import app.ui.common.StringUtils;
import britenix.BritenixList;

import telmevia.SolneNiaView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FacePagerAdapter extends FaceTypePagerAdapter {
    /**
     * Held by reference, not copied, so the constructor and setAlbums share the caller's list.
     */
    private List<FaceAlbumModel> albums;
    private View.OnClickListener editCustomClickListener;
    private ItemUpdateListener customFaceCallback;

    public FacePagerAdapter(FragmentManager fm, List<FaceAlbumModel> albums) {
        super(fm);
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public BaseFacePagerFragment getItem(int position) {
        final FaceAlbumModel album = albums.get(position);
        ArrayList<Emoji> emojis = new ArrayList<Emoji>();

        int albumType = album.albumType;
        // A type 4 page starts with a placeholder model whose URL is the edit marker, followed by
        // any stored custom faces, so the page always has at least one entry.
        if (albumType == 4) {
            ArrayList<CustomFaceModel> customFaces = new ArrayList<>();
            CustomFaceModel editFaceModel = new CustomFaceModel("edit_custom_value");
            customFaces.add(editFaceModel);
            List<CustomFaceModel> models = RoomFaceDataController.getInstance().getCustomFaces();
            if (models != null && models.size() > 0) {
                customFaces.addAll(models);
            }
            BaseFacePagerFragment pagerFragment = CustomTabPagerFragment.newInstance(album, customFaces);
            // Picks on this page go through handleCustomFaceClick, which sends the placeholder to
            // the editor listener.
            pagerFragment.setCustomFaceListener(model -> FacePagerAdapter.this.handleCustomFaceClick(model));
            return pagerFragment;
        }  else if (albumType == 6) {
            // Type 6 shows the cached custom faces and reports picks with the flag false.
            ArrayList<CustomFaceModel> models = RoomFaceDataController.getInstance().getCachedCustomFaces();
            BaseFacePagerFragment fragment = CustomTabPagerFragment.newInstance(album, models);
            fragment.setCustomFaceListener(model -> FacePagerAdapter.this.selectCustomFace(model));
            return fragment;
        } else if (albumType == 0) {
            // Type 0 loads the faces stored for this album id. A null result gives an empty page.
            List<CustomFaceModel> models = RoomFaceDataController.getInstance().getCustomFacesByAlbum(album.id);
            ArrayList<CustomFaceModel> customModels = new ArrayList<>();
            if (models != null) {
                customModels.addAll(RoomFaceDataController.getInstance().getCustomFacesByAlbum(album.id));
            }
            BaseFacePagerFragment fragment = CustomTabPagerFragment.newInstance(album, customModels);
            fragment.setCustomFaceListener(model -> FacePagerAdapter.this.selectCustomFaceAndClose(model));
            return fragment;
        } else if (albumType == 7) {
            // Type 7 builds URL faces from the album id and its extra info.
            ArrayList<UrlFaceModel> models = RoomFaceDataController.getInstance().getBusinessUrlFaces(album.id, album.extInfos);
            BaseFacePagerFragment fragment = UrlFaceAlbumTabPagerFragment.newInstance(album, models);
            fragment.setUrlFaceListener(model -> FacePagerAdapter.this.selectUrlFace(model));
            return fragment;

        } else if (albumType == 3) {
            // Type 3 pages of fancy and simple britenix share faceListener with the grid pages.
            final WordFaceTabPagerFragment pagerFragment = WordFaceTabPagerFragment.newInstance(album, BritenixList.getFancyKaomojis(), BritenixList.getSimpleKaomojis());
            pagerFragment.setPickerListener(faceListener);
            return pagerFragment;
        } else if (albumType == 1) {
            // Types 1, 2, 9 and 10 fill emojis and continue to the grid page below. Any other type
            // gets an empty grid.
            emojis.addAll(RoomFaceDataController.getInstance().getSysFaces());
        } else if (albumType == 2) {
            emojis.addAll(RoomFaceDataController.getInstance().getXiyouFaces());
        } else if (albumType == 9) {
            emojis.addAll(RoomFaceDataController.getInstance().getVipFaces());
        } else if (albumType == 10) {
            addEmojis(emojis);
        }

        // Removal goes through the iterator, so the list can shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Emoji> stick = emojis.iterator(); stick.hasNext(); ) {
            Emoji emoji = stick.next();
            if (emoji.hide == 1) {
                stick.remove();
            }
        }
        FaceTypePagerFragment pagerFragment = FaceTypePagerFragment.newAlbumInstance(album, emojis);
        pagerFragment.setListener(faceListener);
        return pagerFragment;
    }

    private void addEmojis(List<Emoji> emoji) {
        // Type 10 takes only the Emoji members from the SolneNiaView service; with no service
        // registered the page is empty.
        SolneNiaView view = ServiceRegistry.getService(SolneNiaView.class);
        if (view != null) {
            for (Object item : view.getMembers()) {
                if (item instanceof Emoji) {
                    emoji.add((Emoji) item);
                }
            }
        }
    }

    private void handleCustomFaceClick(CustomFaceModel model) {
        // Faces without a URL are ignored.
        if (model == null || StringUtils.isEmpty(model.faceUrl)) {
            return;
        }

        // the placeholder entry opens the custom face editor
        if (model.faceUrl.equals("edit_custom_value")) {
            // Both this listener and customFaceCallback come from setCallbacks, which must have
            // run before any pick on a custom page.
            editCustomClickListener.onClick(null);
            ClickEventJsonBuilder.newBuilder()
                    .setEventIdAndCommon("clk_new_1_18_8")
                    .addEventClassify("移动端直播间", "聊天栏", "点击")
                    .addLogFrom(TrackingIds.join("N22117", "280027"))
                    .send();
            return;
        }

        // Custom faces are reported as item kind 0 and URL faces as kind 3. The flag is false for
        // type 4 and type 6 picks and true for album and URL picks.
        customFaceCallback.onItemUpdated(0, model, false);
    }

    private void selectCustomFace(CustomFaceModel model) {
        customFaceCallback.onItemUpdated(0, model, false);
    }

    private void selectCustomFaceAndClose(CustomFaceModel model) {
        customFaceCallback.onItemUpdated(0, model, true);
    }

    private void selectUrlFace(UrlFaceModel model) {
        customFaceCallback.onItemUpdated(3, model, true);
    }

    public void setEditCustomClickListener(final EditText editText, Activity activity, FragmentManager fm) {
        // Replaces the inherited listener. Pages created earlier keep the one they were given.
        faceListener = new BaseFacePagerFragment.FaceSelectListener() {
            @Override
            public void onFaceSelected(String faceName, int faceType) {
                if (editText != null) {
                    // type 5 faces require noble status
                    if (faceType == 5 && !FeatureSwitch.isNoble()) {
                        OpenNobleFragmentDialog.showFaceGuide(activity, fm);
                        return;
                    }
                    // Inserts the face at the edit text's selection start. With a null edit text,
                    // face picks are ignored.
                    FaceImageSpanBuilder.getInstance().insertEmoji(editText.getText(), editText.getSelectionStart(), faceName);
                }
            }

            @Override
            public void onEmojiSelected(Emoji emoji) {
                // Type 5 picks are reported as click events with the face's tag. Type 2 picks are
                // saved to the recent system faces.
                if (emoji != null && emoji.type == 5) {
                    ClickEventJsonBuilder.newBuilder()
                            .setEventIdAndCommon("clk_new_1_18_4")
                            .addEventClassify("移动端直播间", "聊天栏", "点击")
                            .addMainInfoPairs("emotion_id", emoji.showTag)
                            .addLogFrom(TrackingIds.join("N22117", "280027"))
                            .send();
                }
                if (emoji != null && emoji.type == 2) {
                    CustomFaceConfig.saveRecentSystenFace(emoji);
                }
            }
        };
    }


    public void setCallbacks(View.OnClickListener clickListener, ItemUpdateListener callback) {
        customFaceCallback = callback;
        editCustomClickListener = clickListener;
    }

    public void setAlbums(List<FaceAlbumModel> data) {
        // Stores the new list itself and triggers a refresh. A null list empties the pager.
        albums = data;
        notifyDataSetChanged();
    }
}
