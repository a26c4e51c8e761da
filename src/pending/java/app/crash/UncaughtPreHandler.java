/*
 * Exception handler for coroutines that, only on API levels 26 and 27, passes an uncaught
 * coroutine exception to the handler returned by Thread's static getUncaughtExceptionPreHandler,
 * reached by reflection. The method is looked up once and cached in _preHandler, where the value
 * this means not yet looked up and null means absent or not public static. On other versions, or
 * when no handler is returned, the exception is ignored here.
 */
package app.crash;

import android.os.Build;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.CoroutineContext;

public final class UncaughtPreHandler
extends kotlin.coroutines.AbstractCoroutineContextElement
implements CoroutineExceptionHandler {
    // holds `this` until the pre-handler method has been looked up
    private volatile Object _preHandler = this;

    public UncaughtPreHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * Concurrent first calls may each do the lookup; each stores the same outcome, and later calls
     * return the cached Method or null.
     */
    private final Method findPreHandler() {
        Object current = this._preHandler;
        if (current != this) return (Method) current;
        Method method = null;
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            boolean isPublicStatic = Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers());
            if (isPublicStatic) {
                method = declaredMethod;
            }
        }
        catch (Throwable throwable) {}
        this._preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable throwable) {
        Object object;
        // Range check: SDK 26 and 27 pass, while 25 or 28 return at once.
        if (!(26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28)) return;
        Method method = this.findPreHandler();
        if (method != null) {
            try {
                object = method.invoke(null);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        } else {
            object = null;
        }
        Thread.UncaughtExceptionHandler handler = object instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) object : null;
        if (handler == null) return;
        handler.uncaughtException(Thread.currentThread(), throwable);
    }
}
