package ixvitor;

import com.netease.cc.sytavex.SytaVexComponent;

import app.injection.AppModule;
import app.injection2.Attachable;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped root; its three modules supply the bindings used when attaching
 * SytaVexComponent.
 */
@Singleton
@Component(modules = {AppModule.class, SytaVexBridgeModule.class, SytaVexFragmentModule.class})
public abstract class SytaVexRootComponent implements Attachable<SytaVexComponent> {
}
