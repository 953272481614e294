/*
 * Abstract base whose subclasses implement bind, open and close steps and act on a non-null
 * GiftClickModel.Jumps value.
 */
package app.room.ui;

import com.netease.cc.services.room.model.GiftClickModel;

import org.jetbrains.annotations.NotNull;

/**
 * 礼物相关的控制器
 */
public abstract class GiftClickHandler {

    public abstract void onBind();

    public abstract void onOpen();

    public abstract void onClose();

    public abstract void onJump(@NotNull GiftClickModel.Jumps jumps);
}
