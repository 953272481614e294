/*
 * Lets a user pick or take a photo, crop it and upload it as their avatar. showPicker records the
 * chosen file in tmpFile, and the host activity must forward its results to onActivityResult.
 * There, a picked image is copied into tmpFile on a background thread, while a camera shot goes
 * straight to cropping; both paths reach the crop through a main-thread handler message. When the
 * crop returns in avatar mode, a downscaled copy is written on the io scheduler and both files go
 * to AvatarUploader, whose success pushes the portrait URLs through UserDataManager.
 */
package app.userinfo.avatar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.config5.AppConfig2
import app.crop.CropImageBuilder
import executor.BackgroundExecutor
import app.ui.common.AppContext2
import com.netease.cc.main.R
import com.netease.cc.activity.user.view.PhotoSelectPopup
import com.netease.cc.bitmap.ImageUtil
import com.netease.cc.common.log.Logger
import com.netease.cc.common.ui.NiftyProgressDialogBuilder
import com.netease.cc.common.ui.UiTools
import com.netease.cc.library.albums.model.Photo
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.userinfo.user.manager.AvatarUploader
import com.netease.cc.userinfo.user.usergender.CCUserGenderActivity
import com.netease.cc.util.ToastUtil
import com.netease.cc.utils.BitmapFileUtils
import io.reactivex.Observable as h
import io.reactivex.schedulers.Schedulers
import java.io.File
import user.session.UserDataManager

/**
 * 选择图片的封装
 */
class AvatarPicker(private val host: CCUserGenderActivity) {

    /**
     * Shared by every step: it is the target of the copy, the input and output of the crop, and
     * the original file uploaded. When it is null, the copy, crop and upload all stop.
     */
    var tmpFile: File? = null

    /**
     * Only MODE_AVATAR (1) lets a crop result trigger an upload and selects the larger crop width.
     * Any other value uses COVER_CROP_SIZE.
     */
    var cropMode = 0

    /**
     * Holds the thumbnail URL from the last successful upload and stays null until then.
     */
    var thumbUrl: String? = null

    /**
     * Reset at the start of each upload and then replaced by a new uploader once the small file is
     * ready.
     */
    private var userManager: AvatarUploader? = null

    private var loadingDialog: NiftyProgressDialogBuilder? = null

    /**
     * Starts the crop on the main thread, both after the background copy and after a camera
     * result.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_UPLOAD_DONE) {
                startCropImage()
            }
        }
    }

    private fun copyUriToTmp(uri: Uri?) {
        if (uri == null) {
            return
        }
        // Runs off the main thread. If tmpFile is null, nothing is copied and no crop starts.
        BackgroundExecutor.execute(Runnable {
            if (tmpFile != null) {
                BitmapFileUtils.copyUriToFile(
                    AppContext2.getApplication(),
                    tmpFile,
                    uri
                )
                handler.sendEmptyMessage(MSG_UPLOAD_DONE)
            }
        })
    }

    private fun dismissLoadingDialog() {
        // Only a showing dialog is dismissed and cleared; a built but hidden dialog is kept for
        // reuse.
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
        }
    }

    private fun showUploadError() {
        dismissLoadingDialog()
        ToastUtil.show(
            AppContext2.getApplication(),
            AppContext2.getApplication().getString(R.string.toast_user_info_setting_failed),
            1
        )
    }

    private fun showLoadingDialog(message: String) {
        // One dialog is reused across calls and is created lazily with the host activity.
        if (loadingDialog == null) {
            loadingDialog =
                NiftyProgressDialogBuilder(host)
        }
        UiTools.showMessageDialog(loadingDialog, message, false)
    }

    private fun uploadSmallAvatar() {
        // Returns without showing a dialog when there is no file.
        val source = tmpFile ?: return
        showLoadingDialog(AppContext2.getApplication().getString(R.string.toast_user_info_uploading))
        userManager?.reset()
        // observeOn moves the map onto the io scheduler, and the consumer callbacks that follow
        // also run there.
        h.just(source)
            .observeOn(Schedulers.io())
            .map {
                // Requests a bitmap bounded by AVATAR_SIZE (450) on both sides and saves it as a
                // timestamped PNG, e.g. <root>/avatar/<millis>_small_avatar.png.
                val smallBitmap = ImageUtil.getSmallBitmap(
                    tmpFile!!.absolutePath,
                    AVATAR_SIZE,
                    AVATAR_SIZE
                )
                val avatarDir: String = AppConfig2.rootPath + File.separator + "avatar"
                val smallAvatarFile =
                    File(avatarDir + File.separator + System.currentTimeMillis().toString() + "_small_avatar.png")
                ImageUtil.saveBitmap(smallBitmap, smallAvatarFile.absolutePath)
                smallAvatarFile
            }
            .subscribe(object : NoErrorConsumer<File>() {
                override fun onNext(smallAvatarFile: File) {
                    userManager = AvatarUploader()
                    // The small file is sent as the first path and the full cropped tmpFile as the
                    // second; the callback reports one URL for each.
                    userManager!!.startUpload(
                        smallAvatarFile.path, tmpFile!!.path,
                        object : AvatarUploader.AvatarUploadCallback {
                            override fun onFailure() {
                                showUploadError()
                            }

                            // Stores the thumbnail URL, sends both URLs to the user profile, then
                            // closes the dialog.
                            override fun onSuccess(thumpUrl: String, originUrl: String) {
                                thumbUrl = thumpUrl
                                uploadAvatarUrls(thumpUrl, originUrl)
                                dismissLoadingDialog()
                            }
                        })
                }

                override fun onError(error: Throwable) {
                    // Keeps the base consumer's error handling, then closes the dialog and shows
                    // the failure toast.
                    super.onError(error)
                    showUploadError()
                }
            })
    }

    private fun uploadAvatarUrls(thumb: String, origin: String) {
        val uid = UserDataManager.getUid()
        UserDataManager.getInstance().updatePortrait(uid, thumb, origin)
    }

    private fun startCropImage() {
        if (tmpFile == null) {
            Logger.warn("APP_START_CCUserGender", "startCropImage() mTmpFile is null!", true)
            return
        }
        val path = tmpFile!!.path
        // For example, avatar mode caps the crop width at 450 × 5 = 2250, and any other mode caps
        // it at 640.
        val cropSize = if (cropMode == MODE_AVATAR) AVATAR_CROP_SIZE else COVER_CROP_SIZE
        // The crop reads and overwrites the same path, so tmpFile then holds the cropped image
        // used by the upload. The result returns to the host with REQUEST_CROP.
        CropImageBuilder.ofImage(AppContext2.getApplication())
            .setInput(path).setOutput(path)
            .setOutputMaxWidth(cropSize)
            .setOutputQuality(PICTURE_QUALITY)
            .setRequestCode(REQUEST_CROP).start(host)
    }

    fun showPicker() {
        val photoSelectPopup = PhotoSelectPopup(host, object : PhotoSelectPopup.PhotoSelectCallback {
            override fun onPhotoPicked(photo: File) {
                // Both callbacks only record the file and mode; cropping starts later from
                // onActivityResult.
                tmpFile = photo
                cropMode = MODE_AVATAR
            }

            override fun onPhotoTaken(photo: File) {
                tmpFile = photo
                cropMode = MODE_AVATAR
            }
        })
        // These request codes must match the ones checked in onActivityResult. MAX_FILE_SIZE is 10
        // × 1024 × 1024 bytes.
        photoSelectPopup.setFileName(TEMP_PHOTO_FILE_NAME)
            .setCameraRequestCode(REQUEST_TAKE_PICTURE)
            .setPickRequestCode(REQUEST_PICK_PHOTO)
            .setMaxSize(MAX_FILE_SIZE)
            .show()
    }

    fun onActivityResult(requestCode:Int,resultCode:Int,data: Intent?) {
        // Non-OK results, such as a cancelled pick, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_PHOTO) {
                try {
                    // A bad extra or failed cast is caught and logged, and a missing photo does
                    // nothing.
                    val photo = data?.getSerializableExtra("selected_photo") as Photo?
                    if (photo != null) {
                        Logger.info("APP_START_CCUserGender", "REQUEST_CODE_PICK_PHOTO $photo", true)
                        copyUriToTmp(photo.uri)
                    }
                } catch (e: java.lang.Exception) {
                    Logger.warnException("APP_START_CCUserGender", "REQUEST_CODE_PICK_PHOTO exception!", e)
                }
            } else if (requestCode == REQUEST_TAKE_PICTURE) {
                Logger.info(
                    "APP_START_CCUserGender",
                    "REQUEST_CODE_TAKE_PICTURE startCropImage()",
                    true
                )
                // The camera has already written to tmpFile, so no copy is needed before cropping.
                handler.sendEmptyMessage(MSG_UPLOAD_DONE)
            } else if (requestCode == REQUEST_CROP && cropMode == MODE_AVATAR) {
                // Crop results in any other mode are dropped without an upload.
                uploadSmallAvatar()
            }
        }
    }

    companion object {
        private const val REQUEST_PICK_PHOTO = 1

        private const val REQUEST_TAKE_PICTURE = 2

        private const val REQUEST_CROP = 3

        private const val MSG_UPLOAD_DONE = 36

        private const val MODE_AVATAR = 1

        private const val AVATAR_SIZE = 450

        private const val AVATAR_CROP_SIZE = AVATAR_SIZE * 5

        private const val COVER_CROP_SIZE = 640

        private const val PICTURE_QUALITY = 80

        private const val TEMP_PHOTO_FILE_NAME = "temp_photo.png"

        private const val MAX_FILE_SIZE = (1024 * 1024 * 10).toLong()
    }
}
