package power;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.R;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;

import app.ui.common.AppContext2;
import app.util6.ResHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The strength picture of the accompany auth, shared by the pages of the activity: the picture
 * page publishes the chosen bitmap (or the text of a picture uploaded before), the power page
 * enables its button from them, and the personal page uploads the bitmap on submit.
 */
public class PowerViewModel extends ViewModel implements FileUploadLauncher.UploadCallback {

    private static final String TAG = "PowerViewModel";

    private final MutableLiveData<Bitmap> pictureBitmapLive = new MutableLiveData<>();
    private final MutableLiveData<String> pictureTextLive = new MutableLiveData<>();
    private final MutableLiveData<String> picUrlLive = new MutableLiveData<>();
    private final MutableLiveData<String> errorLive = new MutableLiveData<>();

    private FileUploadTask uploadTask;

    public MutableLiveData<Bitmap> getPictureBitmapLive() {
        return pictureBitmapLive;
    }

    public MutableLiveData<String> getPictureTextLive() {
        return pictureTextLive;
    }

    public MutableLiveData<String> getPicUrlLive() {
        return picUrlLive;
    }

    public MutableLiveData<String> getErrorLive() {
        return errorLive;
    }

    public void setPictureBitmap(Bitmap bitmap) {
        pictureBitmapLive.setValue(bitmap);
    }

    public void setPictureText(String text) {
        pictureTextLive.setValue(text);
    }

    /**
     * Uploads the chosen bitmap; the url arrives on picUrlLive, a failure as a message on
     * errorLive. Without a bitmap nothing is uploaded.
     */
    public void startUpload() {
        Bitmap bitmap = pictureBitmapLive.getValue();
        if (bitmap == null) {
            return;
        }
        File file = new File(AppContext2.getApplication().getCacheDir(), "zalrebex_picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Logger.error(TAG, "save picture " + e.getMessage(), false);
            errorLive.setValue(ResHelper.getString4(R.string.tips_upload_failed));
            return;
        }
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        uploadTask = new FileUploadTask();
        uploadTask.startUploadFile(file.getPath(), "zalrebex_picture", this);
    }

    @Override
    public void onSuccess(String url) {
        picUrlLive.postValue(url);
    }

    @Override
    public void onFailed(int errorCode) {
        Logger.warnFormat(TAG, "upload picture failed, errorType = %s", errorCode);
        errorLive.postValue(ResHelper.getString4(R.string.tips_upload_failed));
    }

    @Override
    protected void onCleared() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }
}
