package app.services;

import com.netease.cc.services.global.constants.SecondConfirmType;

import app.build2.AccompanyBaseListener;
import app.room.ui.SecondConfirmHost;

/**
 * 二次确认弹窗服务。
 */
public interface SecondConfirmService extends AccompanyBaseListener {

    /**
     * 检查指定类型的二次确认是否已处理。
     *
     * @param type 确认类型
     * @return true 表示已处理
     */
    boolean isConfirmed(SecondConfirmType type);

    /**
     * 检查是否需要二次确认弹窗。
     *
     * @param type 确认类型
     * @return true 表示需要触发二次确认弹窗
     */
    boolean needsConfirm(SecondConfirmType type);

    /**
     * 触发二次确认弹窗（如有）。
     *
     * @param config 配置
     * @return true 表示已触发弹窗
     */
    boolean checkConfirm(Object config);

    /**
     * 添加二次确认弹窗结果监听。
     *
     * @param secondConfirmIntent 确认意图
     */
    void addConfirmListener(SecondConfirmHost secondConfirmIntent);

    /**
     * 移除二次确认弹窗结果监听。
     *
     * @param secondConfirmIntent 确认意图
     */
    void removeConfirmListener(SecondConfirmHost secondConfirmIntent);

    /**
     * 判断当前是否有未处理完成的二次确认弹窗。
     *
     * @return true 表示有未处理的确认弹窗
     */
    boolean hasPendingConfirm();
}
