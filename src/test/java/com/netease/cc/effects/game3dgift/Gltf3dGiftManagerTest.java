package com.netease.cc.effects.game3dgift;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.component.ServiceRegistry;
import app.services.LivePlayerService;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.animation.GameSvgaPlayQueue;
import com.netease.cc.effects.GameGLTF3DGiftController;
import com.netease.cc.gift.GiftRoomHost;
import com.netease.cc.gift.luxurycar.LuxuryCarResourceUtil;
import com.netease.cc.mp.sdk.support3d.C3dTextureView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pk.EffectsRoomController;

/**
 * The room's GLTF 3D gift player: a luxury-car gift (its resource package stored) queued on the
 * live player plays its model in a view over the room; when the model's animation ends the view
 * goes and the player is free for the next gift.
 */
@RunWith(RobolectricTestRunner.class)
public class Gltf3dGiftManagerTest {

    @Test
    public void carAnimationEndRemovesItsViewAndFreesThePlayer() throws Exception {
        File pkg = Files.createTempDirectory("luxurycar_res_7001").toFile();
        Files.write(new File(pkg, "car.glb").toPath(), new byte[]{'g', 'l', 'T', 'F', 2, 0, 0, 0});
        Files.write(new File(pkg, "resource.json").toPath(),
                "{\"saleid\":7001,\"play\":{\"glb_file\":\"car.glb\"},\"repack\":{}}".getBytes());
        LuxuryCarResourceUtil.INSTANCE.loadResource("luxurycar_res_7001", pkg.getPath());
        GiftRoomHost host = GiftRoomHost.enter(EffectsRoomController.class);
        try {
            ViewGroup room = host.getContainerView();
            LivePlayerService player = ServiceRegistry.getService(LivePlayerService.class);
            player.attachToContainer(room);
            GiftInfo car = new GiftInfo("", 1);
            car.saleId = 7001;
            car.type = GameSvgaPlayQueue.Signal.Type.GLTF_GIFT_EFFECT;
            car.carParamInfo = new CarParamInfo();
            player.onPlayerEvent(car);
            GiftRoomHost.idle();

            C3dTextureView view = (C3dTextureView) room.getChildAt(room.getChildCount() - 1);
            assertNotNull(view.getModelController().getModelAnimationCallback());
            // As the model viewer does when the car's animation has played to its end.
            view.getModelController().getModelAnimationCallback().onFinish("All Animations");
            GiftRoomHost.idle();

            assertNull(view.getParent());
            assertTrue(RoomController.getController(GameGLTF3DGiftController.class).isGiftViewReady());
        } finally {
            host.leave();
        }
    }
}
