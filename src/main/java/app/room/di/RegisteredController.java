/*
 * Base for controllers that add themselves to the given registry as soon as they are constructed.
 */
package app.room.di;

import app.roomcontroller.ControllerRegistry;

public abstract class RegisteredController {

    public RegisteredController(ControllerRegistry registry) {
        registry.register(this);
    }

    public String getControllerClassName() {
        return this.getClass().getName();
    }

}
