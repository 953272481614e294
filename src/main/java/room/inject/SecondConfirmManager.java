/*
 * Keeps confirmation hosts in a list sorted by ascending confirm-type priority and answers queries
 * by scanning in that order. Each query stops at the first host that qualifies, so the
 * lowest-priority match wins. Some queries also call show on that host.
 */
package room.inject;

import androidx.annotation.NonNull;

import com.netease.cc.services.global.constants.SecondConfirmType;

import app.room.ui.SecondConfirmHost;

import app.services.SecondConfirmService;

import java.util.ArrayList;
import java.util.List;

public class SecondConfirmManager implements SecondConfirmService {
    private List<SecondConfirmHost> handlers = new ArrayList<>();

    @Override
    public boolean needsConfirm(SecondConfirmType confirmType) {
        // Only the first host with exactly this type is consulted, and its isVisible decides. If
        // no host has the type, the result is false.
        for (SecondConfirmHost holder : handlers) {
            if (holder.getConfirmType() == confirmType) {
                return holder.isVisible();
            }
        }
        return false;
    }

    @Override
    public boolean isConfirmed(@NonNull SecondConfirmType confirmType) {
        for (SecondConfirmHost holder : handlers) {
            // Only strictly higher priorities count. With priorities 1, 3, 5 and a query of 2,
            // host 3 is shown if attached, else host 5.
            if (holder.getConfirmType().priority > confirmType.priority
                    && holder.isAttached()) {
                holder.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void addConfirmListener(SecondConfirmHost holder) {
        if (holder == null) {
            return;
        }
        // Duplicates are ignored. A new host goes before the first strictly higher priority, so
        // equal priorities keep arrival order: adding a 3 to 1, 3, 5 places it at index 2.
        if (!handlers.contains(holder)) {
            // keep the list sorted by ascending priority
            int position = handlers.size();
            for (int i = 0; i < handlers.size(); i++) {
                if (handlers.get(i).getConfirmType().priority > holder.getConfirmType().priority) {
                    position = i;
                    break;
                }
            }
            handlers.add(position, holder);
        }
    }

    @Override
    public boolean checkConfirm(Object data) {
        for (SecondConfirmHost holder : handlers) {
            if (holder != null) {
                // Only the first loading host receives the data.
                if (holder.isLoading()) {
                    holder.setData(data);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingConfirm() {
        for (SecondConfirmHost holder : handlers) {
            if (holder != null && holder.isAttached()) {
                holder.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeConfirmListener(SecondConfirmHost holder) {
        handlers.remove(holder);
    }
}
