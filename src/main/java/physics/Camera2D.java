/*
 * Converts points between world and screen coordinates using a 2x2 matrix, a world offset, a
 * screen position and an optional y flip. worldToScreen subtracts the offset, applies the matrix,
 * flips and then adds the position. screenToWorld undoes those steps in reverse order. The scratch
 * matrices are reused on every call, and the getters return the live internal vectors, so callers
 * that change the returned values change the camera.
 */
package physics;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

public class Camera2D implements ViewTransform {
    private boolean flipped = false;
    /**
     * The matrix diag(1, -1) negates y, and it is its own inverse.
     */
    private final Mat22 flipMatrix = new Mat22(1.0f, 0.0f, 0.0f, -1.0f);
    private final Mat22 flipMatrixInverse = this.flipMatrix.invert();
    private final Mat22 inverseScratch = new Mat22();
    private final Mat22 scratch = new Mat22();
    public final TransformState state = new TransformState();

    public Camera2D() {
        this.state.rotation.setIdentity();
    }

    @Override
    public void rotateVector(Vec2 v, Vec2 result) {
        // Applies the matrix first, then the flip, the same order worldToScreen uses.
        this.state.rotation.mulToOut(v, result);
        if (this.flipped) {
            this.flipMatrixInverse.mulToOut(result, result);
        }
    }

    @Override
    public void setPositionXY(float x, float y) {
        this.state.position.set(x, y);
    }

    @Override
    public void setOffset(Vec2 offset) {
        this.state.offset.set(offset);
    }

    @Override
    public boolean isFlipped() {
        return this.flipped;
    }

    @Override
    public void unrotateVector(Vec2 v, Vec2 result) {
        // Reverses rotateVector by flipping first, then applying the inverted matrix.
        this.inverseScratch.set(this.state.rotation);
        this.inverseScratch.invertLocal();
        result.set(v);
        if (this.flipped) {
            this.flipMatrixInverse.mulToOut(result, result);
        }
        this.inverseScratch.mulToOut(result, result);
    }

    @Override
    public void setPosition(Vec2 position) {
        this.state.position.set(position);
    }

    @Override
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    @Override
    public Vec2 getPosition() {
        return this.state.position;
    }

    @Override
    public void screenToWorld(Vec2 screen, Vec2 world) {
        // Example with an identity matrix, zero offset, position (100, 200) and flip on: screen
        // (110, 190) minus the position is (10, -10), the flip gives (10, 10), and that is the
        // world point. worldToScreen maps (10, 10) back to (110, 190).
        world.set(screen);
        world.subLocal(this.state.position);
        if (this.flipped) {
            this.flipMatrixInverse.mulToOut(world, world);
        }
        this.state.rotation.invertToOut(this.scratch);
        this.scratch.mulToOut(world, world);
        world.addLocal(this.state.offset);
    }

    @Override
    public Vec2 getOffset() {
        return this.state.offset;
    }

    @Override
    public void setOffsetXY(float x, float y) {
        this.state.offset.set(x, y);
    }

    @Override
    public void setTransform(float offsetX, float offsetY, float noZoom) {
        this.state.offset.set(offsetX, offsetY);
        // Replaces the matrix with a uniform scale by noZoom, which discards any rotation set
        // before.
        Mat22.createScaleTransform(noZoom, this.state.rotation);
    }

    public static class TransformState {
        public final Vec2 offset = new Vec2();
        public final Vec2 position = new Vec2();
        public final Mat22 rotation = new Mat22();
    }

    @Override
    public void worldToScreen(Vec2 world, Vec2 screen) {
        screen.set(world);
        screen.subLocal(this.state.offset);
        this.state.rotation.mulToOut(screen, screen);
        if (this.flipped) {
            this.flipMatrix.mulToOut(screen, screen);
        }
        screen.addLocal(this.state.position);
    }

    public Mat22 getRotation() {
        return this.state.rotation;
    }

    public void rotateBy(Mat22 rotation) {
        // Multiplies the given matrix into the current one in place, so it composes with the
        // existing transform rather than replacing it.
        this.state.rotation.mulLocal(rotation);
    }

    /**
     * Copies values into this camera's own objects, so later changes to other do not affect it.
     */
    public void copyFrom(Camera2D other) {
        this.state.offset.set(other.state.offset);
        this.state.position.set(other.state.position);
        this.state.rotation.set(other.state.rotation);
        this.flipped = other.flipped;
    }

    public void setRotation(Mat22 rotation) {
        this.state.rotation.set(rotation);
    }
}
