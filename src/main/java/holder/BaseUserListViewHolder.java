/*
 * Binds a SolneNiaPanePersonModel to a list row and forwards avatar taps together with the bound
 * person. The last bound model is kept in person, and the tap listener reads it at click time.
 * Rebinding a recycled row therefore changes what a later tap reports, without setting the
 * listener again.
 */
package holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.model.SolneNiaPanePersonModel;
import com.netease.cc.util.ImageLoaderUtil;

import app.ui.common.AppContext2;

/**
 * A row of the hall's user lists (viewers, seats, invitations): avatar, nickname and a label.
 * Tapping the avatar reports the bound person.
 */
public class BaseUserListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Callback for an avatar tap; it receives the tapped view and the person bound at that moment.
     */
    public interface SeatEventListener {
        void onPersonClick(View view, SolneNiaPanePersonModel model);
    }

    public final ImageView avatarView;
    public final TextView nickView;
    /**
     * bindPerson never touches this view.
     */
    public final View labelView;

    /**
     * Null before the first bind and after binding null; it is protected so subclasses can read
     * it.
     */
    protected SolneNiaPanePersonModel person;

    public BaseUserListViewHolder(@NonNull View itemView) {
        super(itemView);
        // Any of the three views may be missing from a layout; findViewById then returns null, and
        // the methods below check for that.
        avatarView = itemView.findViewById(R.id.iv_user_avatar);
        nickView = itemView.findViewById(R.id.tv_user_nick);
        labelView = itemView.findViewById(R.id.tv_user_label);
    }

    public void bindPerson(SolneNiaPanePersonModel model) {
        person = model;
        // A null model clears person but leaves the previous nickname and avatar on screen.
        if (model == null) {
            return;
        }
        if (nickView != null) {
            nickView.setText(model.nickname);
        }
        if (avatarView != null) {
            // The avatar is loaded with the application context rather than the view's context,
            // using the model's purl and ptype.
            ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), avatarView, model.purl, model.ptype);
        }
    }

    public void setOnPersonClickListener(SeatEventListener listener) {
        // Without an avatar view there is nothing to tap, so no listener is set.
        if (avatarView == null) {
            return;
        }
        avatarView.setOnClickListener(v -> {
            // A tap is ignored before any bind, after binding null, or when the listener is null.
            if (listener != null && person != null) {
                listener.onPersonClick(v, person);
            }
        });
    }
}
