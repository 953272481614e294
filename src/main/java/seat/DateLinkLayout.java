package seat;

import com.netease.cc.solnenia.link.liveseat.widget.DateLinkSeatView;

import java.util.List;

/**
 * One stage layout of a dating hall (play, publish, wedding); the dating controller reaches the
 * seats of whichever stage is showing through it.
 */
public interface DateLinkLayout {
    List<DateLinkSeatView> getUserItemViews();
}
