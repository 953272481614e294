/*
 * Sends three bare click-report events through the single shared instance, each opened with
 * eventBuilderFor("") and sent with no classification or main info.
 */
package app.solnenia.report;

import org.jetbrains.annotations.NotNull;

import app.stats2.ClickReporter;

public final class SolneNiaEventLog extends ClickReporter {
    private SolneNiaEventLog() {}

    public static final SolneNiaEventLog instance = new SolneNiaEventLog();

    /**
     * reportStart, reportStop and reportRefresh make the identical call, so the payload set here
     * does not tell them apart.
     */
    public final void reportStart() {
        eventBuilderFor("") .send();
    }

    public final void reportStop() {
        eventBuilderFor("") .send();
    }

    public final void reportRefresh() {
        eventBuilderFor("") .send();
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
