/*
 * Turns one captured behaviour event into a single text line and writes it to a
 * BehaviorLog.Logger. Builder collects the class, method, line number, value and either a View or
 * a source object. report reads these through Builder's static getters, derives the related class
 * and view id name, and emit joins the non-null parts in a fixed order.
 */
package com.netease.cc.instrument;

import android.os.Build;
import android.view.View;

public class BehaviorReporter {
    /**
     * Placed before the related-class, id-name and method-name parts; class and line number use a
     * comma, and the value uses a colon.
     */
    private static String SEPARATOR = "->";

    public static class Builder {
        private String className;
        private String methodName;
        private String relatedClass;
        private String value;
        private String lineNumber;
        private View view;
        private Object source;

        public Builder setClassName(String className) {
            this.className = className;
            return this;
        }

        public Builder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public Builder setLineNumber(String lineNumber) {
            this.lineNumber = lineNumber;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setRelatedClass(String relatedClass) {
            this.relatedClass = relatedClass;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setSource(Object source) {
            this.source = source;
            return this;
        }

        /**
         * Returns an object holding none of the builder's fields; report consumes the Builder
         * itself.
         */
        public BehaviorReporter build() {
            return new BehaviorReporter();
        }

        public static String getClassName(Builder builder) {
            return builder.className;
        }

        public static String getMethodName(Builder builder) {
            return builder.methodName;
        }

        public static String getLineNumber(Builder builder) {
            return builder.lineNumber;
        }

        public static String getRelatedClass(Builder builder) {
            return builder.relatedClass;
        }

        public static String getValue(Builder builder) {
            return builder.value;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public static Object getSource(Builder builder) {
            return builder.source;
        }
    }

    /**
     * A view takes priority over a source. With a view, relatedClass is the accessibility class
     * name on API 23+ or the simple class name below it. idName is the resource entry name, or
     * "-1" when the view has no id. Without a view, it is the source's fully qualified class name.
     * Either way any relatedClass set on the builder is overwritten.
     */
    public static void report(Builder builder, BehaviorLog.Logger logger) {
        String className = Builder.getClassName(builder);
        String methodName = Builder.getMethodName(builder);
        String lineNumber = Builder.getLineNumber(builder);
        String relatedClass = Builder.getRelatedClass(builder);
        String value = Builder.getValue(builder);
        View view = Builder.getView(builder);
        String idName = null;
        if (view != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                relatedClass = view.getAccessibilityClassName().toString();
            } else {
                relatedClass = view.getClass().getSimpleName();
            }
            // getResourceEntryName throws for an id that has no resource name; BehaviorLog's
            // callers catch that and log the error instead of a line.
            idName = view.getId() != -1 ? view.getResources().getResourceEntryName(view.getId()) : "-1";
            if (idName == null || "".equals(idName)) {
                idName = "-1";
            }
        } else if (Builder.getSource(builder) != null) {
            relatedClass = Builder.getSource(builder).getClass().getName();
        }
        emit(className, lineNumber, relatedClass, idName, methodName, value, logger);
    }

    /**
     * Example: class "MainActivity", line "42", related "Button", id "btn_ok", method "onClick",
     * null value gives "当前类:MainActivity,代码行号:42->关联类:Button->id name:btn_ok->方法名:onClick". Null
     * parts are left out with their labels.
     */
    private static void emit(String className, String lineNumber, String relatedClass, String idName, String methodName, String value, BehaviorLog.Logger logger) {
        StringBuilder sb = new StringBuilder();
        if (className != null) {
            sb.append("当前类:");
            sb.append(className);
        }
        if (lineNumber != null) {
            sb.append(",代码行号:");
            sb.append(lineNumber);
        }
        if (relatedClass != null) {
            sb.append(SEPARATOR);
            sb.append("关联类:");
            sb.append(relatedClass);
        }
        if (idName != null) {
            sb.append(SEPARATOR);
            sb.append("id name:");
            sb.append(idName);
        }
        if (methodName != null) {
            sb.append(SEPARATOR);
            sb.append("方法名:");
            sb.append(methodName);
        }
        // Joined with a colon instead of SEPARATOR, so the value reads as a suffix of the method
        // part.
        if (value != null) {
            sb.append(":");
            sb.append(value);
        }
        logger.log(BehaviorLog.TAG, sb.toString(), null);
    }
}
