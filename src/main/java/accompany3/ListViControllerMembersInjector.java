/*
 * Fills the seven dependency fields of a ListViController that has already been constructed, with
 * one static setter per field. injectMembers() resolves each stored provider once and passes the
 * result to the matching setter, in a fixed order from the view-model provider to the empty
 * delegate. ListViControllerFactory.get() also calls these setters directly right after it builds
 * the controller. Each setter is a plain assignment, so whatever a provider returns, null
 * included, is stored as it is.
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
import dagger.MembersInjector;
import hallsbar.AccompanyHallsBarAdapter;

public final class ListViControllerMembersInjector implements MembersInjector<ListViController> {

	/**
	 * Supplies the activity-bound provider of AccompanyViewModel that is written into
	 * accompanyVModelProvider.
	 */
	private final provider.Provider<D2ViewModelProvider<AccompanyTrainingActivity, AccompanyViewModel>>
			viewModelProviderProvider;

	private final provider.Provider<AccompanyPageAdapter> adapterProvider;

	/**
	 * Supplies the AccompanyTabsDelegate, which is written into the controller's tabsVHAdapter
	 * field.
	 */
	private final provider.Provider<AccompanyTabsDelegate> repositoryProvider;

	/**
	 * Supplies the AccompanyHallsBarAdapter, which is written into accompanyHallsBarAdapter.
	 */
	private final provider.Provider<AccompanyHallsBarAdapter> pageDataSourceProvider;

	/**
	 * Supplies the AccompanyFilterBarDelegate, which is written into
	 * accompanyPageFilterBarAdapter.
	 */
	private final provider.Provider<AccompanyFilterBarDelegate> giftDataSourceProvider;

	private final provider.Provider<AccompanyPlayerVHAdapter> vhAdapterProvider;

	/**
	 * Supplies the AccompanyEmptyDelegate, which is written into accompanyPlayerEmptyAdapter.
	 */
	private final provider.Provider<AccompanyEmptyDelegate> presenterProvider;

	/**
	 * Only stores the providers. Nothing is resolved until injectMembers() runs, so a provider
	 * that cannot yet produce its value does no harm at construction time.
	 */
	public ListViControllerMembersInjector(
			provider.Provider<D2ViewModelProvider<AccompanyTrainingActivity, AccompanyViewModel>> viewModelProviderProvider,
			provider.Provider<AccompanyPageAdapter> adapterProvider, provider.Provider<AccompanyTabsDelegate> repositoryProvider,
			provider.Provider<AccompanyHallsBarAdapter> pageDataSourceProvider,
			provider.Provider<AccompanyFilterBarDelegate> giftDataSourceProvider,
			provider.Provider<AccompanyPlayerVHAdapter> vhAdapterProvider, provider.Provider<AccompanyEmptyDelegate> presenterProvider) {
	  this.viewModelProviderProvider = viewModelProviderProvider;
	  this.adapterProvider = adapterProvider;
	  this.repositoryProvider = repositoryProvider;
	  this.pageDataSourceProvider = pageDataSourceProvider;
	  this.giftDataSourceProvider = giftDataSourceProvider;
	  this.vhAdapterProvider = vhAdapterProvider;
	  this.presenterProvider = presenterProvider;
	}

	/**
	 * Returns the new injector typed as the MembersInjector interface, so callers holding it see
	 * only injectMembers().
	 */
	public static MembersInjector<ListViController> create(provider.Provider<D2ViewModelProvider<AccompanyTrainingActivity, AccompanyViewModel>> viewModelProviderProvider, provider.Provider<AccompanyPageAdapter> adapterProvider, provider.Provider<AccompanyTabsDelegate> repositoryProvider, provider.Provider<AccompanyHallsBarAdapter> pageDataSourceProvider, provider.Provider<AccompanyFilterBarDelegate> giftDataSourceProvider, provider.Provider<AccompanyPlayerVHAdapter> vhAdapterProvider, provider.Provider<AccompanyEmptyDelegate> presenterProvider) {
	  return new ListViControllerMembersInjector(viewModelProviderProvider, adapterProvider, repositoryProvider, pageDataSourceProvider, giftDataSourceProvider, vhAdapterProvider, presenterProvider);
	}

	/**
	 * ListViController is in another package, so every field these setters assign must be public
	 * for the assignments to compile. Renaming or narrowing such a field breaks both this class
	 * and ListViControllerFactory.
	 */
	public static void injectViewModelProvider(ListViController instance, D2ViewModelProvider<AccompanyTrainingActivity,AccompanyViewModel> accompanyVModelProvider) {
	  	instance.accompanyVModelProvider = accompanyVModelProvider;
	}

	public static void injectAdapter(ListViController instance, AccompanyPageAdapter accompanyAdapter) {
	  	instance.accompanyAdapter = accompanyAdapter;
	}

	/**
	 * The method is named for a repository, but the value it takes is the tabs delegate and it is
	 * assigned to tabsVHAdapter.
	 */
	public static void injectRepository(ListViController instance, AccompanyTabsDelegate tabsVHAdapter) {
	  	instance.tabsVHAdapter = tabsVHAdapter;
	}

	public static void injectPageDataSource(ListViController instance, AccompanyHallsBarAdapter accompanyHallsBarAdapter) {
	  	instance.accompanyHallsBarAdapter = accompanyHallsBarAdapter;
	}

	public static void injectGiftDataSource(ListViController instance, AccompanyFilterBarDelegate accompanyPageFilterBarAdapter) {
	  	instance.accompanyPageFilterBarAdapter = accompanyPageFilterBarAdapter;
	}

	public static void injectVhAdapter(ListViController instance, AccompanyPlayerVHAdapter accompanyPlayerVHAdapter) {
	  	instance.accompanyPlayerVHAdapter = accompanyPlayerVHAdapter;
	}

	public static void injectPresenter(ListViController instance, AccompanyEmptyDelegate accompanyPlayerEmptyAdapter) {
	  	instance.accompanyPlayerEmptyAdapter = accompanyPlayerEmptyAdapter;
	}

	/**
	 * Each provider is asked again on every call, so injecting the same controller twice replaces
	 * every field with a newly resolved value.
	 */
	@Override
	public void injectMembers(ListViController instance) {
	  	injectViewModelProvider(instance, viewModelProviderProvider.get());
	  	injectAdapter(instance, adapterProvider.get());
	  	injectRepository(instance, repositoryProvider.get());
	  	injectPageDataSource(instance, pageDataSourceProvider.get());
	  	injectGiftDataSource(instance, giftDataSourceProvider.get());
	  	injectVhAdapter(instance, vhAdapterProvider.get());
	  	injectPresenter(instance, presenterProvider.get());
	}
}
