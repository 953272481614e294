package app.speech;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.util.speechrecognize.SpeechRecognitionHelper;

import app.config5.ConfigKeys;

/**
 * Speech recognition settings read from the online app config.
 */
public final class SpeechConfig {

    /** Seconds without any recognized text before the session ends. */
    private static final int DEFAULT_VAD_BOS = 5;

    /** Seconds without a changed result before the session ends. */
    private static final int DEFAULT_VAD_EOS = 3;

    private SpeechConfig() {
    }

    public static boolean isSpeechRecognizeEnabled() {
        return OnlineAppConfig.getBooleanValue(ConfigKeys.ENABLE_SPEECH_RECOGNIZE, false);
    }

    public static int getVadBosTimeout() {
        return OnlineAppConfig.getIntValue(ConfigKeys.SPEECH_RECOGNIZE_VAD_BOS, DEFAULT_VAD_BOS);
    }

    public static int getVadEndTimeout() {
        return OnlineAppConfig.getIntValue(ConfigKeys.SPEECH_RECOGNIZE_VAD_EOS, DEFAULT_VAD_EOS);
    }

    /**
     * A new recognizer; bindViews must run before it listens.
     */
    public static SpeechViewListener createListener() {
        return new SpeechRecognitionHelper();
    }
}
