/*
 * Builds a ListViController for the accompany training activity. The activity goes into the
 * constructor, and seven more dependencies, taken from stored providers, are then written into the
 * controller's fields through the static setters of ListViControllerMembersInjector. create() and
 * the constructor only store the eight providers and resolve nothing. Every provider is asked once
 * per get(), so each get() makes a new controller filled with whatever each provider yields at
 * that moment.
 */
package accompany3;

import androidx.lifecycle.D2ViewModelProvider;

import accompany.AccompanyEmptyDelegate;
import app.accompany.AccompanyTabsDelegate;
import app.accompany2.AccompanyFilterBarDelegate;
import com.netease.cc.main.accompany.AccompanyTrainingActivity;
import com.netease.cc.main.accompany.core.AccompanyViewModel;
import com.netease.cc.main.accompany.core.ListViController;
import com.netease.cc.main.accompany.player.AccompanyPlayerVHAdapter;
import hallsbar.AccompanyHallsBarAdapter;

public final class ListViControllerFactory implements factory.Factory<ListViController> {

	private final provider.Provider<AccompanyTrainingActivity> activityProvider;

	/**
	 * Supplies the typed view-model provider that ends up in the controller's
	 * accompanyVModelProvider field.
	 */
	private final provider.Provider<D2ViewModelProvider<AccompanyTrainingActivity, AccompanyViewModel>> viewModelProviderProvider;

	private final provider.Provider<AccompanyPageAdapter> adapterProvider;

	/**
	 * Supplies the AccompanyTabsDelegate, which injectRepository stores in the controller's
	 * tabsVHAdapter field.
	 */
	private final provider.Provider<AccompanyTabsDelegate> repositoryProvider;

	/**
	 * Supplies the AccompanyHallsBarAdapter, which injectPageDataSource stores in
	 * accompanyHallsBarAdapter.
	 */
	private final provider.Provider<AccompanyHallsBarAdapter> pageDataSourceProvider;

	/**
	 * Supplies the AccompanyFilterBarDelegate, which injectGiftDataSource stores in
	 * accompanyPageFilterBarAdapter.
	 */
	private final provider.Provider<AccompanyFilterBarDelegate> giftDataSourceProvider;

	private final provider.Provider<AccompanyPlayerVHAdapter> vhAdapterProvider;

	/**
	 * Supplies the AccompanyEmptyDelegate, which injectPresenter stores in
	 * accompanyPlayerEmptyAdapter.
	 */
	private final provider.Provider<AccompanyEmptyDelegate> presenterProvider;

	public ListViControllerFactory(provider.Provider<AccompanyTrainingActivity> activityProvider,
			provider.Provider<D2ViewModelProvider<AccompanyTrainingActivity, AccompanyViewModel>> viewModelProviderProvider,
			provider.Provider<AccompanyPageAdapter> adapterProvider, provider.Provider<AccompanyTabsDelegate> repositoryProvider,
			provider.Provider<AccompanyHallsBarAdapter> pageDataSourceProvider,
			provider.Provider<AccompanyFilterBarDelegate> giftDataSourceProvider,
			provider.Provider<AccompanyPlayerVHAdapter> vhAdapterProvider, provider.Provider<AccompanyEmptyDelegate> presenterProvider) {
	  this.activityProvider = activityProvider;
	  this.viewModelProviderProvider = viewModelProviderProvider;
	  this.adapterProvider = adapterProvider;
	  this.repositoryProvider = repositoryProvider;
	  this.pageDataSourceProvider = pageDataSourceProvider;
	  this.giftDataSourceProvider = giftDataSourceProvider;
	  this.vhAdapterProvider = vhAdapterProvider;
	  this.presenterProvider = presenterProvider;
	}

	/**
	 * Static entry point that wraps the eight providers. None of them is called until get() runs.
	 */
	public static ListViControllerFactory create(provider.Provider<AccompanyTrainingActivity> activityProvider, provider.Provider<D2ViewModelProvider<AccompanyTrainingActivity, AccompanyViewModel>> viewModelProviderProvider, provider.Provider<AccompanyPageAdapter> adapterProvider, provider.Provider<AccompanyTabsDelegate> repositoryProvider, provider.Provider<AccompanyHallsBarAdapter> pageDataSourceProvider, provider.Provider<AccompanyFilterBarDelegate> giftDataSourceProvider, provider.Provider<AccompanyPlayerVHAdapter> vhAdapterProvider, provider.Provider<AccompanyEmptyDelegate> presenterProvider) {
	  return new ListViControllerFactory(activityProvider, viewModelProviderProvider, adapterProvider, repositoryProvider, pageDataSourceProvider, giftDataSourceProvider, vhAdapterProvider, presenterProvider);
	}

	/**
	 * Takes only the activity. The other seven dependencies are assigned afterwards by get(), or
	 * by a caller that uses the injector's setters.
	 */
	public static ListViController newInstance(AccompanyTrainingActivity activity) {
	  return new ListViController(activity);
	}

	@Override
	public ListViController get() {
	  // The activity provider is resolved first because the constructor needs it. Field injection
	  // can only happen once the instance exists.
	  ListViController instance = newInstance(activityProvider.get());
	  // Each of these seven lines resolves one provider and hands the result to a static setter
	  // that assigns one controller field. The same setters back
	  // ListViControllerMembersInjector.injectMembers(), so both routes fill the same fields.
	  ListViControllerMembersInjector.injectViewModelProvider(instance, viewModelProviderProvider.get());
	  ListViControllerMembersInjector.injectAdapter(instance, adapterProvider.get());
	  ListViControllerMembersInjector.injectRepository(instance, repositoryProvider.get());
	  ListViControllerMembersInjector.injectPageDataSource(instance, pageDataSourceProvider.get());
	  ListViControllerMembersInjector.injectGiftDataSource(instance, giftDataSourceProvider.get());
	  ListViControllerMembersInjector.injectVhAdapter(instance, vhAdapterProvider.get());
	  ListViControllerMembersInjector.injectPresenter(instance, presenterProvider.get());
	  return instance;
	}
}
