/*
 * Response model nesting a result that carries a code, a message and route data holding a route
 * and an ext string, plus ROUTE_* string constants.
 */
package app.model;

public class KylinResponse {
    public static final String ROUTE_WEB_ALI_CREDIT = "";
    public static final String ROUTE_NOT_LINK_WITH_FACE = "";
    public static final String ROUTE_NOT_LINK_NOT_FACE = "";
    public static final String ROUTE_LINK_WITHOUT_FACE = "";
    public static final String ROUTE_LINK_WITH_FACE = "";
    public static final String ROUTE_CANNOT_LINK = "";
    /**
     * A string, not an int, matching the String type of kylinCode.
     */
    public static final String KL_RESP_SUCC = "200";

    public KylinResult kylinResult;

    public static class KylinResult {
        public String kylinCode;
        public String kylinMsg;
        public KylinRoute kylinData;
    }

    public static class KylinRoute {
        public String route;
        public String ext;
    }

}
