package callback;

import com.netease.cc.activity.fenvavo.FenvaVoView;

/**
 * Told by a combo slot when its state changes, so the queue manager can hand it the next combo.
 */
public interface FenvaVoListener {

    /** The slot finished its enter animation; another combo may now cut in. */
    void onComboShown(FenvaVoView itemView);

    /** The slot stayed its full time and may give up its place. */
    void onComboTimeout(FenvaVoView itemView);

    /** The slot finished its exit animation and is free. */
    void onComboExited(FenvaVoView itemView);
}
