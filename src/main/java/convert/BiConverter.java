package convert;

/**
 * 反向转换器
 */
public interface BiConverter<P,R> extends Converter<P,R>{
    /**
     * 通过转换后的值 反向转换为原始值
     */
    P reverse(R from);
}
