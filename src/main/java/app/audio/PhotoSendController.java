package app.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.face3.FaceDownloadEntry;
import app.room.di.RoomControllerBase;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;

import com.netease.cc.activity.channel.game.util.ChatFileUploader;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.tcpclient.ChannelTcpSender;

import javax.inject.Inject;

/**
 * Sends a photo from the device to the room chat: choosePhoto opens the picker, the chosen image
 * is compressed and uploaded by ChatFileUploader, which hands the uploaded url back to
 * sendImageMessage.
 */
@FragmentScope
public class PhotoSendController extends RoomControllerBase {

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 0x5e1;

    private ChatFileUploader uploader;

    @Inject
    public PhotoSendController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * The result comes back through the room fragment's onActivityResult when it can start the
     * picker, else through the activity.
     */
    public void choosePhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        Fragment fragment = getHostFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
        } else if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CHOOSE_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        FaceDownloadEntry entry = new FaceDownloadEntry(uri.toString());
        entry.fileName = uri.getPath();
        if (uploader == null) {
            uploader = new ChatFileUploader(this);
        }
        uploader.upload(entry);
    }

    /**
     * Sends the uploaded image to the room chat as a picture message.
     */
    public void sendImageMessage(FaceDownloadEntry entry, String imgUrl) {
        CustomFaceModel face = new CustomFaceModel(imgUrl);
        ChannelTcpSender.getInstance(AppContext2.getApplication()).sendCustomFace(face, false);
    }
}
