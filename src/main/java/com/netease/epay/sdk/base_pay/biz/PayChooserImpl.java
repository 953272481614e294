/*
 * Supplies a placeholder chooser item whose only meaningful value is its kind, PAY_CHOOSER; its
 * text, icon and content-id getters all return null and it reports itself as not visible.
 */
package com.netease.epay.sdk.base_pay.biz;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base_pay.ResourceIds;

import pay.chooser.Item;

@Keep
public abstract class PayChooserImpl implements Item {

    /**
     * Each call returns a new anonymous subclass instance, and every instance behaves the same.
     */
    public static Item newInstance() {
        return new PayChooserImpl() {

            @Override
            public int getKind() {
                return ResourceIds.ItemKinds.PAY_CHOOSER;
            }

            @Override
            public String getSubtitle() {
                return null;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getContentId() {
                return null;
            }

            @Override
            public boolean isVisible() {
                return false;
            }

            @Override
            public String getTitle() {
                return null;
            }
        };
    }
}
