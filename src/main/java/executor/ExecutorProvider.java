package executor;

import java.util.concurrent.Executor;

/**
 * 可获取到 Executor 的接口
 */
public interface ExecutorProvider {
    /**
     * The implementation decides which executor, and so which threads, run submitted work.
     */
    Executor getExecutor();
}
