package overlay;

import android.view.View;

/**
 * List cell of a bless notice prompt (plugin type 1); it binds like a notice in its own layout.
 */
public class BlessNoticeHolder extends NoticeHolder {

    public BlessNoticeHolder(View itemView) {
        super(itemView);
    }
}
