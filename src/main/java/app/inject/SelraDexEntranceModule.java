/*
 * Builds a map of entrance item providers keyed by SelraDexMethodTypeKey numbers. Each @Binds
 * method adds one entry: the given concrete class, exposed as
 * BaseEntranceItemProvider<BaseEntranceModel>. Several classes serve more than one key:
 * AppEntranceViewHolder backs seven keys (259, 260, 258, 23, 33, 34, 30) and WebEntranceViewHolder
 * six (21, 226181543, -1, 31, 256, 1). SelraDexFeatureModule builds a matching controller map over
 * nearly the same numbers, and ControllerManagerModule includes both modules, so installing it
 * brings in both maps.
 */
package app.inject;

import com.netease.cc.selradex.dagger.SelraDexMethodTypeKey;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.roomplay.solnenia.SolneNiaEntranceAdapter;
import com.netease.cc.selradex.cliff.CliffDrawViewHolder;
import com.netease.cc.selradex.talrito.TalriToEntranceAdapter;
import com.netease.cc.selradex.mall.entrance.RoomAppItemHolder;
import com.netease.cc.selradex.galtedex.moreentrance.MoreEntranceViewHolder;
import com.netease.cc.selradex.star7daysclockin.WebAppEntranceHolder;
import com.netease.cc.selradex.starshowmanor.entrance.StarShowManorEntranceHolder;
import com.netease.cc.selradex.superdolls.SuperDollsEntranceViewHolder;
import com.netease.cc.selradex.web.WebEntranceViewHolder;

import room.entrance.EntranceController;
import app.selradex.entrance3.BaseEntranceItemProvider;
import app.selradex.entrance.GalteDexViewHolder;
import galtedex.PlayEntryViewHolder;
import selradex.entrance.RoomWebEntranceController;
import selradex.treasurehunt.TreasureHuntEntranceViewHolder;
import app.selradex.webentrance.AppEntranceViewHolder;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * Contributes one map entry per SelraDexMethodTypeKey, and every value type is
 * BaseEntranceItemProvider<BaseEntranceModel>. An entry declared with any other return type would
 * land in a different map. A key may appear only once per map, so reusing a number here fails the
 * Dagger build.
 */
@Module
public abstract class SelraDexEntranceModule {

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(27)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindSolneNia(SolneNiaEntranceAdapter viewHolder);

    /**
     * EntranceController here is room.entrance.EntranceController. SelraDexFeatureModule imports a
     * different class with the same simple name from app.selradex.entrance3, so check the import
     * before moving a binding between the two modules.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(28)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindBgChangeEntry(EntranceController entranceHolder);

    /**
     * Key 21 is the first of six keys served by WebEntranceViewHolder. For the same number, the
     * controller map holds PetEntranceController.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(21)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindWebEntry(WebEntranceViewHolder viewHolder);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(11)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindCliffEntry(CliffDrawViewHolder viewHolder);

    /**
     * In the controller map, key 24 selects EntrancePresenter from the galtedex package.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(24)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindPlayEntry(PlayEntryViewHolder viewHolder);

    /**
     * AppEntranceViewHolder is bound under 259, 260 and 258. Each key is a separate entry, and
     * whether the entries resolve to one object depends on the holder's own scope.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(259)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindExtendedEntryPrimary(AppEntranceViewHolder viewHolder);

    /**
     * Removing one of the 259, 260 or 258 bindings drops only that key. The other two entries
     * still resolve to AppEntranceViewHolder.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(260)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindExtendedEntrySecondary(AppEntranceViewHolder viewHolder);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(258)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindExtendedEntryTertiary(AppEntranceViewHolder viewHolder);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(29)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindTalriToEntry(TalriToEntranceAdapter viewHolder);

    /**
     * Keys are matched by value, so this large number sits beside the small ones with no effect on
     * the others. WebEntranceViewHolder gets a second key here.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(226181543)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindWebEntryFallback(WebEntranceViewHolder controller);

    /**
     * Key 5 pairs RoomAppItemHolder with PointMallEntranceController in the controller map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(5)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindMallEntry(RoomAppItemHolder viewHolder);

    /**
     * Keys 0 and 226181543 have entries only in this map. SelraDexFeatureModule binds nothing
     * under them, so a lookup by either key in that map returns null.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(0)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindMoreEntry(MoreEntranceViewHolder viewHolder);

    /**
     * A negative key is an ordinary entry. The controller map also binds -1, to
     * app.selradex.entrance3.EntranceController.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(-1)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindWebEntryFourth(WebEntranceViewHolder controller);

    /**
     * Key 20 pairs RoomWebEntranceController with GalteDexController from selradex.entrance in the
     * controller map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(20)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindPlayFeatureEntry(RoomWebEntranceController viewHolder);

    /**
     * AppEntranceViewHolder is also bound under keys 23, 33, 34 and 30. In the controller map
     * these four keys each get a different controller, while 259, 260 and 258 share one.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(23)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindAppEntry(AppEntranceViewHolder controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(33)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindAppEntryAlt(AppEntranceViewHolder controller);

    /**
     * Key 16 is WebAppEntranceHolder here but DynamicGalteDex in the controller map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(16)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindStar7DaysEntry(WebAppEntranceHolder viewHolder);

    /**
     * Key 14 pairs StarShowManorEntranceHolder with StarShowManorEntrance in the controller map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(14)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindStarShowManorEntry(StarShowManorEntranceHolder viewHolder);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(22)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindSuperDollsEntry(SuperDollsEntranceViewHolder viewHolder);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(34)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindAppEntryThird(AppEntranceViewHolder controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(30)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindAppEntryFourth(AppEntranceViewHolder controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(31)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindWebEntryThird(WebEntranceViewHolder controller);

    /**
     * Key 15 is matched by TreasureHuntEntranceController in the controller map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(15)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindTreasureHuntEntry(TreasureHuntEntranceViewHolder viewHolder);

    /**
     * Key 256 pairs WebEntranceViewHolder with DynamicGalteDex in the controller map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(256)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindExtendedEntryFifth(WebEntranceViewHolder viewHolder);

    @IntoMap
    @Binds
    @SelraDexMethodTypeKey(257)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindExtendedEntrySixth(GalteDexViewHolder entrancePresenter);

    /**
     * Key 1 is the last of WebEntranceViewHolder's six keys. In the controller map it selects
     * DynamicGalteDex, which also backs 16 and 256 there.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(1)
    public abstract BaseEntranceItemProvider<BaseEntranceModel> bindWebEntryAlt(WebEntranceViewHolder controller);
}
