/*
 * Shows a user's identified main voice type with a play button, either fetching the record over
 * the network or taking data handed in by callers. Audio is cached under a temp directory and
 * played with a SoundPlayer. loadUserSound sets the user, redisplays the current user's last saved
 * sound from key-value storage, then requests the record, and handleRecordResponse decides whether
 * to show the voice, show the own-profile prompt, or hide. showSound and bindData skip the request
 * and show the given data directly. Clicks either toggle playback of a cached file or download it
 * first, and the player is released on detach and recreated on attach.
 */
package com.netease.cc.voiceidentify.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.cc.utils.JsonModel
import com.netease.cc.voiceidentify.helper.SoundApiHelper
import com.netease.cc.voiceidentify.model.SoundIdentifyResult
import com.netease.cc.voiceidentify.model.SoundResult
import com.netease.cc.voiceidentify.model.SoundResultUIData
import app.config.keys.KvKeys
import app.config5.AppConfig2
import app.download.DownloadListener
import app.log3.TrackingIds
import app.sound.SoundPlayer
import app.stats2.ClickEventJsonBuilder
import app.util6.ResHelper
import com.netease.cc.R
import com.netease.cc.common.log.Logger
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback
import com.netease.cc.download.FileDownloader
import com.netease.cc.kv.KVBaseConfig
import com.netease.cc.utils.BitmapFileUtils
import com.netease.cc.utils.Md5Util
import executor.BackgroundExecutor
import java.io.File
import org.json.JSONObject
import playback.PlayerCallback
import user.session.UserDataManager

/**
 * 语音播放视图，可绑定数据，显示或者隐藏。
 * 1.初始加载有语音时，调用[loadUserSound]加载语音信息
 * 2.编辑语音后，调用[showSound]或[bindData]绑定语音数据
 */
class SoundPlayLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    //类型，0是默认样式，1是主界面，2是个人资料页
    private var pageType = PAGE_TYPE_DEFAULT
    //音频资源
    private var player: SoundPlayer? = null
    /**
     * soundUrl and localPath start empty and are checked with TextUtils.isEmpty, so null and empty
     * both mean no sound.
     */
    private var soundUrl: String? = ""
    private var localPath: String? = ""
    //语音数据
    private var soundResult: SoundResult? = null
    //用于更新状态
    var mCallback: SoundPlayCallback? = null
    //是否是自己的声音
    private var isSelfVoice = false
    //用户id
    private var userId = 0
    //当前是否正在播放
    private var isPlaying = false
    //忙碌中
    var mIsRecording = false

    /**
     * Bound in initView from whichever layout the page type selected; both layouts must provide
     * all four ids.
     */
    private lateinit var wrapMainVoiceRoot: View
    private lateinit var viewDivider: View
    private lateinit var tvUserMainVoice: TextView
    private lateinit var ivVoicePlayIcon: ImageView

    /**
     * 用于点击反馈后延迟恢复透明度
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs after the property initializers above, so mCallback is still null here and the
     * updateVisibility call inside initView hides the view without notifying anyone.
     */
    init {
        initView(attrs)
    }

    private fun isMainPage(): Boolean = pageType == PAGE_TYPE_MAIN

    /**
     * userId starts at 0, so nothing counts as the current user until setUser stores a positive
     * uid equal to the logged-in uid.
     */
    private fun isCurrentUser() = userId > 0 && userId == UserDataManager.getUid()

    private fun isProfilePage(): Boolean = pageType == PAGE_TYPE_PROFILE

    private fun isDefaultPage(): Boolean = pageType == PAGE_TYPE_DEFAULT

    /**
     * When the cache directory lists more than MAX_CACHED_SOUND_FILES entries, for example 6, the
     * whole directory is passed to deleteFile rather than single files; with 5 or fewer nothing is
     * touched. Errors are swallowed because this runs from a background task on detach.
     */
    private fun clearCachedSounds() {
        try {
            val cachedDir = getCachedDir()
            val file = File(cachedDir)
            val files = file.list()
            if (!files.isNullOrEmpty() && files.size > MAX_CACHED_SOUND_FILES) {
                BitmapFileUtils.deleteFile(file)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A uid of zero or below makes no request and leaves the layout as it is.
     */
    private fun requestSoundRecord(uid: Int = 0) {
        if (uid <= 0) {
            return
        }
        // Both an error and a non-200 response fall back to resetLayout, so the own-profile prompt
        // still appears when the request fails.
        SoundApiHelper.requestByUid(uid, object : JsonResponseCallback() {
            override fun onError(e: java.lang.Exception?, code: Int) {
                Logger.error(LOG_TAG, "requestSoundRecord error ${e.toString()}")
                resetLayout()
            }

            override fun onResponse(response: JSONObject?, code: Int) {
                Logger.debug(LOG_TAG, "requestSoundRecord,resp=${response}")
                if (code == 200) {
                    handleRecordResponse(response)
                } else {
                    resetLayout()
                }
            }
        })
    }

    /**
     * The profile page uses the blue drawable, and the main and default pages use the red one;
     * updatePauseIcon makes the same choice.
     */
    private fun updatePlayIcon() {
        val id = if (pageType == PAGE_TYPE_PROFILE) {
            R.drawable.cc_sound_btn_play_blue_icon
        } else {
            R.drawable.cc_sound_btn_play_red
        }
        ivVoicePlayIcon.setImageResource(id)
    }

    /**
     * Stores the last shown sound for restoreMineSound; all three values are written together,
     * nulls included.
     */
    private fun saveMineSound(mainSoundName: String?, remoteUrl: String?, loacalPath: String?) {
        KVBaseConfig.setString(KvKeys.APP_SETTING_PREF, KEY_MINE_SOUND_NAME, mainSoundName)
        KVBaseConfig.setString(KvKeys.APP_SETTING_PREF, KEY_MINE_SOUND_URL, remoteUrl)
        KVBaseConfig.setString(KvKeys.APP_SETTING_PREF, KEY_MINE_SOUND_LOCAL_PATH, loacalPath)
    }

    private fun reportPlayClick() {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(CLICK_EVENT_PLAY).addLogFrom(TrackingIds.join("N20241", BIZ_ID)).send()
    }

    private fun reportShowClick() {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(CLICK_EVENT_SHOW).addLogFrom(TrackingIds.join("N20241", BIZ_ID)).send()
    }

    /**
     * Plays nothing itself; it hands a click on the own profile text to the callback as state 0
     * with playByClick true.
     */
    private fun triggerPlay() {
        mCallback?.onStateChanged(0, true)
    }

    /**
     * Each call on the profile page sends a show event, so repeated showLayout calls report
     * repeatedly.
     */
    private fun showLayout() {
        visibility = View.VISIBLE
        //回调告知显示
        mCallback?.onVisibilityChanged(true)
        //如果是个人资料页
        if (isProfilePage()) {
            reportShowClick()
        }
    }

    /**
     * Only the default page prefixes the label, while main and profile pages show the bare name. A
     * null name goes through the string template, so the default page shows "主色音:null".
     */
    private fun setMainVoiceText(mainVoiceType: String?) {
        var str = mainVoiceType
        if (isDefaultPage()) {
            str = "主色音:$str"
        }
        tvUserMainVoice.text = str
    }

    private fun updatePauseIcon() {
        val id = if (pageType == PAGE_TYPE_PROFILE) {
            R.drawable.cc_sound_btn_pause_blue_icon
        } else {
            R.drawable.cc_sound_btn_pause_red
        }
        ivVoicePlayIcon.setImageResource(id)
    }

    /**
     * Reveals the icon and divider, which an earlier resetLayout may have hidden.
     */
    private fun showMainVoice() {
        val mainSoundName = soundResult?.main_type?.name
        ivVoicePlayIcon.visibility = View.VISIBLE
        viewDivider.visibility = View.VISIBLE
        showLayout()
        // Saves the shown sound so restoreMineSound can redisplay it before the next network
        // response arrives. Only the current user's own sound is saved.
        if (isCurrentUser()) {
            saveMineSound(mainSoundName, soundUrl, localPath)
        }
        Logger.info(LOG_TAG, "mainVoiceName=$mainSoundName")
        setMainVoiceText(mainSoundName)
        updatePlayIcon()
    }

    /**
     * Missing keys read back as empty strings, so a later click has to download first; showSound
     * then writes the same values back.
     */
    private fun restoreMineSound() {
        val mainVoiceName = KVBaseConfig.getString(KvKeys.APP_SETTING_PREF, KEY_MINE_SOUND_NAME, "")
        val remoteSound = KVBaseConfig.getString(KvKeys.APP_SETTING_PREF, KEY_MINE_SOUND_URL, "")
        val localPath = KVBaseConfig.getString(KvKeys.APP_SETTING_PREF, KEY_MINE_SOUND_LOCAL_PATH, "")
        showSound(localPath, remoteSound, mainVoiceName)
    }

    /**
     * Shared by downloading, localPath prediction and cache trimming, so all three point at the
     * same folder.
     */
    private fun getCachedDir() = "${AppConfig2.rootPath}/tempSound/"

    /**
     * Naming the file by the MD5 of the URL maps the same URL to the same file every time, which
     * lets handleRecordResponse predict localPath before any download.
     */
    private fun getTempAudioFileName(): String {
        if (TextUtils.isEmpty(soundUrl)) {
            return ""
        }
        return "sound_" + Md5Util.getStringMd5(soundUrl) + WAV_SUFFIX
    }

    /**
     * autoPlay separates a click, which plays once finished, from the current user's prefetch,
     * which only records the path.
     */
    private fun downloadSound(autoPlay: Boolean) {
        if (TextUtils.isEmpty(soundUrl)) {
            return
        }
        val savePath = getCachedDir()
        val saveName = getTempAudioFileName()
        FileDownloader().download(soundUrl, savePath, saveName, true, object : DownloadListener {
            override fun onDownloadStart(downloadId: String?) {

            }

            override fun onDownloadProgressUpdate(downloadId: String?, progress: Float, loadedByte: Long, totalByte: Long) {

            }

            override fun onDownloadFailed(downloadId: String?, errorMessage: String?) {
                Logger.error(LOG_TAG, "download sound failed,errorMessage=$errorMessage")
            }

            // localPath becomes the real file path, or empty when no file is reported, so a later
            // click retries the download.
            override fun onDownloadFinished(downloadId: String?, file: File?) {
                localPath = file?.absolutePath ?: ""
                val fileExists = file?.exists() ?: false
                Logger.info(LOG_TAG, "on sound DownloadFinished,file=$file,isFileExists=$fileExists")
                if (fileExists && autoPlay) {
                    // Playback starts here only if the file exists and the download was started by
                    // a click.
                    player?.load(true, localPath)
                }
            }

            override fun onStartDownloadSilent(downloadId: String?) {

            }
        })
    }

    /**
     * Shows or hides by isSelfVoice first. On the current user's own profile page it then shows a
     * prompt text and hides the icon and divider, so no play control appears without a sound.
     */
    private fun resetLayout() {
        updateVisibility()
        if (isCurrentUser() && isProfilePage()) {
            showLayout()
            tvUserMainVoice.text = ResHelper.getString4(R.string.sound_identify_title_for_user_page)
            ivVoicePlayIcon.visibility = View.GONE
            viewDivider.visibility = View.GONE
        }
    }

    private fun handleClick() {
        // Clicks are ignored while mIsRecording is set from outside.
        if (mIsRecording) {
            return
        }
        //个人资料页
        if (isProfilePage()) {
            //立即降低透明度作为点击反馈，延迟恢复
            wrapMainVoiceRoot.alpha = 0.6f
            // Alpha is restored 150 ms later on the main-looper handler; onDetachedFromWindow
            // clears these posts.
            handler.postDelayed({
                wrapMainVoiceRoot.alpha = 1f
            }, 150L)
            reportPlayClick()
        }
        //主界面
        if (isMainPage() && !TextUtils.isEmpty(localPath) && File(localPath!!).length() > 0L) {
            // The main page toggles playback directly once the cached file has content.
            togglePlayback()
        } else {
            //default
            if (!TextUtils.isEmpty(localPath)) {
                // In this branch the file must also exist and be a regular file, so a localPath
                // pointing at the cache directory itself does not play.
                val localFile = File(localPath!!)
                if (localFile.exists() && localFile.isFile && localFile.length() > 0L) {
                    togglePlayback()
                    return
                }
            }
            // With no usable file, the icon returns to play and, if a URL exists, a download with
            // autoPlay starts so the player loads the file when it completes.
            updatePlayIcon()
            if (!TextUtils.isEmpty(soundUrl)) {
                downloadSound(true)
            }
        }
    }

    /**
     * isPlaying is set only by the player callback, so the stop-or-load choice follows the
     * player's last reported state rather than this method's own calls.
     */
    private fun togglePlayback() {
        if (isPlaying) {
            updatePlayIcon()
            player?.stop()
        } else {
            updatePauseIcon()
            player?.load(true, localPath)
        }
    }

    /**
     * Fills soundUrl, the predicted localPath and soundResult before deciding visibility, so a
     * click can reuse a file already cached for the same URL. The callback receives the recognize
     * state in every branch, with playByClick false.
     */
    private fun handleRecordResponse(response: JSONObject?) {
        val soundRecord = JsonModel.parseObject(response, SoundIdentifyResult::class.java)
        Logger.debug(LOG_TAG, "requestSoundRecord=$soundRecord")
        soundUrl = soundRecord?.data?.voice_url ?: ""
        localPath = "${getCachedDir()}${getTempAudioFileName()}"
        soundResult = soundRecord?.data?.result
        //是否有语音资源
        val hasSoundURL = !TextUtils.isEmpty(soundUrl)
        //语音识别结果
        val recognizeType = soundRecord?.data?.state ?: 0
        val isCurrentUser = isCurrentUser()
        // The current user sees states 1, 2 and 3, and other users only state 3; for example,
        // state 2 shows for the owner but hides for a visitor.
        val hasValidState = if (isCurrentUser) {
            recognizeType == 1 || recognizeType == 2 || recognizeType == 3
        } else {
            //非当前用户只在状态为3时展示
            recognizeType == 3
        }
        //有语音资源，且状态一致
        if (hasSoundURL && hasValidState) {
            val mainSoundName = soundResult?.main_type?.name
            if (mainSoundName != "") {
                showMainVoice()
                // Only the current user's audio is prefetched; other users' audio is downloaded on
                // click.
                if (isCurrentUser) {
                    //下载音效文件
                    downloadSound(false)
                }
            } else {
                resetLayout()
            }
        } else {
            resetLayout()
        }
        //回调识别状态
        mCallback?.onStateChanged(recognizeType, false)
    }

    /**
     * isSelfVoice alone decides here; loadUserSound and bindData set it from the caller, and
     * showSound forces it to true.
     */
    private fun updateVisibility() {
        //自己的语音展示，语音识别结果的播放需要展示
        if (isSelfVoice) {
            showLayout()
        } else {
            visibility = View.GONE
            mCallback?.onVisibilityChanged(false)
        }
    }

    private fun setUser(user: Int, isSelf: Boolean) {
        Logger.info(LOG_TAG, "uid=$user")
        userId = user
        isSelfVoice = isSelf
    }

    /**
     * Status 11 sets isPlaying and any other status clears it. The cache directory is created here
     * so downloads have a target, and failures are ignored.
     */
    private fun initPlayer() {
        player = SoundPlayer()
        player?.setListener(object : PlayerCallback {
            override fun onStateChanged(status: Int) {
                //状态11表示正在播放
                isPlaying = status == 11
                //状态13时恢复播放图标
                if (status == 13) {
                    updatePlayIcon()
                }
            }
        })
        try {
            val tempCacheDir = File(getCachedDir())
            tempCacheDir.mkdirs()
        } catch (e: Exception) {
        }
    }

    private fun initView(attrs: AttributeSet? = null) {
        // page_type defaults to PAGE_TYPE_DEFAULT and is read once, so the inflated layout is
        // fixed for the view's lifetime; recycle runs in finally even if reading fails.
        context.theme.obtainStyledAttributes(attrs, R.styleable.SoundPlayLayout, 0, 0).apply {
            try {
                pageType = getInt(R.styleable.SoundPlayLayout_page_type, PAGE_TYPE_DEFAULT)
            } finally {
                recycle()
            }
        }
        val blueStyle = pageType == PAGE_TYPE_PROFILE
        val contentView = if (blueStyle) {
            LayoutInflater.from(context).inflate(R.layout.cc_sound_play_for_profile_layout, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.cc_sound_main_play_layout, this)
        }
        wrapMainVoiceRoot = contentView.findViewById(R.id.wrap_main_voice_root)
        viewDivider = contentView.findViewById(R.id.view_divider)
        tvUserMainVoice = contentView.findViewById(R.id.tv_user_main_voice)
        ivVoicePlayIcon = contentView.findViewById(R.id.iv_voice_play_icon)
        // On the owner's profile page the text forwards to the callback instead of playing, while
        // the icon click always goes through handleClick.
        tvUserMainVoice.setOnClickListener {
            if (isCurrentUser() && isProfilePage()) {
                triggerPlay()
                return@setOnClickListener
            }
            handleClick()
        }
        ivVoicePlayIcon.setOnClickListener {
            handleClick()
        }
        updateVisibility()
        initPlayer()
    }

    fun release() {
        // player is null after detach, so this is a no-op then.
        player?.release()
    }

    /**
     * Marks the sound as the user's own, shows the layout unconditionally and saves it as the mine
     * sound regardless of userId.
     */
    fun showSound(localPath: String?, remoteSoundUrl: String?, mainSoundName: String?) {
        this@SoundPlayLayout.localPath = localPath
        soundUrl = remoteSoundUrl
        setMainVoiceText(mainSoundName)
        isSelfVoice = true
        showLayout()
        saveMineSound(mainSoundName, remoteSoundUrl, localPath)
    }

    /**
     * 该方法不在当前页执行网络请求
     * @param data 语音数据
     * @param user 用户id
     * @param isSelf 是否是自己的声音
     */
    fun bindData(data: SoundResultUIData?, user: Int = 0, isSelf: Boolean) {
        // setUser runs first so later isCurrentUser checks use this uid.
        setUser(user, isSelf)
        showSound(data?.voiceLocalPath, data?.voiceUrl, data?.mainVoiceName)
    }

    /**
     * 该方法会在该视图中执行网络请求
     */
    fun loadUserSound(user: Int = 0, isSelf: Boolean) {
        // Uses the userId of this call, because setUser runs first.
        setUser(user, isSelf)
        // Restoring first shows cached content at once; the response later overwrites it.
        if (isCurrentUser()) {
            restoreMineSound()
        }
        requestSoundRecord(userId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending alpha-restore posts so they do not run after detach.
        handler.removeCallbacksAndMessages(null)
        // Runs after the view is detached, so the cache trim happens on a TaskExecutor thread
        // instead of the main thread. The player is released here and recreated on attach.
        BackgroundExecutor.execute(Runnable {
            clearCachedSounds()
        })
        // The player is dropped after release so onAttachedToWindow knows to build a new one.
        release()
        player = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach the player from initView already exists, so none is created twice.
        if (player == null) {
            initPlayer()
        }
    }

    /**
     * state carries the recognize state from a response, or 0 for an own-profile text click, and
     * playByClick tells the two apart.
     */
    interface SoundPlayCallback {
        fun onStateChanged(state: Int, playByClick: Boolean = false)

        fun onVisibilityChanged(visible: Boolean)
    }

    companion object {
        /**
         * These values match the page_type attribute read in initView.
         */
        const val PAGE_TYPE_DEFAULT = 0
        const val PAGE_TYPE_MAIN = 1
        const val PAGE_TYPE_PROFILE = 2

        /**
         * Going above this count makes clearCachedSounds delete the whole cache directory.
         */
        const val MAX_CACHED_SOUND_FILES = 5
        const val LOG_TAG = "MainSoundLayout-dq-sound"
        const val WAV_SUFFIX = ".wav"

        /**
         * Keys in APP_SETTING_PREF holding the current user's last shown sound.
         */
        const val KEY_MINE_SOUND_NAME = "mine_sound_name"
        const val KEY_MINE_SOUND_URL = "mine_sound_url"
        const val KEY_MINE_SOUND_LOCAL_PATH = "mine_sound_local_path"

        //点击播放
        const val CLICK_EVENT_PLAY = "clk_new_12_2_2"

        //个人资料页展示声音
        const val CLICK_EVENT_SHOW = "clk_new_12_2_3"
        /**
         * Joined with the page tag into the log-from field of both click events.
         */
        const val BIZ_ID = "341098"
    }
}
