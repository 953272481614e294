/*
 * Declares four listener callbacks: hide, show, text input and selection by index.
 */
package callback;

public interface RouterCallback {
    void onHide();

    void onInput(String text);

    void onSelect(int index);

    void onShow();
}
