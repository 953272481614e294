/*
 * Declares a paired start and stop callback, each with no arguments.
 */
package app.solnenia.di;

public interface SolneNiaListener {
    void onStart();
    void onStop();
}
