/*
 * Owns the helpers for one seat view. The constructor builds a Dagger seat UI component from the
 * group, item view and seat number, and injects itself. That provides the registry and the lazy
 * helper sources, and initHelpers then creates the header helper and at most one mode-specific
 * helper. setSeatModel records the user id and pushes the model to every registered helper.
 * Lookups go by class name through the registry, and releaseHelpers detaches every helper and
 * empties the registry.
 */
package sytavex.seat.helper;

import android.view.View;
import android.view.ViewGroup;

import app.ui.common.StringUtils;

import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.SeatUIScope;
import com.netease.cc.sytavex.roomcontroller.seatlist.seathelper.dagger.DaggerSeatUIComponent;

import javax.inject.Inject;

import dagger.Lazy;

import seatparts.EmptySeatHelperSource;
import seatparts.GradeSeatHelperSource;
import seatparts.HeaderSeatHelper;

/**
 * 麦位Helper管理
 */
@SeatUIScope
public class SeatHelperManager {
    @Inject
    public SeatHelperRegistry helperRegistry;

    // 麦位序号
    private int seatNumber;
    // 用户ID
    private String currentUid;

    @Inject
    public Lazy<HeaderSeatHelper> headerHelperProvider;
    @Inject
    public Lazy<EmptySeatHelperSource> emptyHelperProvider;
    @Inject
    public Lazy<GradeSeatHelperSource> gradeHelperProvider;

    public SeatHelperManager(
            ViewGroup group,
            View item,
            int seatNumber) {
        // Injection has to finish before initHelpers, which uses the injected registry and Lazy
        // fields.
        DaggerSeatUIComponent.builder()
                .setGroup(group)
                .setView(item)
                .setInteger(seatNumber)
                .build()
                .inject(this);

        this.seatNumber = seatNumber;
        initHelpers();
    }

    private void initHelpers() {
        // The registry is emptied first, so helpers left from an earlier setup do not clash on
        // class name.
        helperRegistry.clear();

        int seatMode = SytaVexDataManager.INSTANCE.getMode();
        // 公共 必填
        headerHelperProvider.get();
        // Mode 4 adds the grade source and mode 3 adds the empty-seat source. Any other mode gets
        // only the header helper.
        if (seatMode == 4) {
            gradeHelperProvider.get();
        } else
            if (seatMode == 3) {
            emptyHelperProvider.get();
        }
    }

    public void releaseHelpers() {
        for (SeatHelper item : helperRegistry) {
            if (item != null) {
                item.onDetach();
            }
        }
        helperRegistry.clear();
        // After release, getSeatNumber returns -1.
        seatNumber = -1;
    }

    public <T extends SeatHelper> T findHelperOfType(String className) {
        // With an empty registry this returns null without a lookup.
        if (helperRegistry.size() <= 0) return null;
        return helperRegistry.findHelper(className);
    }

    public SeatHelper findHelperFor(String uid, String className) {
        // The uid must equal the one last passed through setSeatModel. Before any model is set,
        // currentUid is null, so every lookup returns null. A null or empty uid always returns
        // null.
        if (!StringUtils.isNotEmpty(uid) || !uid.equals(currentUid)) {
            return null;
        }
        SeatHelper helper = helperRegistry.findHelper(className);
        return helper == null ? null : helper;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public void setSeatModel(SytaVexUserSeatModel model) {
        if (model == null) {
            // "0" stands in for a seat with no model, so findHelperFor matches it only when the
            // caller also passes "0".
            currentUid = "0";
        } else {
            currentUid = model.uid;
        }
        for (SeatHelper item : helperRegistry) {
            // Every helper gets the same model, null included, and refreshes from it.
            item.setSeatModel(model);
        }
    }
}
