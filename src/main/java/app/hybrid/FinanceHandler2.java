/*
 * Contract for a handler with an on/off flag, a FinanceRep, a readiness check and creation of a
 * new instance from a name.
 */
package app.hybrid;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

public interface FinanceHandler2 {

    boolean isEnabled();

    void setEnabled(boolean isEnabled);

    void setRep(FinanceRep rep);

    boolean isReady();

    FinanceHandler2 newInstance(String name);
}
