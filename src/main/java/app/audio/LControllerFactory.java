package app.audio;

import app.roomcontroller.ControllerRegistry;
import com.netease.cc.activity.channel.roomcontrollers.RoomMineController;
import provider.Provider;

/**
 * {@link com.netease.cc.activity.channel.roomcontrollers.RoomMineController}
 * 这个类是一个工厂类，用于创建 RoomMineController 类的实例。
 */
public final class LControllerFactory implements factory.Factory<RoomMineController> {
    // Provider 对象，用于提供 ControllerRegistry 类的实例。
    private final Provider<ControllerRegistry> provider;

    /**
     * 构造器，用于注入 Provider 对象。
     * @param provider Provider 对象。
     */
    public LControllerFactory(Provider<ControllerRegistry> provider) {
        // Only the provider is stored; no registry is requested during construction.
        this.provider = provider;
    }

    /**
     * 创建一个新的 LControllerFactory 对象，用于构造 RoomMineController 类的实例。
     * @param provider Provider 对象。
     * @return 新的 LControllerFactory 对象。
     */
    public static LControllerFactory create(Provider<ControllerRegistry> provider) {
        return new LControllerFactory(provider);
    }

    /**
     * 创建一个新的 RoomMineController 对象。
     * @param host ControllerRegistry 对象。
     * @return 新的 RoomMineController 对象。
     */
    public static RoomMineController newInstance(ControllerRegistry host) {
        // Ignores the provider and uses the host passed in.
        return new RoomMineController(host);
    }

    /**
     * 获取一个新的 RoomMineController 对象。
     * @return 新的 RoomMineController 对象。
     */
    @Override
    public RoomMineController get() {
        // The provider is queried on each call and the result is not cached, so every get()
        // returns a separate RoomMineController.
        return newInstance(provider.get());
    }
}
