/*
 * Marker interface that adds nothing beyond AccompanyBaseListener.
 */
package app.services;

import app.build2.AccompanyBaseListener;

public interface RoomStateService extends AccompanyBaseListener {
}
