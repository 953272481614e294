/*
 * Contract for types that receive a ComponentLifecycle service of type V through attach.
 */
package app.injection2;

import app.component.ComponentLifecycle;

public interface Attachable<V extends ComponentLifecycle> {

    void attach(V service);
}
