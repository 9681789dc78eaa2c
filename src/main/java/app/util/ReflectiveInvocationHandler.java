/*
 * Lets a proxy call into a delegate whose classes may come from a different class loader than the
 * proxy's interface, matching methods by declaring type name, method name and parameter types.
 */
package app.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Forwards each call to the same-named method of the delegate, resolved through the delegate's class loader. */
public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final Object delegate;

    public ReflectiveInvocationHandler(Object delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ClassLoader classLoader = this.delegate.getClass().getClassLoader();

        try {
            // The interface is looked up by name in the delegate's loader; getDeclaredMethod finds
            // only methods declared directly on that type.
            Class<?> delegateClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            Class<?>[] parameterTypes = method.getParameterTypes();
            Method delegateMethod = delegateClass.getDeclaredMethod(method.getName(), parameterTypes);
            return delegateMethod.invoke(this.delegate, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
