/*
 * Dagger factory whose create() and get() each return a new CCMainPageDelegate through one shared
 * factory instance; nothing is cached, so every get() runs the delegate constructor again.
 */
package app.mainpage.di;

import dagger.internal.Factory;

public final class CCMainPageDelegateFactory implements Factory<CCMainPageDelegate> {
  private static final CCMainPageDelegateFactory INSTANCE = new CCMainPageDelegateFactory();

  public static CCMainPageDelegateFactory getInstance() {
    return INSTANCE;
  }

  public static CCMainPageDelegate create() {
    return new CCMainPageDelegate();
  }

  @Override
  public CCMainPageDelegate get() {
    return create();
  }
}
