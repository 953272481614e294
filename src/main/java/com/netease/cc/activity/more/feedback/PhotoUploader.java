/*
 * Uploads photos one at a time from a FIFO queue, storing each returned URL in its PhotoItem.
 * enqueuePhotos adds items and starts the chain. Each success notifies progress and moves on to
 * the next item, and an empty queue reports onComplete. A failing upload is retried; when retries
 * run out, the remaining queue is dropped and onFailure is reported. cancel stops the running task
 * and blocks any further steps.
 */
package com.netease.cc.activity.more.feedback;

import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;

import model.PhotoItem;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PhotoUploader {

  public interface UploadListener {
    void onComplete();
    void onProgress();
    void onFailure();
  }

  private Queue<PhotoItem> pendingPhotos = new LinkedList<>();
  private PhotoItem currentPhoto;
  private UploadListener listener;
  /**
   * Reset to 3 for each photo, so one photo gets up to 4 attempts.
   */
  private int retryCount = 3;
  /**
   * Never reset, so after a cancel, later enqueuePhotos calls upload nothing.
   */
  private boolean cancelled;
  private FileUploadTask currentTask;

  public void enqueuePhotos(List<PhotoItem> photos, UploadListener listener) {
    if (photos == null || photos.size() == 0) {
      return;
    }
    pendingPhotos.addAll(photos);
    this.listener = listener;
    uploadNext();
  }

  public void cancel() {
    // Does nothing before the first upload has started, because cancelled is only set when a task
    // exists.
    if (currentTask != null) {
      currentTask.cancel();
      cancelled = true;
    }
  }

  private void notifyProgress() {
    if (listener != null) {
      listener.onProgress();
    }
  }

  private void notifyFailure() {
    if (listener != null) {
      listener.onFailure();
    }
  }

  private void uploadNext() {
    if (cancelled) {
      return;
    }
    if (pendingPhotos.isEmpty()) {
      if (listener != null) {
        listener.onComplete();
      }
      return;
    }
    currentPhoto = pendingPhotos.poll();
    retryCount = 3;
    uploadCurrentPhoto();
  }

  private void uploadCurrentPhoto() {
    // Reports failure but does not move on, so the rest of the queue is left waiting.
    if (currentPhoto == null) {
      notifyFailure();
      return;
    }
    Photo photo = currentPhoto.photo;
    if (photo == null) {
      notifyFailure();
      return;
    }
    currentTask = FileUploadLauncher.startUploadWithProgress(photo.getPath(),
            "custom_personal_cover",
            new FileUploadLauncher.UploadCallback() {
              @Override
              public void onSuccess(String s) {
                // A success that lands after cancel records no URL, and uploadNext then returns at
                // once.
                if (currentPhoto != null && !cancelled) {
                  currentPhoto.uploadUrl = s;
                  notifyProgress();
                }
                uploadNext();
              }

              @Override
              public void onFailed(int i) {
                // Starting from 3, failures retry at counts 3, 2 and 1; the fourth failure finds 0
                // and aborts.
                if (retryCount > 0 && !cancelled) {
                  retryCount--;
                  uploadCurrentPhoto();
                } else if (!cancelled) {
                  abortAll();
                }
              }
            },
            new FileUploadLauncher.ProgressCallback() {
              @Override
              public void onProgress(int i) {
                // The percentage is dropped, so listeners get the same onProgress call for both
                // byte progress and finished photos.
                notifyProgress();
              }
            });
  }

  /**
   * Empties the queue and reports failure. currentPhoto is left pointing at the failed item.
   */
  private void abortAll() {
    if (pendingPhotos != null) {
      while (!pendingPhotos.isEmpty()) {
        pendingPhotos.poll();
      }
    }
    if (listener != null) {
      listener.onFailure();
    }
  }

}
