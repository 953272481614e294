package share;

import app.chat.ShareTarget;

import com.netease.cc.share.ShareItemModel;

/**
 * Told how the in-app share dialog ends: IxtaRiaService2.openIxtaRia hands it to
 * ChatShareUtils.share, which calls onConfirm with the text typed before the share message is
 * sent, or onCancel when the dialog is closed.
 */
public interface ShareActionListener {

    void onConfirm(ShareTarget target, ShareItemModel shareModel, String shareText);

    void onCancel();
}
