package feature;

import app.stats2.ClickEventJsonBuilder;

/**
 * Sends a classified click event: event id with the common fields, the module / position / action
 * classification and the log-from id.
 */
public class ReportHelper {

    public static void sendClickEvent(String eventId, String moduleName, String modulePos,
                                      String componentName, String logFrom) {
        ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eventId)
                .addEventClassify(moduleName, modulePos, componentName)
                .addLogFrom(logFrom)
                .send();
    }
}
