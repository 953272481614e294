package stat;

import org.jetbrains.annotations.NotNull;

import app.stats2.ClickReporter;

/**
 * Click, view and show events of the audio-hall user card, sent through the common click
 * statistics with the card owner's uid in the main info.
 */
public final class StatTracker extends ClickReporter {
    private static final StatTracker INSTANCE = new StatTracker();

    private StatTracker() {
    }

    public static void reportClick(String eventId, int uid) {
        INSTANCE.eventBuilderFor(eventId).addMainInfoPairs("uid", String.valueOf(uid)).send();
    }

    public static void reportClick(String eventId) {
        INSTANCE.eventBuilderFor(eventId).send();
    }

    public static void reportClick(String eventId, String key, String value) {
        INSTANCE.eventBuilderFor(eventId).addMainInfoPairs(key, value).send();
    }

    public static void reportView(String eventId) {
        INSTANCE.eventBuilderFor(eventId).send();
    }

    public static void reportShow(String eventId, String key, String value) {
        INSTANCE.eventBuilderFor(eventId).addMainInfoPairs(key, value).send();
    }

    @NotNull
    @Override
    public String getPageName() {
        return "";
    }

    @NotNull
    @Override
    public String getPageCategory() {
        return "";
    }
}
