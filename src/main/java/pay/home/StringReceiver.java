package pay.home;

import com.netease.epay.sdk.train.IReceiver;

/**
 * Receives the string that a request chain ends with (a pay schema's bank token); failures come
 * to handleOtherCase.
 */
public abstract class StringReceiver extends IReceiver<String> {
}
