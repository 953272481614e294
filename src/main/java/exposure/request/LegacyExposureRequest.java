/*
 * Base for exposure strategies that use the older log path: sendLegacyExposure passes the exposure
 * id and string data, with the application context, to BusinessUtil.reportLog, then logs them at
 * debug level.
 */
package exposure.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.library.businessutil.BusinessUtil;

import app.ui.common.AppContext2;

public abstract class LegacyExposureRequest<T> implements ExposureStrategy<T> {

    public void sendLegacyExposure(String exposureId, String data) {
        BusinessUtil.reportLog(AppContext2.getApplication(), exposureId, "-2", "-2", "-2", data);
        Logger.debug("OldExposureRequest", "ExposureId: %s  data: %s", exposureId, data);
    }
}
