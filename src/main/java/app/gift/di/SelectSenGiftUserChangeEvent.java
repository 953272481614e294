/*
 * Immutable event holding one selection count, with value equality: equals and hashCode use only
 * selectNum, and copy builds a new event with the given count.
 */
package app.gift.di;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectSenGiftUserChangeEvent {

    private final int selectNum;

    /**
     * getSelectNum and getNum return the same field.
     */
    public final int getSelectNum() {
        return selectNum;
    }

    public SelectSenGiftUserChangeEvent(int num) {
        this.selectNum = num;
    }

    public final int getNum() {
        return this.selectNum;
    }

    // 掩码第 1 位被置上时沿用当前的 selectNum
    public static SelectSenGiftUserChangeEvent copy$default(SelectSenGiftUserChangeEvent event, int num, int mask, Object marker) {
        // Example: for an event holding 3, mask 1 with num 7 gives a copy holding 3, while mask 0
        // gives 7.
        if ((mask & 1) != 0) {
            num = event.selectNum;
        }

        return event.copy(num);
    }

    @NotNull
    public final SelectSenGiftUserChangeEvent copy(int num) {
        return new SelectSenGiftUserChangeEvent(num);
    }

    @Override
    @NotNull
    public String toString() {
        return "SelectSenGiftUserChangeEvent(selectNum=" + this.selectNum + ")";
    }

    @Override
    public int hashCode() {
        // The count itself is the hash, so equal counts always give equal hashes, which keeps
        // hashCode consistent with equals.
        return this.selectNum;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SelectSenGiftUserChangeEvent) {
                SelectSenGiftUserChangeEvent event = (SelectSenGiftUserChangeEvent)other;
                if (this.selectNum == event.selectNum) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
