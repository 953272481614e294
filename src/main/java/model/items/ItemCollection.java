/*
 * A collection of Item that also implements BankCallback and adds a nullable lookup by index.
 */
package model.items;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

import cardbind.callback.BankCallback;

public interface ItemCollection extends Collection<Item>, BankCallback {

    @Nullable Item get(int index);
}
