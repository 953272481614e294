/*
 * Holds a catalog number and a nullable CatalogTag list as a JsonModel with plain getters and
 * setters; the mask constructor fills in defaults, and the no-argument constructor relies on it.
 */
package com.netease.cc.sytavex.roomcontroller.exposure.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CatalogDetailModel extends JsonModel {

    private int catalog;

    @Nullable
    private List<CatalogTag> tags;

    public CatalogDetailModel(int catalog, @Nullable List<CatalogTag> tags) {
        this.catalog = catalog;
        this.tags = tags;
    }

    // bit 1 of mask selects the default catalog, bit 2 the default tags
    public CatalogDetailModel(int catalog, List tags, int mask, DefaultConstructorMarker marker) {
        // With mask 2, the arguments (5, list) give catalog 5 and null tags.
        this((mask & 1) != 0 ? 0 : catalog, (mask & 2) != 0 ? null : tags);
    }

    public final int getCatalog() {
        return this.catalog;
    }

    public final void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    @Nullable
    public final List<CatalogTag> getTags() {
        return this.tags;
    }

    public final void setTags(@Nullable List<CatalogTag> tags) {
        this.tags = tags;
    }

    public CatalogDetailModel() {
        // Mask 3 sets both bits, giving catalog 0 and null tags whatever is passed.
        this(0, null, 3, null);
    }
}
