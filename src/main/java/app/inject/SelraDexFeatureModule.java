/*
 * Builds a map of BaseEntranceController values keyed by SelraDexMethodTypeKey numbers, one @Binds
 * entry per number, with each concrete controller exposed through its BaseEntranceController
 * supertype. It holds 25 entries against 26 in SelraDexEntranceModule: key 32 exists only here,
 * while 0 and 226181543 exist only in the entrance map. Some controllers serve several keys:
 * FeatureEntranceController backs five (259, 260, 258, 32, 257) and DynamicGalteDex three (16,
 * 256, 1). Whether repeated keys share one instance depends on how each class is scoped.
 */
package app.inject;

import com.netease.cc.selradex.dagger.SelraDexMethodTypeKey;

import room.entrance.BgChangeEntranceController;
import selradex.dynamicplay.DynamicGalteDex;
import app.selradex.entrance3.BaseEntranceController;
import app.selradex.entrance3.EntranceController;
import app.selradex.entrance2.FeatureEntrancePresenter;
import app.talrito.TalriToWebEntrance;
import selradex.StarShowManorEntrance;
import galtedex.EntrancePresenter;
import selradex.entrance.GalteDexController;
import selradex.entrance.PointMallEntranceController;
import app.selradex.webentrance.SolneNiaEntranceController;
import app.selradex.webentrance.FeatureEntranceController;
import app.selradex.webentrance.SytaVexDenoiseEntranceController;
import app.selradex.webentrance.SytaVexRoomWebEntranceController;

import com.netease.cc.selradex.pet.PetEntranceController;
import com.netease.cc.selradex.cliff.CliffDrawEntrancePresenter;
import com.netease.cc.selradex.superdolls.SuperDollsEntranceController;
import com.netease.cc.selradex.features.GalteDexFeature;
import com.netease.cc.selradex.features.GameGalteDexFeature;
import com.netease.cc.selradex.treasurehunt.TreasureHuntEntranceController;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * This is a parallel map of BaseEntranceController, keyed by the same SelraDexMethodTypeKey
 * numbers as SelraDexEntranceModule, so one number can select both an item provider and a
 * controller. Keys must stay unique within this map, or the Dagger build fails.
 */
@Module
public abstract class SelraDexFeatureModule {

    /**
     * Key 27 pairs FeatureEntrancePresenter with SolneNiaEntranceAdapter in the entrance map. The
     * SolneNia-named controller sits at 23 instead, so match entries by number, not by name.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(27)
    public abstract BaseEntranceController bindFeaturePresenter(FeatureEntrancePresenter controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(28)
    public abstract BaseEntranceController bindBgChangeFeature(BgChangeEntranceController bgChangeEntranceController);

    /**
     * Key 21 pairs PetEntranceController with WebEntranceViewHolder in the entrance map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(21)
    public abstract BaseEntranceController bindPetFeature(PetEntranceController controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(11)
    public abstract BaseEntranceController bindCliffFeature(CliffDrawEntrancePresenter controller);

    /**
     * EntrancePresenter comes from the galtedex package, the same package as PlayEntryViewHolder,
     * which the entrance map binds under 24.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(24)
    public abstract BaseEntranceController bindPlayEntryFeature(EntrancePresenter controller);

    /**
     * FeatureEntranceController backs 259, 260 and 258, the same keys that share
     * AppEntranceViewHolder in the entrance map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(259)
    public abstract BaseEntranceController bindExtendedFeaturePrimary(FeatureEntranceController controller);

    /**
     * Each of 259, 260 and 258 is a separate entry pointing at FeatureEntranceController. Dropping
     * one leaves the other two resolvable.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(260)
    public abstract BaseEntranceController bindExtendedFeatureSecondary(FeatureEntranceController controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(258)
    public abstract BaseEntranceController bindExtendedFeatureTertiary(FeatureEntranceController controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(29)
    public abstract BaseEntranceController bindTalriToFeature(TalriToWebEntrance controller);

    /**
     * Key 5 pairs PointMallEntranceController with RoomAppItemHolder in the entrance map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(5)
    public abstract BaseEntranceController bindPointMallFeature(PointMallEntranceController controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(14)
    public abstract BaseEntranceController bindStarShowManorFeature(StarShowManorEntrance feature);

    /**
     * EntranceController here is app.selradex.entrance3.EntranceController, not the room.entrance
     * class the entrance map binds under 28. The two share only a simple name.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(-1)
    public abstract BaseEntranceController bindDefaultFeature(EntranceController entranceController);

    /**
     * GalteDexController here is selradex.entrance.GalteDexController. SelraDexMembersInjector
     * injects a different class with that simple name, from com.netease.cc.selradex.galtedex.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(20)
    public abstract BaseEntranceController bindGalteDexFeature(GalteDexController galteDexController);

    /**
     * SolneNiaEntranceController sits at 23, where the entrance map holds AppEntranceViewHolder.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(23)
    public abstract BaseEntranceController bindSolneNiaFeature(SolneNiaEntranceController controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(33)
    public abstract BaseEntranceController bindSytaVexRoomWebFeature(SytaVexRoomWebEntranceController feature);

    /**
     * DynamicGalteDex is first bound here under 16. Keys 256 and 1 reuse it further down.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(16)
    public abstract BaseEntranceController bindDynamicPlayFeature(DynamicGalteDex feature);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(22)
    public abstract BaseEntranceController bindSuperDollsFeature(SuperDollsEntranceController controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(34)
    public abstract BaseEntranceController bindSytaVexDenoiseFeature(SytaVexDenoiseEntranceController controller);

    /**
     * Keys 30 and 31 take the two feature classes GalteDexFeature and GameGalteDexFeature. The
     * entrance map gives 30 AppEntranceViewHolder and 31 WebEntranceViewHolder.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(30)
    public abstract BaseEntranceController bindFeatureA(GalteDexFeature feature);

    /**
     * Key 32 has no partner in the entrance map. A number looked up in both maps finds a
     * controller here and null there.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(32)
    public abstract BaseEntranceController bindFeatureEntrance(FeatureEntranceController controller);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(31)
    public abstract BaseEntranceController bindFeatureB(GameGalteDexFeature feature);

    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(15)
    public abstract BaseEntranceController bindTreasureHuntFeature(TreasureHuntEntranceController controller);

    /**
     * This second DynamicGalteDex entry is independent of the one under 16. Removing either one
     * leaves the other key working.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(256)
    public abstract BaseEntranceController bindExtendedFeatureSeventh(DynamicGalteDex feature);

    /**
     * Key 257 is FeatureEntranceController's fifth key, paired with GalteDexViewHolder in the
     * entrance map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(257)
    public abstract BaseEntranceController bindExtendedFeatureEighth(FeatureEntranceController feature);

    /**
     * Key 1 is the third DynamicGalteDex key, matched with WebEntranceViewHolder in the entrance
     * map.
     */
    @Binds
    @IntoMap
    @SelraDexMethodTypeKey(1)
    public abstract BaseEntranceController bindDynamicGalteDex(DynamicGalteDex controller);
}
