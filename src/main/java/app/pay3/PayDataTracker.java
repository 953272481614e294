/*
 * Posts click analytics events for the pay page. Every method builds a ClickEventBuilder with a
 * fixed event id, fills both room fields from room data and adds basic version info. It then
 * optionally attaches a JSON info object, sets a fixed log source and posts the event at once.
 */
package app.pay3;

import com.netease.cc.library.businessutil.dm.ClickEventBuilder;

import app.stats2.JsonInfoBuilder;

public class PayDataTracker {
    /**
     * The info object carries banner_id and the position as text, so position 2 is sent as "2".
     */
    public static void clickBannerPrimary(String bannerId, int position) {
        ClickEventBuilder builder = new ClickEventBuilder()
                .setId("clk_mob_38_24")
                .setRoom1FromRoomData()
                .setRoom2FromRoomData()
                .buildBasicWithVersion()
                .putInfo(JsonInfoBuilder.buildJson("banner_id", bannerId,
                        "position", String.valueOf(position)))
                .putLogFrom("N7621_147248");
        builder.buildAndPost();
    }

    /**
     * The amount argument is sent unchanged under the recharge_type key.
     */
    public static void clickRecharge(String amount) {
        ClickEventBuilder builder = new ClickEventBuilder()
                .setId("clk_mob_38_22")
                .setRoom1FromRoomData()
                .setRoom2FromRoomData()
                .buildBasicWithVersion()
                .putInfo(JsonInfoBuilder.buildJson("recharge_type", amount))
                .putLogFrom("N7621_147248");
        builder.buildAndPost();
    }


    /**
     * Same payload as clickBannerPrimary, but under a different event id.
     */
    public static void clickBannerSecondary(String bannerId, int position) {
        ClickEventBuilder builder = new ClickEventBuilder()
                .setId("clk_mob_38_23")
                .setRoom1FromRoomData()
                .setRoom2FromRoomData()
                .buildBasicWithVersion()
                .putInfo(JsonInfoBuilder.buildJson("banner_id", bannerId,
                        "position", String.valueOf(position)))
                .putLogFrom("N7621_147248");
        builder.buildAndPost();
    }

    /**
     * Sends no info object and uses a different log source from the other three events.
     */
    public static void clickDefaultEntry() {
        ClickEventBuilder builder = new ClickEventBuilder()
                .setId("clk_mob_8_49")
                .setRoom1FromRoomData()
                .setRoom2FromRoomData()
                .buildBasicWithVersion()
                .putLogFrom("N7621_156992");
        builder.buildAndPost();
    }
}
