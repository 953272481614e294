package app.loader;

/**
 * Loads one piece of data of type T; release() frees what the loader holds, after which data()
 * returns null.
 */
public interface DataLoader<T> {

    T data();

    void release();
}
