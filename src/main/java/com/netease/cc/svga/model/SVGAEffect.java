package com.netease.cc.svga.model;

import android.text.TextUtils;
import android.view.View;

import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import org.json.JSONArray;

import svgaview.SvgaContainer;

/**
 * One SVGA effect in the gift queue: a URL per orientation, an optional sound and a loop count.
 * A gift's meffect field holds a JSON array of these. An effect may bring its own container view
 * (setSvgaContainer); otherwise the queue creates a plain SVGA view.
 */
public class SVGAEffect extends JsonModel {

    public String svgaPortrait;

    public String svgaLandscape;

    public String soundUrl;

    public int loops = 1;

    private transient SvgaContainer svgaContainer;

    /**
     * True when the text is a JSON array holding at least one effect object.
     */
    public static boolean isValid(String svgaMessage) {
        if (TextUtils.isEmpty(svgaMessage)) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(svgaMessage);
            return array.length() > 0 && array.optJSONObject(0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public void setSvgaContainer(SvgaContainer container) {
        svgaContainer = container;
    }

    public boolean isCustomSVGAContainer() {
        return svgaContainer != null && svgaContainer.getCCSVGAImageView() != null;
    }

    public CCSVGAImageView getCCSVGAImageView() {
        return svgaContainer != null ? svgaContainer.getCCSVGAImageView() : null;
    }

    public View getContainerView() {
        return svgaContainer != null ? svgaContainer.getContainView() : null;
    }
}
