/*
 * Sends the result of one bridge call back to the page once GameDataStore answers. The data
 * becomes JSON in ClipboardConverter on the RxJava io scheduler, and ClipboardSubscriber then
 * replies through this object's responseCallback, using its roomHelper to build the result.
 */
package com.netease.cc.js;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.netease.cc.clipboard.GameData;

import gamedata.GameDataStore;

import io.reactivex.Observable;

class ClipboardCallback implements GameDataStore.PluginEventMessage {

    public final RoomWebHelper roomHelper;
    public final WebViewJavascriptBridge.ResponseCallback responseCallback;

    public ClipboardCallback(RoomWebHelper roomHelper, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        this.roomHelper = roomHelper;
        this.responseCallback = responseCallback;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onGameData(@Nullable GameData gameData) {

        // A null GameData is swapped for an empty one, so the converter always gets an object. The
        // subscriber's reply is sent from the io thread.
        Observable.just(gameData == null ? new GameData() : gameData)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ClipboardConverter(this))
                .subscribe(new ClipboardSubscriber(this)); //处理数据
    }
}
