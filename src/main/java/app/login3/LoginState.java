/*
 * Integer constants that name the login states 0, 1, 2, 4 and 5.
 */
package app.login3;

public interface LoginState {
    int STATE_ZERO = 0;

    int STATE_ONE = 1;

    int STATE_TWO = 2;

    int STATE_FOUR = 4;

    int STATE_FIVE = 5;

}
