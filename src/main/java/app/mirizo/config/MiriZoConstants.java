/*
 * Shared constants for the feature; ICON_SIZE is the only computed one, converted once from 40 dp
 * to pixels by DensityUtil when the interface is initialized.
 */
package app.mirizo.config;

import app.ui.common.DensityUtil;

public interface MiriZoConstants {

    int ICON_SIZE = DensityUtil.dpToPxApp(40.0f);

    int PACKET_SHARP_ANGLE = 7;
    int STORE_GIFT_PACKET_LIST_TAKE_COUNT = 5;
    int order = 20;
    int OPEN_BOX_DELAY = 3;
    long searchDelay = 15000;
    long gift_interval = 400;
    float speed = 20.0f;
    int GIFT_PACKET_INTERVAL = 15;
    float searchSpeed = 1.0f / 60.0f;
    int AVATAR_SIZE = 10;
}
