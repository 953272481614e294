/*
 * Holds three shared int constants whose values are 1, 2 and 6.
 */
package app.services;

public interface ViewTypes {

    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_SIX = 6;

}
