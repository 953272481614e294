/*
 * Stateless factory whose single shared INSTANCE returns a fresh MoreEntranceViewHolder from both
 * get and createMoreEntranceModel, so callers never share a holder.
 */
package selradex.moreentrance;

import com.netease.cc.selradex.galtedex.moreentrance.MoreEntranceViewHolder;

import factory.Factory;

public final class MoreEntranceModelProvider implements Factory<MoreEntranceViewHolder> {
  private static final MoreEntranceModelProvider INSTANCE = new MoreEntranceModelProvider();

  public static MoreEntranceModelProvider getInstance() {
    return INSTANCE;
  }

  public static MoreEntranceViewHolder createMoreEntranceModel() {
    return new MoreEntranceViewHolder();
  }

  @Override
  public MoreEntranceViewHolder get() {
    return new MoreEntranceViewHolder();
  }
}
