/*
 * Serves a single tab: getCount is fixed at 1, the page title is the constructor string for every
 * position, and the fragment is fetched each time getItem is called.
 */
package ui.pager2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.component.ServiceRegistry;

import app.services.IxtaRiaService2;

/**
 * Single-page adapter whose one fragment comes from IxtaRiaService2 looked up in ServiceRegistry.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private String title;

    public TabPagerAdapter(FragmentManager fm, String title) {
        super(fm);
        this.title=title;
    }

    @Override
    public Fragment getItem(int pos) {
        IxtaRiaService2 ixtaRiaService2 = ServiceRegistry.getService(IxtaRiaService2.class);
        // If the service is not registered, a blank Fragment fills the page instead.
        if (ixtaRiaService2 == null) {
            return new Fragment();
        }
        if (pos==0) {
            return ixtaRiaService2.getIxtaRiaFragment();
        }
        // Reached only for positions other than 0, which a getCount of 1 keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return this.title;
    }
}
