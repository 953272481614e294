/*
 * Declares reading the tag list and recording one tag, both typed as ControllerMgrProvider.
 */
package app.services;

import java.util.List;

import app.build2.AccompanyBaseListener;

public interface TagService extends AccompanyBaseListener {

    /**
     * 获取标签列表。
     */
    List<ControllerMgrProvider> getTags();

    /**
     * 记录标签。
     */
    void recordTag(ControllerMgrProvider tagIntent);

}
