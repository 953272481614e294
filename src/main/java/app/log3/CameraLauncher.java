/*
 * Starts album-picker, caller-supplied and camera-capture activities for a result, from either an
 * Activity or a Fragment, and returns whether the launch went ahead. The album launchers and
 * startIntent first require PermissionUtil.isStorageGranted, while startIntentFromActivity checks
 * only for nulls. The capture methods go through PermissionUtil.requestCameraPermission and put
 * FileIntentUtil's Uri for the given file into EXTRA_OUTPUT, so the camera app writes its output
 * there. Capture failures are logged under TAG and reported as false.
 */
package app.log3;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.permission.PermissionUtil;

import app.file.FileIntentUtil;
import picker.AlbumIntentBuilder;
import app.util6.ResHelper;

import java.io.File;

public class CameraLauncher {

    private static final String TAG="CameraUtil";

    public static boolean launchFromProvider(Activity activity,AlbumIntentBuilder builder, int requestCode)
    {
        // Returns false only when activity is null or storage access is not granted.
        if (activity==null || !PermissionUtil.isStorageGranted(activity)) {
            return false;
        }

        Intent intent = builder.createAlbumListIntentLite(activity);
        // A null intent from the builder starts nothing, yet the method still returns true.
        if (intent!=null) {
            activity.startActivityForResult(intent, requestCode);
        }
        return true;
    }
    /**
     * Uses the same storage gate as the album launchers, checked on the fragment's host activity.
     * A null intent is skipped but still reported as success.
     */
    public static  boolean startIntent(Fragment fragment,Intent intent, int requestCode)
    {
        if (fragment==null || fragment.getActivity()==null || !PermissionUtil.isStorageGranted(fragment.getActivity())) {
            return false;
        }
        if (intent!=null) {
            fragment.startActivityForResult(intent, requestCode);
        }
        return true;
    }
    public static boolean launchFromFragment(Fragment fragment,AlbumIntentBuilder builder, int requestCode){
        if (fragment==null || fragment.getActivity()==null || !PermissionUtil.isStorageGranted(fragment.getActivity())) {
            return false;
        }

        // The intent is built with the host activity but started from the fragment, so the result
        // comes back to the fragment's onActivityResult.
        Intent intent = builder.createAlbumListIntentLite(fragment.getActivity());
        if (intent!=null) {
            fragment.startActivityForResult(intent, requestCode);
        }
        return true;
    }

    /**
     * This launcher does no permission check, and unlike the others it returns false for a null
     * intent.
     */
    public static  boolean startIntentFromActivity(Activity activity,Intent intent, int requestCode){
        if (activity==null || intent==null)
            return false;
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * 相机模块，拍摄照片的方法
     * @param activity 启动的activity
     * @param tempFile 存储的图片的文件地址
     * @param requestCode 处理拍摄地址的requestCode
     * @return true or  false
     */
    public static boolean captureImage(Activity activity, File tempFile, int requestCode){
        // The permission request receives the activity's hashCode and a fixed reason string from
        // resources. If it returns false, nothing is launched.
        if (activity==null || !PermissionUtil.requestCameraPermission(activity, activity.hashCode(), ResHelper.getString4(R.string.txt_camera_for_video_upload), true))
            return false;
        try {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileIntentUtil.getFileUri(activity,tempFile));
            activity.startActivityForResult(imageCaptureIntent, requestCode);
            return true;
        }
        catch (Exception e){
            Logger.error(TAG,e);
            return false;
        }
    }
    public static boolean captureImageFromFragment(Fragment fragment, File tempFile, int requestCode){
        // The fragment variant passes the fragment's own hashCode to the permission request, not
        // the activity's.
        if (fragment==null || fragment.getActivity()==null || !PermissionUtil.requestCameraPermission(fragment.getActivity(), fragment.hashCode(), ResHelper.getString4(R.string.txt_camera_for_video_upload), true))
            return false;
        try {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileIntentUtil.getFileUri(fragment.getActivity(),tempFile));
            fragment.startActivityForResult(imageCaptureIntent, requestCode);
            return true;
        }
        catch (Exception e){
            Logger.error(TAG,e);
            return false;
        }
    }
    /**
     * Follows the same flow as captureImage, but uses ACTION_VIDEO_CAPTURE and the video file.
     */
    public static  boolean captureVideo(Activity activity,File tempVideoFile, int requestCode){
        if (activity == null || !PermissionUtil.requestCameraPermission(activity, activity.hashCode(), ResHelper.getString4(R.string.txt_camera_for_video_upload), true))
            return false;
        try {
            Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileIntentUtil.getFileUri(activity,tempVideoFile));
            activity.startActivityForResult(videoCaptureIntent, requestCode);
            return true;
        }
        catch (Exception e){
            Logger.error(TAG,e);
            return false;
        }
    }
    /**
     * The only capture method that takes the permission reason from the caller instead of the
     * fixed resource string.
     */
    public static  boolean captureVideoFromFragment(Fragment fragment,File tempVideoFile, int requestCode, String requestReason){
        if (fragment==null || fragment.getActivity()==null || !PermissionUtil.requestCameraPermission(fragment.getActivity(), fragment.hashCode(), requestReason, true))
            return false;
        try {
            Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileIntentUtil.getFileUri(fragment.getActivity(),tempVideoFile));
            fragment.startActivityForResult(videoCaptureIntent, requestCode);
            return true;
        }
        catch (Exception e){
            Logger.error(TAG,e);
            return false;
        }
    }
    
}
