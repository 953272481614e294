package com.netease.cc.roomdata.cydelia.theme;

/**
 * A room-area theme: colorScheme sets its colours for a scheme name ("dark" or "light") and
 * returns the theme itself, typed as the subclass T.
 */
public abstract class BaseCydeLia<T extends BaseCydeLia<T>> {

    public abstract T colorScheme(String colorScheme);
}
