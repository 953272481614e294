package app.pay3;

import app.log4.Logger;

public interface PayLogChannels {
    String UI_CHANNEL = "PAY_UI";
    String CORE_CHANNEL = "PAY_CORE";
    /**
     * Interface fields are static final: each logger is created once and shared.
     */
    Logger CORE_LOGGER = new Logger(CORE_CHANNEL);
    Logger UI_LOGGER = new Logger(UI_CHANNEL);
}
