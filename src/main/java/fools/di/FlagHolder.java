/*
 * Holds four separate boolean flags for shown, loaded, paused and finished state, each read
 * through its own getter; three have plain setters, while finished can only be switched on.
 */
package fools.di;

public class FlagHolder {

    private boolean shown;

    private boolean loaded;

    private boolean paused;

    private boolean finished = false;

    public FlagHolder() {

    }

    public boolean isFinished() {
        return finished;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Works one way only: no method sets finished back to false.
     */
    public void markFinished() {
        this.finished = true;
    }
}
