/*
 * A fragment that only supplies its layout id to ViHostFragment. Companion holds no state, and its
 * public constructor ignores its DefaultConstructorMarker argument, which lets the static
 * companion field be built with null.
 */
package com.netease.cc.message.enter.fragment;

import app.message.binding.FragmentMessageMainBinding;

import com.netease.cc.arch.ViHostFragment;
import com.netease.cc.message.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class MessageMainFragment extends ViHostFragment<FragmentMessageMainBinding> {

    @NotNull
    public static final Companion companion = new Companion(null);
    @NotNull
    private static final String TAG = "MessageMainFragment";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_main;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
