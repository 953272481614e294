/*
 * Binds the switch page's account rows into item_switch_account views. A row is either a stored
 * account or the add entry, whose uid is the string "-1". The add entry never shows the selected
 * mark or the delete button. A click reports the row's position and its uid as a long, with -1 for
 * the add entry. A delete click hands back the row's AccountInfo. setData and setMode change state
 * without redrawing, so the caller must notify the adapter afterwards; hideDelete redraws by
 * itself.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.main.R;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored accounts of the switch page, with the "-1" entry last that adds an account. Mode 1
 * (editing) shows a delete button on each stored account; the account whose server account is
 * selectedServerAccount is marked.
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountHolder> {

    public interface OnItemClickListener {
        /**
         * account is the uid of the entry, -1 for the entry that adds an account.
         */
        void onItemClick(int position, long account);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(AccountInfo accountInfo);
    }

    /**
     * Compared by string equality with AccountInfo.uid, so only the exact text "-1" marks the add
     * entry.
     */
    private static final String ADD_ACCOUNT_UID = "-1";

    private final Context context;
    private final boolean qrLogin;
    /**
     * Never null: setData swaps a null list for an empty one, so getItemCount and onBindViewHolder
     * need no null check.
     */
    private List<AccountInfo> data = new ArrayList<>();
    /**
     * 0 is normal and 1 is editing; any other value hides the delete buttons, as mode 0 does, but
     * isDeleteShowing reports false for it.
     */
    private int mode = 0;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    /**
     * Matched against each account's serverAccount; null marks no row. Changing it needs a notify
     * to redraw.
     */
    public String selectedServerAccount;

    public AccountListAdapter(Context context, List<AccountInfo> data, boolean qrLogin) {
        this.context = context;
        this.qrLogin = qrLogin;
        setData(data);
    }

    public void setData(List<AccountInfo> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isDeleteShowing() {
        return mode == 1;
    }

    public void hideDelete() {
        // Redraws only when the mode really changes, so repeated calls cost nothing.
        if (mode != 0) {
            mode = 0;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    @NonNull
    @Override
    public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountHolder(LayoutInflater.from(context).inflate(R.layout.item_switch_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
        final AccountInfo info = data.get(position);
        // Worked out once per bind and captured by the click listener, so the reported id matches
        // what is drawn.
        final boolean addEntry = ADD_ACCOUNT_UID.equals(info.uid);
        if (addEntry) {
            holder.nickname.setText(R.string.switch_account_add);
            holder.name.setText("");
        } else {
            // An empty nickname falls back to the account name, which then shows in both text
            // views.
            holder.nickname.setText(StringUtils.isNotEmpty(info.nickname) ? info.nickname : info.account);
            holder.name.setText(info.account);
        }
        holder.selected.setVisibility(!addEntry && selectedServerAccount != null
                && selectedServerAccount.equals(info.serverAccount) ? View.VISIBLE : View.GONE);
        // The QR page only picks an account, it deletes none.
        holder.delete.setVisibility(!addEntry && !qrLogin && mode == 1 ? View.VISIBLE : View.GONE);
        // Both listeners are set again on every bind because holders are recycled; each lambda
        // captures this row's info.
        holder.delete.setOnClickListener(v -> {
            if (onItemDeleteListener != null) {
                onItemDeleteListener.onItemDelete(info);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time, not at bind time, so it follows later
                // inserts and removals. The uid is parsed with 0 passed as the default.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), addEntry ? -1 : StringUtils.toLong(info.uid, 0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class AccountHolder extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView name;
        final ImageView selected;
        final TextView delete;

        AccountHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.switch_account_nickname);
            name = itemView.findViewById(R.id.switch_account_name);
            selected = itemView.findViewById(R.id.switch_account_selected);
            delete = itemView.findViewById(R.id.switch_account_delete);
        }
    }
}
