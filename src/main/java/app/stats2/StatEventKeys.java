/*
 * String constants used as tracking event ids, grouped under ROOM_EVENT and ROOM_EVENT_LC prefixes
 * with lettered and numbered suffixes. The descriptively named ones, for room info, follow, out
 * and stay, carry their id text directly. As interface fields they are implicitly public, static
 * and final, so they can be referenced without any instance.
 */
package app.stats2;

public interface StatEventKeys {

    String ROOM_EVENT_A = "";
    String ROOM_EVENT_A0 = "";
    String ROOM_EVENT_B = "";
    String ROOM_EVENT_B0 = "";
    String ROOM_EVENT_C = "";
    String ROOM_EVENT_C0 = "";
    String ROOM_EVENT_D = "";
    String ROOM_EVENT_D0 = "";
    String ROOM_EVENT_E = "";
    String ROOM_EVENT_E0 = "";
    String ROOM_EVENT_F = "";
    String ROOM_EVENT_F0 = "";
    String ROOM_EVENT_G = "";
    String ROOM_EVENT_G0 = "";
    String ROOM_EVENT_H = "";
    String ROOM_EVENT_H0 = "";
    String ROOM_EVENT_I = "";
    String ROOM_EVENT_I0 = "";
    String ROOM_EVENT_J = "";
    String ROOM_EVENT_J0 = "";
    String ROOM_EVENT_K = "";
    String ROOM_EVENT_K0 = "";
    String ROOM_EVENT_L = "";
    String ROOM_EVENT_L0 = "";
    String ROOM_EVENT_M = "";
    String ROOM_EVENT_M0 = "";
    String ROOM_EVENT_N = "";
    String ROOM_EVENT_N0 = "";
    String ROOM_EVENT_O = "";
    String ROOM_EVENT_O0 = "";
    String ROOM_EVENT_P = "";
    String ROOM_EVENT_P0 = "";

    String ROOM_EVENT_Q = "";

    /**
     * Underscore-style id, unlike the hyphenated mob-room ids below.
     */
    String ROOM_INFO_EVENT = "ccyy_room_info";
    String ROOM_EVENT_R = "";

    /**
     * Follow event id; it shares the mob-room- prefix with the out and stay ids.
     */
    String ROOM_FOLLOW_EVENT = "mob-room-follow";//关注事件埋点id
    String ROOM_EVENT_S = "";

    /**
     * Id for leaving a room.
     */
    String ROOM_OUT_EVENT = "mob-room-out";
    String ROOM_EVENT_T = "";

    /**
     * Id for staying in a room.
     */
    String ROOM_STAY_EVENT = "mob-room-stay";
    String ROOM_EVENT_U = "";
    String ROOM_EVENT_U0 = "";
    String ROOM_EVENT_V = "";
    String ROOM_EVENT_V0 = "";
    String ROOM_EVENT_W = "";
    String ROOM_EVENT_W0 = "";
    String ROOM_EVENT_X = "";
    String ROOM_EVENT_X0 = "";
    String ROOM_EVENT_Y= "";
    String ROOM_EVENT_Y0 = "";
    String ROOM_EVENT_Z= "";
    String ROOM_EVENT_Z0 = "";

    //----------------------------------------------------------
    String ROOM_EVENT_LC_A = "";

    String ROOM_EVENT_LC_A0 = "";

    String ROOM_EVENT_LC_A1 = "";

    String ROOM_EVENT_LC_B = "";

    /**
     * Named as a key rather than a ROOM_EVENT; its value is mobile_freenetwork.
     */
    String MOBILE_FREE_NETWORK_KEY = "mobile_freenetwork";

    String ROOM_EVENT_LC_B1 = "";

    String ROOM_EVENT_LC_C = "";

    String ROOM_EVENT_LC_C0 = "";

    String ROOM_EVENT_LC_C1 = "";

    String ROOM_EVENT_LC_D = "";

    String ROOM_EVENT_LC_D0 = "";

    String ROOM_EVENT_LC_D1 = "";

    String ROOM_EVENT_LC_E = "";

    String ROOM_EVENT_LC_E0 = "";

    String ROOM_EVENT_LC_E1 = "";

    String ROOM_EVENT_LC_F = "";

    String ROOM_EVENT_LC_F0 = "";

    String ROOM_EVENT_LC_F1 = "";

    String ROOM_EVENT_LC_G = "";

    String ROOM_EVENT_LC_G0 = "";

    String ROOM_EVENT_LC_G1 = "";

    String ROOM_EVENT_LC_H = "";

    String ROOM_EVENT_LC_H0 = "";

    String ROOM_EVENT_LC_H1 = "";

    String ROOM_EVENT_LC_I = "";

    String ROOM_EVENT_LC_I0 = "";

    String ROOM_EVENT_LC_J = "";

    String ROOM_EVENT_LC_J0 = "";

    String ROOM_EVENT_LC_K = "";

    String ROOM_EVENT_LC_K0 = "";

    String ROOM_EVENT_LC_L = "";

    String ROOM_EVENT_LC_L0 = "";

    String ROOM_EVENT_LC_M= "";

    String ROOM_EVENT_LC_M0 = "";

    String ROOM_EVENT_LC_N = "";

    String ROOM_EVENT_LC_N0 = "";

    String ROOM_EVENT_LC_O0 = "";

    String ROOM_EVENT_LC_O = "";

    String ROOM_EVENT_LC_P = "";

    String ROOM_EVENT_LC_P0 = "";

    String ROOM_EVENT_LC_Q = "";

    String ROOM_EVENT_LC_Q0 = "";

    String ROOM_EVENT_LC_R = "";

    String ROOM_EVENT_LC_R0 = "";

    String ROOM_EVENT_LC_S = "";

    String ROOM_EVENT_LC_S0 = "";

    String ROOM_EVENT_LC_T = "";

    String ROOM_EVENT_LC_T0 = "";

    String ROOM_EVENT_LC_U = "";

    String ROOM_EVENT_LC_U0 = "";

    String ROOM_EVENT_LC_V = "";

    String ROOM_EVENT_LC_V0 = "";

    String ROOM_EVENT_LC_W = "";

    String ROOM_EVENT_LC_W0 = "";

    String ROOM_EVENT_LC_X = "";

    String ROOM_EVENT_LC_X0 = "";

    String ROOM_EVENT_LC_Y = "";

    String ROOM_EVENT_LC_Y0 = "";

    String ROOM_EVENT_LC_Z = "";

    String ROOM_EVENT_LC_Z0 = "";
}
