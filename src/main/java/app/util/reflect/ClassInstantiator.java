/*
 * Reflectively creates an object from a class name and returns it as the requested type, or null
 * if loading, construction or the type check fails.
 */
package app.util.reflect;

public class ClassInstantiator {
    public static <T> T createInstance(String className, Class<T> clazz) {
        T instance = null;
        try {
            Object obj = Class.forName(className).newInstance();
            if (clazz.isInstance(obj)) {
                instance = clazz.cast(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }
}
