/*
 * Bubble view that inflates its layout into itself and offers setters for its text, image url and
 * close listener, which FaceAssociateController uses.
 */
package com.netease.cc.activity.channel.game.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.imageloader.ImageLoader;

/**
 * 表情联想气泡视图
 */
public class FaceAssociateView extends RelativeLayout {

    private static final String TAG = "FaceAssociateView";

    private TextView faceText;
    private ImageView faceImage;
    private View closeButton;

    /**
     * The shorter constructors chain down to the three-argument one, which inflates the layout and
     * looks up the children, so the setters work right after construction.
     */
    public FaceAssociateView(Context context) {
        this(context, null);
    }

    public void setImageUrl(String url) {
        // Hands the url to ImageLoader to load into the image view.
        ImageLoader.loadPath(url).into(faceImage);
    }

    public void setCloseCallback(OnClickListener listener) {
        // Only the close button gets this listener; clicks on the rest of the view go to the
        // view's own OnClickListener.
        closeButton.setOnClickListener(listener);
    }

    public void setText(String text) {
        faceText.setText(text);
    }

    public FaceAssociateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceAssociateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        View selfView = LayoutInflater.from(context).inflate(R.layout.view_face_associate_bubble, this);
        faceText = selfView.findViewById(R.id.face_text);
        faceImage = selfView.findViewById(R.id.face_img);
        closeButton = selfView.findViewById(R.id.face_close);
    }

}
