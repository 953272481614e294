/*
 * Manages three gift-panel popups (a prop detail popup, a gift detail popup and a package preview
 * popup), keeping at most one instance of each and closing them in a fixed priority order. Once a
 * panel view is set, week-champion rank data is parsed on a background thread into six concurrent
 * maps keyed by sale id string, and the gift detail popup reads these maps when it is built.
 * Clicks inside the popups become DetailInfoPopWinEvent posts on the default EventBus, and some
 * also open a plugin URL. The "showing" checks compare against currentGift, the last gift a show
 * method received.
 */
package com.netease.cc.gift.detailpopwin;

import android.view.View;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.detailpopwin.model.DetailInfoPopWinEvent;
import com.netease.cc.gift.view.GiftPanelView;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.gameroom.GamePropConfigModel;
import com.netease.cc.roomdata.gameroom.GameRamData;
import com.netease.cc.rx2.RxUtils;

import app.component.ServiceRegistry;
import app.services.GamePluginService;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import rank.GiftRankInfo;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailInfoPopWinManager {

    private static final String LOG_TAG = "DetailInfoPopWinManager";

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly built object.
     */
    private static volatile DetailInfoPopWinManager instance = null;
    private GiftPanelView giftView;
    private GiftPropDetailPopWin propInfoPopWin = null;
    private GiftDetailPopWindow giftDetailPopWin = null;
    private PackageDetailInfoPopWin giftPreviewPopWin = null;
    /**
     * Handle of the latest background champion load, which release disposes.
     */
    private Disposable loadDisposable;
    /**
     * Both show methods set this before their null checks, so a call with a null view still
     * replaces it.
     */
    private GiftModel currentGift;

    // 各档位的周冠
    private Map<String, GiftRankInfo> weekChampionsType1 = new ConcurrentHashMap<>();
    /**
     * Keys are SALE_ID values written as decimal strings, for example "1024". A later entry with
     * the same key and type overwrites the earlier one.
     */
    private Map<String, GiftRankInfo> weekChampionsType2 = new ConcurrentHashMap<>();
    private Map<String, GiftRankInfo> weekChampionsType3 = new ConcurrentHashMap<>();
    private Map<String, GiftRankInfo> weekChampionsType4 = new ConcurrentHashMap<>();
    private Map<String, GiftRankInfo> weekChampionsType5 = new ConcurrentHashMap<>();
    private Map<String, GiftRankInfo> weekChampionsType6 = new ConcurrentHashMap<>();

    public static DetailInfoPopWinManager getInstance() {
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (DetailInfoPopWinManager.class) {
                if (instance == null) {
                    instance = new DetailInfoPopWinManager();
                }
            }
        }

        return instance;
    }

    /**
     * Only the view reference and the loader are dropped. The champion maps and any open popups
     * are left as they are.
     */
    public void release() {
        giftView = null;
        RxUtils.disposeAll(loadDisposable);
    }

    /**
     * Closes only the first popup found, in this order: the prop popup (only if it has shown),
     * then the detail popup, then the preview popup. The detail and preview popups are dismissed
     * whenever they are non-null, even if not showing. Returns false only when no popup was
     * closed.
     */
    public boolean dismissTopPopWin() {
        if (propInfoPopWin != null && propInfoPopWin.hasShown()) {
            propInfoPopWin.dismiss();
            propInfoPopWin = null;
            return true;
        } else if (giftDetailPopWin != null) {
            giftDetailPopWin.dismiss();
            giftDetailPopWin = null;
            return true;
        } else if (giftPreviewPopWin != null) {
            giftPreviewPopWin.dismiss();
            giftPreviewPopWin = null;
            return true;
        }
        return false;
    }

    /**
     * Leaves the gift detail popup open and closes the other two.
     */
    public void dismissPropAndPreview() {
        if (propInfoPopWin != null && propInfoPopWin.hasShown()) {
            propInfoPopWin.dismiss();
            propInfoPopWin = null;
        }
        dismissPreviewPopWin();
    }

    private void dismissPreviewPopWin() {
        if (giftPreviewPopWin != null) {
            giftPreviewPopWin.dismiss();
            giftPreviewPopWin = null;
        }
    }

    /**
     * The removed gift is matched by SALE_ID against currentGift. The popup closed is whichever
     * one dismissTopPopWin picks first, which need not be the one showing that gift.
     */
    public void onGiftRemoved(GiftModel giftModel) {
        if (currentGift != null && giftModel != null && giftModel.SALE_ID == currentGift.SALE_ID) {
            dismissTopPopWin();
        }
    }

    /**
     * Each call starts a fresh champion load and reassigns loadDisposable.
     */
    public void setGiftView(GiftPanelView giftView) {
        this.giftView = giftView;

        startLoadingChampions();
    }

    /**
     * True only when the gift has the same SALE_ID as currentGift and the detail popup exists and
     * is showing.
     */
    public boolean isDetailPopWinShowing(GiftModel giftModel) {
        if (currentGift != null && giftModel != null && currentGift.SALE_ID == giftModel.SALE_ID) {
            return giftDetailPopWin != null && giftDetailPopWin.isShowing();
        } else {
            return false;
        }
    }

    public boolean isPreviewPopWinShowing(GiftModel giftModel) {
        if (currentGift != null && giftModel != null && currentGift.SALE_ID == giftModel.SALE_ID) {
            return giftPreviewPopWin != null && giftPreviewPopWin.isShowing();
        } else {
            return false;
        }
    }

    public void showGiftDetailPopWin(View view, GiftModel model) {
        currentGift = model;
        if (view == null || model == null) {
            return;
        }

        // The previous detail popup is closed before being replaced, so only one stays on screen.
        if (giftDetailPopWin != null) {
            giftDetailPopWin.dismiss();
        }

        giftDetailPopWin = null;
        // Each champion lookup uses String.valueOf(SALE_ID). A gift with no entry, for example
        // before the background load finishes, passes null for that rank.
        giftDetailPopWin = new GiftDetailPopWindow(AppContext2.getTopActivity(), model,
                weekChampionsType1.get(String.valueOf(model.SALE_ID)),
                weekChampionsType2.get(String.valueOf(model.SALE_ID)),
                weekChampionsType3.get(String.valueOf(model.SALE_ID)),
                weekChampionsType4.get(String.valueOf(model.SALE_ID)),
                weekChampionsType5.get(String.valueOf(model.SALE_ID)),
                weekChampionsType6.get(String.valueOf(model.SALE_ID)),
                isSingleGift(model),
                view);
        giftDetailPopWin.setListener(new GiftDetailPopWindow.GiftDetailListener() {

            @Override
            public void onGiftClick(GiftModel giftModel) {
                // Event code 1 carries the clicked gift.
                EventBus.getDefault().post(new DetailInfoPopWinEvent(1, giftModel));
            }

            @Override
            public void onMoreClick() {
                GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
                if (service != null) {
                    service.loadPluginUrl("riceroll");
                }
                // Code 5 is posted even when the plugin service is unavailable.
                EventBus.getDefault().post(new DetailInfoPopWinEvent(5));
            }
        });
        giftDetailPopWin.show(view);
    }

    public void showGiftPreviewPopWin(View view, GiftModel model) {
        currentGift = model;
        if (view == null || model == null) {
            return;
        }

        if (giftPreviewPopWin != null) {
            giftPreviewPopWin.dismiss();
        }

        giftPreviewPopWin = null;
        giftPreviewPopWin = new PackageDetailInfoPopWin(AppContext2.getTopActivity(), model, isSingleGift(model));
        giftPreviewPopWin.setListener(new PackageDetailInfoPopWin.PackageDetailListener() {

            @Override
            public void onOptionsClick(GiftModel giftModel) {
                EventBus.getDefault().post(new DetailInfoPopWinEvent(1, giftModel));
            }

            @Override
            public void onLuckyStarClick() {
                GamePluginService service = ServiceRegistry.getService(GamePluginService.class);
                if (service != null) {
                    service.loadPluginUrl("riceroll");
                }
            }

            @Override
            public void onHypertextClick(GiftModel giftModel) {
                // Code 2 carries the sale id boxed as an Integer rather than the model.
                EventBus.getDefault().post(new DetailInfoPopWinEvent(2, Integer.valueOf(giftModel.SALE_ID)));
            }

            @Override
            public void onTipsClick() {
                EventBus.getDefault().post(new DetailInfoPopWinEvent(3));
            }
        });
        giftPreviewPopWin.show(view);
        // The click report fires only when the gift has non-empty hypertext.
        if (StringUtils.isNotEmpty(model.hypertext)) {
            BusinessUtil.reportClickEvent(AppContext2.getApplication(), "clk_mob_10_22");
        }
    }

    /**
     * True if either flag equals 1. For example, max 1 with onlyone 0 gives true, and a null model
     * gives false.
     */
    private boolean isSingleGift(GiftModel giftModel) {
        return giftModel != null && (giftModel.onlyone == 1 || giftModel.max == 1);
    }

    private void startLoadingChampions() {
        // loadWeekChampions runs off the main thread. The subscription has no handlers, so its
        // Integer result is not used.
        loadDisposable = RxUtils.singleOnBackground(() -> loadWeekChampions())
                .subscribe();
    }

    /**
     * Expects JSON of the form
     * {"code":0,"data":{"<saleId>":[{"type":..,"uid":..,"ptype":..,"purl":..,"name":..,"num":..}]}}.
     * Returns -1 for a non-zero or missing code, or for missing data. It returns 0 otherwise,
     * including for empty config and for parse errors.
     */
    private Integer loadWeekChampions() throws Exception {
        String res = AppConfig.getGameGiftWeekChampion();
        if (StringUtils.isNotEmpty(res)) {
            try {
                JSONObject resJo = new JSONObject(res);
                // A missing code defaults to -1 and is treated as a failure.
                int code = resJo.optInt("code", -1);
                if (code == 0) {
                    JSONObject dataJo = resJo.optJSONObject("data");
                    if (dataJo == null) {
                        return -1;
                    }
                    Iterator<String> keyIt = dataJo.keys();
                    while (keyIt.hasNext()) {
                        String key = keyIt.next();
                        JSONArray infoJa = dataJo.optJSONArray(key);
                        // Values under a key that are not arrays are skipped.
                        if (infoJa == null) {
                            continue;
                        }
                        for (int i = 0; i < infoJa.length(); ++i) {
                            JSONObject infoJo = infoJa.optJSONObject(i);
                            if (infoJo == null) {
                                continue;
                            } else {
                                GiftRankInfo info = new GiftRankInfo();
                                info.type = infoJo.optInt("type");
                                info.uid = infoJo.optInt("uid");
                                info.avatarType = infoJo.optInt("ptype");
                                info.avatarUrl = infoJo.optString("purl");
                                info.nickname = infoJo.optString("name");
                                info.score = infoJo.optInt("num");
                                info.saleId = key;
                                // Entries whose type is outside 1 to 6 are dropped. Entries from
                                // earlier loads remain unless overwritten by a new one.
                                if (info.type == 1) {
                                    weekChampionsType1.put(key, info);
                                } else if (info.type == 2) {
                                    weekChampionsType2.put(key, info);
                                } else if (info.type == 3) {
                                    weekChampionsType3.put(key, info);
                                } else if (info.type == 4) {
                                    weekChampionsType4.put(key, info);
                                } else if (info.type == 5) {
                                    weekChampionsType5.put(key, info);
                                } else if (info.type == 6) {
                                    weekChampionsType6.put(key, info);
                                }
                            }
                        }
                        // Logged once for each sale id key that holds an array.
                        Logger.info(LOG_TAG, "loadGameGiftLastWeekChampion");
                    }
                } else {
                    return -1;
                }
            } catch (JSONException e) {
                // Entries put before the failure stay in the maps, and the method still returns 0.
                Logger.error(LOG_TAG, "loadGameGiftLastWeekChampion error", false);
            }
        }
        return 0;
    }

    public void showPropPopWin(GiftModel giftModel) {
        // Needs setGiftView to have been called, because the popup is shown over the panel's root
        // view.
        if (giftView == null || giftView.getRootView() == null) {
            return;
        }

        if (giftModel == null) {
            return;
        }
        // Any previous prop popup is closed first, so only the newest one is held.
        if (propInfoPopWin != null) {
            propInfoPopWin.dismiss();
            propInfoPopWin = null;
        }
        propInfoPopWin = new GiftPropDetailPopWin(AppContext2.getTopActivity());
        propInfoPopWin.show(giftModel, giftView.getRootView());
    }

    //通过sale_id在游戏配置的道具列表gamePropConfigList中找出gamePropModel
    public static GamePropConfigModel getGamePropBySaleId(int saleId) {
        // Linear scan that returns the first model whose saleId matches, or null if the list is
        // null, empty or has no match.
        List<GamePropConfigModel> gamePropConfigModelList = GameRamData.getGamePropConfigList();
        if (gamePropConfigModelList == null || gamePropConfigModelList.size() == 0) {
            return null;
        }
        for (GamePropConfigModel gamePropItemModel : gamePropConfigModelList) {
            if (gamePropItemModel.saleId == saleId) {
                return gamePropItemModel;
            }
        }
        return null;
    }
}
