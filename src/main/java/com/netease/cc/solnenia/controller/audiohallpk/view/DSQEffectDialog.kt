/*
 * Shows a one-shot effect dialog. The animal image loads first, then an SVGA animation plays once
 * over it, and then the image is shown alone for 1.5 seconds before the dialog closes itself. The
 * two URLs travel through the fragment arguments written by newInstance and are read back in
 * onAttach, before any view exists. onCreateView must assign the binding before onViewCreated runs
 * setUpViews, because every later step uses it. However the dialog ends, whether through a failed
 * image load, the timed dismissal or otherwise, onDismiss reports it to the DsqEffectController if
 * one is registered.
 */
package com.netease.cc.solnenia.controller.audiohallpk.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.netease.cc.activity.channel.roomcontrollers.base.RoomController
import com.netease.cc.solnenia.R
import solnenia.databinding2.DialogDsqEffectBinding
import dsq.DsqEffectController
import app.imageload.EmptyImageListener
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.rx.BaseRxDialogFragment
import com.netease.cc.rx2.RxUtils
import svga.SvgaCallback
import ui.immersion.ImmersionHelper

class DSQEffectDialog : BaseRxDialogFragment() {

    companion object {
        private const val ARG_ANIMAL_ICON = "animal_icon"
        private const val ARG_SVGA_URL = "svga_url"

        /**
         * 实例化一个 [DSQEffectDialog]
         *
         * @param animalIcon 动物图片
         * @param svgaUrl    动画链接
         */
        fun newInstance(animalIcon: String, svgaUrl: String): DSQEffectDialog {
            // The URLs go into a Bundle rather than into constructor fields so that they survive
            // the system recreating the fragment.
            return DSQEffectDialog().apply {
                arguments = Bundle(2).apply {
                    putString(ARG_ANIMAL_ICON, animalIcon)
                    putString(ARG_SVGA_URL, svgaUrl)
                }
            }
        }
    }

    /**
     * Both stay null if the dialog was created without arguments, and a null svgaUrl is passed
     * straight to the SVGA view.
     */
    private var animalIcon: String? = null
    private var svgaUrl: String? = null

    private lateinit var binding: DialogDsqEffectBinding

    private fun setUpViews() {
        binding.svgaView.apply {
            // A single loop means onFinished fires after one play, and that callback is what
            // starts the dismissal countdown.
            setLoops(1)
            setSvgaUrl(this@DSQEffectDialog.svgaUrl)
            setCallback(object : SvgaCallback() {

                override fun onFinished() {
                    // The animation is swapped for the static image so that the animal stays on
                    // screen during the final 1.5 seconds.
                    binding.svgaView.stopAnimation()
                    binding.svgaView.visibility = View.GONE
                    binding.iconView.visibility = View.VISIBLE
                    //1.5s后自动消失
                    RxUtils.runDelayedOnMainBound(
                        this@DSQEffectDialog,
                        Runnable { dismissAllowingStateLoss() },
                        1500L
                    )
                }
            })
        }
        // The animation is not started here but waits until the image has loaded. As a result, a
        // failed image load closes the dialog without ever showing the animation.
        ImgLoadUtils.displayWithDefaultsAndCallback(
            animalIcon,
            binding.iconView,
            object : EmptyImageListener() {

                override fun onLoadError(url: String?, view: View?, e: Throwable?) {
                    // 动物图片加载失败则关闭弹窗
                    dismissAllowingStateLoss()
                }

                override fun onLoadComplete(url: String?, view: View?, bmp: Bitmap?) {
                    // 动物图片加载完成后播放动画
                    binding.iconView.setImageBitmap(bmp)
                    binding.svgaView.startAnimation()
                    binding.svgaView.visibility = View.VISIBLE
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            animalIcon = it.getString(ARG_ANIMAL_ICON)
            svgaUrl = it.getString(ARG_SVGA_URL)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogHelper.Builder()
            .setActivity(activity)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setGravity(Gravity.CENTER)
            .setStyle(R.style.TransparentActPortraitDialog)
            .setCancelOnTouchOutside(false)
            .create()
            .apply {
                // FLAG_NOT_FOCUSABLE keeps key input with the window underneath. Under Android's
                // rules for this flag, touches outside the dialog also reach the windows behind
                // it, so the effect overlays the room without blocking it.
                window?.run {
                    setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val bindView = DialogDsqEffectBinding.inflate(inflater, container, false)
        binding = bindView
        return bindView.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        RoomController.getController(DsqEffectController::class.java)?.onEffectDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        ImmersionHelper.setFragmentLightStatusBar(this, false)
        setUpViews()
    }
}
