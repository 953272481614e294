package filter;

import com.netease.android.extension.error.SDKProcessorInterruptedException;

/**
 * 可被中断的处理回调。
 */
public interface InterruptibleCallback<P> {

    /**
     * 处理传入的数据。
     *
     * @param payload 待处理的数据
     * @return 处理结果
     * @throws SDKProcessorInterruptedException 处理被中断时抛出
     */
    boolean accept(P payload) throws SDKProcessorInterruptedException;
}
