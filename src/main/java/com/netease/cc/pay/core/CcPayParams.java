/*
 * Immutable payment request built through CcPayParamsBuilder: the private constructor copies every
 * builder field, getters expose them, and toBuilder copies them back into a new builder so a
 * modified request can be built without changing this one. createPayProcessor wraps the params in
 * a PayLauncher, which picks the processor from payMethod. build copies fields as they are, so an
 * unset long or int is 0 and an unset String is null.
 */
package com.netease.cc.pay.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class CcPayParams {
    @NonNull
    private CcPayMethod payMethod;
    private long ticketNumber;
    @NonNull
    private String position;
    @Nullable
    private String gameType;
    private int pointLeft;
    @Nullable
    private String quickPayId;
    /**
     * Read by EpayPayProcessor as a CardType value: 1 adds a card, 2 selects the card named by
     * quickPayId, 3 selects none; any other value, including an unset 0, makes payWithChannel
     * throw.
     */
    private int epayType;

    /**
     * Returns a launcher, not a processor; each call creates a new PayLauncher bound to the given
     * activity.
     */
    public PayLauncher createPayProcessor(FragmentActivity activity) {
        return new PayLauncher(this, activity);
    }

    public int getEpayType() {
        return epayType;
    }

    @Nullable
    public String getGameType() {
        return gameType;
    }

    @NonNull
    public CcPayMethod getPayMethod() {
        return payMethod;
    }

    public int getPointLeft() {
        return pointLeft;
    }

    @NonNull
    public String getPosition() {
        return position;
    }

    @Nullable
    public String getQuickPayId() {
        return quickPayId;
    }

    public long getTicketNumber() {
        return ticketNumber;
    }

    /**
     * Copies all seven fields, so changing the returned builder and building again leaves this
     * instance untouched.
     */
    public CcPayParamsBuilder toBuilder() {
        return newBuilder()
                .setPayMethod(payMethod)
                .setTicketNumber(ticketNumber)
                .setPosition(position)
                .setGameType(gameType)
                .setPointLeft(pointLeft)
                .setQuickPayId(quickPayId)
                .setEpayType(epayType);
    }

    @Override
    public String toString() {
        return "CcPayParams{" +
                "payMethod=" + payMethod +
                ", ticketNumber=" + ticketNumber +
                ", position='" + position + '\'' +
                ", gameType='" + gameType + '\'' +
                ", pointLeft=" + pointLeft +
                ", quickPayId='" + quickPayId + '\'' +
                ", epayType=" + epayType +
                '}';
    }

    private CcPayParams(CcPayParamsBuilder builder) {
        payMethod = builder.payMethod;
        ticketNumber = builder.ticketNumber;
        position = builder.position;
        gameType = builder.gameType;
        pointLeft = builder.pointLeft;
        quickPayId = builder.quickPayId;
        epayType = builder.epayType;
    }

    public static CcPayParamsBuilder newBuilder() {
        return new CcPayParamsBuilder();
    }

    /**
     * Each setter returns the same builder for chaining, and build can be called again to make
     * independent instances.
     */
    public static final class CcPayParamsBuilder {
        private CcPayMethod payMethod;
        private long ticketNumber;
        private String position;
        private String gameType;
        private int pointLeft;
        private String quickPayId;
        private int epayType;

        public CcPayParamsBuilder() {
        }

        public CcPayParamsBuilder setPayMethod(CcPayMethod val) {
            payMethod = val;
            return this;
        }

        public CcPayParamsBuilder setTicketNumber(long val) {
            ticketNumber = val;
            return this;
        }

        public CcPayParamsBuilder setPosition(String val) {
            position = val;
            return this;
        }

        public CcPayParamsBuilder setGameType(String val) {
            gameType = val;
            return this;
        }

        public CcPayParamsBuilder setPointLeft(int val) {
            pointLeft = val;
            return this;
        }

        public CcPayParamsBuilder setQuickPayId(String val) {
            quickPayId = val;
            return this;
        }

        public CcPayParamsBuilder setEpayType(int val) {
            epayType = val;
            return this;
        }

        public CcPayParams build() {
            return new CcPayParams(this);
        }
    }

    /**
     * Values accepted by EpayPayProcessor.payWithChannel for epayType.
     */
    public interface CardType {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
    }
}
