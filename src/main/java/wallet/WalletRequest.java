/*
 * Abstract, member-less subclass of HttpCallback2 that carries its response type T.
 */
package wallet;

import com.netease.epay.sdk.base.network.HttpCallback2;

public abstract class WalletRequest<T> extends HttpCallback2<T> {
}
