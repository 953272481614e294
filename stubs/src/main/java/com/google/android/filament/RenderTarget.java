package com.google.android.filament;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for Filament's RenderTarget (see {@link Engine}): the textures attached to it.
 */
public class RenderTarget {

    public enum AttachmentPoint { COLOR, DEPTH }

    private final Map<AttachmentPoint, Texture> attachments;

    private RenderTarget(Map<AttachmentPoint, Texture> attachments) {
        this.attachments = attachments;
    }

    public Texture getTexture(AttachmentPoint point) {
        return attachments.get(point);
    }

    public static class Builder {
        private final Map<AttachmentPoint, Texture> attachments = new EnumMap<>(AttachmentPoint.class);

        public Builder texture(AttachmentPoint point, Texture texture) {
            attachments.put(point, texture);
            return this;
        }

        /**
         * Ignores the engine and creates no native target, unlike Filament's build, which does.
         */
        public RenderTarget build(Engine engine) {
            return new RenderTarget(new EnumMap<>(attachments));
        }
    }
}
