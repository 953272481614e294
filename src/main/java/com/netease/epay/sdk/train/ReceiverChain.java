/*
 * Links chained requests into a singly linked list, where the link that runs execute sends its
 * request and passes the outcome down the list. A successful result goes to the next link's
 * tryHandleResult, or straight to the receiver when there is no next link. Special cases and
 * unhandled failures go first to the next link's tryHandleOther and reach the receiver only if
 * that link declines. setReceiver copies one receiver onto this link and every link after it, then
 * sends this link's request, so links and activity should be set before calling it.
 */
package com.netease.epay.sdk.train;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;

import epay.net.EpayResponse;

import request.ChainRequest;

import wallet.WalletRequest;

public class ReceiverChain {

    /**
     * Null on the tail; set only by append.
     */
    private ReceiverChain next;

    public FragmentActivity activity;

    public ChainRequest request;

    public IReceiver receiver;

    public ReceiverChain(ChainRequest request) {
        this.request = request;
    }

    public static ReceiverChain fromRequest(ChainRequest request) {
        // Reuses the chain a request already owns, so appending such a request splices in the
        // links that chain already has.
        ReceiverChain chain = request.getChain();
        if (chain != null) {
            return chain;
        } else {
            return new ReceiverChain(request);
        }
    }

    public ReceiverChain append(ChainRequest request) {
        // The appended node shares this chain's activity
        (findTail(this).next = fromRequest(request)).activity = this.activity;
        return this;
    }

    public final void setReceiver(IReceiver receiver) {
        ReceiverChain cur = this;
        // Starts at this link, so links before it keep their receivers.
        while (cur != null) {
            cur.receiver = receiver;
            cur = cur.next;
        }
        execute();
    }

    public void execute() {
        HttpClient.sendPostWithRetry(request.getUrl(), request.getParams(), request.showLoading, activity, new WalletRequest<Object>() {
            @Override
            public void onResponseArrived() {
                // The receiver is null if execute runs before setReceiver; the URL is passed as
                // the tag.
                if (receiver != null) {
                    receiver.onRequestTag(request.getUrl());
                }
                super.onResponseArrived();
            }

            @Override
            public void onUIChanged(FragmentActivity activity, EpayResponse response) {
                // The boolean is dropped and super is not called, whichever side takes the case.
                handleOtherCase(response, IReceiver.OtherCase.PWD_ERROR_RE_INPUT);
            }

            @Override
            public void onLaterDeal(FragmentActivity activity, EpayResponse response) {
                handleOtherCase(response, IReceiver.OtherCase.PWD_FIND_BACK_SUCC);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, EpayResponse response) {
                // Default failure handling runs only when neither the next link nor the receiver
                // claims the response.
                if (!handleOtherCase(response, null)) {
                    super.onUnhandledFail(activity, response);
                }
            }

            @Override
            public Class targetResponseClass() {
                return request.responseClass;
            }

            @Override
            public void success(FragmentActivity mActivity, Object o) {
                dispatchResult(o);
            }

            // Returns true when the next link took the case or when there is no receiver;
            // otherwise returns the receiver's answer. For example, if the next link declines and
            // the receiver is null, the result is true.
            private boolean handleOtherCase(EpayResponse<Object> response, IReceiver.OtherCase otherCase) {
                if (!delegateOtherCase(response, otherCase)) {
                    if (receiver != null) {
                        // A null response is replaced by a fixed error response, so the receiver
                        // never gets null.
                        if (response != null)
                            return receiver.handleOtherCase(response, otherCase);
                        else
                            return receiver.handleOtherCase(new EpayResponse<>("FC1702", "SDK内部出现错误退出"), otherCase);
                    }
                }
                return true;
            }
        }, request.config, request.extras);
    }

    public final boolean delegateOtherCase(EpayResponse response, IReceiver.OtherCase otherCase) {
        if (next != null) {
            // Passes this link's request so the next link knows which request produced the
            // response.
            return next.tryHandleOther(request, response, otherCase);
        }
        return false;
    }

    public final void dispatchResult(Object o) {
        if (next != null) {
            // With a next link, the receiver is not called here; delivery is left to the next
            // link's tryHandleResult.
            next.tryHandleResult(request, o);
        } else {
            if (receiver != null) {
                receiver.onResult(o);
            }
        }
    }

    /**
     * Recursive; returns the argument itself when it has no next link.
     */
    public ReceiverChain findTail(ReceiverChain chain) {
        if (chain.next == null) {
            return chain;
        } else {
            return findTail(chain.next);
        }
    }

    public ReceiverChain attachFragment(Fragment fragment) {
        if (fragment != null) {
            // getActivity returns null for a fragment that is not attached, and that null is then
            // set on every link.
            return setActivity(fragment.getActivity());
        }
        return this;
    }

    public ReceiverChain setActivity(FragmentActivity activity) {
        this.activity = activity;
        // Updates this link and the links after it, not links before it.
        ReceiverChain cur = this.next;
        while (cur != null) {
            cur.activity = activity;
            cur = cur.next;
        }
        return this;
    }

    /**
     * Default declines, so delegateOtherCase falls back to the receiver.
     */
    public boolean tryHandleOther(ChainRequest sourceRequest, EpayResponse response, IReceiver.OtherCase otherCase) {
        return false;
    }

    /**
     * Default drops the result, so delivery ends at a next link that does not override this.
     */
    public void tryHandleResult(ChainRequest sourceRequest, Object o) {
    }
}
