/*
 * Fans each log event, flush request and close request out to an ordered list of
 * SolneNiaSeatStateEvent appenders. The Builder collects appenders and the group keeps the
 * Builder's own list, so appenders added later through the group join that same list. Logger holds
 * one group and passes every event to append.
 */
package com.netease.cc.common.log;

import java.util.ArrayList;
import java.util.List;

import logging.SolneNiaMicStateEvent;
import logging.SolneNiaSeatStateEvent;

public class AppenderGroup {

    public static class Builder {
        private List<SolneNiaSeatStateEvent> appenders = new ArrayList<>();

        /**
         * Returns the Builder's list itself rather than a copy. The group's constructor stores
         * this reference, so the Builder and the group it built share one list.
         */
        public static List getAppenders(Builder builder) {
            return builder.appenders;
        }

        public Builder() {
        }


        public Builder addAppender(SolneNiaSeatStateEvent appender) {
            appenders.add(appender);
            return this;
        }

        public AppenderGroup build() {
            return new AppenderGroup(this);
        }
    }

    private List<SolneNiaSeatStateEvent> appenders = new ArrayList<>();
    private String name;

    private AppenderGroup(Builder builder) {
        this.appenders = Builder.getAppenders(builder);
    }

    /**
     * Creates no new group. It renames the group that is currently installed in Logger and returns
     * that same instance.
     */
    public static AppenderGroup create(String name) {
        AppenderGroup result = Logger.getCurrentAppender();
        result.name = name;
        return result;
    }


    public void addAppender(SolneNiaSeatStateEvent appender) {
        if (appender != null) {
            appenders.add(appender);
        }
    }

    public void flush(boolean notify) {
        for (SolneNiaSeatStateEvent appender : appenders) {
            appender.flush(notify);
        }
    }

    public List<SolneNiaSeatStateEvent> getAppenders() {
        return appenders;
    }

    public void append(SolneNiaMicStateEvent logEvent) {
        if (appenders == null) {
            return;
        }
        for (SolneNiaSeatStateEvent appender : appenders) {
            appender.append(logEvent);
        }
    }

    /**
     * The list is cleared after every appender has been closed, so later append and flush calls on
     * this group reach no appender.
     */
    public void close(boolean notify) {
        for (SolneNiaSeatStateEvent appender : appenders) {
            appender.close(notify);
        }
        appenders.clear();
    }


    public void setName(String name) {
        this.name = name;
    }


}
