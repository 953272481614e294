/*
 * Drives the reservation list screen by asking a shared reservation manager to reload shows or to
 * filter its cached shows, then pushing the result to the attached view. attach registers for
 * event-bus events and forces a load. A status-5 event aimed at this presenter's load type
 * refilters the list, and in miccard mode also rebuilds the filter tabs. Statuses 1 to 4 patch one
 * reservation, and for 3 and 4 the "subscribed" tab count, in place. detach cancels Rx work,
 * unregisters and drops the view, so later callbacks test the view for null. miccardMode selects
 * load type 1, otherwise 4, in every manager request.
 */
package com.netease.cc.live.torrabex;

import android.app.Activity;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.live.controller.ProgramReservationManager;
import com.netease.cc.live.model.GliveProgramFilterModel;
import com.netease.cc.live.model.ProgramFilterOption;
import com.netease.cc.live.torrabex.model.SubscripStatusChangeModel;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.main.R;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.model.LiveProgramReservation;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ToastUtil;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import app.collection.ListIndexUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import functional.ThrowingConsumer;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import login.tcp2.Router;

import mvp.BaseView;

import io.reactivex.ObservableEmitter;

import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TorraBexPresenter implements ProgramReservationContract.ProgramPresenter {

    private static final String TAG = "GLiveP_R_Presenter";

    /**
     * Null is treated like the "all" filter (type 0) when building the load options.
     */
    private GliveProgramFilterModel selectedFilter;

    private ProgramReservationContract.TorraBexView view;
    private CompositeDisposable disposables;
    /**
     * Makes the first setAutoLoad call a full reload even when it is passed false.
     */
    private boolean firstLoad = true;
    /**
     * Ordered as "all", "subscribed", then one entry per game in sorted order;
     * findSubscribedFilterIndex and the tab updates in onEvent rely on this order.
     */
    private List<GliveProgramFilterModel> filterModels = new ArrayList();

    // the highlight lookup runs only once
    private boolean highlightHandled = false;
    private boolean miccardMode;
    /**
     * Replaced by each loadReservations with the manager's result; indexes into this list are the
     * positions passed to the view.
     */
    private List<LiveProgramReservation> reservations;

    public TorraBexPresenter(boolean miccardMode) {
        this.miccardMode = miccardMode;
    }

    /**
     * Matches the given reservation itself or one of its reservationSet children; returns null for
     * an empty id or a null reservation.
     */
    private LiveProgramReservation findReservation(String subscribeid, LiveProgramReservation liveProgramReservation) {
        if (StringUtils.isNotEmpty(subscribeid) && liveProgramReservation != null) {
            if (subscribeid.equals(liveProgramReservation.subscribeId)) {
                return liveProgramReservation;
            }
            for (LiveProgramReservation liveProgramReservation2 : liveProgramReservation.reservationSet) {
                if (subscribeid.equals(liveProgramReservation2.subscribeId)) {
                    return liveProgramReservation2;
                }
            }
        }
        return null;
    }

    /**
     * Returns the index of the top-level entry, even when the id belongs to one of its children,
     * so callers resolve the exact object with findReservation; returns -1 when nothing matches.
     */
    private int indexOfReservation(String subscribeid) {
        List<LiveProgramReservation> list = this.reservations;
        if (list != null && StringUtils.isNotEmpty(subscribeid)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                LiveProgramReservation r2 = this.reservations.get(i);
                if (r2 != null && subscribeid.equals(r2.subscribeId)) {
                    return i;
                }
                if (r2 != null) {
                    ArrayList<LiveProgramReservation> reservationSet = r2.reservationSet;
                    if (reservationSet != null) {
                        for (LiveProgramReservation child : reservationSet) {
                            if (subscribeid.equals(child.subscribeId)) {
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Counts up while scanning and stops at the first type-1 model, so [all, subscribed, ...]
     * gives 1. An empty list gives -1; a list with no type-1 model gives the index of its last
     * model.
     */
    private int findSubscribedFilterIndex() {
        int i = -1;
        for (GliveProgramFilterModel model : this.filterModels) {
            i++;
            if (model.type == 1) {
                break;
            }
        }
        return i;
    }

    private static String getSubscribeId(LiveProgramReservation reservation) {
        return reservation.subscribeId;
    }

    /**
     * An expired reservation only shows the "has ended" toast; otherwise the living or target URL
     * is opened on the top activity with str as the module, and nothing happens when there is no
     * activity.
     */
    public static void openReservation(LiveProgramReservation value, String str) {
        if (value.isOutOfDate()) {
            ToastUtil.show(AppContext2.getContext(), R.string.tips_reservation_has_end, 0);
            return;
        }
        Activity activity = AppContext2.getTopActivity();
        if (activity != null) {
            CcSchemeParseHelper.openGameSchemeWithModule(activity, value.isLiving(), value.livingUrl, value.targetUrl, str);
        }
    }

    /**
     * Without a TCP login it only opens the login screen. Checks run in order: expired, then
     * living, then subscribe toggle. A living reservation therefore opens its stream and is never
     * subscribed or unsubscribed from this click.
     */
    public static void handleReserveClick(LiveProgramReservation reservation) {
        if (UserConfig.isTcpLogin()) {
            if (reservation.isOutOfDate()) {
                ToastUtil.show(AppContext2.getContext(), R.string.tips_reservation_has_end, 0);
            } else if (reservation.isLiving()) {
                Activity activity = AppContext2.getTopActivity();
                if (activity != null) {
                    CcSchemeParseHelper.openGameScheme(activity, true, reservation.livingUrl, reservation.targetUrl);
                }
            } else if (reservation.hasSubscribed()) {
                BusinessUtil.trackClickEvent(AppContext2.getContext(), "clk_mob_game_1_72");
                ProgramReservationManager.getInstance().unsubscribe(reservation);
            } else {
                BusinessUtil.trackClickEvent(AppContext2.getContext(), "clk_mob_game_1_73");
                ProgramReservationManager.getInstance().subscribe(reservation);
            }
        } else {
            Router.openLoginWithScene("mob_other_book");
        }
    }

    /**
     * Builds the filter options and replaces the list with the manager's filtered cached shows.
     * Out-of-date shows are always removed. The load type and any time range of the selected
     * filter are added after the source choice.
     */
    private void loadReservations() {
        if (this.reservations == null) {
            this.reservations = new ArrayList();
        }
        this.reservations.clear();
        ProgramFilterOption loadType = new ProgramFilterOption().removeOutOfDate();
        GliveProgramFilterModel gliveProgramFilterModel = this.selectedFilter;
        int type;
        // No filter or type 0 picks the source by mode; type 1 asks for subscribed shows only; a
        // game filter with gameType "-1000" uses the miccard source; any other game, e.g. gameType
        // "X", becomes source "app" with gameType "X".
        if (gliveProgramFilterModel == null || (type = gliveProgramFilterModel.type) == 0) {
            if (this.miccardMode) {
                loadType.source("app", "miccard");
            } else {
                loadType.source("game_hot_act");
            }
        } else if (type == 1) {
            loadType.subscribed();
        } else if ("-1000".equals(gliveProgramFilterModel.gameType)) {
            loadType.source("miccard").gameType("-1000");
        } else {
            loadType.source("app").gameType(this.selectedFilter.gameType);
        }
        loadType.loadType(this.miccardMode ? 1 : 4);
        GliveProgramFilterModel gliveProgramFilterModel2 = this.selectedFilter;
        if (!(gliveProgramFilterModel2 == null || gliveProgramFilterModel2.timeFilter == null || gliveProgramFilterModel2.timeFilter.timeRange == null)) {
            loadType.timeRange(gliveProgramFilterModel2.timeFilter.timeRange);
        }
        List<LiveProgramReservation> filterShows = ProgramReservationManager.getInstance().filterShows(loadType);
        this.reservations = filterShows;
        // An empty result shows the empty state instead of an empty list.
        if (filterShows.isEmpty()) {
            this.view.showEmptyState();
        } else {
            this.view.showReservations(this.reservations);
        }
    }

    /**
     * true shows the loading state and asks the manager to load shows for this load type with a
     * null callback, without touching the list itself; false only refilters the cached shows.
     */
    private void refresh(boolean z) {
        if (z) {
            BaseView baseView = this.view;
            if (baseView != null) {
                baseView.showLoading();
            }
            ProgramReservationManager.getInstance().loadShows(this.miccardMode ? 1 : 4, null);
            return;
        }
        loadReservations();
    }

    /**
     * Counts are built inside an Observable whose Disposable is kept in disposables, so detach
     * cancels a pending result. Example: two "app" reservations of game G plus one subscribed
     * "miccard" reservation with no gameName give all=3, subscribed=1 and G=2.
     */
    private void buildFilterModels(List<LiveProgramReservation> allReservation) {
        subscribe(Observable.create(new ObservableOnSubscribe<List<GliveProgramFilterModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GliveProgramFilterModel>> flowableEmitter) throws Exception {
                List<GliveProgramFilterModel> arrayList = new ArrayList<>();
                GliveProgramFilterModel gliveProgramFilterModel = new GliveProgramFilterModel(0, "", ResHelper.getString4(R.string.text_program_filter_all), 0);
                GliveProgramFilterModel gliveProgramFilterModel2 = new GliveProgramFilterModel(1, "", ResHelper.getString4(R.string.text_program_filter_subscribed), 0);
                arrayList.add(gliveProgramFilterModel);
                arrayList.add(gliveProgramFilterModel2);
                if (allReservation != null) {
                    // one filter per game, counted by reservations
                    Map<String, GliveProgramFilterModel> hashMap = new HashMap<>(16);
                    for (LiveProgramReservation liveProgramReservation : allReservation) {
                        // "all" counts every miccard or app reservation, including those without
                        // game data. "subscribed" counts subscribed reservations from any source.
                        if ("miccard".equals(liveProgramReservation.source) || "app".equals(liveProgramReservation.source)) {
                            if (StringUtils.isNotEmpty(liveProgramReservation.gameType) && StringUtils.isNotEmpty(liveProgramReservation.gameName)) {
                                if (hashMap.containsKey(liveProgramReservation.gameType)) {
                                    hashMap.get(liveProgramReservation.gameType).increaseNum();
                                } else {
                                    // A game seen for the first time starts at 1, and each later
                                    // sighting increments that same model.
                                    GliveProgramFilterModel gliveProgramFilterModel3 = new GliveProgramFilterModel(2, liveProgramReservation.gameType, liveProgramReservation.gameName, 1);
                                    hashMap.put(gliveProgramFilterModel3.gameType, gliveProgramFilterModel3);
                                }
                            }
                            gliveProgramFilterModel.increaseNum();
                        }
                        if (liveProgramReservation.hasSubscribed()) {
                            gliveProgramFilterModel2.increaseNum();
                        }
                    }
                    ArrayList arrayList2 = new ArrayList(hashMap.values());
                    // Game filters use the model's natural ordering and are appended after the two
                    // fixed filters.
                    Collections.sort(arrayList2);
                    arrayList.addAll(arrayList2);
                }
                flowableEmitter.onNext(arrayList);
            }
        }).compose(RxTransformers.getIoMainTransformer()).subscribe(new ThrowingConsumer<List<GliveProgramFilterModel>>() {
            @Override
            public void accept(List<GliveProgramFilterModel> list) throws Exception {
                // Replaces the models already held.
                TorraBexPresenter.this.filterModels.clear();
                TorraBexPresenter.this.filterModels.addAll(list);
                if (TorraBexPresenter.this.view != null) {
                    TorraBexPresenter.this.view.onFilterModelsLoaded(list);
                }
            }
        }));
    }

    @Override
    public void detach() {
        // Disposing first keeps a pending filter build from delivering to the view after it is
        // gone.
        disposeSubscriptions();
        EventBusRegisterUtil.unregister(this);
        this.view = null;
    }

    @Override
    public void setAutoLoad(boolean z) {
        // Example: the first call with false still reloads, and every later call with false only
        // refilters.
        refresh(z || this.firstLoad);
        this.firstLoad = false;
    }

    @Override
    public void selectFilter(GliveProgramFilterModel filterModel) {
        // Only stores the filter; it takes effect on the next loadReservations.
        this.selectedFilter = filterModel;
    }

    @Override
    public int findPosition(String subscribeId) {
        // One-shot: after the first call every call returns -1. An empty id also uses up the one
        // call, because the flag is set before the id is checked.
        if (this.highlightHandled) {
            return -1;
        }
        this.highlightHandled = true;
        if (StringUtils.isEmpty(subscribeId)) {
            return -1;
        }
        int indexOf = ListIndexUtils.indexOf(this.reservations, subscribeId, reservation -> getSubscribeId(reservation));
        if (ListIndexUtils.isNotFound(indexOf)) {
            // An id missing from the current list is reported with the "has ended" toast.
            ToastUtil.show(AppContext2.getContext(), R.string.tips_reservation_has_end, 0);
            return -1;
        }
        this.reservations.get(indexOf).highLightItem = true;
        return indexOf;
    }

    /**
     * Creates the container lazily because disposeSubscriptions sets it to null, so work can be
     * added again after a detach.
     */
    public void subscribe(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    public void disposeSubscriptions() {
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            this.disposables = null;
        }
    }

    public GliveProgramFilterModel getFilterModel() {
        return this.selectedFilter;
    }

    /**
     * Types 0 and 1 return the first model of that type; type 2 also needs an equal non-empty
     * gameType; any other type returns null.
     */
    public GliveProgramFilterModel findFilterModel(int filterType, String gameType) {
        List<GliveProgramFilterModel> list = this.filterModels;
        if (list != null) {
            for (GliveProgramFilterModel gliveProgramFilterModel : list) {
                if (filterType == gliveProgramFilterModel.type) {
                    if (filterType == 0 || filterType == 1) {
                        return gliveProgramFilterModel;
                    }
                    if (filterType == 2 && StringUtils.isNotEmpty(gameType) && gameType.equals(gliveProgramFilterModel.gameType)) {
                        return gliveProgramFilterModel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 for null and the list size when nothing matches; e.g. with five models and no
     * match the result is 5.
     */
    public int indexOfFilterModel(GliveProgramFilterModel filterModel) {
        int i = 0;
        if (filterModel == null) {
            return 0;
        }
        for (GliveProgramFilterModel model : this.filterModels) {
            if (model.gameName.equals(filterModel.gameName) && model.gameType.equals(filterModel.gameType)) {
                break;
            }
            i++;
        }
        return i;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscripStatusChangeModel subscribeModel) {
        int i;
        if (this.miccardMode) {
            i = 1;
        } else {
            i = 4;
        }
        int i2 = subscribeModel.status;
        if (i2 == 6) {
            if (subscribeModel.isTargetSubscriber(i)) {
                BaseView baseView = this.view;
                if (baseView != null) {
                    baseView.showEmptyMessage("");
                }
            } else {
                return;
            }
        } else if (i2 != 5) {
            // position is the top-level row; findReservation then picks the exact reservation,
            // which may be a child inside that row.
            int position = indexOfReservation(subscribeModel.subscribeid);
            if (!ListIndexUtils.isNotFound(position)) {
                LiveProgramReservation findReservation = findReservation(subscribeModel.subscribeid, this.reservations.get(position));
                if (findReservation == null) {
                    return;
                }
                int i3 = subscribeModel.status;
                if (i3 == 1) {
                    findReservation.updateLiving(true);
                } else if (i3 == 2) {
                    findReservation.updateLiving(false);
                } else if (i3 == 4) {
                    findReservation.setSubscribed(true);
                    findReservation.incrementalSubcribeNums();
                    // The "subscribed" count is changed in place and passed to the view with its
                    // index so that tab can redraw; if the view is null the count is left
                    // unchanged.
                    int findSubscribedFilterIndex = findSubscribedFilterIndex();
                    if (findSubscribedFilterIndex >= 0 && this.view != null) {
                        GliveProgramFilterModel gliveProgramFilterModel = this.filterModels.get(findSubscribedFilterIndex);
                        gliveProgramFilterModel.increaseNum();
                        this.view.addSubTypeTab(gliveProgramFilterModel, findSubscribedFilterIndex);
                    }
                } else if (i3 == 3) {
                    findReservation.setSubscribed(false);
                    findReservation.decrementalSubscribeNums();
                    int findSubscribedFilterIndex2 = findSubscribedFilterIndex();
                    if (findSubscribedFilterIndex2 >= 0 && this.view != null) {
                        GliveProgramFilterModel gliveProgramFilterModel2 = this.filterModels.get(findSubscribedFilterIndex2);
                        gliveProgramFilterModel2.decreaseNum();
                        this.view.addSubTypeTab(gliveProgramFilterModel2, findSubscribedFilterIndex2);
                    }
                }
                ProgramReservationContract.TorraBexView bookView = this.view;
                if (bookView != null) {
                    // The row index, not the child's index, is given so the view redraws the
                    // containing row.
                    bookView.updateReserveState(findReservation, position);
                    return;
                }
                return;
            }
            return;
        } else if (subscribeModel.isTargetSubscriber(i)) {
            loadReservations();
            if (this.miccardMode) {
                // Filters are rebuilt from all non-expired shows of this load type, with no source
                // or subscribed filter, so the counts cover everything.
                ProgramFilterOption loadType = new ProgramFilterOption().loadType(i).removeOutOfDate();
                buildFilterModels(ProgramReservationManager.getInstance().filterShows(loadType));
                return;
            }
            return;
        } else {
            return;
        }
    }

    @Override
    public void attach(ProgramReservationContract.TorraBexView fragment) {
        this.view = fragment;
        // A fresh empty list lets indexOfReservation and findPosition run before the first load
        // completes; the forced setAutoLoad(true) then starts a reload.
        this.reservations = new ArrayList();
        EventBusRegisterUtil.register(this);
        setAutoLoad(true);
    }
}
