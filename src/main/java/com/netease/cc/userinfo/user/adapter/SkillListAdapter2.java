/*
 * Lists an anchor's accompany skills as rows showing name, icon, price, pay count, ratings and
 * strength. setData replaces the rows and the anchor model together, and the view holder reads
 * that model back through the static getIxtaRiaInfo while binding and handling clicks. Tapping a
 * row opens the skill detail screen. The order button, shown only to viewers other than the
 * anchor, checks login and then opens the registered service's skill dialog with a page source
 * from the activity's SourceViewModel. Both clicks report a statistics point whatever the outcome.
 */
package com.netease.cc.userinfo.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.firstprice.AccompanyPriceView;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.model.UserIxtaRiaInfoModel;
import com.netease.cc.ixtaria.IxtaRiaAnchorSkillInfo;
import com.netease.cc.util.UserInfoHelper;

import pagesource.SourceViewModel;

import app.component.ServiceRegistry;
import app.services.IxtaRiaService;
import app.ui.common.AppContext2;
import app.ui.common.RecyclerHolder;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import login.tcp2.Router;
import ixtaria.stats.IxtaRiaPointCollector;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import cc.netease.com.userinfo.R;

public class SkillListAdapter2 extends RecyclerView.Adapter<RecyclerHolder> {

    /**
     * The adapter's own list: setData clears it and copies the given elements in, so later changes
     * to the caller's list do not reach the rows.
     */
    private final List<IxtaRiaAnchorSkillInfo.Skill> skills = new ArrayList<>();
    private UserIxtaRiaInfoModel ixtaRiaInfo;

    /**
     * Rows exist only after setData, which also assigns ixtaRiaInfo. bind and both click handlers
     * read its anchorInfo directly, so callers must pass a model whose anchorInfo is set.
     */
    public static UserIxtaRiaInfoModel getIxtaRiaInfo(SkillListAdapter2 adapter) {
        return adapter.ixtaRiaInfo;
    }

    private IxtaRiaAnchorSkillInfo.Skill getSkill(int position) {
        // Positions at or past the end return null, which onBindViewHolder skips.
        if (position < getItemCount()) {
            return skills.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.C2, parent, false);
        return new SkillViewHolder(itemView);
    }

    /**
     * Swaps the anchor model and every row in one step, then redraws all rows; skillList must be
     * non-null, because addAll runs after the old rows are cleared.
     */
    public void setData(UserIxtaRiaInfoModel ixtaRiaInfo, List<IxtaRiaAnchorSkillInfo.Skill> skillList) {
        this.ixtaRiaInfo = ixtaRiaInfo;
        skills.clear();
        skills.addAll(skillList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerHolder holder, int position) {
        IxtaRiaAnchorSkillInfo.Skill skill = getSkill(position);
        if (skill != null) {
            ((SkillViewHolder) holder).bind(skill);
        }
    }

    /**
     * Looks up one row's views by id once at creation; each bind then refills them and replaces
     * both click listeners for the skill shown.
     */
    public class SkillViewHolder extends RecyclerHolder{

        private ImageView avatarView;
        private TextView nameView;
        private TextView actionButton;
        private TextView speedView;
        private TextView attitudeView;
        private TextView payCountView;
        private TextView strengthView;
        private AccompanyPriceView priceView;
        private ImageView yiyuanIcon;
        private View rootView;

        public SkillViewHolder(@NonNull  View itemView) {
            super(itemView);

            rootView = itemView;
            this.avatarView = this.rootView.findViewById(R.id.y9);
            this.nameView = this.rootView.findViewById(R.id.il);
            this.actionButton = this.rootView.findViewById(R.id.im);
            this.speedView = this.rootView.findViewById(R.id.Zl);
            this.attitudeView = this.rootView.findViewById(R.id.qm);
            this.payCountView = this.rootView.findViewById(R.id.Ol);
            this.strengthView = this.rootView.findViewById(R.id.yl);
            this.priceView = this.rootView.findViewById(R.id.X3);
            this.yiyuanIcon = this.rootView.findViewById(R.id.r6);
        }

        private void onDetailClick(IxtaRiaAnchorSkillInfo.Skill skill, View v) {
            if (rootView.getContext() != null) {

                // Routes to the detail screen by class name with the anchor uid and skill id; the
                // report below runs even when there is no context.
                Router.createForClassName(rootView.getContext(), "IxtaRiaInfoActivity")
                        .putInt("anchor_uid", getIxtaRiaInfo(SkillListAdapter2.this).anchorInfo.uid)
                        .putInt("skill_uid", skill.id)
                        .start();
            }
            IxtaRiaPointCollector.reportClickGameName(
                    "clk_new_4_23_3", "玩法活动页面",
                    "个人资料页", skill.name);
        }

        private void onOrderClick(IxtaRiaAnchorSkillInfo.Skill skill, View view){
            // If the login check fails, the dialog is skipped but the tap is still reported.
            if (UserInfoHelper.checkLogin("mob_personal_page_skill_order")) {
                String source = null;
                // The source comes from the activity-scoped SourceViewModel, shared with other
                // views of the same activity; a non-activity context or an empty value falls back
                // to accompany-card.
                if (this.rootView.getContext() instanceof FragmentActivity) {
                    source = ViewModelProviders.of(((FragmentActivity) this.rootView.getContext())).get(SourceViewModel.class).source;
                }
                if (TextUtils.isEmpty(source)) {
                    source = "accompany-card";
                }
                IxtaRiaService service = ServiceRegistry.getService(IxtaRiaService.class);
                if (service != null) {
                    // Only uid, name and icon of the anchor are copied into a fresh AnchorInfo for
                    // the dialog.
                    IxtaRiaAnchorSkillInfo.AnchorInfo info = new IxtaRiaAnchorSkillInfo.AnchorInfo();
                    info.uid = getIxtaRiaInfo(SkillListAdapter2.this).anchorInfo.uid;
                    info.name = getIxtaRiaInfo(SkillListAdapter2.this).anchorInfo.name;
                    info.icon = getIxtaRiaInfo(SkillListAdapter2.this).anchorInfo.icon;
                    // The dialog opens on the current top activity rather than on the row's own
                    // context.
                    service.showAnchorSkillDialog((FragmentActivity) AppContext2.getTopActivity(), info, skill, source, 0);
                }
            }
            IxtaRiaPointCollector.reportClickDisaccount(
                    "clk_new_4_23_4", "玩法活动页面",
                    "个人资料页", skill.name, skill.isYiYuan);
        }

        private void bindYiYuanPrice(IxtaRiaAnchorSkillInfo.Skill skill) {
            // One-yuan skills show the marker icon and use realCquan as the price instead of
            // prize.
            yiyuanIcon.setVisibility(View.VISIBLE);
            priceView.setTexts(String.valueOf(skill.realCquan), skill.type, skill.unit);
        }

        private void setRatingText(TextView textView, int formatId, float rating) {
            // A zero rating shows a placeholder string rather than 0.0; e.g. 4.5 fills the format
            // as "4.5".
            String value = rating != 0 ? String.valueOf(rating) :
                    ResHelper.getString4(R.string.cf);
            textView.setText(ResHelper.getString4(formatId, value));
        }

        public void bind(IxtaRiaAnchorSkillInfo.Skill skill) {
            if (skill != null) {
                this.nameView.setText(skill.name);
                ImgLoadUtils.displayWithDefaultPlaceholder(skill.icon, this.avatarView);
                priceView.setPriceTypeface(null);

                // Only isYiYuan == 1 counts as one-yuan; any other value shows prize, makes the
                // price visible and hides the marker.
                if (skill.isYiYuan == 1) {
                    bindYiYuanPrice(skill);
                } else {
                    priceView.setTexts(String.valueOf(skill.prize), skill.type, skill.unit);
                    priceView.setVisibility(View.VISIBLE);
                    yiyuanIcon.setVisibility(View.GONE);
                }
                this.payCountView.setText(ResHelper.getString4(R.string.Pg, StringUtils.formatCount(skill.payCount)));
                setRatingText(this.speedView, R.string.ef, skill.speedAvr);
                setRatingText(this.attitudeView, R.string.gf, skill.attitAvr);
                // Both branches set visibility, so a recycled row never keeps an earlier skill's
                // strength.
                if (StringUtils.isNotEmpty(skill.strength)) {
                    strengthView.setVisibility(View.VISIBLE);
                    strengthView.setText(skill.strength);
                } else {
                    strengthView.setVisibility(View.GONE);
                }

                // The order button is hidden when the logged-in user is the anchor; both branches
                // set visibility so recycled rows stay consistent.
                if (!UserDataManager.isCurrentUser(getIxtaRiaInfo(SkillListAdapter2.this).anchorInfo.uid)) {
                    this.actionButton.setVisibility(View.VISIBLE);
                    this.actionButton.setOnClickListener(view -> onOrderClick(skill, view));
                }else{
                    this.actionButton.setVisibility(View.GONE);
                }

                // The row listener is replaced on each bind so a recycled row opens the skill it
                // now shows.
                this.rootView.setOnClickListener(view -> onDetailClick(skill, view));
            }
        }
    }

}
