/*
 * Builds GET requests for the anchor highlight photo endpoints: each relative path is expanded by
 * ApiUrls.apiUrl, and every request carries the anchor's uid as anchor_uid.
 */
package request;

import com.netease.cc.common.okhttp.HttpClient2;

import org.json.JSONObject;

import app.config5.ApiUrls;
import io.reactivex.Observable;

/**
 * Requests of the highlight photo pages. Each one is sent when the returned Observable is
 * subscribed, and emits the response body as one JSON object.
 */
public class UserHighlightRequests {

    private static final String URL_HIGHLIGHT_PHOTOS = "/v1/highlight/photos";
    private static final String URL_PHOTOS_TYPE = "/v1/highlight/photos_type";
    /**
     * The audio list pages with a limit param rather than size, so its page length goes under a
     * different key.
     */
    private static final String URL_AUDIO_HIGHLIGHT_PHOTOS = "/v1/highlight/audio_photos";

    /**
     * Values go out as given, with no range checks; e.g. anchorUid 1001, page 2, pageSize 20
     * yields anchor_uid=1001, page=2, size=20.
     */
    public static Observable<JSONObject> requestHighlightPhotos(int anchorUid, int page, int pageSize) {
        return HttpClient2.get()
                .url(ApiUrls.apiUrl(URL_HIGHLIGHT_PHOTOS))
                .addIntParam("anchor_uid", anchorUid)
                .addIntParam("page", page)
                .addIntParam("size", pageSize)
                .build()
                .toObservable();
    }

    /**
     * Takes no paging; anchorId is sent under the same anchor_uid key as the other two requests.
     */
    public static Observable<JSONObject> requestPhotosType(int anchorId) {
        return HttpClient2.get()
                .url(ApiUrls.apiUrl(URL_PHOTOS_TYPE))
                .addIntParam("anchor_uid", anchorId)
                .build()
                .toObservable();
    }

    public static Observable<JSONObject> requestAudioHighlightPhotos(int anchorId, int page, int limit) {
        return HttpClient2.get()
                .url(ApiUrls.apiUrl(URL_AUDIO_HIGHLIGHT_PHOTOS))
                .addIntParam("anchor_uid", anchorId)
                .addIntParam("page", page)
                .addIntParam("limit", limit)
                .build()
                .toObservable();
    }
}
