/*
 * Contract for a progress indicator that can be shown and dismissed; progress is set as a float
 * but read back as an int.
 */
package widget;

public interface ProgressView {
    void setProgress(float progress);

    void show();

    void dismiss();

    int getProgress();
}
