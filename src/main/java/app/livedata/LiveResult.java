/*
 * Wraps one outcome: each constructor fills either value or error and leaves the other null.
 */
package app.livedata;

/**
 * 对于资源数据模型的封装
 *
 * @param <T> 数据
 */
public class LiveResult<T> {
    public T value;
    public Throwable error;

    public LiveResult(T value) {
        this.value = value;
    }

    public LiveResult(Throwable tb) {
        this.error = tb;
    }
}
