/*
 * An angle plus a position. set copies both values from another pose and returns this, so calls
 * can be chained.
 */
package physics;

import org.jbox2d.common.Vec2;

public class Pose {
    public float angle = 0.0f;
    public final Vec2 position = new Vec2();

    public Pose set(Pose p) {
        this.angle = p.angle;
        this.position.set(p.position);
        return this;
    }
}
