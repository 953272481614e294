/*
 * Drives the pay method grid on the payment screen and the detail panel under it. The constructor
 * gets the activity's view models and maps the game point and EPay methods to handlers that swap
 * in a detail fragment. Any other method falls back to removing the detail. On ON_CREATE it binds
 * views, sets up a three-column grid and loads page info, which is spread out to banners, recharge
 * methods and bank cards. Each new primary method list goes to the adapter and selects its first
 * item. Clicks go through onItemClick to selectMethod, which keeps exactly one item selected and
 * then dispatches it.
 */
package com.netease.cc.pay.pageinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.pay.PayViewModel;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.R;
import com.netease.cc.pay.core.CcPayMethod;
import com.netease.cc.pay.method.epay.EPayMethodDetailFragment;
import com.netease.cc.pay.method.epay.EPayMethodViewModel;
import com.netease.cc.pay.method.gamepoint.GamePointViewModel;
import com.netease.cc.pay.method.gamepoint.PayMethodDetailFragment;
import com.netease.cc.pay.method.gamepoint.PayPointDetailFragment;
import com.netease.cc.util.ToastUtil;

import app.livedata.ActivityHolder;
import app.livedata.ResultObserver;
import app.mvvm.ValueObserver;
import app.pay5.PayItemDecoration;
import app.pay5.PayMethodFilter;
import app.pay5.PayMethodItem;
import app.pay5.PayMethodViewModel;
import app.pay3.PayLogger;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PayMethodVController extends ActivityHolder<PaymentActivity> implements LifecycleObserver {

    /**
     * Used for any method that has no entry in payHandlers. It clears the detail area so no stale
     * detail stays on screen.
     */
    private PayMethodHandler fallbackHandler;

    private ArrayMap<CcPayMethod,PayMethodHandler> payHandlers = new ArrayMap<>();

    public PayMethodViewModel payMethodViewModel;
    public app.pay3.PayViewModel     rechargeViewModel;

    @BindView(R.id.payMethodItem)
    public RecyclerView payMethodRView;
    private     PayMethodAdapter adapter = new PayMethodAdapter();
    /**
     * The list most recently sent by getPrimaryMethods. The adapter holds this same list, so flags
     * set in selectMethod show up when rows are bound. It stays null until the first delivery.
     */
    private     List<PayMethodItem> payMethods;

    @NonNull
    private final BannerViewModel bannerViewModel;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    @BindView(R.id.scrollContainer)
    public ConstraintLayout scrollContainer;

    @Inject
    public PayMethodVController(PaymentActivity activity) {
        super(activity);

        fallbackHandler = new PayMethodHandler() {
            @Override
            public void handle(PayMethodItem item) {
                removeDetailFragment(item);
            }
        };

        activity.getLifecycle().addObserver(this);
        this.payMethodViewModel = ViewModelProviders.of(activity).get(PayMethodViewModel.class);
        this.rechargeViewModel = ViewModelProviders.of(activity).get(app.pay3.PayViewModel.class);
        activity.getLifecycle().addObserver(this);

        bannerViewModel = ViewModelProviders.of(activity).get(BannerViewModel.class);



        payMethodViewModel.init(
                ViewModelProviders.of(activity).get(PayViewModel.class),
                ViewModelProviders.of(activity).get(GamePointViewModel.class),
                ViewModelProviders.of(activity).get(EPayMethodViewModel.class),
                ViewModelProviders.of(activity).get(app.pay3.PayViewModel.class)
        );

        // One listener shared by both detail fragments. When a fragment reports it is ready, the
        // page scrolls toward the detail.
        PayMethodDetailFragment.DetailReadyListener r = new PayMethodDetailFragment.DetailReadyListener() {
            @Override
            public void onReady() {
                scrollToDetail();
            }
        };
        payHandlers.put(CcPayMethod.GAME_POINT,new PayMethodHandler() {
            @Override
            public void handle(PayMethodItem item) {
                showPointDetail(activity,r,item);
            }
        });
        payHandlers.put(CcPayMethod.EPAY,new PayMethodHandler() {
            @Override
            public void handle(PayMethodItem item) {
                showEPayDetail(activity,r,item);
            }
        });

        // Each new list replaces the adapter's items, and setAdapter forces a full rebind. The
        // first item is selected automatically, which also shows its detail. With an empty list
        // nothing is selected, and any detail fragment already shown stays.
        payMethodViewModel.getPrimaryMethods().observe(activity, new ValueObserver<List<PayMethodItem>>() {
            @Override
            public void onValue(@NonNull List<PayMethodItem> items) {
                payMethods = items;
                adapter.setItems(items);
                payMethodRView.setAdapter(adapter);

                if(!items.isEmpty()) {
                    selectMethod(items.get(0));
                }

            }
        });
    }

    /**
     * Copies pic, linkurl and type from each entry into a BannerVm. A null banner list is skipped.
     * An empty list is passed on, but setBanners ignores it.
     */
    private void bindBanners(PayPageInfoJModel pageInfo) {
        if (pageInfo.banner != null) {
            Logger.info("PAY_UI", "bannerData %s", pageInfo.banner);

            List<BannerViewModel.BannerVm> banners = new ArrayList<>();
            for (BannerJModel data : pageInfo.banner) {
                BannerViewModel.BannerVm vm = new BannerViewModel.BannerVm();
                vm.pic = data.pic;
                vm.linkUrl = data.linkurl;
                banners.add(vm);
                vm.type = data.type;
            }
            bannerViewModel.setBanners(banners);
        }
    }

    /**
     * A null rechargeway list leaves the current methods unchanged.
     */
    private void bindRechargeWays(PayPageInfoJModel pageInfo) {
        if (pageInfo.rechargeway != null) {
            Logger.info("PAY_UI", "支付方法数据: %s", pageInfo.rechargeway);
            PayMethodFilter filter = new PayMethodFilter();
            payMethodViewModel.setMethods(filter.toItems(pageInfo.rechargeway));
        }
    }

    /**
     * Looks up the handler by the item's method and falls back for unmapped methods.
     */
    private void dispatchToHandler(PayMethodItem item) {
        if (payHandlers.containsKey(item.method)) {
            payHandlers.get(item.method).handle(item);
        } else {
            fallbackHandler.handle(item);
        }
    }




    /**
     * Removes whatever fragment sits in the payDetail container. commitNow runs the removal at
     * once, before the call returns. The item argument is not used.
     */
    private void removeDetailFragment(PayMethodItem item) {
        Fragment fgt = activity.getSupportFragmentManager()
                .findFragmentById(R.id.payDetail);
        if (fgt != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fgt)
                    .commitNow();
        }
    }

    /**
     * replace swaps out any earlier detail fragment. commitNow attaches the new one right away,
     * and the ready listener is set only after that.
     */
    private static void showPointDetail(PaymentActivity activity, PayMethodDetailFragment.DetailReadyListener r, PayMethodItem item) {
        PayMethodDetailFragment fgt = new PayPointDetailFragment();
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.payDetail, fgt)
                .commitNow();
        fgt.setListener(r);
    }

    private static void showEPayDetail(PaymentActivity activity, PayMethodDetailFragment.DetailReadyListener r, PayMethodItem item) {
        PayMethodDetailFragment fgt = new EPayMethodDetailFragment();
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.payDetail, fgt)
                .commitNow();
        fgt.setListener(r);
    }


    /**
     * Ignores positions outside the list, such as -1 from getAdapterPosition. It also ignores a
     * tap on the item already selected, so that item's handler does not run again.
     */
    private void onItemClick(View v, int position) {
        if (position >=0 && position < payMethods.size()) {
            if(payMethods.get(position).selected) return;
        }
        else return;
        selectMethod(payMethods.get(position));
    }


    /**
     * Scroll distance is the on-screen vertical gap from the startPay view down to the action
     * background. For example, a background at y=1800 and startPay at y=1500 give a 300 px smooth
     * scroll.
     */
    private  void scrollToDetail() {
        View bg = ((PaymentActivity) activity).findViewById(R.id.actionBucketBg);
        View save = ((PaymentActivity) activity).findViewById(R.id.startPay);

        int[] bgLocation = new int[2];
        int[] saveLocation = new int[2];

        bg.getLocationOnScreen(bgLocation);
        save.getLocationOnScreen(saveLocation);
        int dist = (bgLocation[1] - saveLocation[1]);
        new ScrollAnimator(scrollView).smoothScrollBy(dist);
    }


    /**
     * Hands the bank list to the activity's EPay view model. A null list is skipped.
     */
    private void bindBankCards(PayPageInfoJModel pageInfo) {
        if (pageInfo.bank != null) {
            Logger.info("PAY_UI", "卡信息 %s", pageInfo.bank);
            EPayMethodViewModel epayVm = ViewModelProviders
                    .of(activity)
                    .get(EPayMethodViewModel.class);
            epayVm.setBankModels(pageInfo.bank);
        }
    }

    /**
     * Clears every flag before setting one, so only one item is selected. The item must be in
     * payMethods. notifyDataSetChanged redraws all rows before the handler changes the detail and
     * the view model is told.
     */
    private   void selectMethod(PayMethodItem item) {
        for (PayMethodItem payMethod : payMethods) {
            payMethod.selected=false;
        }
        item.selected = true;
        adapter.notifyDataSetChanged();

        dispatchToHandler(item);
        payMethodViewModel.selectMethod(item);
    }

    /**
     * ButterKnife.bind must run first, because every later line uses payMethodRView. Nested
     * scrolling is off, so the grid moves with the outer scroll view. On success the page info
     * feeds banners, methods and cards in turn. On failure it logs and shows a toast.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        ButterKnife.bind(this,activity);
        payMethodRView.setLayoutManager(new GridLayoutManager(activity, 3));
        final int itemSpace = activity.getResources().getDimensionPixelSize(R.dimen.pay_good_item_divide);
        payMethodRView.addItemDecoration(new PayItemDecoration(DensityUtil.dpIntToPx(6),DensityUtil.dpIntToPx(3),3));
        payMethodRView.setNestedScrollingEnabled(false);
        payMethodViewModel.loadPageInfo(rechargeViewModel.getPayParam())
                .observeResult(activity, new ResultObserver<PayPageInfoJModel>() {
                    @Override
                    public void onSuccess(PayPageInfoJModel pageInfo) {
                        bindBanners(pageInfo);
                        bindRechargeWays(pageInfo);
                        bindBankCards(pageInfo);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        PayLogger.logUiInit(100, "获取页面信息失败 " + throwable.toString());
                        Logger.warn("PAY_UI", "获取支付页面数据失败", throwable);
                        ToastUtil.show(activity, R.string.pay_request_pay_info_failure,1);

                    }
                });

        // Item ids come from getItemId below, which uses the row position.
        adapter.setHasStableIds(true);
    }

    /**
     * setItems swaps the list without notifying. The caller relies on setAdapter right after it to
     * redraw.
     */
    public final class PayMethodAdapter extends RecyclerView.Adapter<PayMethodViewHolder> {

        public List<PayMethodItem> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(PayMethodViewHolder holder, int position) {
            PayMethodItem item = items.get(position);
            holder.bind(item);
        }

        @Override
        public PayMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_method_choose, parent, false);
            return new PayMethodViewHolder(v);
        }

        public void setItems(List<PayMethodItem> items) {
            this.items = items;
        }

        @Override
        public long getItemId(int position) {
            // Ids stay stable only as long as the order of the list does not change.
            return position;
        }
    }

    /**
     * Each row sends its click, with the current adapter position, to the outer onItemClick.
     */
    public class PayMethodViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.methodIcon)
        public ImageView methodIcon;

        @BindView(R.id.methodName)
        public TextView methodName;

        @BindView(R.id.methodTip)
        public TextView methodTip;

        @BindView(R.id.selectedMark)
        public View     selectedMark;

        @BindView(R.id.recommendTag)
        public TextView recommendTag;
        @BindView(R.id.img_selected_tag)
        public ImageView imgSelectedTag;

        public PayMethodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> PayMethodViewHolder.this.onClick(v)
            );
        }

        private void onClick(View v) {
            onItemClick(v, getAdapterPosition());
        }



        /**
         * An empty recommend hides the tag as INVISIBLE, so it keeps its space. Tips and the
         * selected icon use GONE, which frees the space.
         */
        public void bind(PayMethodItem item)  {
            selectedMark.setSelected(item.selected);

            if (StringUtils.isEmpty(item.recommend)) {
                recommendTag.setVisibility(View.INVISIBLE);
                recommendTag.setText("");
            } else {
                recommendTag.setVisibility(View.VISIBLE);
                recommendTag.setText(item.recommend);
            }
            imgSelectedTag.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            ImgLoadUtils.displayWithDefaultPlaceholder(item.logo,methodIcon);

            methodName.setText(item.name);
            if (item.hasTips()) {
                methodTip.setText(item.tips);
                methodTip.setVisibility(View.VISIBLE);
            } else {
                methodTip.setVisibility(View.GONE);
            }
        }


    }



    /**
     * What to do when a method becomes the selected one.
     */
    public interface PayMethodHandler{
        void handle(PayMethodItem item);
    }
}
