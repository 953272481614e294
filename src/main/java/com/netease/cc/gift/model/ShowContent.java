/*
 * Wraps a SpannableStringBuilder marked transient, so Java serialization skips it.
 */
package com.netease.cc.gift.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class ShowContent implements Serializable{

    public transient SpannableStringBuilder spannableStringBuilder;
}
