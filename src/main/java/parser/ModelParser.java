/*
 * Fills a model from JSON by reflectively calling a static parse(model, JSONObject) method on a
 * class named after the model's runtime class plus "_Parser"; for example, a model of class Foo is
 * parsed by Foo_Parser in the same package.
 */
package parser;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class ModelParser {

    private static final String LOG_TAG = "ModelParser";

    public static <T> T parseModel(@NonNull T model, @NonNull JSONObject json) {
        Class<?> clazz = model.getClass();
        try {
            // the generated "<model class>_Parser" class fills the model from the JSON
            Class<?> parseClazz = Class.forName(String.format("%s_Parser", clazz.getName()));
            Method parseMethod = parseClazz.getMethod("parse", clazz, JSONObject.class);
            parseMethod.invoke(null, model, json);
        } catch (Exception e) {
            Logger.warn(LOG_TAG, "parse %s json exception!", e, clazz.getName());
        }
        return model;
    }
}
