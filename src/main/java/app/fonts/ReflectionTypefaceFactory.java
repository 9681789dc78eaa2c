/*
 * Supplies the reflective hooks of the API 26 compat typeface code. It finds Typeface's declared
 * four-argument createFromFamiliesWithDefault, taking a families array, a String and two ints. It
 * calls that method with a one-element array holding the given family, "sans-serif", and -1 for
 * both ints. Reflection failures at call time are rethrown as RuntimeException.
 */
package app.fonts;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionTypefaceFactory extends TypefaceCompatApi26Impl {

    // Resolves the hidden Typeface.createFromFamiliesWithDefault(families[], String, int, int)
    @Override
    public final Method obtainCreateFromFamiliesWithDefaultMethod(Class fontClass) throws NoSuchMethodException {
        // A one-element array instance of fontClass gives the array class needed for the lookup,
        // matching the families[] parameter.
        Class<?> arrayClass = Array.newInstance(fontClass, 1).getClass();
        Class<?> stringClass = String.class;
        Class<?> intClass = Integer.TYPE;
        Class<?>[] parameterTypes = new Class[]{arrayClass, stringClass, intClass, intClass};
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", parameterTypes);
        // The method is looked up with getDeclaredMethod and made accessible before it is invoked.
        method.setAccessible(true);
        return method;
    }

    @Override
    public final Typeface createFromFamiliesWithDefault(Object family) {
        // The family class held by the superclass; it must match the class used in the lookup
        // above.
        Class<?> fontClass = this.mFontFamily;

        // The target takes an array, so the single family is wrapped in one.
        Object families = Array.newInstance(fontClass, 1);
        Array.set(families, 0, family);
        try {
            Typeface result = (Typeface)mCreateFromFamiliesWithDefault.invoke(null, new Object[]{families, "sans-serif", -1, -1});
            return result;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
