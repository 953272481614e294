/*
 * Shows noble entry effects in a room and manages noble experience cards. Effect pushes (SID40983,
 * cid 157) are parsed into NobleOpenEffectModel in an Rx chain tied to this controller's lifetime
 * and posted as signals to a noble-type play queue. The queue calls effectListener, which hands
 * each model to playerController, and the player's finish callback frees the queue for the next
 * effect. Card traffic arrives as SID41697 events: cid 1 loads the card list, cid 2 updates the
 * card box for the current user, and cid 4 carries the result of sendUseCardRequest, shown as a
 * dialog. The card list must arrive before box updates or use results can find a card by sale id.
 */
package com.netease.cc.activity.channel.roomcontrollers;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.component.ServiceRegistry;
import app.services.GamePluginService;
import app.ui.common.AppContext2;
import app.ui.common.StringUtils;
import app.room.di.ViewRoomController;
import feature.FeatureSwitch;
import app.roomcontroller.ControllerRegistry;
import dialog.DialogHelper;
import user.session.UserDataManager;
import app.util6.ResHelper;
import com.netease.cc.activity.channel.common.model.NobleOpenEffectModel;
import com.netease.cc.activity.channel.common.noble.model.NobleExperienceCardConfigModel;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID40983Event;
import com.netease.cc.common.tcp.event.SID41697Event;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.utils.JsonModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@FragmentScope
public class RoomNobleController extends ViewRoomController {

    private static final String TAG = "RoomNobleController";
    /**
     * Registered in onViewCreated and unregistered in onDetach; it plays one noble effect at a
     * time from the signals posted below.
     */
    private com.netease.cc.animation.GameSvgaPlayQueue effectQueue = new com.netease.cc.animation.GameSvgaPlayQueue(com.netease.cc.animation.GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_NOBLE);
    /**
     * Talks to the queue by effect type: sendSignal enqueues, sendFreeAll lets playing resume
     * after a finish, and sendClear drops pending effects on detach.
     */
    private com.netease.cc.animation.GameSvgaPlayQueue.SignalPoster effectQueueSignals = new com.netease.cc.animation.GameSvgaPlayQueue.SignalPoster();

    /**
     * The cast in onPlay holds because enqueueEffect only wraps NobleOpenEffectModel objects; it
     * also needs playerController, which is only set in onViewCreated.
     */
    private com.netease.cc.animation.DefaultSignalCallback effectListener = new com.netease.cc.animation.DefaultSignalCallback() {

        @Override
        public void onPlay(com.netease.cc.animation.GameSvgaPlayQueue.Signal signal) {
            playerController.play((NobleOpenEffectModel) signal.object);
        }

    };

    private com.netease.cc.activity.channel.player.NobleOpenEffectPlayer playerController;


    @Inject
    public RoomNobleController(ControllerRegistry controllerRegistry) {
        super(controllerRegistry);
    }

    /**
     * Null until a cid 1 reply with a prop_list arrives; both card-box updates and use-result
     * handling look cards up here by sale id.
     */
    private List<NobleExperienceCardConfigModel> experienceCards;
    /**
     * Created lazily on the first sale-id push and then reused.
     */
    private com.netease.cc.activity.channel.common.noble.view.NobleCardBoxView cardBoxView;

    //特效播放队列恢复播放
    private void resumeEffects() {
        // Runs as the player's finish callback, so the next queued effect starts only after the
        // current one ends.
        effectQueueSignals.sendFreeAll(com.netease.cc.animation.GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_NOBLE);
    }


    private static NobleOpenEffectModel parseEffectModel(final JSONObject data) throws Exception {
        return JsonModel.parseObject(data.optJSONObject("data"), NobleOpenEffectModel.class);
    }


    private void onCardBoxClicked(View view){
        cardBoxView.showExperienceCardDialog();
    }


    /**
     * Runs on the EventBus background thread; pushes for other users and a sale id of 0 (also what
     * optInt gives for a missing key) are dropped, and the view work is moved to the main thread.
     */
    private void handleSaleIdPush(final JSONObject data) {
        final int saleId = data.optInt("prop_saleid");
        final int uid = data.optInt("uid");
        if (UserDataManager.getUid() == uid) {
            if (saleId != 0) {
                io.reactivex.Observable.just(saleId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoErrorConsumer<Integer>() {
                            @Override
                            public void onNext(Integer baseSaleId) {
                              updateCardBoxItem(baseSaleId);
                            }

                        });
            }
        }
    }


    private void parseCardList(final JSONObject data) {
        // A reply without prop_list keeps whatever list was loaded before.
        if (data.optJSONArray("prop_list") == null) {
            return;
        }
        experienceCards = JsonModel.parseArray(data.optJSONArray("prop_list"), NobleExperienceCardConfigModel.class);
    }

    /**
     * Code 0 with a known card is a success: equal old and new levels (e.g. o_vlv 3, n_vlv 3) mean
     * a renewal message with the level name and expiry text, otherwise the card dialog opens with
     * the granted days. Code 0 or 5 for a sale id not in the list falls through to the generic
     * error.
     */
    private void handleUseCardResult(final JSONObject data) {
        int resultCode = data.optInt("code");
        final int saleId = data.optInt("prop_saleid");
        final NobleExperienceCardConfigModel nobleCardModel = NobleExperienceCardConfigModel.getItemBySaleId(saleId, experienceCards);
        if (resultCode == 0 && nobleCardModel != null) {
            int oldLv = data.optInt("o_vlv");
            int newLv = data.optInt("n_vlv");
            String expireTime = data.optString("expire_tm");
            if (oldLv == newLv) {
                showMessageDialog(ResHelper.getString4(R.string.text_use_noble_card_success_renew, nobleCardModel.experience_vlv_name, expireTime));
            } else {
                nobleCardModel.setEffectiveDays(data.optInt("days"));
                com.netease.cc.activity.channel.common.noble.fragment.NobleExperienceCardDialogFragment dialogFragment =
                        com.netease.cc.activity.channel.common.noble.fragment.NobleExperienceCardDialogFragment.newInstance(nobleCardModel, true);
                DialogHelper.show(getHostActivity(), getHostActivity().getSupportFragmentManager(), dialogFragment);
            }
        } else if (resultCode == 4) {//没有达到门槛
            showMessageDialog(ResHelper.getString4(R.string.text_use_noble_card_error_for_low));
        } else if (resultCode == 5 && nobleCardModel != null) {
            showExpiredDialog(saleId, nobleCardModel.experience_vlv_ico);
        } else if (resultCode == 6) {
            showMessageDialog(ResHelper.getString4(R.string.text_use_noble_card_error_for_used));
        } else {
            showMessageDialog(ResHelper.getString4(R.string.text_use_noble_card_error));
        }
    }

    //使用体验卡

    public static void sendUseCardRequest(int saleId, int propNo) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("prop_saleid", saleId);
            jsonData.mJsonData.put("prop_no", propNo);
            TCPClient.getInstance(AppContext2.getApplication()).send(41697, 4, 41697, 4, jsonData, true, false);
        } catch (JSONException e) {
            Logger.error("sendNobleCardUseMsg", e);
        }
    }

    private void enqueueEffect(NobleOpenEffectModel effectModel) {
        effectQueueSignals.sendSignal(
                new com.netease.cc.animation.GameSvgaPlayQueue.Signal(effectModel, effectListener),
                com.netease.cc.animation.GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_NOBLE
        );
    }

    /**
     * Ignored until the card list has loaded. The box view is created once and reused. Each call
     * replaces the click listener and puts the box in the room's box column.
     */
    private void updateCardBoxItem(int saleId) {
        if(experienceCards == null){
            return;
        }
        if(cardBoxView == null){
            cardBoxView = new com.netease.cc.activity.channel.common.noble.view.NobleCardBoxView(getHostActivity());
        }
        // The card shown is the one in experienceCards whose sale id matches the push.
        cardBoxView.setNobleCardItem(NobleExperienceCardConfigModel.getItemBySaleId(saleId, experienceCards));
        cardBoxView.setOnClickListener(v -> onCardBoxClicked(v));
        // Without a registered GamePluginService the box is still updated but not placed in the
        // column.
        GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
        if (pluginService != null) {
            pluginService.updatePlugin(cardBoxView);
        }
    }

    /**
     * Built on the top activity rather than the host, so it can be static; the single neutral
     * button, back press or an outside touch all close it.
     */
    private static void showMessageDialog(String message) {
        new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                .setTitleText(null)
                .setMessageText(message)
                .setNeutralFocus()
                .setNeutralText(ResHelper.getString4(R.string.text_known, ResHelper.getColorStateList2(R.color.color_0093fb)))
                .setNeutralDismissListener((dlg, btn) -> {
                    dlg.dismiss();
                })
                .setCancelable3(true)
                .setCanceledOnTouchOutside2(true)
                .build().show();
    }

    /**
     * Saturation 0 turns the icon grey to mark the level as expired; the positive button records
     * the sale id through FeatureSwitch before closing, the negative one only closes.
     */
    private void showExpiredDialog(int saleId, String iconUrl) {
        final View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.layout_noble_card_expire_view, null);
        ImageView ivNobleStatus = view.findViewById(R.id.iv_noble_icon);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ivNobleStatus.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // With an empty URL the image keeps whatever the layout sets, still greyed.
        if (StringUtils.isNotEmpty(iconUrl)) {
            com.netease.cc.imgloader.utils.ImgLoadUtils.displayWithDefaultPlaceholder(iconUrl, ivNobleStatus);
        }
        new AlertDialog2.AlertDialogBuilder(AppContext2.getTopActivity())
                .setTitleText(null)
                .setCustomView(view)
                .setPositiveFocus()
                .setPositiveText(ResHelper.getString4(R.string.txt_guardian_to_open_now, ResHelper.getColorStateList2(R.color.color_0093fb)))
                .setPositiveDismissListener((dlg, btn) -> {
                    FeatureSwitch.setSaleIdShown(saleId);
                    dlg.dismiss();

                })
                .setNegativeText(ResHelper.getString4(R.string.btn_close))
                .setNegativeDismissListener((dlg, btn) -> {
                    dlg.dismiss();
                })
                .setCancelable3(true)
                .setCanceledOnTouchOutside2(true)
                .build().show();

    }


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        // The queue and EventBus are registered here, and the player is built right after, since
        // effectListener and resumeEffects rely on it.
        this.effectQueue.register2();

        EventBusRegisterUtil.register(this);

        this.playerController = new com.netease.cc.activity.channel.player.NobleOpenEffectPlayer(view, view.getContext());
        this.playerController.setFinishCallback(this::resumeEffects);

        // Requests the card list with an empty body; the reply is stored by parseCardList.
        TCPClient
                .getInstance(AppContext2.getApplication())
                .send(41697, 1, 41697, 1, JsonData.obtain(), false, false);
    }

    @Subscribe
    public void onEvent(SID40983Event event) {
        // Only cid 157 carries effects; other commands on this service are ignored.
        switch (event.cid) {
            case 157:
                io.reactivex.Observable.just(event.mData.mJsonData) //数据源在这里
                        .compose(this.bindToEnd2()).compose(RxTransformers.getIoMainTransformer())
                        .map(RoomNobleController::parseEffectModel)
                        .subscribe(new NoErrorConsumer<NobleOpenEffectModel>() {
                            @Override public void onNext(NobleOpenEffectModel model) {
                                // Models that do not need an effect are dropped instead of taking
                                // a queue slot.
                                if (model.isNeedEffect()) {
                                    enqueueEffect(model);
                                }
                            }
                        });
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Pending effects are cleared before the queue is unregistered; cardBoxView is still null
        // here if no sale-id push ever arrived.
        this.effectQueueSignals.sendClear(com.netease.cc.animation.GameSvgaPlayQueue.EFFECT_TYPE.EFFECT_TYPE_NOBLE);
        this.effectQueue.unregister2();
        GamePluginService pluginService = ServiceRegistry.getService(GamePluginService.class);
        if (pluginService != null) {
            pluginService.bindPlugin(cardBoxView);
        }
    }

    @Override
    public void onPageSelected(boolean selected) {
        super.onPageSelected(selected);
        // Hides the running effect on any page change, whether selected is true or false.
        playerController.hide();
    }


    /**
     * Delivered on a background thread: cid 1 is parsed here directly, while cid 2 and cid 4 move
     * to the main thread before touching views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41697Event event) {
        if (event == null) {
            return;
        }
        // Events without success data are ignored, so failed replies produce no dialog.
        final JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }

        if (event.cid == 1) {
            parseCardList(data);
        } else if (event.cid == 2) {
            handleSaleIdPush(data);
        } else if (event.cid == 4) {
            io.reactivex.Observable.just(data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoErrorConsumer<JSONObject>() {
                        @Override
                        public void onNext(JSONObject result) {
                          handleUseCardResult(result);
                        }
                    });
        }
    }
}
