/*
 * Fallback handler that is always ready and keeps every base overlay check and screen.
 */
package permission3;

/**
 * 什么Rom都不是时的默认权限管理动作执行者。
 */
public class DefaultRomInterpreter extends BaseRomInterpreter {

    public static final String TAG21 = "DefaultInterpreter";

    @Override
    public boolean isReady() {
        return true;
    }

}
