package facemodel;

import com.netease.cc.services.room.model.CustomFaceModel;

/**
 * A face in a pickable grid (face shop, face editing) together with whether the user has ticked it.
 */
public class SelectableFace {

    public final CustomFaceModel faceModel;

    private boolean selected;

    public SelectableFace(CustomFaceModel faceModel) {
        this.faceModel = faceModel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
