package logintab;

import com.netease.cc.main.R;

import app.util6.ResHelper;

import tabs2.TabListAdapter;

/**
 * The two tabs of the login page: index 0 is the phone login, index 1 the mail login.
 */
public class BlacklistRemoveListener extends TabListAdapter {

    private static final int[] TITLES = {R.string.login_tab_phone, R.string.mail_login};

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public String getTitle(int position) {
        return ResHelper.getString4(TITLES[position]);
    }
}
