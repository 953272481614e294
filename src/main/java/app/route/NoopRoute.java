/*
 * Accepts any scheme and does nothing: no navigation, no dispatch and no finishing of the current
 * activity, whatever isNew is.
 */
package app.route;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.netease.cc.constants.IntentPath;

import app.scheme.AbstractSchemeProcessor;
import scheme.SchemeData;

public class NoopRoute extends AbstractSchemeProcessor {

    @Override
    public void processScheme(@NonNull Activity activity, @NonNull Intent intent, @NonNull IntentPath path, boolean isNew, @NonNull SchemeData data) {
    }
}
