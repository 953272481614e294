/*
 * Callback interface whose implementers supply a link duration and receive events carrying either
 * a pane person model or a link-list user model. onLinkUserChanged also gets the isAdapterUpdate
 * flag.
 */
package app.solnenia.callback;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.solnenia.model.SolneNiaPanePersonModel;

public interface SolneNiaLinkCallback {

    long getLinkDuration();

    void onPersonSelected(final SolneNiaPanePersonModel model);

    void onLinkUserAdded(final SolneNiaLinkListUserModel model);

    void onLinkUserRemoved(final SolneNiaLinkListUserModel model);

    void onLinkUserChanged(final SolneNiaLinkListUserModel model, final boolean isAdapterUpdate);

    void onLinkUserClicked(final SolneNiaLinkListUserModel model);
}
