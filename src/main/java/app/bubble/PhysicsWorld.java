/*
 * Runs a JBox2D simulation of round bubbles inside four static walls sized to a pixel area. Call
 * createWorld first: it builds the world with downward gravity and the walls. createBubble then
 * adds bodies wrapped in BitmapRequest objects, and step advances time by 1/60 s per call. Callers
 * read positions back with getX, getY and getRotation to draw each bitmap. setWorldSize rebuilds
 * the walls and swaps each bubble in the caller's list for a copy placed inside the new bounds
 * that keeps its velocity. Positions convert at a fixed 20 pixels per meter.
 */
package app.bubble;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.image4.BitmapRequest;
import app.mirizo.config.MiriZoConstants;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

import com.netease.cc.common.log.Logger;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.Body;

public class PhysicsWorld {

    private static final String TAG = "JBoxImp";

    /**
     * 真实的物理引擎
     */
    private World world;

    /**
     * Source of the random start velocity, launch speed and launch direction used in createBubble.
     */
    private final Random random = new Random();

    /**
     * 用作气泡与墙体夹具的密度
     */
    private final float pixelsPerMeter;

    /**
     * Size of the simulated area in pixels. It stays zero until setWorldSize first changes it, and
     * the walls are built from these values.
     */
    private int worldWidth, worldHeight;
    /**
     * Holds the four static wall bodies so setWorldSize can destroy them before rebuilding; bubble
     * bodies are not kept here.
     */
    private final List<Body> bodies = new ArrayList<>();

    /**
     * The given value only sets fixture density; the pixel-to-meter scale is the fixed 20 in
     * pixelsToMeters.
     */
    public PhysicsWorld(float pixelsPerMeter) {
        this.pixelsPerMeter = pixelsPerMeter;
    }

    // 20 像素对应 1 米
    public float pixelsToMeters(float value) {
        return value / 20.0f;
    }

    public float metersToPixels(float value) {
        return value * 20.0f;
    }

    public float toDegrees(float angle) {
        // Converts radians to degrees using 3.14 as pi, so 1.57 gives 90.
        return angle / 3.14f * 180;
    }

    private org.jbox2d.collision.shapes.Shape newCircleShape(float radius) {
        org.jbox2d.collision.shapes.Shape circle = new org.jbox2d.collision.shapes.CircleShape();
        circle.m_radius = radius;
        return circle;
    }

    private FixtureDef createBubbleFixture(int widthInPixels) {
        // The radius is half the pixel width, in meters, so a 40-pixel bitmap gets a 1 m radius.
        org.jbox2d.collision.shapes.Shape shape = newCircleShape(pixelsToMeters(widthInPixels / 2f));

        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = pixelsPerMeter;
        fixture.friction = 0.8f;
        fixture.restitution = 0.5f;

        return fixture;
    }

    /**
     * 设置世界大小
     *
     * @param width  宽，单位为像素
     * @param height 高，单位为像素
     */
    public void setWorldSize(int width, int height, @NonNull List<BitmapRequest> requests) {
        Logger.info(TAG, "setWorldSize width:%s=>%s, height:%s==>%s", worldWidth, width, worldHeight, height);
        // Nothing happens when the size is unchanged. If the world does not exist yet, only the
        // size is stored, and createWorld later builds the walls from it.
        if (worldWidth != width || worldHeight != height) {
            worldWidth = width;
            worldHeight = height;
            if (world != null) {
                // The old walls must be destroyed here, before rebuildBorders empties the list;
                // otherwise they would stay in the world with no reference.
                for (Body body : bodies) {
                    world.destroyBody(body);
                }
                rebuildBorders();
                List<BitmapRequest> changed = new LinkedList<>();
                for (BitmapRequest request : requests) {
                    // Each bubble keeps its left and top edge unless that would pass the new limit
                    // of width or height minus ICON_SIZE; with width 300 and a bubble at x 350,
                    // the new x is 300 - ICON_SIZE.
                    BitmapRequest changedRequest = recreateBubble(request,
                            Math.min(getX(request), width - MiriZoConstants.ICON_SIZE),
                            Math.min(getY(request), height - MiriZoConstants.ICON_SIZE));
                    changed.add(changedRequest);
                    //原来的物体已经通过copyOf复用了其内的bitmap对象，可以在这里删除了
                    world.destroyBody(request.request);
                }
                // The caller's list is refilled in place, in the same order, so it now points at
                // the new bodies.
                requests.clear();
                requests.addAll(changed);
            }
        }
    }

    /**
     * @return 返回冒泡的水平偏移量，像素
     */
    public int getX(@NonNull BitmapRequest request) {
        // The body position is the bubble center in meters; scaling by 20 and subtracting half the
        // width gives the left edge, e.g. x 10 m with width 40 gives 200 - 20 = 180.
        return (int) (metersToPixels(request.request.getPosition().x) - request.width / 2f);
    }

    /**
     * @return 返回冒泡的垂直偏移量，像素
     */
    public int getY(@NonNull BitmapRequest request) {
        return (int) (metersToPixels(request.request.getPosition().y) - request.height / 2f);
    }

    /**
     * @return 返回冒泡的旋转角度
     */
    public float getRotation(@NonNull BitmapRequest request) {
        return toDegrees(request.request.getAngle() % 360);
    }

    public void createWorld() {
        // Only the first call builds a world; later calls keep the existing one and its bodies.
        if (world == null) {
            // Gravity is 5 m/s² toward positive y, which points down as in screen coordinates;
            // allowing sleep lets bodies at rest skip simulation until disturbed.
            world = new World(new Vec2(0, 5));
            world.setAllowSleep(true);
            rebuildBorders();
        }
    }

    public void destroyWorld() {
        if (world != null) {
            try {
                // Removes the head of the world's body list, clears pending forces and drops the
                // world, so step becomes a no-op and createWorld can build a new one; failures are
                // only logged.
                Body p = world.getBodyList();
                world.destroyBody(p);
                world.clearForces();
                world = null;
            } catch (Exception e) {
                Logger.warn(TAG, "destroyWorld exception!", e);
            }
        }
    }

    public void step() {
        if (world != null) {
            try {
                // Advances a fixed 1/60 s with 5 velocity and 20 position iterations, so simulated
                // speed follows how often this is called; engine failures are logged and skipped.
                world.step(1.0f / 60, 5, 20);
            } catch (Exception e) {
                Logger.warn(TAG, "startWorld exception!", e);
            }
        }
    }

    /**
     * 重新创建边界
     */
    private void rebuildBorders() {
        // This only empties the list; when a world already exists the old walls must be destroyed
        // first, as setWorldSize does.
        bodies.clear();
        addHorizontalWalls();
        addVerticalWalls();
    }

    /**
     * 添加垂直墙
     */
    private void addVerticalWalls() {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.STATIC;

        final org.jbox2d.collision.shapes.PolygonShape box = new org.jbox2d.collision.shapes.PolygonShape();

        // setAsBox takes half extents, so each side wall is 2 m thick and twice the world height
        // tall, centered on y = 0.
        box.setAsBox(1, pixelsToMeters(worldHeight));

        final FixtureDef boxFixtureDef = new FixtureDef();
        boxFixtureDef.shape = box;
        boxFixtureDef.density = pixelsPerMeter;
        boxFixtureDef.friction = 0.8f;
        boxFixtureDef.restitution = 0.7f;


        // Left vertical wall
        bodyDef.position.set(-1, 0.0f);
        // Centered at x = -1 with a half-width of 1, the left wall spans -2 to 0 m, so its inner
        // face sits on the left edge; the right wall likewise starts exactly at the right edge.
        Body leftWall = world.createBody(bodyDef);
        leftWall.createFixture(boxFixtureDef);
        bodies.add(leftWall);

        // Right vertical wall
        bodyDef.position.set(pixelsToMeters(worldWidth) + 1, 0.0f);
        Body rightWall = world.createBody(bodyDef);
        rightWall.createFixture(boxFixtureDef);
        bodies.add(rightWall);
    }

    private void addHorizontalWalls() {
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.STATIC;

        final org.jbox2d.collision.shapes.PolygonShape box = new org.jbox2d.collision.shapes.PolygonShape();
        // Half extents again: each wall is twice the world width long and 2 m thick. The top wall
        // spans y -2 to 0, and the bottom one starts at the world height, e.g. 400 pixels gives 20
        // to 22 m.
        box.setAsBox(pixelsToMeters(worldWidth), 1);

        final FixtureDef boxFixtureDef = new FixtureDef();
        boxFixtureDef.shape = box;
        boxFixtureDef.density = pixelsPerMeter;
        boxFixtureDef.friction = 0.8f;
        boxFixtureDef.restitution = 0.7f;

        // Top horizontal wall
        bodyDef.position.set(0, -1);
        Body topWall = world.createBody(bodyDef);
        topWall.createFixture(boxFixtureDef);
        bodies.add(topWall);

        // Bottom horizontal wall
        bodyDef.position.set(0, pixelsToMeters(worldHeight) + 1);
        Body bottomWall = world.createBody(bodyDef);
        bottomWall.createFixture(boxFixtureDef);
        bodies.add(bottomWall);
    }

    /**
     * 根据新的宽高重新创建一个小球
     */
    public BitmapRequest recreateBubble(@NonNull BitmapRequest oldRequest, float offsetX, float offsetY) {
        final BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        // The offsets are the new top-left corner in pixels; adding half the size gives the center
        // that the body position needs.
        def.position.set(
                pixelsToMeters(offsetX + oldRequest.width / 2f),
                pixelsToMeters(offsetY + oldRequest.height / 2f)
        );
        // createWorld must have run, since the new body is created in the current world.
        BitmapRequest newRequest = BitmapRequest.copyOf(oldRequest, def, world)
                .setBitmap(oldRequest.bitmap)
                .setAlpha(oldRequest.alpha);
        newRequest.request.createFixture(createBubbleFixture(oldRequest.width));
        // Carrying over the old velocity keeps the bubble moving as it did before the resize.
        newRequest.request.setLinearVelocity(oldRequest.request.getLinearVelocity());
        return newRequest;
    }

    public BitmapRequest createBubble(@NonNull Bitmap bitmap, int width, int height, int alpha) {
        final BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        // The width and height arguments act as the top-left position in pixels: width 100 with a
        // 40-pixel bitmap puts the center at 120 px, which is 6 m.
        def.position.set(
                pixelsToMeters(width + bitmap.getWidth() / 2f),
                pixelsToMeters(height + bitmap.getHeight() / 2f)
        );

        BitmapRequest request = BitmapRequest.create(def, world)
                .setBitmap(bitmap)
                .setAlpha(alpha);

        request.request.createFixture(createBubbleFixture(bitmap.getWidth()));
        // Each start velocity component is random in [0, 1).
        request.request.setLinearVelocity(new Vec2(random.nextFloat(), random.nextFloat()));
        boolean xfactor = random.nextBoolean();
        Vec2 worldCenter = request.request.getLinearVelocity();
        float ball_mass = request.request.getMass();
        // Launch speed is 40 to 89 on each axis, with a random left or right sign and a y that is
        // always negative, which is upward here.
        float vx = (random.nextInt(50) + 40) * (xfactor ? 1 : -1);
        float vy = -(random.nextInt(50) + 40);
        Vec2 blast = new Vec2(vx, vy);
        blast.addLocal(worldCenter);
        // Scaling by mass and about 60 makes the force, over one 1/60 s step, change velocity by
        // roughly the blast vector; e.g. mass 2 with (50.3, -59.3) gives about (6036, -7116).
        blast = blast.mul(ball_mass);
        blast = blast.mul(59.999996f);
        // Applying the force at the world center adds no spin.
        request.request.applyForce(blast, request.request.getWorldCenter());

        return request;
    }

    public void applyImpulse(float deltaX, float deltaY, BitmapRequest request) {
        Vec2 impulse = new Vec2(deltaX, deltaY);
        // The impulse changes velocity at once by delta divided by mass, with no pixel conversion.
        // It is applied at the body origin, which for these circles is their center.
        request.request.applyLinearImpulse(impulse, request.request.getPosition());
    }
}
