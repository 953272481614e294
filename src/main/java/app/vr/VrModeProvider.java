package app.vr;

/**
 * 提供模式信息的接口
 */
public interface VrModeProvider {

    /**
     * 获取播放的Mode
     */
    int getMode();
}
