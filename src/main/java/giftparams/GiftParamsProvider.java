package giftparams;

/**
 * A service that adds room-specific top-level params (JSON text) to a gift request sent from a
 * web page.
 */
public interface GiftParamsProvider {

    String getJsonParams();
}
