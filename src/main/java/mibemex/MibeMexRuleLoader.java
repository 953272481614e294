/*
 * Reads the asset "epaysdk_psw_short.rule" line by line into a list. Any failure is reported under
 * "EP0604", and the caller gets whatever lines were read, or an empty list.
 */
package mibemex;

import android.content.Context;
import android.content.res.AssetManager;

import app.util4.DirectoryUtils;
import app.util4.ErrorReporter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MibeMexRuleLoader {

    public static ArrayList<String> loadMibeMexRules(Context context) {
        ArrayList<String> mibeMexRules = new ArrayList<>();
        InputStream is = null;
        BufferedReader r = null;
        try {
            String file = "epaysdk_psw_short.rule";
            AssetManager am = context.getAssets();
            is = am.open(file);
            r = new BufferedReader(new InputStreamReader(is));
            String temp = null;
            // Each line is added as is; blank lines are kept.
            while ((temp = r.readLine()) != null) {
                mibeMexRules.add(temp);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0604");
        } finally {
            // The reader is closed before the stream it wraps.
            DirectoryUtils.closeQuietly(r);
            DirectoryUtils.closeQuietly(is);
        }
        return mibeMexRules;
    }
}
