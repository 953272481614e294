/*
 * Runs a list of modules in order as a chain. Each proceed launches the module at the current
 * index and gives it a new chain for the next index, so a module continues the sequence by calling
 * proceed on the chain it receives.
 */
package com.netease.android.extension.modular;

import java.util.List;

public class ModuleChain<Config> implements Module.Chain<Config> {

    private List<Module<Config>> modules;

    private int index;

    private Config config;

    public ModuleChain(List<Module<Config>> modules, int index, Config config) {
        this.modules = modules;
        this.index = index;
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public void proceed(SDKLaunchMode launchMode, Config config) throws Exception {
        // Past the end proceed does nothing; with three modules, the chain at index 3 stops.
        if (index >= modules.size()) {
            return;
        }

        // The config passed to proceed, not this chain's own, becomes the next chain's config. For
        // example, chain(0, c0).proceed(mode, c1) launches module 0 with a chain whose getConfig
        // returns c1.
        ModuleChain next = new ModuleChain<>(modules, index + 1, config);

        Module<Config> module = modules.get(index);

        module.launch(launchMode, next);
    }
}
