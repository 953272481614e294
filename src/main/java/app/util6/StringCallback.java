/*
 * Callback interface with a single method that receives one String result.
 */
package app.util6;

public interface StringCallback {
    void onResult(String s);
}
