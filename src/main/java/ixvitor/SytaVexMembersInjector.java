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
	private final ic0.a_2<ServiceHost> roomInfoProvider;
	private final ic0.a_2<AndroidInjectorRegistry> configProvider;
	private final ic0.a_2<SytaVexControllerHost> serviceProvider;

	public SytaVexMembersInjector(
		ic0.a_2<ServiceHost> roomInfoProvider,
		ic0.a_2<AndroidInjectorRegistry> configProvider,
		ic0.a_2<SytaVexControllerHost> serviceProvider) {
		this.roomInfoProvider = roomInfoProvider;
		this.configProvider = configProvider;
		this.serviceProvider = serviceProvider;
	}

	public static MembersInjector<SytaVexComponent> create(
		ic0.a_2<ServiceHost> roomInfoProvider,
		ic0.a_2<AndroidInjectorRegistry> configProvider,
		ic0.a_2<SytaVexControllerHost> serviceProvider) {
		return new SytaVexMembersInjector(roomInfoProvider, configProvider, serviceProvider);
	}

	@Override
	public void injectMembers(SytaVexComponent instance) {
		// roomInfoProvider supplies the ServiceHost and configProvider the injector registry.
		// get() is called on each provider every time injectMembers runs.
		TemplateMembersInjector.setServiceHost(instance, roomInfoProvider.get());
		TemplateMembersInjector.setAndroidInjectorDispatchingHolder(instance, configProvider.get());
		injectService(instance, serviceProvider.get());
	}

	/**
	 * Public static, so a caller holding a host can set service without an injector instance.
	 */
	public static void injectService(SytaVexComponent instance, SytaVexControllerHost service) {
		instance.service = service;
	}
}
