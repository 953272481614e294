/*
 * Fills a SytaVexComponent from three providers whenever injectMembers runs. A ServiceHost and an
 * AndroidInjectorRegistry go through the TemplateMembersInjector setters, and a
 * SytaVexControllerHost is assigned straight to the service field. Providers are read only inside
 * injectMembers, so building the injector creates nothing.
 */
package ixvitor;

import com.netease.cc.sytavex.SytaVexComponent;

import app.injection.AndroidInjectorRegistry;
import app.injection2.ServiceHost;
import app.injection2.TemplateMembersInjector;
import dagger.MembersInjector;

/**
 * Fills the three injected members of a SytaVexComponent. Only service is assigned here; the
 * other two go through the TemplateMembersInjector setters.
 */
public final class SytaVexMembersInjector implements MembersInjector<SytaVexComponent> {
	/**
	 * Names don't match types: roomInfoProvider yields the ServiceHost, and configProvider yields
	 * the AndroidInjectorRegistry.
	 */
	private final provider.Provider<ServiceHost> roomInfoProvider;
	private final provider.Provider<AndroidInjectorRegistry> configProvider;
	private final provider.Provider<SytaVexControllerHost> serviceProvider;

	public SytaVexMembersInjector(
		provider.Provider<ServiceHost> roomInfoProvider,
		provider.Provider<AndroidInjectorRegistry> configProvider,
		provider.Provider<SytaVexControllerHost> serviceProvider) {
		this.roomInfoProvider = roomInfoProvider;
		this.configProvider = configProvider;
		this.serviceProvider = serviceProvider;
	}

	public static MembersInjector<SytaVexComponent> create(
		provider.Provider<ServiceHost> roomInfoProvider,
		provider.Provider<AndroidInjectorRegistry> configProvider,
		provider.Provider<SytaVexControllerHost> serviceProvider) {
		return new SytaVexMembersInjector(roomInfoProvider, configProvider, serviceProvider);
	}

	@Override
	public void injectMembers(SytaVexComponent instance) {
		// Providers are queried in this order on every call. If one throws, the setters that ran
		// before it stay applied to instance.
		TemplateMembersInjector.setServiceHost(instance, roomInfoProvider.get());
		TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, configProvider.get());
		injectService(instance, serviceProvider.get());
	}

	/**
	 * Static, so service can be set without an injector instance; the value is stored with no null
	 * check.
	 */
	public static void injectService(SytaVexComponent instance, SytaVexControllerHost service) {
		instance.service = service;
	}
}
