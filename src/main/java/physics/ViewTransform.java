/*
 * Contract for mapping 2D points between world and screen coordinates. It covers a world offset, a
 * screen position, a zoom set through setTransform, an optional flip, and vector rotation in both
 * directions. Camera2D implements it.
 */
package physics;

import org.jbox2d.common.Vec2;

public interface ViewTransform {
    void rotateVector(Vec2 v, Vec2 result);

    void setPositionXY(float x, float y);

    void setOffset(Vec2 offset);

    boolean isFlipped();

    void unrotateVector(Vec2 v, Vec2 result);

    void setPosition(Vec2 position);

    void setFlipped(boolean flipped);

    Vec2 getPosition();

    void screenToWorld(Vec2 screen, Vec2 world);

    Vec2 getOffset();

    void setOffsetXY(float x, float y);

    void setTransform(float x, float y, float zoom);

    void worldToScreen(Vec2 world, Vec2 screen);
}
