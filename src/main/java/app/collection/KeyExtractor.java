package app.collection;

/**
 * key 提取器
 * @param <P> 键类型
 * @param <T> 数据源
 */
public interface KeyExtractor<P, T> {

    /**
     * Maps one element to the key that callers use for matching and deduplication.
     */
    P extract(T t);
}
