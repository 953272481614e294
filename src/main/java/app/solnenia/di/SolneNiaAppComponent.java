package app.solnenia.di;

import com.netease.cc.solnenia.SolneNiaComponent;

import app.injection.AppModule;
import app.injection2.Attachable;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application-wide singleton graph built from AppModule and the two audio hall modules. It is
 * exposed through Attachable<SolneNiaComponent>.
 */
@Singleton
@Component(modules = {AppModule.class, SolneNiaServiceModule.class, AudioPersonalInfoModule.class})
public abstract class SolneNiaAppComponent implements Attachable<SolneNiaComponent> {
}
