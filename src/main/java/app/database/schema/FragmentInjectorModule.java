/*
 * Dagger module listing the fragments that get their own injectors. For each method annotated with
 * ContributesAndroidInjector, Dagger generates a subcomponent for the returned fragment type.
 */
package app.database.schema;

import com.netease.cc.activity.channel.game.fragment.mainfragment.AlvaDexGuideDialogFragment;
import com.netease.cc.activity.channel.mlive.fragment.SearchViewerDialogFragment;
import com.netease.cc.activity.channel.mlive.fragment.ViewerListFragment;
import com.netease.cc.mobilelive.mlive.fragment.NobleListFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class FragmentInjectorModule {

    /**
     * Empty annotation arguments add no extra modules to the generated subcomponent.
     */
    @ContributesAndroidInjector()
    public abstract NobleListFragment bindNobleListFragment();

    @ContributesAndroidInjector()
    public abstract SearchViewerDialogFragment bindSearchViewerDialogFragment();

    @ContributesAndroidInjector()
    public abstract ViewerListFragment bindViewerListFragment();

    @ContributesAndroidInjector()
    public abstract AlvaDexGuideDialogFragment bindAlvaDexGuideDialogFragment();

}
