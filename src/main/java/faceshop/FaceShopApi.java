package faceshop;

import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;
import com.netease.cc.common.okhttp.requests.RequestCall;

import app.config5.ApiUrls;
import app.ui.common.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP calls of the face shop. Each is a GET on the API host; the list calls echo sort and start
 * back under data.args, and the album calls answer with one entry per pack id under data.
 */
public class FaceShopApi {

    public static final String faceShopIndexPath = "/v1/emotion/shop/index";
    public static final String allFacesPath = "/v1/emotion/shop/emotions";
    public static final String allAlbumsPath = "/v1/emotion/shop/packs";
    public static final String officialAlbumsPath = "/v1/emotion/shop/official_packs";
    public static final String albumDetailPath = "/v1/emotion/pack_detail";
    public static final String anchorFacesPath = "/v1/emotion/anchor_emotions";

    /** The faces of one anchor (data.emos). */
    public static RequestCall fetchFaces(String uid, String sort, int start, int count, JsonResponseCallback callback) {
        Map<String, String> params = pageParams(sort, start, count);
        params.put("uid", uid);
        return HttpClient2.get(ApiUrls.apiUrl(anchorFacesPath), params, callback);
    }

    /** The shop front page: hot faces, user albums and official albums, with the anchor's uid. */
    public static RequestCall fetchFaceShopIndexData(String uid, JsonResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid == null ? "" : uid);
        return HttpClient2.get(ApiUrls.apiUrl(faceShopIndexPath), params, callback);
    }

    public static RequestCall fetchAllFaces(String sort, int start, int count, JsonResponseCallback callback) {
        return HttpClient2.get(ApiUrls.apiUrl(allFacesPath), pageParams(sort, start, count), callback);
    }

    public static RequestCall fetchAllAlbums(String sort, int start, int count, JsonResponseCallback callback) {
        return HttpClient2.get(ApiUrls.apiUrl(allAlbumsPath), pageParams(sort, start, count), callback);
    }

    public static RequestCall fetchAllOfficialAlbums(String sort, int start, int count, JsonResponseCallback callback) {
        return HttpClient2.get(ApiUrls.apiUrl(officialAlbumsPath), pageParams(sort, start, count), callback);
    }

    /** Details of the given albums, keyed by pack id under data. */
    public static RequestCall requestAlbumDetail(List<String> packIds, JsonResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pack_ids", StringUtils.join(packIds, ","));
        return HttpClient2.get(ApiUrls.apiUrl(albumDetailPath), params, callback);
    }

    public static RequestCall fetchAlbumDetails(List<String> packIds, JsonResponseCallback callback) {
        return requestAlbumDetail(packIds, callback);
    }

    private static Map<String, String> pageParams(String sort, int start, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("sort", sort == null ? "" : sort);
        params.put("start", String.valueOf(start));
        params.put("count", String.valueOf(count));
        return params;
    }
}
