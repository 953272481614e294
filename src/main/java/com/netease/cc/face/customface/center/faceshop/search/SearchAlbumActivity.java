/*
 * Runs a face-album keyword search with paged results in a pull-to-refresh grid. Typing or the
 * keyboard search action leads to requestAlbums, and its HTTP callback feeds parseSearchResult and
 * fillAlbums. The results go into albumModelList, and the screen is redrawn by posting messages to
 * mHandle, which hands the list to the adapter. The list, totalCount and loadedAll are shared
 * state: a start index of 0 resets them, and later pages start at the current list size. Tapping
 * an album opens its detail screen. Its download button queues that album for download, and
 * exit-channel or logout events close the screen.
 */
package com.netease.cc.face.customface.center.faceshop.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.ExitChannelEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.face.R;
import com.netease.cc.face.customface.IFaceJwtHttpRequest;
import com.netease.cc.face.customface.center.faceshop.adapter.FaceAlbumAdapter;
import com.netease.cc.face.customface.center.faceshop.albumdetail.FaceAlbumDetailActivity;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.pulltorefresh.PullToRefreshGridView;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import app.util6.CollectionUtils;
import app.util6.SimpleTextWatcher;

import emotion.EmotionEvent;

import com.netease.cc.face.customface.manager.FaceAlbumManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchAlbumActivity extends BaseActivity
{
	public static final String TAG = "SearchAlbumActivity";
	/**
	 * Holds the pages loaded so far for the current query. Its size doubles as the start index for
	 * the next page and as the check that rejects out-of-order responses.
	 */
	public List<FaceAlbumModel> albumModelList = new ArrayList<>();

	private EditText searchInput;
	private ImageView clearButton, backButton8;
	private TextView noDataText;

	private PullToRefreshGridView albumGridView;
	private FaceAlbumAdapter albumAdapter;

	private IFaceJwtHttpRequest httpRequest;
	private final int pageSize = 20;
	/**
	 * Set from each response's total_count. Once the list reaches this size, loadedAll stops
	 * further page requests.
	 */
	private int totalCount = 0;
	private boolean loadedAll = false;

	private final int msgSearch = 1;
	private final int msgShowResult = 2;
	private final int msgSearchFailed = 3;
	private final int msgRefresh = 4;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
		EventBusRegisterUtil.register(this);
		httpRequest = new IFaceJwtHttpRequest();
	}

	@Override
	public void onDestroy()
	{
		mHandle.removeCallbacksAndMessages(null);
		EventBusRegisterUtil.unregister(this);
		httpRequest.onDestroy();
		httpRequest = null;
		super.onDestroy();
	}

	/**
	 * Every view update goes through this handler so it runs on the handler's looper, not in
	 * network or background event threads. onDestroy clears its queue.
	 */
	public Handler mHandle = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case msgSearch:
					requestAlbums(0, pageSize);
					break;
				case msgShowResult:
					// The no-results text is only set on a successful or empty result. The failure
					// branch below shows the list without changing the empty view's text.
					noDataText.setText(getString(R.string.text_face_search_no_data));
					showAlbumList();
					break;
				case msgSearchFailed:
					showAlbumList();
					break;
				case msgRefresh:
					if (albumAdapter != null) {
						albumAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
			return false;
		}
	});

	private void initViews() {
		setContentView(R.layout.fragment_face_search_ablum);
		View emptyView = getLayoutInflater().inflate(R.layout.layout_face_shop_album_detail_no_data, null);
		noDataText = (TextView) emptyView.findViewById(R.id.tv_faceshop_no_data);
		searchInput = (EditText) findViewById(R.id.input_view);
		clearButton = (ImageView) findViewById(R.id.iv_clear_search);
		backButton8 = (ImageView) findViewById(R.id.iv_back);
		albumGridView = (PullToRefreshGridView) findViewById(R.id.gv_face_album);
		albumGridView.setEmptyView(emptyView);
		albumGridView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		albumGridView.getRefreshableView().setPadding(0, 0, 0, DensityUtil.dpIntToPx(10));
		albumGridView.setBackgroundColor(Color.WHITE);
		// Pull-up loading stays enabled because setMode is called again further down with
		// PULL_FROM_END, and that later call is the one in effect.
		albumGridView.setMode(PullToRefreshBase.Mode.BOTH);

		albumAdapter = new FaceAlbumAdapter(this, "");
		albumAdapter.setListener(albumItemListener);
		albumGridView.setAdapter(albumAdapter);

		backButton8.setOnClickListener(backClickListener8);
		albumGridView.setOnRefreshListener(refreshListener);
		albumGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		bindListeners();
	}

	private void bindListeners() {
		searchInput.setOnEditorActionListener(this::onSearchAction);
		searchInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				boolean needHide = TextUtils.isEmpty(searchInput.getText());
				clearButton.setVisibility(needHide ? View.INVISIBLE : View.VISIBLE);
				// Debounces typing. Each change cancels the pending search and schedules a new
				// one, so typing "ab" within 200 ms sends a single request 200 ms after the "b".
				mHandle.removeMessages(msgSearch);
				mHandle.sendEmptyMessageDelayed(msgSearch, 200);
			}
		});
		searchInput.requestFocus();
		clearButton.setOnClickListener(this::onClearClick);
	}

	private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// An empty query clears the results and shows the empty state with a toast instead of
			// sending a request.
			if (TextUtils.isEmpty(searchInput.getText())) {
				searchInput.clearFocus();
				albumModelList.clear();
				Message.obtain(mHandle, msgShowResult).sendToTarget();
				SoftKeyboardWatcher.hideKeyboardFromView(searchInput);
				ToastUtil.showToast(AppContext2.getApplication(), R.string.tips_search_content_cannot_empty, 0);
			} else {
				searchInput.clearFocus();
				SoftKeyboardWatcher.hideKeyboardFromView(searchInput);
				// A submitted query is sent at once rather than waiting for the typing debounce.
				requestAlbums(0, pageSize);
			}
			return true;
		}
		return true;
	}

	private void onClearClick(View v) {
		searchInput.getText().clear();
	}

	private void requestAlbums(int startIndex, int count) {
		// Clearing the text, including through the clear button, ends up here after the debounce
		// and empties the grid without sending a request.
		if (TextUtils.isEmpty(searchInput.getText())) {
			albumModelList.clear();
			Message.obtain(mHandle, msgShowResult).sendToTarget();
			return;
		}
		// Start 0 means a new search, so earlier results and the all-loaded flag are discarded
		// before the request.
		if (startIndex == 0) {
			albumModelList.clear();
			loadedAll = false;
		}
		httpRequest.searchFacesPaged(searchInput.getText().toString(), startIndex, count,
				new JwtJsonObjectCallBack() {
			@Override
			public void onFailure(Exception e, int statusCode, JSONObject errorResponse) {
				Logger.error(TAG, "searchFaceAlbum error : " + e.getMessage(), false);
				stopRefreshDelayed();
				Message.obtain(mHandle, msgSearchFailed).sendToTarget();
			}

			@Override
			public void onJsonSuccess(JSONObject result, int statusCode) {
				stopRefreshDelayed();
				parseSearchResult(result);
			}
		});
	}

	private void parseSearchResult(JSONObject data) {
		if (data == null) {
			return;
		}
		JSONObject dataJson = data.optJSONObject("data");
		if (dataJson == null) {
			return;
		}
		totalCount = dataJson.optInt("total_count");
		JSONObject args = dataJson.optJSONObject("args");
		if (args == null) {
			return;
		}
		int start = args.optInt("start");
		// Drops responses that do not continue the current list. For example, after a new search
		// clears the list to 0, a late page with start 20 from the previous query is ignored.
		if (start != albumModelList.size()) {
			return;
		}
		JSONArray faceArray = dataJson.optJSONArray("emotion_packs");
		fillAlbums(faceArray);
	}

	private void stopRefreshDelayed() {
		// The spinner is stopped one second later through the handler, so onRefreshComplete runs
		// on the handler's looper even when called from a network callback.
		mHandle.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (albumGridView != null) {
					albumGridView.onRefreshComplete();
				}
			}
		}, 1000);
	}

	private void showAlbumList() {
		albumGridView.setVisibility(View.VISIBLE);
		if (albumAdapter != null) {
			albumAdapter.setAlbums(albumModelList);
		}
	}

	private void fillAlbums(JSONArray data) {
		List<FaceAlbumModel> models = JsonModel.parseArray(data, FaceAlbumModel.class);
		// This parsed page is appended to the list. A null or empty array adds nothing.
		if (!CollectionUtils.isListEmpty(models)) {
			albumModelList.addAll(models);
		}
		// For example, with total_count 45, pages bring the list to 20, 40 and then 45, and only
		// the third page sets loadedAll.
		if (albumModelList.size() >= totalCount) {
			loadedAll = true;
		}
		Message.obtain(mHandle, msgShowResult).sendToTarget();
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(ExitChannelEvent event) {
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginOutEvent event) {
		finish();
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(EmotionEvent event) {
		if (event == null) {
			return;
		}
		int type = event.type;
		// Only event types 2 and 3 redraw the grid. The redraw is posted to the handler so
		// notifyDataSetChanged does not run on the background event thread.
		if (type == 2 || type == 3) {
			Message.obtain(mHandle, msgRefresh).sendToTarget();
		}
	}

	private final DebouncedOnClickListener backClickListener8 = new DebouncedOnClickListener() {

		@Override
		public void onViewClick(View v) {
			finish();
		}
	};

	private FaceAlbumAdapter.OnAlbumClickListener albumItemListener = new FaceAlbumAdapter.OnAlbumClickListener() {

		@Override
		public void onItemClick(FaceAlbumModel data, int position, String refer) {
			if (data != null) {
				Intent intent = new Intent(SearchAlbumActivity.this, FaceAlbumDetailActivity.class);
				intent.putExtra("albumId", data.id);
				SearchAlbumActivity.this.startActivity(intent);
			}
		}

		@Override
		public void onDownloadClick(FaceAlbumModel data, int position, String refer) {
			// Downloads need a non-null id, wrapped in a one-element list for the manager's batch
			// call.
			if (data != null && data.id != null) {
				List<String> idList = new ArrayList<>();
				idList.add(data.id);
				FaceAlbumManager.getInstance(AppContext2.getApplication()).downloadAlbums(idList);
			}
		}

	};

	private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// When everything is loaded, the pull-up only closes the spinner. Otherwise the next
			// page starts at the list size, so with 20 items loaded the request asks for start 20
			// and count 20.
			if (loadedAll) {
				stopRefreshDelayed();
			} else {
				requestAlbums(albumModelList.size(), pageSize);
			}
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			requestAlbums(0, pageSize);
		}
	};
}
