package com.netease.cc.js;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.netease.cc.clipboard.GameData;

import gamedata.GameDataStore;

import io.reactivex.h;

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

        h.k3(gameData == null ? new GameData() : gameData)
                .Z3(io.reactivex.schedulers.a_2.d())
                .y3(new ClipboardConverter(this))
                .subscribe(new ClipboardSubscriber(this)); //处理数据
    }
}
