package svgaview;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

/**
 * A view that hosts one SVGA effect: the effect queue plays the animation in its SVGA view and
 * adds the container view to the room, with a dynamic bitmap for the animation's image slot.
 */
public interface SvgaContainer {

    View getContainView();

    CCSVGAImageView getCCSVGAImageView();

    void setDynamicBitmap(Bitmap bitmap);

    void setSvgaUrl(String svgaUrl);
}
