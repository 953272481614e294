/*
 * RecyclerView adapter for a row of role gift effect specs, with a blank placeholder entry placed
 * first. update() replaces the list and the selected and equipped ids, then redraws everything.
 * Each bound row draws its icon and marks from those ids and the manager's spec info map. A tap
 * forwards the spec id to the RoleGiftEffectView through onSpecSelected.
 */
package app.gift.roleeffect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.netease.com.componentgift.R;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.gift.rolegifteffect.RoleGiftEffectManager;
import com.netease.cc.gift.rolegifteffect.RoleGiftEffectView;
import com.netease.cc.gift.rolegifteffect.model.UserGiftEffectInfo;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GiftSpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RoleGiftEffectView listener;
    private List<UserGiftEffectInfo.SpecListBean> specs = new ArrayList<>();
    /**
     * Both ids start at 0, the id that bind() treats as the default spec.
     */
    private int selectedSpecId = 0;
    private int equippedSpecId = 0;

    public GiftSpecAdapter(@NotNull RoleGiftEffectView listener){
        this.listener = listener;
    }

    public void update(int selectedSpecId, int equippedSpecId, List<UserGiftEffectInfo.SpecListBean> specs){
        this.selectedSpecId = selectedSpecId;
        this.equippedSpecId = equippedSpecId;
        // The list is rebuilt on every call, so index 0 is always the placeholder. The caller's
        // elements are copied in, and the caller's list is not kept.
        this.specs.clear();

        // 白板需要占位
        this.specs.add(new UserGiftEffectInfo.SpecListBean());
        // Three specs from the caller give getItemCount() of four.
        this.specs.addAll(specs);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return specs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // The cast holds because onCreateViewHolder only ever creates SpecViewHolder.
        SpecViewHolder holder = (SpecViewHolder) viewHolder;
        holder.bind(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_spec, viewGroup, false);
        return new SpecViewHolder(view);
    }

    public class SpecViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public View checkMark;
        public CircleImageView icon;
        public CircleImageView badge;
        public ImageView equippedIcon;

        public SpecViewHolder(View view) {
            super(view);
            itemView = view;
            checkMark = view.findViewById(R.id.spec_check_mark);
            icon = view.findViewById(R.id.spec_icon);
            badge = view.findViewById(R.id.spec_selected_badge);
            equippedIcon = view.findViewById(R.id.spec_equipped_icon);
        }

        public void bind(int index){
            // Guards against an index past the end of the current list; such a row is left
            // untouched.
            if (index < specs.size()){
                // not exceed
                UserGiftEffectInfo.SpecListBean spec = specs.get(index);

                // Without loaded user effect info, the icon and badge are not touched, and only
                // the equipped marks below are updated.
                if (RoleGiftEffectManager.getInstance().userEffectInfo != null){
                    // Spec 0 uses bundled drawables instead of a loaded icon and always hides the
                    // selected badge.
                    if (spec.spec_id == 0){
                        // show spec = 0
                        if (spec.spec_id == selectedSpecId){
                            // selected
                            UiTools.loadImageByRes(this.icon, R.drawable.ic_spec_default_selected);
                        }else {
                            // unselected
                            UiTools.loadImageByRes(this.icon, R.drawable.ic_spec_default_normal);
                        }
                        this.badge.setVisibility(View.GONE);
                    }else {
                        // show spec > 0
                        UserGiftEffectInfo.SpecInfo specInfo = RoleGiftEffectManager.getInstance().userEffectInfo.specInfoMap.get(String.valueOf(spec.spec_id));
                        if (specInfo != null){
                            ImgLoadUtils.displayWithDefaultPlaceholder(specInfo.url, this.icon);
                        }
                        this.badge.setVisibility(spec.spec_id == selectedSpecId ? View.VISIBLE : View.GONE);
                    }
                }

                // The equipped state drives both marks. The check mark turns INVISIBLE rather than
                // GONE, so it keeps its layout space.
                this.equippedIcon.setVisibility(spec.spec_id == equippedSpecId ? View.VISIBLE : View.GONE);
                this.checkMark.setVisibility(spec.spec_id == equippedSpecId ? View.VISIBLE : View.INVISIBLE);

                // The click listener is set again on every bind, so a recycled row reports the
                // spec it currently shows.
                this.itemView.setOnClickListener(view -> onItemClick(spec, view));

            }

        }

        /**
         * Only reports the id; the drawn selection changes only when update() is called again.
         */
        private void onItemClick(UserGiftEffectInfo.SpecListBean spec, View v) {
            listener.onSpecSelected(spec.spec_id);
        }
    }
}
