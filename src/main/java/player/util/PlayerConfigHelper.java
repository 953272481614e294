/*
 * Static helpers that fill a PlayerConfig and its PlayRequest from several sources: the current
 * play URL, a VideoConfig, launch AuthInfo and jitter settings. detectHdr probes the display and
 * caches the result in hdrSupport, which isHdr10Supported reads later; calling the reader before
 * detectHdr sees -1 and returns false. Each fill method overwrites target fields in place, and all
 * except applyPlayUrl return early on null inputs.
 */
package player.util;

import android.os.Build;
import android.view.Display;

import com.netease.cc.ccplayerwrapper.VideoConfig;

import player.request.PlayRequest;
import ping.AuthInfo;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.JitterBufferSetting;
import tv.danmaku.ijk.media.player.OptHelper;
import tv.danmaku.ijk.media.player.PlaySettingModel;
import tv.danmaku.ijk.media.player.PlayUrlModel;
import tv.danmaku.ijk.media.player.PlayerConfig;
import tv.danmaku.ijk.media.player.tools.PlayerHelper;

/**
 * 跟播放器配置相关的辅助函数
 */
public class PlayerConfigHelper {
    /**
     * Tri-state cache: -1 until detectHdr writes it, then 0 for unsupported or 1 for HDR10
     * supported.
     */
    public static int hdrSupport = -1;
    private static final String TAG = "CCPlayer";
    
    public static void detectHdr(Display display) {
        // A null display or an OptHelper switch at 0 forces the flag to 0 before any probing.
        if (display == null || OptHelper.enable_shader_hdr_android == 0) {
            PlayerLog.errorTagged(TAG, "[HDR] display-" + display);
            hdrSupport = 0;
            return;
        }
        String phoneModel = Build.MODEL;
        PlayerLog.logToFileTagged(TAG, "[HDR] system info: "+ phoneModel);
        // For this one model the method returns without writing hdrSupport, so the flag keeps its
        // earlier value, -1 if never set, and isHdr10Supported reports false.
        if (phoneModel != null && phoneModel.equals("OPPO R11st")) {
            return;
        }
        Display.HdrCapabilities capabilities = null;
        int version = Build.VERSION.SDK_INT;
        // getHdrCapabilities exists from API 24 on; below that capabilities stays null, the loop
        // is skipped and the flag ends at 0.
        if (version >= 24) {
            capabilities = display.getHdrCapabilities();
        }
        if (version >= 24 && IjkMediaPlayer.getPreferH265Decoder() != null && capabilities != null) {
            int[] types = capabilities.getSupportedHdrTypes();
            // Stops at the first HDR10 entry only if the preferred H.265 decoder also supports
            // Main10; for example types {HDR10} with isMain10Supported false run through the loop
            // and fall to 0.
            for (int i = 0; i < types.length; i++) {
                PlayerLog.logToFileTagged(TAG, "[HDR] Support HDR TYPE " + types[i]);
                if (types[i] == Display.HdrCapabilities.HDR_TYPE_HDR10 &&
                        IjkMediaPlayer.getPreferH265Decoder().isMain10Supported) {
                    PlayerLog.logToFileTagged(TAG, "[HDR] Support HDR10!!");
                    hdrSupport = 1;
                    return;
                }
            }
        }

        hdrSupport = 0;
    }

    public static boolean isHdr10Supported() {
        return hdrSupport == 1;
    }

    /**
     * 用当前CDN和码率对应的播放地址填充PlayerConfig的信息
     */
    public static void applyPlayUrl(PlayRequest request) {
        // request.playerConfig and request.urlSelector are dereferenced without checks, so both
        // must be set.
        PlayerConfig playerConfig = request.playerConfig;

        PlayUrlModel playUrlModel = request.urlSelector.getCurrentPlayUrl();
        // With no current URL, both the config and the request keep their previous values.
        if (playUrlModel == null) {
            return;
        }

        playerConfig.videoUrl = playUrlModel.getUrl();
        playerConfig.cdn = playUrlModel.getCdn();
        playerConfig.playCfg = PlayerHelper.jsonClone(playUrlModel.getPlayCfgJObj());
        // Cellular settings come from getCellSetting and wifi settings from getDftSetting; a null
        // side makes copyJitterSettings return false, which is ignored, and that side keeps its
        // old values.
        copyJitterSettings(playerConfig.cellSetting, playUrlModel.getCellSetting());
        copyJitterSettings(playerConfig.wifiSetting, playUrlModel.getDftSetting());

        request.vbr = playUrlModel.getVbr();   // 当前是哪个码率
        request.cdn = playUrlModel.getCdn();
        request.vbrValue = playUrlModel.getVbrValue();
        // Cleared first so a null list leaves it empty instead of keeping earlier entries.
        request.vbrList.clear();
        if (playUrlModel.getVbrList() != null) {
            request.vbrList.addAll(playUrlModel.getVbrList());
        }
        // Looked up after request.vbr is assigned, so the CDN list matches the level just chosen.
        request.cdns = playUrlModel.getCdns(request.vbr);
    }

    /**
     * 从VideoConfig填充PlayerConfig
     */
    public static void fillAnchorInfo(PlayerConfig playerConfig, VideoConfig videoConfig) {
        if (playerConfig == null || videoConfig == null) {
            return;
        }

        try {
            // Only anchor ids still at 0 are filled, so values set earlier win.
            if (playerConfig.anchorCCid == 0) {
                // A non-numeric id throws NumberFormatException; the catch then skips only this
                // field.
                playerConfig.anchorCCid = Integer.valueOf(videoConfig.getAnchorCcid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (playerConfig.anchorUid == 0) {
                // Same pattern as the ccid; each id has its own try block, so a bad value for one
                // does not block the other.
                playerConfig.anchorUid = Integer.valueOf(videoConfig.getAnchorUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Taken from videoConfig only when cdn is empty or equals "-2"; if this line throws,
            // the catch also skips src, platform, osName and clientType, since they share the
            // block.
            if (playerConfig.cdn.isEmpty() || playerConfig.cdn.equals("-2")) {
                playerConfig.cdn = videoConfig.getCdn();
            }

            // These four fields are overwritten whenever reached, unlike the ids and cdn above.
            playerConfig.src = videoConfig.getSrc();
            playerConfig.platform = videoConfig.getPlatform();
            playerConfig.osName = videoConfig.getOsName();
            playerConfig.clientType = videoConfig.getClientType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isH265Main10Supported() {
        // A null preferred decoder yields false instead of throwing.
        return IjkMediaPlayer.getPreferH265Decoder() != null ? IjkMediaPlayer.getPreferH265Decoder().isMain10Supported : false;
    }

    /**
     * PlayerConfig拉流相关信息填充
     */
    public static void applyLaunchParams(PlayerConfig playerConfig, AuthInfo launchParams){
        if (launchParams == null || playerConfig == null){
            return;
        }
        // Plain field-by-field copy: target values are replaced even when the source fields are
        // null or zero.
        playerConfig.ccid = launchParams.ccid;
        // uid is cast to int, so a value from a wider type may not survive intact.
        playerConfig.uid= (int) launchParams.uid;
        playerConfig.eid = launchParams.eid;
        playerConfig.urs = launchParams.urs;
        playerConfig.templateType = launchParams.templateType;
        playerConfig.roomId = launchParams.roomId;
        playerConfig.subId = launchParams.subId;
        playerConfig.gametype = launchParams.gametype;
        playerConfig.context = launchParams.context;
        playerConfig.identity = launchParams.identity;
        playerConfig.udid = launchParams.udid;
        playerConfig.unisdkDeviceId = launchParams.unisdkDeviceId;
        playerConfig.sid = launchParams.sid;
        playerConfig.macAddr = launchParams.macAddr;
        playerConfig.version = launchParams.version;
        playerConfig.netType = launchParams.netType;
        playerConfig.isPortrait = launchParams.isPortrait;
        playerConfig.entrance = launchParams.entrance;
        playerConfig.strLogExtraInfo = launchParams.strLogExtraInfo;
        playerConfig.extraDescOutJson = launchParams.extraDescOutJson;
        playerConfig.statStartAndIntervalJson = launchParams.statStartAndIntervalJson;
    }
    /**
     * Returns true only when both sides are non-null and all six fields were copied; it returns
     * false for a null side or after a logged exception.
     */
    public static boolean copyJitterSettings(JitterBufferSetting dstConfig, PlaySettingModel setting) {
        try {
            if (dstConfig != null && setting != null) {
                dstConfig.fwdnew = setting.fwdnew;
                dstConfig.canfwd = setting.canfwd;
                dstConfig.minjitter = setting.minjitter;
                dstConfig.maxjitter = setting.maxjitter;
                dstConfig.buffertime = setting.buffertime;
                dstConfig.fwdexttime = setting.fwdnexttime;
                return true;
            }
        } catch (Exception e) {
            PlayerLog.errorTagged(TAG, "copyPlaySettingError " + e.toString());
        }

        return false;
    }
}
