package app.intent.result;

import android.util.Pair;

import java.util.List;

/**
 * 可知的失败错误时，需要告知调用者。
 *
 */
public interface PairResultCallback extends ResultCallback {

    /**
     * 所有尝试都失败后回调
     *
     * @param pairs 表示每次尝试的结果集
     */
    void onPairsReceived(List<Pair<Integer, String>> pairs);
}
