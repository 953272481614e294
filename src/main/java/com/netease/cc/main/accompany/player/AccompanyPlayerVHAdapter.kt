/*
 * Delegate of AccompanyPageAdapter that creates and binds AccompanyPlayerVH rows and owns one
 * voiceListener shared by every row it creates. The listener drives playback through
 * AccompanyPlayerViewModel and remembers the icon, animation and duration views of the last
 * clicked row so it can reset them later. observeViewModel has to be called before voice clicks do
 * anything, because playerViewModel stays null until then; it turns play-state values into
 * listener calls and sends duration updates to the remembered text view. Playback is stopped
 * through release when the activity pauses or the adapter is detached, and when the row holding
 * the playing URL is recycled.
 */
package com.netease.cc.main.accompany.player

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccompanyPagePlayerBinding
import app.recycler2.BaseDelegate
import app.util6.ResHelper
import accompany3.AccompanyPageAdapter
import accompany3.AccompanyPlayerView
import com.netease.cc.dagger.scope.ActivityScope
import com.netease.cc.main.R
import com.netease.cc.main.accompany.core.AccompanyViewModel
import com.netease.cc.main.accompany.model.AccompanyPlayerModel
import com.netease.cc.widget.svgaimageview.CCSVGAImageView
import voiceplayer.AccompanyPlayerViewModel
import javax.inject.Inject

@ActivityScope
class AccompanyPlayerVHAdapter @Inject constructor(container: AccompanyPageAdapter) : BaseDelegate<AccompanyPageAdapter, AccompanyPlayerModel, AccompanyPlayerVH>(container) {

    /**
     * Null until observeViewModel runs; until then playGiftAnimation returns early and isPlaying
     * reports false.
     */
    private var playerViewModel: AccompanyPlayerViewModel? = null
    /**
     * Read only in createViewHolder, so it has to be set before rows are created; holders that
     * already exist keep the old value.
     */
    var accompanyViewModel: AccompanyViewModel? = null

    override fun getSpanSizes(): IntArray {
        return spanSizes(4)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_accompany_page_player
    }

    val voiceListener = object : AccompanyPlayerView {

        // These fields hold the views and audio of the last playGiftAnimation call; start() and
        // seekTo write to them.
        private var audioUrl: String = ""
        private var duration: Long = 0
        private var iconView: ImageView? = null
        private var animView: CCSVGAImageView? = null
        private var durationView: TextView? = null

        private fun updateDurationText() {
            durationView?.text = ResHelper.getString4(R.string.text_accompany_voice_duration, duration)
        }

        // Despite its name, start() stops the player and puts the remembered row back to idle. It
        // runs for play states 2 and 3 and from setCurrentUrl.
        override fun start() {
            playerViewModel?.stop()
            iconView?.setBackgroundResource(R.drawable.icon_accompany_voice_play)
            animView?.stopAnimation()
            animView?.stepToFrame(0)
            updateDurationText()
        }

        override fun stop() {
        }

        // Receives each durationLiveData value and writes it to the last clicked row's duration
        // text.
        override fun seekTo(time: Long) {
            durationView?.text = ResHelper.getString4(R.string.text_accompany_voice_duration, time)
        }

        override fun isPlaying(): Boolean {
            return playerViewModel?.isPlaying() == true
        }

        // Stops playback only when a player exists, is playing, and currentUrl equals the playing
        // URL; otherwise nothing happens.
        override fun setCurrentUrl(currentUrl: String?) {
            val viewModel = playerViewModel
            if (viewModel != null && isPlaying() && TextUtils.equals(currentUrl, viewModel.currentUrl())) {
                start()
            }
        }

        override fun getCurrentUrl(): String? {
            return playerViewModel?.currentUrl()
        }

        // Passing the player's own URL to setCurrentUrl stops whatever is playing.
        override fun release() {
            setCurrentUrl(getCurrentUrl())
        }

        // Three cases: if nothing is playing, the URL starts; if the same URL is playing, it stops
        // and the row resets; if another URL is playing, that one stops and this one starts.
        override fun playGiftAnimation(iconView: ImageView, animView: CCSVGAImageView, durationView: TextView, audioUrl: String, duration: Long) {
            val viewModel = playerViewModel ?: return
            if (!viewModel.isPlaying()) {
                viewModel.play(audioUrl, duration)
                animView.startAnimation()
                iconView.setBackgroundResource(R.drawable.icon_accompany_voice_stop)
            } else {
                if (TextUtils.equals(audioUrl, viewModel.currentUrl())) {
                    viewModel.stop()
                    animView.stopAnimation()
                    animView.stepToFrame(0)
                    iconView.setBackgroundResource(R.drawable.icon_accompany_voice_play)
                } else {
                    viewModel.stop()
                    viewModel.play(audioUrl, duration)
                    animView.startAnimation()
                    iconView.setBackgroundResource(R.drawable.icon_accompany_voice_stop)
                }
            }
            updateDurationText()

            this.iconView = iconView;
            this.durationView = durationView
            this.animView = animView
            this.audioUrl = audioUrl
            this.duration = duration
        }

    }

    /**
     * Detaching stops any playback so audio does not keep running without a visible list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.voiceListener.release()
    }

    fun observeViewModel(fragment: FragmentActivity) {

        // The observer removes itself on destroy and stops playback on every pause.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                fragment.lifecycle.removeObserver(this)
            }

            override fun onPause(owner: LifecycleOwner) {
                voiceListener.release()
            }
        })

        // The view model is scoped to the activity, so other users in the same activity share it.
        playerViewModel = ViewModelProviders.of(fragment).get(AccompanyPlayerViewModel::class.java);
        // State 1 calls the empty stop(); states 2 and 3 both reset the remembered row through
        // start(); other values are ignored.
        playerViewModel?.playStateLiveData()?.observe(fragment, Observer<Int> {
            if (it == 1) {
                voiceListener.stop()
            } else if (it == 2) {
                voiceListener.start()
            } else if (it == 3) {
                voiceListener.start()
            }
        })

        playerViewModel?.durationLiveData()?.observe(fragment, Observer<Long> {
            voiceListener.seekTo(it)
        })


    }

    override fun bindItem(vh: AccompanyPlayerVH?, model: AccompanyPlayerModel?, position: Int) {
        vh?.setItem(model)
    }

    /**
     * If the recycled row's URL is the one playing, playback stops before the view is reused for
     * another model.
     */
    override fun onViewRecycled(holder: AccompanyPlayerVH) {
        super.onViewRecycled(holder)
        this.voiceListener.setCurrentUrl(holder.audioUrl)
    }

    /**
     * group must not be null here. The holder gets accompanyViewModel as it is at creation,
     * together with the shared voiceListener.
     */
    override fun createViewHolder(group: ViewGroup?, view: View?, viewType: Int): AccompanyPlayerVH {
        val binding: AccompanyPagePlayerBinding = DataBindingUtil.inflate(LayoutInflater.from(group!!.context), layoutRes, group, false, dataBindingComponent)
        return AccompanyPlayerVH(binding, accompanyViewModel, voiceListener)
    }
}
