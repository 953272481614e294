/*
 * Declares two display callbacks: one takes a person pane model, and the other takes an invitation
 * model plus a refreshList flag.
 */
package solnenia.invitation.injection;

import com.netease.cc.solnenia.model.SolneNiaInvitationModel;
import com.netease.cc.solnenia.model.SolneNiaPanePersonModel;

public interface InvitationView {

    void showPersonPane(SolneNiaPanePersonModel model);

    void showInvitation(SolneNiaInvitationModel invitation, boolean refreshList);
}
