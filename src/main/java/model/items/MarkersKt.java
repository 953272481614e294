/*
 * Holds three empty static methods whose only content is Kotlin metadata: two are marked since
 * 1.1, and one is marked since 1.4 and as formerly experimental.
 */
package model.items;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public final class MarkersKt {

    @SinceKotlin(version = "1.1")
    public static void stableApi() {
    }

    @SinceKotlin(version = "1.4")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static void experimentalApi() {
    }

    @SinceKotlin(version = "1.1")
    public static void legacyApi() {
    }

}
