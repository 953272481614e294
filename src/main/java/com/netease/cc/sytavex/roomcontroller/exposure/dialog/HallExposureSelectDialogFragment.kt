/*
 * Full-screen bottom dialog where the user edits a hall title, picks catalog tag options, and
 * starts or cancels exposure. onViewCreated gets the CatalogViewModel shared with the parent
 * fragment and observes its tags, toast and selection data before wiring the views. Taps in
 * CatalogTagHolder rewrite tagSelections. onSelectionsChanged then redraws the tag list and, 50 ms
 * later, writes a summary of the choices into the header texts. Confirm checks the title and calls
 * startHall. The EventBus registration lasts from onViewCreated to onDestroyView, and an
 * ExposureSelectEvent closes the dialog.
 */
package com.netease.cc.sytavex.roomcontroller.exposure.dialog

import tags.CatalogTagAdapter
import tags.TagListAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import catalog.CatalogViewModel
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.imgloader.utils.ImgLoadUtils
import com.netease.cc.rx2.RxUtils
import com.netease.cc.sytavex.R
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager
import com.netease.cc.sytavex.roomcontroller.exposure.model.CatalogTag
import com.netease.cc.sytavex.roomcontroller.header.SytaVexHeaderViewModel
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicHelper
import com.netease.cc.utils.DeviceInfo
import com.netease.cc.widget.recyclerview.OneLineLayoutManager
import sytavex.databinding.FragmentHallExposureSelectBinding
import delegate.PropertyDelegate
import event.ExposureSelectEvent
import java.util.Locale
import org.greenrobot.eventbus.EventBusRegisterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.intToPx
import app.ui.common.StringUtils
import app.util6.CollectionUtils
import app.util6.SimpleTextWatcher

/**
 * 大厅属性和标题选择弹窗
 *
 */
class HallExposureSelectDialogFragment : BaseBindingDialogFragment<FragmentHallExposureSelectBinding>(R.layout.fragment_hall_exposure_select) {
    /**
     * Can be null; in that case initViews leaves the title fields as the layout defines them.
     */
    private var headerViewModel: SytaVexHeaderViewModel? = null

    private val audienceNumDelegate = PropertyDelegate<Int>()
    /**
     * Read and written through audienceNumDelegate. newInstance assigns it, and initViews shows it
     * in tvAudienceNum.
     */
    private var audienceNum: Int by audienceNumDelegate

    /** 曝光分类vm */
    private lateinit var catalogViewModel: CatalogViewModel

    companion object {
        @JvmStatic
        fun newInstance(audienceNum: Int): HallExposureSelectDialogFragment {
            return HallExposureSelectDialogFragment().also { it.audienceNum = audienceNum }
        }
    }

    /**
     * Copies each edit into tvHallName, which submitRoomTitle reads, and into hintMessage. It also
     * clears any earlier error text.
     */
    private val roomTitleWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            binding.tvHallName.text = s.toString()
            catalogViewModel.hintMessage.value = s.toString()
            binding.tvError.text = ""
        }
    }

    private fun updateConfirmButton(showCancel: Boolean) {
        if (showCancel) {
            binding.btnCancelExposure.visibility = View.VISIBLE
            binding.btnExposure.updateLayoutParams { width = intToPx(150) }
        } else {
            binding.btnCancelExposure.visibility = View.GONE
            binding.btnExposure.updateLayoutParams { width = intToPx(195) }
        }
    }

    /**
     * Needs catalogViewModel to be set already, because it writes hintMessage.
     */
    private fun initViews() {
        binding.viewBlank.setOnClickListener(::onCloseClick)
        binding.run {
            val roomInfo = SytaVexDataManager.INSTANCE.getRoomInfo()
            ImgLoadUtils.displayWithDefaultPlaceholder(roomInfo?.flagurl, imgAnchorAvatar)

            headerViewModel?.let {
                val title = it.channelNameLiveData.value ?: ""
                tvHallName.text = title
                etHallName.setText(title)
                catalogViewModel.hintMessage.value = title
            }
            val sex = SytaVexDataManager.INSTANCE.getMasterInfo()?.gender
            // 0 shows the female icon and 1 the male icon. Any other value, or null, leaves the
            // image from the layout.
            when (sex) {
                0 -> {
                    imgGender.setImageResource(R.drawable.icon_play_gender_female)
                }
                1 -> {
                    imgGender.setImageResource(R.drawable.icon_play_gender_male)
                }
            }
            tvAudienceNum.text = audienceNum.toString()
            imgClose.setOnClickListener(::onCancelClick)

            etHallName.addTextChangedListener(roomTitleWatcher)

            // Holds the option values of every tag except the last two; bindSelectedTags fills it.
            listFirstSelected.apply {
                layoutManager = OneLineLayoutManager()
                addItemDecoration(RightSpacingDecoration())
                adapter = TagListAdapter()
            }

            binding.btnExposure.setOnClickListener(::onConfirmClick)
            binding.btnCancelExposure.setOnClickListener(::onResetClick)
        }
    }

    /**
     * Adds intToPx(4) of right spacing after each item in listFirstSelected.
     */
    class RightSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, intToPx(4), 0)
        }
    }

    private fun onConfirmClick(view: View?) {
        submitRoomTitle()
    }

    private fun onResetClick(v: View) {
        catalogViewModel.cancelExposure()
    }

    private fun onCloseClick(v: View?) {
        dismissAllowingStateLoss()
    }

    /**
     * 提交房间标题
     */
    private fun submitRoomTitle() {
        // Uses the mirrored tvHallName text, not etHallName, so an untouched title falls back to
        // the channel name set in initViews.
        val title = binding.tvHallName.text ?: ""
        if (StringUtils.isBlank(title)) {
            binding.tvError.text = "请填写房间标题"
            return
        }

        // startHall is called at once when the check returns true, and also from the callback when
        // it reports success.
        if (SytaVexSeatMicHelper.checkBeforeStartHall { success ->
                if (success) {
                    catalogViewModel.startHall(title.toString())
                }
            }
            ) {
            catalogViewModel.startHall(title.toString())
        }
    }

    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isStatusBar = DeviceInfo.hasStatusBar(activity)
        // Portrait dialog sized to the whole screen and anchored to the bottom.
        return DialogHelper.Builder()
                .setActivity(activity)
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .setHeight(DeviceInfo.getScreenHeight())
                .setWidth(DeviceInfo.getScreenWidth())
                .setNavigationBarInset(isStatusBar)
                .setStyle(R.style.ExposureSelectDialogStyle)
                .setSystemUiVisibility(4)
                .setGravity(Gravity.BOTTOM)
                .setCustomDialog()
                .create()
    }

    /**
     * Undoes the watcher added in initViews and the EventBus registration made in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.etHallName.removeTextChangedListener(roomTitleWatcher)
        EventBusRegisterUtil.unregister(this)
    }

    private fun onCatalogTagsChanged(tags: List<CatalogTag>?) {
        showCatalogTags(tags)
    }

    private fun onRoomTitleChanged(toastMsg: String?) {
        // A null message leaves the current error text in place.
        toastMsg?.let { binding.tvError.text = it }
    }

    private fun onSelectionsChanged(selections: HashMap<String, MutableList<String>>) {
        // Selections can change before showCatalogTags has created the adapter; until then there
        // is nothing to redraw.
        if (binding.listSelect.adapter == null) {
            return
        }
        (binding.listSelect.adapter as CatalogTagAdapter).notifyDataSetChanged()
        // 下一个消息队列时执行
        RxUtils.runDelayedOnMainBound(this, Runnable {
            refreshSelections(selections)
        }, 50)
    }

    private fun refreshSelections(selections: HashMap<String, MutableList<String>>) {
        // Without a loaded tag list there is nothing to summarise.
        val tags = catalogViewModel.tags.value ?: return
        bindSelectedTags(selections, tags)
    }

    /**
     * Each new tag list gets a fresh vertical layout manager and a fresh CatalogTagAdapter bound
     * to the shared view model.
     */
    private fun showCatalogTags(tags: List<CatalogTag>?) {
        tags?.let {
            binding.listSelect.run {
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                val tagAdapter = CatalogTagAdapter(catalogViewModel)
                tagAdapter.setDataList(it)
                adapter = tagAdapter
            }
        }
    }

    /**
     * Example with tags [A,B,C,D]: D goes to tvThirdSelect, C to tvSecondSelect, and the values of
     * A and B are merged into listFirstSelected. With [A,B], A goes to tvSecondSelect, B to
     * tvThirdSelect, and the list is hidden. With [A], only tvSecondSelect is set.
     */
    private fun bindSelectedTags(selections: HashMap<String, MutableList<String>>, tags: List<CatalogTag>) {
        // Stops on an empty list so that tags[0] below is valid.
        if (!CollectionUtils.isNotEmpty(tags)) return
        if (tags.size > 2) {
            bindTagText(selections, tags[tags.size - 1].tag, binding.tvThirdSelect)
            bindTagText(selections, tags[tags.size - 2].tag, binding.tvSecondSelect)

            val lastThreeTagValues = arrayListOf<String>()
            // The range 0..size-3 covers every tag except the last two; for four tags it is
            // indices 0 and 1.
            for (index in 0..tags.size - 3) {
                val firstSelections = getSelectionsWithDefault(selections, tags[index].tag)
                // Tags with no stored selections return null and add nothing.
                if (firstSelections != null) {
                    lastThreeTagValues.addAll(firstSelections)
                }
            }
            binding.listFirstSelected.visibility = View.VISIBLE
            (binding.listFirstSelected.adapter as TagListAdapter).setDataList(lastThreeTagValues)
        } else {
            binding.listFirstSelected.visibility = View.GONE
            bindTagText(selections, tags[0].tag, binding.tvSecondSelect)
            tags.getOrNull(1)?.let { bindTagText(selections, it.tag, binding.tvThirdSelect) }
        }
    }

    /**
     * A list holding only "不限" becomes the tag name followed by "不限", so tag X shows "X不限". Any
     * other list is returned as it is, and a missing tag returns null.
     */
    private fun getSelectionsWithDefault(selections: HashMap<String, MutableList<String>>, tag: String): List<String>? {
        val values = selections[tag]

        val selectUnlimited = values != null && values.size == 1 && values[0] == "不限"
        return if (selectUnlimited) {
            listOf("${tag}不限")
        } else {
            values
        }
    }

    /**
     * Writes the tag, a full-width colon, and the values joined by "/". For example, tag X with
     * [a,b] gives "X：a/b". A tag with no entry leaves the text unchanged.
     */
    private fun bindTagText(selections: HashMap<String, MutableList<String>>, tag: String, textView: TextView) {
        selections[tag]?.let { values ->
            textView.text = String.format(Locale.CHINA, "%s：%s", tag, StringBuffer().apply {
                values.forEachIndexed { index, value ->
                    append(value)
                    if (index != values.size - 1) {
                        append("/")
                    }
                }
            })
        }
    }

    private fun initCatalog() {
        catalogViewModel.run {
            // The fragment itself is the lifecycle owner for all three observers.
            tags.observe(this@HallExposureSelectDialogFragment, Observer(::onCatalogTagsChanged))
            toastMessage.observe(this@HallExposureSelectDialogFragment, Observer(::onRoomTitleChanged))
            tagSelections.observe(this@HallExposureSelectDialogFragment, Observer(::onSelectionsChanged))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Lets the view model re-evaluate its submit state however the dialog was closed.
        catalogViewModel.refreshSubmitState()
    }

    /** 通过 EventBus 监听事件并关闭弹窗 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExposureSelectEvent) {
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegisterUtil.register(this)
        // The view model is scoped to the parent fragment, so the parent, the adapter and each
        // holder share the same tags and selections. The `!!` requires this dialog to be shown
        // from a fragment.
        catalogViewModel = ViewModelProviders.of(parentFragment!!).get(CatalogViewModel::class.java)
        headerViewModel = SytaVexDataManager.INSTANCE.getSytaVexHeaderVM()
        // Observers are attached before initViews, which then sets hintMessage.
        initCatalog()
        initViews()
    }
}
