/*
 * Defines six int state constants, STATE_NONE through STATE_FIVE, valued 0 to 5 in order.
 */
package app.solnenia.di;

public class SolneNiaState {

    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;

}
