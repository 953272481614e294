/*
 * Implemented by objects that release their resources when destroy is called.
 */
package app.chat;

/**
 * 可销毁接口，支持用于资源销毁时机处理过程的管理
 *
 */
public interface Destroyable {

    public void destroy();
}
