package ranktab;

/**
 * Page indexes of the room rank dialog (RankListFragment): the noble list first, then the gift
 * list, the guardian list when the rank switch is on, and the member list last.
 */
public final class SolneNiaLongClickEvent {

    public static final int TAB_NOBLE = 0;

    public static final int TAB_GIFT_LIST = 1;

    public static final int TAB_GUARDIAN = 2;

    public static final int TAB_LRI = 3;

    private SolneNiaLongClickEvent() {
    }
}
