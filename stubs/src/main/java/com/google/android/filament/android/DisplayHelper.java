package com.google.android.filament.android;

import android.content.Context;
import android.view.Display;

import com.google.android.filament.Renderer;

/**
 * Stand-in for Filament's DisplayHelper (the renderer is not rebuilt here): remembers the display
 * whose refresh rate would pace the renderer.
 */
public class DisplayHelper {

    private Display display;

    public DisplayHelper(Context context) {
    }

    public void attach(Renderer renderer, Display display) {
        this.display = display;
    }

    public void detach() {
        display = null;
    }
}
