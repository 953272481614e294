/*
 * Lets the signed-in user edit their profile (nickname, signature, gender, birthday, address and
 * avatar) and manage a draggable grid of cover photos. When the view is created it sets up the
 * inputs and the cover grid, loads address data, fills the fields from UserDataManager, and asks
 * over TCP for the user detail and the cover list. Replies arrive as EventBus events, mostly on a
 * background thread, and are forwarded to messageHandler on the main looper, which is where view
 * work happens. saveUserInfo sends the cover list and the profile update, and tryFinishSave
 * continues only after both the infoSaved and coverSaved success flags are set. Photos added to
 * the grid are uploaded through a CoverUploadQueue, and a new batch cancels the previous queue.
 */
package com.netease.cc.userinfo.user.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.netease.com.userinfo.R;
import cc.netease.com.userinfo.R2;

import com.netease.cc.activity.user.view.PhotoSelectPopup;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.MineEvent;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.tcp.event.SID6144Event;
import com.netease.cc.common.tcp.event.SID6166Event;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.event.base.CcEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.model.UserDetailInfo;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.userinfo.user.adapter.UserCoverDragAdapter;
import com.netease.cc.userinfo.user.manager.CoverUploadQueue;
import com.netease.cc.userinfo.user.model.AddressInfo;
import com.netease.cc.userinfo.user.model.UserCoverModel;
import com.netease.cc.userinfo.user.view.CityPickerPopWin;
import com.netease.cc.userinfo.user.view.DragGridView;
import com.netease.cc.userinfo.user.view.DragViewPannel;
import com.netease.cc.userinfo.user.view.PersonalInfoGenderPopWin;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.picker.DatePickerPopup;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedDialogButtonListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util6.ResHelper;
import app.util6.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.album.AlbumUIHelper;
import app.component.ServiceRegistry;
import app.log3.CameraLauncher;
import app.model3.UserDetailHolder;
import app.model4.StatusHolder;
import app.services.BindPhoneService;
import picker.AlbumIntentBuilder;
import user.session.UserDataManager;
import userinfo.UserInfoTcpRequests;

/**
 * The three picker callbacks write into the gender, birthday, province and city fields, and
 * saveUserInfo later sends those fields unchanged.
 */
public class EditPersonalInfoFragment extends EditPersonalBaseFragment implements DatePickerPopup.OnDatePickedListener, CityPickerPopWin.OnCityPickedListener, PersonalInfoGenderPopWin.OnGenderSelectedListener {
    /**
     * These are the msg.what values that messageHandler dispatches on; the send sites use the
     * literals 17 and 18, which equal these constants.
     */
    public static final short MSG_SHOW_ERROR = 17;
    public static final short MSG_REFRESH_INFO = 18;
    /**
     * Row height and row gap in dp for the cover grid; updateGridHeight repeats 75 and 15 as
     * literals, so it must be kept in step with these.
     */
    private static final int ROW_HEIGHT_DP = 75;
    private static final int ROW_SPACING_DP = 15;
    private static final int COLUMN_COUNT = 4;
    /**
     * Shown as the denominator of the cover count in the title.
     */
    private static final int MAX_COVER_COUNT = 5;
    @BindView(R2.id.tv_nickname_length)
    public TextView nickLengthTV;
    @BindView(R2.id.et_name)
    public EditText nickET;
    @BindView(R2.id.friend_info_sign)
    public EditText signET;
    @BindView(R2.id.txt_birthday)
    public TextView birthdayTV;
    @BindView(R2.id.txt_address)
    public TextView addressTV;
    @BindView(R2.id.btn_clear_sign)
    public ImageView clearSignBtn;
    @BindView(R2.id.drag_gridview)
    public DragGridView mDragGridView;
    @BindView(R2.id.icon_imgview_avatar)
    public ImageView avatarImgV;
    @BindView(R2.id.layout_user_checking_photo)
    public RelativeLayout checkingLayout;
    @BindView(R2.id.layout_delete_cover)
    public View mDeleteCoverLayout;
    @BindView(R2.id.sv_content)
    public ScrollView mScrollView;
    @BindView(R2.id.layout_edit_gender)
    public View mEditGenderLayout;
    @BindView(R2.id.tv_gender_text_content)
    public TextView mTvGender;
    @BindView(R2.id.tv_cover_state)
    public TextView mTvCoverTitle;
    @BindView(R2.id.txt_delete_cover)
    public TextView mTxtDragDelete;
    @BindView(R2.id.dragViewPannel)
    public DragViewPannel mDragViewPannel;
    /**
     * The pickers are built on first use and then reused, so each one gets its initial value from
     * the fields at the moment it is first opened.
     */
    private DatePickerPopup birthdayPicker;
    private CityPickerPopWin addressPicker;
    private PersonalInfoGenderPopWin genderPopWin;
    /**
     * Stays null until loadAddressInfo delivers the asset data; onClick ignores address taps until
     * then.
     */
    private AddressInfo addressInfo;
    private Unbinder unbinder;
    private UserCoverDragAdapter coverAdapter;
    /**
     * Cleared and refilled from the adapter's uploaded URLs on each setCoverList call.
     */
    private List<String> coverUrls = new ArrayList<>();
    /**
     * updateGender treats 1 as male, 0 as female and any other value as not set; 2 is the unset
     * starting value.
     */
    private int gender = 2;
    /**
     * The original nickname and signature come from refreshUserInfo, with null replaced by an
     * empty string, and saveUserInfo compares the current input against them.
     */
    private String originNickname = null;
    private String originSign = null;
    private String birthday = null;
    private String province = null;
    private String city = null;
    /**
     * Set by the profile-save and cover-save success handlers; tryFinishSave needs both and resets
     * both.
     */
    private boolean infoSaved = false;
    private boolean coverSaved = false;
    /**
     * Set in saveUserInfo when the trimmed signature differs from originSign; tryFinishSave then
     * passes the signature on.
     */
    private boolean signChanged = false;
    private boolean coverChanged = false;
    /**
     * Lets only the first cover-list reply through; onEvent(SID6166Event) clears it before it
     * inspects the payload.
     */
    private boolean coverListPending = true;
    private CoverUploadQueue coverUploadManager;
    /**
     * Runs on the main looper so that background EventBus handlers can reach views; onDestroyView
     * removes every pending message so none reaches unbound views.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_ERROR) {
                // arg1 carries the result code and obj carries the server reason, which may be
                // null.
                showSaveError(msg.arg1, (String) msg.obj);
            } else if (msg.what == MSG_REFRESH_INFO) {
                refreshUserInfo();
            }
        }
    };

    public static EditPersonalInfoFragment newInstance() {
        return new EditPersonalInfoFragment();
    }

    /**
     * Needs a non-null addressInfo for the province groups; the only caller, onClick, checks this
     * first.
     */
    private void showAddressPicker() {
        if (this.addressPicker == null) {
            this.addressPicker = new CityPickerPopWin(getActivity(), this.province, this.city, this.addressInfo.getProvinceGroups(), this);
        }
        this.addressPicker.showWithAnimation(getActivity());
    }

    private void showBirthdayPicker() {
        if (this.birthdayPicker == null) {
            this.birthdayPicker = new DatePickerPopup(getActivity(), birthdayForPicker(), this);
        }
        this.birthdayPicker.show(this.getActivity());
    }

    private void showGenderPicker() {
        if (this.genderPopWin == null) {
            this.genderPopWin = new PersonalInfoGenderPopWin(getActivity(), this.genderForPicker(), this);
        }
        this.genderPopWin.showWithAnimation(this.getActivity());
    }

    /**
     * ButterKnife binds clicks through the R2 ids, while the body compares against the matching R
     * ids.
     */
    @OnClick({R2.id.layout_edit_gender, R2.id.layout_edit_avatar, R2.id.btn_clear_sign, R2.id.layout_edit_birthday, R2.id.layout_edit_address})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_edit_avatar) {
            SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
            // While the avatar is under review (status one), a dialog is shown first, and
            // confirming it still continues to openAvatarCrop.
            StatusHolder holder = UserConfig.getUserCheckingModel();
            if (holder != null && holder.isStatusOne()) {
                showCheckingDialog();
            } else {
                this.openAvatarCrop();
            }
        } else if (id == R.id.layout_edit_gender) {
            mEditGenderLayout.setSelected(false);
            SoftKeyboardWatcher.hideKeyboardFromActivity(getActivity());
            this.showGenderPicker();
        } else if (id == R.id.btn_clear_sign) {
            this.signET.setText("");
        } else if (id == R.id.layout_edit_birthday) {
            this.showBirthdayPicker();
        } else if (id == R.id.layout_edit_address) {
            // Address data loads asynchronously, so a tap before it arrives does nothing.
            if (this.addressInfo == null) {
                return;
            }

            this.showAddressPicker();
        }

    }

    @Override
    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the root's layout params from XML are not
        // applied against the container.
        View rootView = inflater.inflate(R.layout.layout_personal_info, null);
        // The Unbinder is kept so onDestroyView can release the bindings.
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Logger.debug("EditPersonalInfoFragment", "onDestroyView");
        // Drops queued posts and messages first, since they would otherwise call into views that
        // are about to be unbound.
        messageHandler.removeCallbacksAndMessages(null);
        // Empties the shared province list held by addressInfo.
        if (this.addressInfo != null) {
            this.addressInfo.provinces.clear();
        }

        // Pickers are dismissed and cleared only when showing; a hidden picker stays cached.
        if (this.birthdayPicker != null && this.birthdayPicker.isShowing()) {
            this.birthdayPicker.dismiss();
            this.birthdayPicker = null;
        }

        if (this.addressPicker != null && this.addressPicker.isShowing()) {
            this.addressPicker.dismiss();
            this.addressPicker = null;
        }

        // Cancels any upload queue still running for this view.
        if (coverUploadManager != null) {
            coverUploadManager.cancel();
        }
        // Detaches the drag callbacks, which capture this fragment and its views.
        mDragGridView.setDragParentInterface(null);
        mDragGridView.setDragListener(null);
        // ButterKnife throws IllegalStateException when the bindings are already cleared; that
        // case is swallowed so super.onDestroyView still runs.
        try {
            this.unbinder.unbind();
        } catch (IllegalStateException ignored) {
        }

        super.onDestroyView();
    }

    /**
     * Runs on a background thread. cid 22 is handled as the profile-save reply, with result 0
     * taken as success; both outcomes are posted to the main thread.
     */
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID6144Event event) {
        if (event.cid == 22) {
            final SID6144Event evt = event;
            if (evt.result == 0) {
                messageHandler.post(() -> onSaveInfoSuccess(evt));
            } else {
                int code = evt.result;
                messageHandler.post(() -> onSaveInfoError(code, evt));
            }
        }

    }

    /**
     * Input listeners and the cover adapter are created before any request goes out, because
     * setCoverList and refreshUserInfo rely on them when the replies come back.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInputListeners();
        loadAddressInfo();
        refreshUserInfo();
        requestCoverList();
    }

    @Override
    public void onGenderSelected(int gender) {
        updateGender(gender);
    }

    @Override
    public void onDatePicked(int year, int month, int day, String birthday) {
        this.birthday = birthday;
        this.birthdayTV.setText(birthday);
    }

    @Override
    public void onAreaSelected(String provinceName, String province, String cityName, String city) {
        this.province = province;
        this.city = city;
        this.addressTV.setText(StringUtils.format("%s  %s", provinceName, cityName));
    }

    /**
     * Runs on a background thread. The holder's nickname field goes through isCurrentUser, which
     * parses it as a number and compares it with the current uid.
     */
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(UserDetailHolder entry) {
        if (!isCurrentUser(entry.nickname)) {
            return;
        }
        this.mAvatarUrl = UserDataManager.getPUrl();
        // For message 18 the handler ignores obj and re-reads from UserDataManager in
        // refreshUserInfo.
        messageHandler.sendMessage(messageHandler.obtainMessage(18, entry.detail));
    }

    /**
     * Parses with StringUtils.toInt and compares the result with UserDataManager.getUid(0).
     */
    private boolean isCurrentUser(String uid) {
        int currentUid = UserDataManager.getUid(0);
        return StringUtils.toInt(uid) == currentUid;
    }

    /**
     * Background thread. cid 5 carries the cover list and cid 4 the cover-save result. After the
     * first cid 5 reply, later ones are dropped, even when that first reply has no data or a
     * different uid.
     */
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(SID6166Event event) {
        if (event.cid == 5) {
            if (!this.coverListPending) {
                return;
            }

            this.coverListPending = false;
            JSONObject data = event.optSuccData();
            if (data == null) {
                return;
            }

            int uid = data.optInt("uid");
            if (uid != UserDataManager.getUid()) {
                return;
            }

            // The pic_cover array is parsed here, off the main thread, and only the finished list
            // is posted.
            JSONArray covers = data.optJSONArray("pic_cover");
            if (covers != null && covers.length() > 0) {
                List<UserCoverModel> list = JsonModel.parseArray(covers, UserCoverModel.class);
                messageHandler.post(() -> onCoverListLoaded(list));
            } else {
                // An empty or missing array still goes through setCoverList, so the add tile still
                // appears.
                messageHandler.post(() -> onEmptyCoverList());
            }
        } else if (event.cid == 4) {
            if (event.result == 0) {
                messageHandler.post(() -> onCoverSaveSuccess(event));
            } else {
                // Failure becomes message 17, with the result code in arg1 and the reason in obj.
                messageHandler.sendMessage(messageHandler.obtainMessage(17, event.result, 0, event.reason));
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onEvent(TCPTimeoutEvent event) {
        // A timeout on either save request is shown as code 1. For example, showSaveError gets
        // code 1 with a null reason, which is not 16, so it shows a toast with
        // txt_save_info_failed.
        if (event.sid == 6144 && event.cid == 22 || event.sid == 6166 && event.cid == 4) {
            messageHandler.sendMessage(messageHandler.obtainMessage(17, 1, 0, null));
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(CcEvent event) {
        // Types 21 and 27 are handled the same way: the avatar is reloaded from the stored URL and
        // type.
        if (event.type == 21) {
            this.handleUploadResult(UserDataManager.getPUrl(), UserDataManager.getPType());
        } else if (event.type == 27) {
            this.handleUploadResult(UserDataManager.getPUrl(), UserDataManager.getPType());
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(final PermissionResultEvent event) {
        // The request is matched by hashCode() + 1, and only a granted result opens the camera
        // launcher with request code 1.
        if (event.reqHashCode == this.hashCode() + 1 && event.isGranted) {
            AlbumIntentBuilder builder = new AlbumIntentBuilder(true);
            builder.setMaxPhotoSize(10485760L);
            CameraLauncher.launchFromFragment(this, builder, 1);
        }

    }

    private String birthdayForPicker() {
        // Used when no birthday is set, as the picker's starting date.
        return StringUtils.isEmpty(this.birthday) ? "1998-01-01" : this.birthday;
    }

    private int genderForPicker() {
        // An unset gender (2) opens the picker on 1; 0 and 1 pass through unchanged.
        return this.gender == 2 ? 1 : this.gender;
    }

    /**
     * The nickname counter is visible only while the field has focus. The signature clear button
     * is hidden with INVISIBLE, which keeps its layout space, whenever the text is empty.
     */
    private void initInputListeners() {
        this.nickET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (EditPersonalInfoFragment.this.nickLengthTV != null) {
                    EditPersonalInfoFragment.this.nickLengthTV.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }

            }
        });
        // Example: a 12-character nickname shows 12/10 in the over color and the filter limit
        // becomes 12, so nothing more can be typed. Deleting one character lowers the limit to 11,
        // and it stays at 10 from then on.
        this.nickET.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditPersonalInfoFragment.this.nickLengthTV.setText(StringUtils.format("%d/10", s.length()));
                if (s.length() <= 10) {
                    EditPersonalInfoFragment.this.nickLengthTV.setTextColor(ResHelper.getColor2(R.color.color_nickname_length_normal));
                } else {
                    EditPersonalInfoFragment.this.nickLengthTV.setTextColor(ResHelper.getColor2(R.color.color_nickname_length_over));
                }

                // the limit never drops below the text already entered
                EditPersonalInfoFragment.this.nickET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Math.max(s.length(), 10))});
            }
        });
        this.signET.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() != 0) {
                    EditPersonalInfoFragment.this.clearSignBtn.setVisibility(View.VISIBLE);
                } else {
                    EditPersonalInfoFragment.this.clearSignBtn.setVisibility(View.INVISIBLE);
                }

            }
        });
        // The cover grid is set up here so the adapter exists before any cover-list reply is
        // handled.
        this.initCoverGrid();
    }

    private void initCoverGrid() {
        this.coverAdapter = new UserCoverDragAdapter(getActivity(), null,0,5);
        mDragGridView.setAdapter(coverAdapter);
        // Grid spacing is 4dp in both directions and is converted to pixels with the app context.
        mDragGridView.setVerticalSpacing(DensityUtil.dpToPx(AppContext2.getContext(), 4));
        mDragGridView.setHorizontalSpacing(DensityUtil.dpToPx(AppContext2.getContext(), 4));
        mDragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem can return null, and that case is ignored.
                UserCoverModel item = coverAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                // mType 2 is the add tile that setCoverList appends, and mType 1 is a photo.
                if (item.mType == 2) {
                    // The popup opens while getDataCount() is at most 5; at 6 the expression is 5
                    // - 6 + 1 = 0 and the tap does nothing.
                    if (5 - coverAdapter.getDataCount() + 1 > 0) {
                        (new PhotoSelectPopup(getActivity(), photoPickCallback)).setFileName("temp_photo.png").setCameraRequestCode(2).setFragment(EditPersonalInfoFragment.this).setPickRequestCode(1).setMaxSize(10485760L).show();
                    }
                } else if (item.mType == 1) {
                    // Builds the browser list from photo items only, in adapter order. Local
                    // photos are passed as they are, and remote ones are wrapped with their URL as
                    // the path, size 0 and type 1.
                    List<UserCoverModel> list = coverAdapter.getItems();
                    if (list == null || list.size() == 0) {
                        return;
                    }

                    ArrayList<Photo> photoList = new ArrayList<>();

                    for (UserCoverModel cover : list) {
                        if (cover.mType == 1) {
                            if (cover.mLocalPhoto != null) {
                                photoList.add(cover.mLocalPhoto);
                            } else {
                                Photo photo = new Photo("", cover.mPhotoUrl, 0L);
                                photo.type = 1;
                                photoList.add(photo);
                            }
                        }
                    }

                    // The tapped grid position is passed as the index where the preview starts.
                    AlbumUIHelper.startAlbumPhotoBrowser(AppContext2.getTopActivity(), (new AlbumIntentBuilder()).setPreviewWithPosition(false, position).setPhotos(photoList).setMode(1).createAlbumListIntent(AppContext2.getTopActivity()));
                }

            }
        });
        mDragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item consumes the long press. For other items the event is not consumed,
                // and only photos (type 1) start a drag.
                UserCoverModel item = coverAdapter.getItem(position);
                if (item == null) {
                    return true;
                } else {
                    if (item.mType == 1) {
                        mDragGridView.startDrag(position);
                    }

                    return false;
                }
            }
        });
        this.mDragGridView.setDragListener(new DragGridView.DragListener() {
            // Holds the item taken at drag start, because onDragEnd receives only coordinates.
            public UserCoverModel dragItem = null;

            @Override
            public void onDragStart(int position) {
                EditPersonalInfoFragment.this.mDeleteCoverLayout.setVisibility(View.VISIBLE);
                this.dragItem = EditPersonalInfoFragment.this.coverAdapter.getItem(position);
            }

            @Override
            public boolean onDragEnd(int position, int x, int y) {
                boolean deleteFlag = false;
                // Example: with y 300, scrollY 100 and grid top 50 the item sits at 250, so if the
                // delete area's top is at 200 the cover is removed.
                EditPersonalInfoFragment.this.mDeleteCoverLayout.setVisibility(View.GONE);
                // dropped below the top of the delete area
                if (y - EditPersonalInfoFragment.this.mScrollView.getScrollY() + EditPersonalInfoFragment.this.mDragGridView.getTop() > EditPersonalInfoFragment.this.mDeleteCoverLayout.getTop()) {
                    EditPersonalInfoFragment.this.removeCover(this.dragItem);
                    deleteFlag = true;
                }

                // Cleared so a later drag cannot act on a stale item.
                this.dragItem = null;
                return deleteFlag;
            }

            @Override
            public void onDragMove(int x, int y) {
                // Uses the same test as onDragEnd, so the label tells the user whether releasing
                // here will delete.
                if (y - EditPersonalInfoFragment.this.mScrollView.getScrollY() + EditPersonalInfoFragment.this.mDragGridView.getTop() > EditPersonalInfoFragment.this.mDeleteCoverLayout.getTop()) {
                    EditPersonalInfoFragment.this.mTxtDragDelete.setText(R.string.txt_release_delete_photo);
                } else {
                    EditPersonalInfoFragment.this.mTxtDragDelete.setText(R.string.txt_drag_delete_photo);
                }

            }
        });
        // Maps the drag into the scrolling layout. The scroll offset is the negative scrollY, the
        // drag offset is the row gap converted to pixels, and the drawn drag image is handed to
        // the panel.
        this.mDragGridView.setDragParentInterface(new DragGridView.DragParentInterface() {
            @Override
            public void invalidateDragView() {
                mDragViewPannel.invalidate();
            }

            @Override
            public int getScrollOffset() {
                return -mScrollView.getScrollY();
            }

            @Override
            public int getDragOffset() {
                return DensityUtil.dpToPx(AppContext2.getContext(), ROW_SPACING_DP);
            }

            @Override
            public void setDragDrawable(BitmapDrawable drawable) {
                mDragViewPannel.dragDrawable = drawable;
            }
        });
    }

    /**
     * Appends an add tile (mType 2) to the caller's own list, so the list is modified. coverUrls
     * is rebuilt from the adapter after setItems.
     */
    private void setCoverList(List<UserCoverModel> list) {
        UserCoverModel addtionItem = new UserCoverModel();
        addtionItem.mType = 2;
        list.add(addtionItem);
        this.coverUrls.clear();
        this.coverAdapter.setItems(list);
        this.coverUrls.addAll(this.coverAdapter.getUploadedPhotoUrls());
        this.refreshCoverGrid();
    }

    /**
     * Asks for the user detail and the cover list for the current uid; the replies come back
     * through the onEvent handlers.
     */
    private void requestCoverList() {
        int currentId = UserDataManager.getUid();
        UserDataManager.getInstance().requestUserDetail(currentId);
        UserInfoTcpRequests.fetchUserCover(currentId);
    }

    @Override
    public void onPhotosSelected(List<Photo> photos) {
        if (photos == null) {
            return;
        }

        List<UserCoverModel> addList = new ArrayList<>();

        for (Photo photo : photos) {
            UserCoverModel model = new UserCoverModel();
            model.mLocalPhoto = photo;
            model.mType = 1;
            model.mAudit = 1;
            addList.add(model);
        }

        this.coverAdapter.insertItems(addList, this.coverAdapter.getDataCount() - 1);
        this.refreshCoverGrid();
        this.startCoverUpload(addList);
    }

    private void removeCover(UserCoverModel model) {
        // The drag listener passes null when no item was captured at drag start.
        if (model == null) {
            return;
        }

        coverAdapter.removeItem(model);
        this.refreshCoverGrid();
    }

    /**
     * Example: 3 photos plus the add tile give a data count of 4, so the max count is set to
     * min(4, 4) = 4 and the title shows 3. The add tile is left out of the title count and is
     * pinned as the last position.
     */
    private void refreshCoverGrid() {
        this.coverAdapter.setMaxCount(Math.min(this.coverAdapter.getDataCount(), 4));
        this.updateGridHeight();
        this.updateNoMovePosition();
        this.updateCoverTitle(this.coverAdapter.getDataCount() - 1);
    }

    /**
     * Does nothing for an empty batch. Otherwise a running queue is cancelled so only one uploads
     * at a time, and the loading dialog shown here is dismissed by onFinished or onFailure.
     */
    private void startCoverUpload(List<UserCoverModel> list) {
        if (list != null && list.size() != 0) {
            if (this.coverUploadManager != null) {
                this.coverUploadManager.cancel();
            }

            this.showLoading(ResHelper.getString4(R.string.txt_uploading_cover));
            this.coverUploadManager = new CoverUploadQueue();
            this.coverUploadManager.enqueue(list, this.coverUploadCallback);
        }
    }

    private void updateNoMovePosition() {
        // The last position, where the add tile sits, is marked so it cannot be moved by dragging.
        this.mDragGridView.setNotMovePosition(this.coverAdapter.getDataCount() - 1);
    }

    private void updateGridHeight() {
        ViewGroup.LayoutParams layoutParams = this.mDragGridView.getLayoutParams();
        // Up to 4 items fit in one 75dp row. Otherwise rows = ceil(count / 4) and height = rows ×
        // 75 + (rows − 1) × 15; for example, 6 items give 2 rows and 165dp.
        if (this.coverAdapter.getDataCount() <= 4) {
            layoutParams.height = DensityUtil.dpToPx(AppContext2.getContext(), 75);
        } else {
            int rowCount = this.coverAdapter.getDataCount() % 4 == 0 ? this.coverAdapter.getDataCount() / 4 : this.coverAdapter.getDataCount() / 4 + 1;
            layoutParams.height = DensityUtil.dpToPx(AppContext2.getContext(), (rowCount - 1) * 15 + rowCount * 75);
        }

    }

    private void updateCoverTitle(int coverCount) {
        // The string is parsed as HTML and filled with the cover count and MAX_COVER_COUNT.
        this.mTvCoverTitle.setText(Html.fromHtml(ResHelper.getString4(R.string.txt_cover_count, coverCount, MAX_COVER_COUNT)));
    }

    private void updateGender(int gender) {
        this.gender = gender;
        if (gender == 1) {
            this.mTvGender.setText(R.string.txt_gender_male);
        } else if (gender == 0) {
            this.mTvGender.setText(R.string.txt_gender_female);
        } else {
            this.mTvGender.setText(R.string.txt_not_set);
        }

    }

    private void refreshUserInfo() {
        // The null check skips the refresh when the views are not bound. A field whose stored
        // value is empty is left as it is, so text the user typed there is kept.
        if (this.nickET != null && this.signET != null) {
            UserDetailInfo detail = UserDataManager.getUserDetailInfo();
            this.originNickname = detail.nickname == null ? "" : detail.nickname;
            this.originSign = detail.sign == null ? "" : detail.sign;
            // Null province and city become empty strings, while birthday keeps whatever
            // getBirthday returns, and an empty birthday is shown as not set.
            this.birthday = detail.getBirthday();
            this.province = detail.province == null ? "" : detail.province;
            this.city = detail.city == null ? "" : detail.city;
            if (StringUtils.isNotEmpty(this.originSign)) {
                this.signET.setText(this.originSign);
            }

            if (StringUtils.isNotEmpty(this.originNickname)) {
                this.nickET.setText(this.originNickname);
            }

            this.birthdayTV.setText(StringUtils.isEmpty(this.birthday) ? ResHelper.getString4(R.string.txt_not_set) : this.birthday);
            // The address is formatted with the current addressInfo, which is null until the
            // assets have loaded.
            this.applyAddress(this.addressInfo);
            this.updateGender(detail.gender);
            // The avatar is redrawn from the base class's mAvatarUrl and mUserType.
            this.handleUploadResult(this.mAvatarUrl, this.mUserType);
        }
    }

    @Override
    public void handleUploadResult(String url, int type) {
        StatusHolder holder = UserConfig.getUserCheckingModel();
        if (holder != null && holder.isStatusOne() && StringUtils.isNotEmpty(holder.label)) {
            ImageLoaderUtil.loadTypedAvatar(this.getActivity(), this.avatarImgV, ApiConstants.cgiSignatureValue,  holder.label, type);
            this.checkingLayout.setVisibility(View.VISIBLE);
        } else {
            ImageLoaderUtil.loadTypedAvatar(this.getActivity(), this.avatarImgV, ApiConstants.cgiSignatureValue,  url, type);
            this.checkingLayout.setVisibility(View.GONE);
        }

    }

    private void showCheckingDialog() {
        (new AlertDialog2.AlertDialogBuilder(this.getActivity())).setTitleText(null).setMessageText(ResHelper.getString4(R.string.txt_avatar_checking_tips)).setPositiveText(ResHelper.getString4(R.string.txt_confirm)).setPositiveClickListener(new DebouncedDialogButtonListener() {
            @Override
            public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
                dialog.dismiss();
                openAvatarCrop();
            }
        }).setNegativeText(ResHelper.getString4(R.string.txt_cancel)).setNegativeClickListener(new DebouncedDialogButtonListener() {
            @Override
            public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
                dialog.dismiss();
            }
        }).setCancelable(true).setCanceledOnTouchOutside(true).build().show();
    }

    private void applyAddress(AddressInfo detail) {
        // Stores the info and updates the label. It is called both by the asset loader and by
        // refreshUserInfo with the current value.
        this.addressInfo = detail;
        this.addressTV.setText(AddressInfo.formatAddress(detail, this.province, this.city));
    }

    private void showSaveError(int code, String reason) {
        // Loading is dismissed first. isAdded guards against a message delivered after the
        // fragment has detached. Code 16 gets a dialog, and other codes get a toast with the
        // reason, or a default text when the reason is empty.
        dismissLoading();
        if (isAdded()) {
            if (code == 16) {
                (new AlertDialog2.AlertDialogBuilder(this.getActivity())).setTitleText(AppContext2.getContext().getString(R.string.txt_tips)).setMessageText(AppContext2.getContext().getString(R.string.txt_save_info_error_tips)).setPositiveText(AppContext2.getContext().getString(R.string.txt_confirm)).setPositiveClickListener(new DebouncedDialogButtonListener() {
                    @Override
                    public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).setCanceledOnTouchOutside(true).build().show();
            } else {
                ToastUtil.showToast(this.getActivity(), TextUtils.isEmpty(reason) ? AppContext2.getContext().getString(R.string.txt_save_info_failed) : reason, 1);
            }

        }
    }

    private void openAvatarCrop() {
        (new PhotoSelectPopup(this.getActivity(), new PhotoSelectPopup.PhotoSelectCallback() {
            @Override
            public void onPhotoPicked(File photoFile) {
                mTmpFile = photoFile;
                mPhotoMode = 1;
            }

            @Override
            public void onPhotoTaken(File photoFile) {
                mTmpFile = photoFile;
                mPhotoMode = 1;
            }
        })).setFileName("temp_photo.png").setCameraRequestCode(2).setFragment(this).setPickRequestCode(1).setMaxSize(10485760L).show();
    }

    // runs once both the profile save and the cover save have succeeded
    private void tryFinishSave(String reason) {
        // Whichever success reply arrives second gets past this check.
        if (this.coverSaved && this.infoSaved) {
            String signStr = "";
            // The signature is passed on only when saveUserInfo marked it as changed.
            if (this.signChanged) {
                signStr = this.originSign;
            }

            List<String> photos = new ArrayList<>();
            List<String> localPhotos = this.coverAdapter.getUploadedPhotoPaths();
            // Uploaded photo paths are collected only when the adapter reports an uploaded photo,
            // and coverChanged is then set.
            if (this.coverAdapter != null && localPhotos != null && this.coverAdapter.hasUploadedPhoto()) {
                photos.addAll(localPhotos);
                this.coverChanged = true;
            }

            // Both flags are reset before any further work, so a repeated reply cannot run this
            // step again.
            this.coverSaved = false;
            this.infoSaved = false;
            // With nothing to send, loading is dismissed, the reason is shown as a toast and the
            // activity finishes.
            if (StringUtils.isNotEmpty(signStr) || photos.size() > 0) {
                uploadPhotos(signStr, photos);
                return;
            }

            this.dismissLoading();
            if (this.getActivity() != null) {
                ToastUtil.showToast(this.getActivity(), reason, 0);
                this.getActivity().finish();
            }
        }

    }

    private void uploadPhotos(final String sign, List<String> paths) {
        // Paths are turned into Photo objects by the IO-to-main transformer, and bindToEnd2 ties
        // the stream to the fragment's lifecycle; onNext looks only at sign.
        Observable.just(paths).map(photoList -> buildPhotoList(photoList)).compose(this.bindToEnd2()).compose(RxTransformers.getIoMainTransformer()).subscribe(new NoErrorConsumer<ArrayList<Photo>>() {
            @Override
            public void onNext(ArrayList<Photo> photoList) {
                if (StringUtils.isEmpty(sign)) {
                    ResHelper.getString4(R.string.txt_empty_sign);
                }
            }
        });
    }

    private void onCoverSaveSuccess(SID6166Event event) {
        // The cover-save half of the pair tryFinishSave waits for.
        this.coverSaved = true;
        this.tryFinishSave(event.reason);
    }

    private void onSaveInfoSuccess(SID6144Event event) {
        // infoSaved is set before tryFinishSave is called. The avatar result and the local
        // nickname are stored afterwards, MineEvent(4) is posted through saveNickname, and then
        // the activity finishes.
        this.dismissLoading();
        this.originNickname = this.nickET.getText().toString().trim();
        this.infoSaved = true;
        this.tryFinishSave(event.reason);
        this.sendAvatarResult();
        this.saveNickname();
        this.getActivity().finish();
    }

    private void onSaveInfoError(int code, SID6144Event event) {
        this.dismissLoading();
        // Code 20 asks the BindPhoneService, if one is registered, to show its phone-binding tips;
        // other codes show the server reason.
        if (code == 20) {
            BindPhoneService service = ServiceRegistry.getService(BindPhoneService.class);
            if (service != null) {
                service.showNoBindPhoneTips();
            }
        } else {
            ToastUtil.showToast(AppContext2.getContext(), event.reason, 1);
        }

    }

    private void onCoverListLoaded(List<UserCoverModel> list) {
        // Covers from the server go straight to setCoverList, which also adds the add tile.
        this.setCoverList(list);
    }

    private void onEmptyCoverList() {
        this.setCoverList(new ArrayList<>());
    }

    private void loadAddressInfo() {
        // The asset parse is bound to this fragment through RxUtils.singleBound, and errors are
        // absorbed by NoErrorConsumer.
        RxUtils.singleBound(AddressInfo::loadFromAsset, this).subscribe(new NoErrorConsumer<AddressInfo>() {
            @Override
            public void onNext(AddressInfo detail) {
                applyAddress(detail);
            }
        });
    }

    private void saveCoverCache() {
        if (this.coverAdapter == null) {
            return;
        }

        // Sends the adapter's current uploaded URLs; saveUserInfo calls this at the start of a
        // save.
        UserInfoTcpRequests.updateUserCover(this.coverAdapter.getUploadedPhotoUrls());
    }

    private void saveNickname() {
        // Stores the trimmed nickname locally, and posting MineEvent(4) signals the change to
        // other screens.
        UserDataManager.saveNickName(this.nickET.getText().toString().trim());
        EventBus.getDefault().post(new MineEvent(4));
    }

    public void saveUserInfo() {
        String newNick = this.nickET.getText().toString().trim();
        // The nickname is sent as null when it is unchanged or empty after trimming; for example,
        // " abc " against an original "abc" becomes null.
        if (newNick.equals(this.originNickname) || TextUtils.isEmpty(newNick)) {
            newNick = null;
        }

        String newSign = this.signET.getText().toString().trim();
        // An empty nickname shows a dialog and nothing is sent.
        if (StringUtils.isNotEmpty(this.nickET.getText().toString().trim())) {
            int userId = UserDataManager.getUid();
            this.showLoading(AppContext2.getContext().getString(R.string.txt_saving));
            this.saveCoverCache();
            // The change check runs before originSign is overwritten with the new signature that
            // is sent.
            if (this.originSign != null && !this.originSign.equals(newSign)) {
                this.signChanged = true;
            }

            this.originSign = newSign;
            UserDataManager.getInstance().updateUserInfo(userId, this.gender, newNick, this.originSign, "", this.birthday, this.province, this.city);
        } else {
            (new AlertDialog2.AlertDialogBuilder(this.getActivity())).setTitleText(null).setMessageText(AppContext2.getContext().getString(R.string.txt_nickname_empty)).setPositiveText(AppContext2.getContext().getString(R.string.txt_ok)).setPositiveClickListener(new DebouncedDialogButtonListener() {
                @Override
                public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
                    dialog.dismiss();
                }
            }).setCancelable(true).setCanceledOnTouchOutside(true).build().show();
        }

    }

    private static ArrayList<Photo> buildPhotoList(List<String> list) throws Exception {
        // Empty paths are skipped. Paths containing "http" are looked up in the image cache, and
        // anything else is treated as a local file. Only files that exist are kept, each with its
        // absolute path and length.
        ArrayList<Photo> photos = new ArrayList<>();

        for (String filePath : list) {
            if (!StringUtils.isEmpty(filePath)) {
                File temp = null;
                if (filePath.contains("http")) {
                    temp = BaseImgUtils.getCachedFile(filePath);
                } else {
                    temp = new File(filePath);
                }

                if (temp != null && temp.exists()) {
                    photos.add(new Photo("", temp.getAbsolutePath(), temp.length()));
                }
            }
        }

        return photos;
    }

    /**
     * Progress and failure redraw the grid, and finish or failure dismisses the loading dialog
     * that startCoverUpload showed.
     */
    private CoverUploadQueue.CoverUploadListener coverUploadCallback = new CoverUploadQueue.CoverUploadListener() {
        @Override
        public void onProgress() {
            if (coverAdapter != null) {
                coverAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFinished() {
            dismissLoading();
        }

        @Override
        public void onFailure() {
            dismissLoading();
            if (coverAdapter != null) {
                coverAdapter.notifyDataSetChanged();
            }

        }
    };
    /**
     * Sets mPhotoMode to 2 for cover photos, so the base class can tell them apart from avatar
     * picks, which use mode 1.
     */
    private PhotoSelectPopup.PhotoSelectCallback photoPickCallback = new PhotoSelectPopup.PhotoSelectCallback() {
        @Override
        public void onPhotoTaken(File photoFile) {
            mTmpFile = photoFile;
            mPhotoMode = 2;
        }

        @Override
        public void onPhotoPicked(File photoFile) {
            mTmpFile = photoFile;
            mPhotoMode = 2;
        }
    };
}
