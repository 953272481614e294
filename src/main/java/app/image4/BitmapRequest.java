/*
 * Pairs a Bitmap with a jbox2d Body and tracks its alpha, size, a finished flag and its creation
 * time. create and copyOf both make a new Body in the given World. The setters return this so
 * calls can be chained, and setBitmap takes width and height from the bitmap. isFresh and
 * isExpired compare the request's age against two different limits, and release removes the Body
 * from its World.
 */
package app.image4;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import org.jbox2d.dynamics.World;

import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.Body;

public class BitmapRequest {
    public boolean finished = false;
    public int alpha = 255;   // 透明度
    private long createdAt; // 创建时间
    @NonNull
    public Body request; // 模拟的物理实体

    public int width;
    public int height;
    public Bitmap bitmap;

    private BitmapRequest(@NonNull Body addFocus) {
        createdAt = System.currentTimeMillis();
        this.request = addFocus;
    }

    @NonNull
    public static BitmapRequest copyOf(@NonNull BitmapRequest src, @NonNull BodyDef bodyDef, World world) {
        BitmapRequest dst = new BitmapRequest(world.createBody(bodyDef));
        // Keeps the source's creation time, so the copy keeps aging from the original instead of
        // starting again at zero.
        dst.createdAt = src.createdAt;
        dst.finished = src.finished;
        dst.alpha = src.alpha;

        dst.width = src.width;
        dst.height = src.height;
        // Only the reference is copied, so both requests share one Bitmap object.
        dst.bitmap = src.bitmap;

        return dst;
    }

    public static BitmapRequest create(BodyDef bodyDef, World world) {
        return new BitmapRequest(world.createBody(bodyDef));
    }

    public BitmapRequest setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public BitmapRequest setBitmap(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
        this.setSize(bitmap.getWidth(), bitmap.getHeight());
        return this;
    }

    /**
     * 释放资源
     */
    public void release() {
        World world = request.getWorld();
        if (world != null) {
            world.destroyBody(request);
        }
    }

    /**
     * 请求是否新鲜
     *
     * @return true 新鲜
     */
    public boolean isFresh() {
        // A request is fresh while it is unfinished and younger than 15000 ms, but expiry only
        // starts at 15400 ms. So at 15200 ms a request is neither fresh nor expired.
        return !finished && System.currentTimeMillis() - createdAt < 15000L;
    }

    public boolean isExpired() {
        return finished || System.currentTimeMillis() - createdAt >= 15400L;
    }

    public BitmapRequest setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
