/*
 * Abstract base for loading a room background for a GameRoomFragment and its view. Subclasses
 * supply the bitmap, its visibility and its setup. loadBackground passes getBgBitmap and a
 * consumer to RxUtils.subscribeSingle and keeps the returned subscription. release removes
 * callbacks and messages from the helper handler and clears every tracked subscription.
 */
package app.room2;

import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.cydelia.ThemeChangeListener;

import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.rx2.RxUtils;

import functional.ThrowingConsumer;

import handler.MainHandler;

/**
 * 载入房间内背景图
 */
abstract public class RoomBackgroundManager implements ThemeChangeListener {

  public static String TAG = "BaseRoomBgManager";
  public GameRoomFragment fragment;
  public View view;
  private CompositeDisposable disposable;
  public final MainHandler roomBgHelper = new MainHandler();

  public RoomBackgroundManager(GameRoomFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  public void addDisposable(Disposable subscribe) {
    // The composite is created lazily on the first add, so clearDisposables does nothing before
    // any load.
    if(disposable == null)
      disposable = new CompositeDisposable();
    disposable.add(subscribe);
  }

  /**
   * clear disposes the tracked subscriptions but keeps the composite usable, so later loads can
   * still be added.
   */
  public void clearDisposables() {
    if(disposable != null)
      disposable.clear();
  }


  public void loadBackground(ThrowingConsumer<Bitmap> withUIConsumer)
  {
    // getBgBitmap is passed as a method reference, and the result goes to withUIConsumer. Each
    // call adds another subscription, and all are cleared together.
    addDisposable(RxUtils.subscribeSingle(this::getBgBitmap, withUIConsumer));
  }

  public void onVisible() {}

  abstract public int getBgType();
  public abstract void setBgVisible(boolean visible);
  public abstract void setBgBitmap(Bitmap btm);
  public abstract void recycle();
  public abstract Bitmap getBgBitmap();
  public abstract void initBackground();

  public void release()
  {
    // Passing null as the token asks the handler to drop its callbacks and messages before
    // subscriptions are cleared.
    roomBgHelper.removeCallbacksAndMessages(null);
    clearDisposables();
  }
}
