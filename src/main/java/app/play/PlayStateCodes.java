/*
 * Five int constants with the values 1 to 5; interface fields are implicitly static.
 */
package app.play;

public interface PlayStateCodes {
    public final int STATE_ONE = 1;
    public final int STATE_TWO = 2;
    public final int STATE_THREE = 3;
    public final int STATE_FOUR = 4;
    public final int STATE_FIVE = 5;
}
