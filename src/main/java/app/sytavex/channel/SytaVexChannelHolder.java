/*
 * A view holder that only passes the empty-channel item binding, which may be null, on to
 * BindingViewHolder.
 */
package app.sytavex.channel;

import org.jetbrains.annotations.Nullable;

import sytavex.databinding.ItemSytaVexRoomChannelEmptyBinding;

import app.recycler2.BindingViewHolder;

public final class SytaVexChannelHolder extends BindingViewHolder<ItemSytaVexRoomChannelEmptyBinding> {
    public SytaVexChannelHolder(@Nullable ItemSytaVexRoomChannelEmptyBinding binding) {
        super(binding);
    }
}
