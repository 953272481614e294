/*
 * Splices an extra click handler into a View that already has one. It reads and writes the view's
 * internal click-listener slot through reflection instead of calling setOnClickListener.
 * chainClickListener stores a ChainedClickListener holding the view's current listener and the
 * added one. hasChainedListener reports whether the slot holds such a wrapper, and
 * unchainClickListener puts the wrapped listener back. Each static helper returns early when the
 * view has no click listener, and any reflection exception is logged and treated as no change.
 */
package app.chat2;

import android.view.View;
import android.view.View.OnClickListener;

import com.netease.cc.common.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ChainedClickListener implements OnClickListener {
    /**
     * The listener that was on the view before chaining; it runs first.
     */
    private OnClickListener first;
    /**
     * The added listener; it runs after first.
     */
    private OnClickListener second;

    public ChainedClickListener(OnClickListener f, OnClickListener s) {
        this.first = f;
        this.second = s;
    }

    /**
     * Returns true only when the slot was replaced. Despite the parameter name, the added listener
     * becomes second, so it runs after the existing one. Chaining an already chained view wraps
     * the wrapper, and unchainClickListener then strips only the outer level.
     */
    public static boolean chainClickListener(View view, OnClickListener add2head) {
        if (!view.hasOnClickListeners()) {
            return false;
        }
        if (add2head == null) {
            return false;
        }

        try {
            Class<?> vCls = Class.forName("android.view.View");
            // getListenerInfo and ListenerInfo.mOnClickListener are non-public members of the
            // platform View, hence getDeclaredMethod and getDeclaredField followed by
            // setAccessible.
            Method methodGetLInfo = vCls.getDeclaredMethod("getListenerInfo");
            if (!methodGetLInfo.isAccessible()) {
                methodGetLInfo.setAccessible(true);
            }
            Object lInfo = methodGetLInfo.invoke(view);

            Class<?> liCls = Class.forName("android.view.View$ListenerInfo");
            Field fieldOLForClick = liCls.getDeclaredField("mOnClickListener");
            if (!fieldOLForClick.isAccessible()) {
                fieldOLForClick.setAccessible(true);
            }
            OnClickListener originClickListener = (OnClickListener) fieldOLForClick.get(lInfo);
            // Writing the field directly swaps the handler without going through
            // setOnClickListener.
            fieldOLForClick.set(lInfo, new ChainedClickListener(originClickListener, add2head));
            return true;
        } catch (Exception e) {
            Logger.warn(e.getMessage());
            return false;
        }
    }

    public static boolean hasChainedListener(View view) {
        if (!view.hasOnClickListeners()) {
            return false;
        }

        try {
            Class<?> vCls = Class.forName("android.view.View");
            Method methodGetLInfo = vCls.getDeclaredMethod("getListenerInfo");
            if (!methodGetLInfo.isAccessible()) {
                methodGetLInfo.setAccessible(true);
            }
            Object lInfo = methodGetLInfo.invoke(view);

            Class<?> liCls = Class.forName("android.view.View$ListenerInfo");
            Field fieldOLForClick = liCls.getDeclaredField("mOnClickListener");
            if (!fieldOLForClick.isAccessible()) {
                fieldOLForClick.setAccessible(true);
            }
            OnClickListener l = (OnClickListener) fieldOLForClick.get(lInfo);
            if (l instanceof ChainedClickListener) {
                return true;
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }

        return false;
    }

    public static void unchainClickListener(View view) {
        if (!view.hasOnClickListeners()) {
            return;
        }

        try {
            Class<?> vCls = Class.forName("android.view.View");
            Method methodGetLInfo = vCls.getDeclaredMethod("getListenerInfo");
            if (!methodGetLInfo.isAccessible()) {
                methodGetLInfo.setAccessible(true);
            }
            Object lInfo = methodGetLInfo.invoke(view);

            Class<?> liCls = Class.forName("android.view.View$ListenerInfo");
            Field fieldOLForClick = liCls.getDeclaredField("mOnClickListener");
            if (!fieldOLForClick.isAccessible()) {
                fieldOLForClick.setAccessible(true);
            }
            OnClickListener l = (OnClickListener) fieldOLForClick.get(lInfo);
            // Only the outermost wrapper is removed; a wrapper whose first is null is left in
            // place.
            if (l instanceof ChainedClickListener && ((ChainedClickListener) l).first != null) {
                fieldOLForClick.set(lInfo, ((ChainedClickListener) l).first);
            }
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (this.first != null) {
            this.first.onClick(v);
        }
        if (this.second != null) {
            this.second.onClick(v);
        }
    }
}
