package pager;

import androidx.fragment.app.Fragment;

/**
 * Makes the page fragment for the items it supports. It registers itself on the host that it is
 * built with.
 */
public abstract class PageCreator<T> {

    protected final FragmentHost host;

    public PageCreator(FragmentHost host) {
        this.host = host;
        host.register(this);
    }

    public abstract Fragment createFragment(int position, T item);

    public abstract boolean isSupported(T item);
}
