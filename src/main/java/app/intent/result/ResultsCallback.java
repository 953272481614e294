package app.intent.result;

import java.util.List;

/**
 * 可知的失败错误时，需要告知调用者。
 *
 */
public interface ResultsCallback extends ResultCallback {

    /**
     * 所有尝试都失败后回调
     *
     * @param results 表示每次尝试的结果集
     */
    void onResultsReceived(List<IntentResult> results);
}
