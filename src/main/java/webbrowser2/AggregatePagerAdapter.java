/*
 * Pager adapter that shows one web-browser fragment per AggregateActivityModel, titled by the
 * model's activityName. Fragments are built lazily in getItem and cached by position, so later
 * calls for the same position return the same fragment. The models list is held by reference, so
 * getCount follows its current size. A cached fragment is not rebuilt if the model at its position
 * changes.
 */
package webbrowser2;

import android.util.SparseArray;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.netease.cc.activity.channel.plugin.aggregatepage.AggregateActivityModel;
import com.netease.cc.browser.fragment.GameWebBrowserFragment;
import com.netease.cc.browser.fragment.WebBrowserFragment;
import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.services.global.model.WebBrowserBundle;

import java.util.ArrayList;

public class AggregatePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<AggregateActivityModel> models;
    /**
     * Keyed by page position, not by model; entries are only ever added, never removed.
     */
    private SparseArray<WebBrowserFragment> fragmentCache = new SparseArray<>();
    private Window mWindow;

    public AggregatePagerAdapter(
            FragmentManager fm, ArrayList<AggregateActivityModel> models, Window window) {
        super(fm);
        this.models = models;
        mWindow = window;
    }


    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Fragment getItem(int position) {
        WebBrowserFragment fragment = fragmentCache.get(position);
        // On a cache miss, the bundle takes the link and share settings from the model, hides the
        // close button in both orientations and uses white backgrounds. Room parameters are then
        // appended before the fragment is created with the window.
        if(fragment == null) {
            WebBrowserBundle webBrowserBundle = new WebBrowserBundle();
            AggregateActivityModel model = models.get(position);
            webBrowserBundle.setLink(model.link)
                    .setHideCloseBtn(true)
                    .setHideCloseBtnOnLandscape(true)
                    .setPortraitBgColor("#ffffff")
                    .setLandscapeBgColor("#ffffff")
                    .setShareEnabled(model.shareEnabled)
                    .setSharePic(model.sharePicture)
                    .setShareTitle(model.shareTitle)
                    .setDescription(model.shareDetail)
                    .setShareBtnPicUrl(model.shareButton)
                    .setShareBtnPressPicUrl(model.shareClick);
            WebBrowserDialogFragment.appendRoomParams(webBrowserBundle);
            fragment = GameWebBrowserFragment.newInstance(webBrowserBundle).setWindow(mWindow);
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return models.get(position).activityName;
    }
}
