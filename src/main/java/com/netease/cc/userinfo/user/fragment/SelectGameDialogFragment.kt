/*
 * Shows a bottom sheet listing games in a two-column grid and opens a game web page for the one
 * tapped. onViewCreated sets up the grid, its spacing and the adapter, then calls loadGameList.
 * loadGameList fetches the list over HTTP, parseGameList turns the JSON into GameListItem entries,
 * and the result replaces the adapter's items. A tap reaches onGameClick through the listener
 * passed to the adapter, which parses the item's gameType and calls openGameWebPage. That method
 * shows the web dialog and closes this sheet.
 */
package com.netease.cc.userinfo.user.fragment

import userinfo.gamelist.GameListAdapter
import userinfo.gamelist.GameClickListener
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.netease.com.userinfo.R
import com.netease.cc.base.BaseBindingDialogFragment
import com.netease.cc.common.okhttp.HttpClient2
import com.netease.cc.common.ui.DialogHelper
import com.netease.cc.constants.ApiConstants
import com.netease.cc.rx2.NoErrorConsumer
import com.netease.cc.rx2.transformer.RxTransformers
import com.netease.cc.services.global.model.WebBrowserBundle
import com.netease.cc.userinfo.user.model.GameListItem
import userinfo.databinding.ProfileListBinding
import app.ui.DensityKt.doubleToPx
import ui.intToPx
import org.json.JSONObject
import app.net.request.GetRequestBuilder
import app.ui.common.AppContext2
import app.ui.common.StringUtils
import webbrowser.WebBrowserUtil
import java.util.HashMap
import java.util.Locale

class SelectGameDialogFragment : BaseBindingDialogFragment<ProfileListBinding>(R.layout.dialog_game_role_bind_select), GameClickListener {

    class GameItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // In a two-span grid even positions sit in the left column. Position 4 gets 10 outside
            // and 7.5 inside, while position 5 gets the mirror. The inner halves add up to a 15
            // gap between columns, and each row gets 14 below.
            if (parent.getChildAdapterPosition(view) % 2 == 0) { // 左边
                outRect.set(intToPx(10), 0, doubleToPx(7.5), intToPx(14))
            } else {
                outRect.set(doubleToPx(7.5), 0, intToPx(10), intToPx(14))
            }
        }
    }

    /**
     * Entries from "pc_list" come first, then "m_list", each in the JSON's key order, and every
     * key becomes a gameType. A key whose value is not an object still yields an item with an
     * empty name and icon. An object lacking "gamename" or "icon" makes getString throw, which
     * ends the stream before onNext.
     */
    private fun parseGameList(dataObj: JSONObject): List<GameListItem> {
        val result = mutableListOf<GameListItem>()
        val data = dataObj.optJSONObject("data")
        data.let {
            it?.optJSONObject("pc_list")?.let { dataObj ->
                dataObj.keys().forEach { key ->
                    result.add(GameListItem().apply {
                        gameType = key
                        dataObj.optJSONObject(key)?.let { game ->
                            gameName = game.getString("gamename")
                            icon = game.getString("icon")
                        }
                    })
                }
            }
            it?.optJSONObject("m_list")?.let { mList ->
                mList.keys().forEach { key ->
                    result.add(GameListItem().apply {
                        gameType = key
                        mList.optJSONObject(key)?.let { mGame ->
                            gameName = mGame.getString("gamename")
                            icon = mGame.getString("icon")
                        }
                    })
                }
            }
        }
        return result
    }

    override fun onGameClick(gameType: String) {
        openGameWebPage(StringUtils.parseInt(gameType))
    }

    fun loadGameList() {
        val param = HashMap<String, String>()
        param["source"] = "cc_audio"
        (HttpClient2.getInstance().get(ApiConstants.GAME_LIST_URL) as GetRequestBuilder)
            .params(param)
            .build()
            .toObservable()
            .map { dataObj ->
                parseGameList(dataObj)
            }
            .compose(RxTransformers.getIoMainTransformer())
            .compose(bindToEnd2())
            .subscribe(object : NoErrorConsumer<List<GameListItem>>() {
                // The adapter must already be set, as onViewCreated does before loading, or this
                // cast fails.
                override fun onNext(gameList: List<GameListItem>) {
                    (binding.rvList.adapter as GameListAdapter).setItems(gameList, true)
                }
            })
    }

    fun openGameWebPage(gameType: Int) {
        // The page URL is expected to carry a query already, since only "&gametype=" is appended;
        // gameType 12 gives GAME_PAGE_URL followed by "&gametype=12".
        val link = String.format(Locale.getDefault(), "%s&gametype=%s", ApiConstants.GAME_PAGE_URL, gameType)
        if (AppContext2.getTopActivity() is FragmentActivity) {
            (AppContext2.getTopActivity() as FragmentActivity).run {
                WebBrowserUtil.showDialog(
                    this, WebBrowserBundle()
                        .setLink(link)
                        .setHalfSize(false)
                        .setPortraitBgColor("#00ffffff")
                        .setHideCloseBtn(false)
                )
            }
        }
        // The sheet closes even when the top activity is not a FragmentActivity and no web page
        // was shown.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = DialogHelper.Builder()
            .setActivity(activity)
            .setCustomDialog()
            .setStyle(R.style.SelectGameDialogStyle)
            .setGravity(Gravity.BOTTOM)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(intToPx(290))
            .create()
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivEmpty.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val mRecyclerView = binding.rvList
        mRecyclerView.layoutManager = GridLayoutManager(getActivity(), 2)
        mRecyclerView.addItemDecoration(GameItemDecoration())
        // Passing this makes the fragment the click listener, routing taps to onGameClick.
        mRecyclerView.adapter = GameListAdapter(this)
        loadGameList()
    }
}
