/*
 * PagerAdapter backed by a list of ready-made views. setViews replaces the whole list and notifies
 * the pager. instantiateItem adds the view for a position to the container and returns that same
 * view as the page key, and destroyItem removes it. Because getItemPosition always answers
 * POSITION_NONE, each notifyDataSetChanged makes the pager discard and re-create all pages.
 */
package app.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListPagerAdapter extends PagerAdapter {

  private final List<View> views = new ArrayList<>();

  @Nullable
  public View getView(int pos) {
    // Out-of-range positions give null; for example, pos 3 with three views.
    if (pos < 0 || pos >= views.size()) {
      return null;
    } else {
      return views.get(pos);
    }
  }

  public void setViews(List<View> views) {
    // A null list is ignored and keeps the current views, while an empty list clears them.
    if (views != null) {
      this.views.clear();
      this.views.addAll(views);
      notifyDataSetChanged();
    }
  }

  public void clearAnimations() {
    for (View v : views) {
      if (v != null) {
        v.clearAnimation();
      }
    }
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Works because instantiateItem returns the view itself as the page key.
    return view == object;
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The same View is reused each time its page is created, so it must not still have another
    // parent.
    View view = views.get(position);
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (object instanceof View) {
      container.removeView((View) object);
    }
  }
}
