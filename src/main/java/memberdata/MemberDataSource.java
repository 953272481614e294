package memberdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio hall member list last loaded by the member list view model, kept for services that
 * read it outside the member page (SolneNiaView.getMembers). Empty until a page has loaded.
 */
public class MemberDataSource {

    private static final MemberDataSource INSTANCE = new MemberDataSource();

    private final List<Object> members = new ArrayList<>();

    public static MemberDataSource getInstance() {
        return INSTANCE;
    }

    /**
     * A copy, so callers may filter it while a newer page replaces the list.
     */
    public synchronized List<Object> fetchMembers() {
        return new ArrayList<>(members);
    }

    public synchronized void setMembers(List<?> list) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
    }
}
