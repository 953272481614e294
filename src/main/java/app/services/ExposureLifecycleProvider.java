/*
 * Declares four initializers that each attach to a RecyclerView or a ListView and return a
 * LifecycleHolder. Two of them take one extra argument: a boolean in one case and an int roomMode
 * in the other.
 */
package app.services;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.room.ui.LifecycleHolder;

public interface ExposureLifecycleProvider {
    LifecycleHolder initSolneNiaHotWordExposureLifecycleObserver(RecyclerView recyclerView, boolean isVoiceHallActivity);

    LifecycleHolder initIMExposureLifecycleObserver(ListView listview);

    LifecycleHolder initMineRoomFavAndRecentExposureLifecycleObserver(RecyclerView recyclerView, int roomMode);

    LifecycleHolder initPropGiftLifecycleObserver(RecyclerView recyclerView);
}
