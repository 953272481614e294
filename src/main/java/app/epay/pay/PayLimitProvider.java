package app.epay.pay;

/**
 * 支持配置支付方式上限
 */
public interface PayLimitProvider {
    /**
     * 获取最大支持的数量
     */
    int getMaxCount();
}
