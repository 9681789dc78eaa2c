/*
 * Static helpers shared across the app: bounds checks that build readable
 * IndexOutOfBoundsException messages, Kotlin Result helpers that coroutine bodies call first,
 * AppCompat-aware loading of colors and drawables from styled attributes, and small string,
 * capacity and view utilities. The bounds checks share badPositionIndex for their messages. The
 * view helpers keep fallback state in static fields, so one failed lookup switches every later
 * call to the fallback path.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.TintTypedArray;

import kotlin.jvm.internal.Intrinsics;


import androidx.appcompat.content.res.AppCompatResources;

import logging.buffer.ValueProvider;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;




public abstract class CompatUtils {
    /**
     * Compares byteCount bytes from each offset; a byteCount of 0 returns true, and a range past
     * either array's end throws ArrayIndexOutOfBoundsException from the array access itself.
     */
    public static final boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");

        for(int i = 0; i < byteCount; ++i) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only builds the message; a negative size raises IllegalArgumentException, but only when the
     * index is not negative. Example: index 7, size 5, desc "end index" gives "end index (7) must
     * not be greater than size (5)".
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException("negative size: " + (new StringBuilder()).append(size).toString());
        } else {
            return String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * A null handler yields null instead of a proxy; otherwise the proxy is defined in this
     * class's loader and cast to the interface type.
     */
    public static Object createProxy(Class javaInterface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        } else {
            Object proxy = Proxy.newProxyInstance(CompatUtils.class.getClassLoader(), new Class[]{javaInterface}, handler);
            return javaInterface.cast(proxy);
        }
    }

    public static void checkElementIndex(int index, int size) {
        // Valid indexes run from 0 to size-1. Example: index 5, size 5 gives "index (5) must be
        // less than size (5)"; a negative index is reported before size is looked at.
        if (index < 0 || index >= size) {
            String fmsg;
            if (index >= 0) {
                if (size < 0) {
                    fmsg = "negative size: " + size;
                    throw new IllegalArgumentException(fmsg);
                }

                fmsg = String.format("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                fmsg = String.format("%s (%s) must not be negative", "index", index);
            }

            throw new IndexOutOfBoundsException(fmsg);
        }
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values is negative if either is, checking both signs at once; comparing
        // size - offset with byteCount avoids overflowing offset + byteCount. Example: size 10,
        // offset 4, byteCount 7 fails because 6 < 7.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // Unlike checkElementIndex, index == size passes, since a position may sit just past the
        // last element.
        if (index < 0 || index > size) {
            String message = badPositionIndex(index, size, "index");
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // Messages are chosen in order: a bad start first, then a bad end, then end before
            // start. Example: start 3, end 2, size 5 gives "end index (2) must not be less than
            // start index (3)".
            String fmsg = start >= 0 && start <= size ? (end >= 0 && end <= size ? String.format("end index (%s) must not be less than start index (%s)", end, start) : badPositionIndex(end, size, "end index")) : badPositionIndex(start, size, "start index");
            throw new IndexOutOfBoundsException(fmsg);
        }
    }

    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return kotlin.ResultKt.createFailure(exception);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray a, int defaultIndex) {
        // A resource reference is loaded through AppCompatResources; when the attribute holds no
        // resource ID (0) or that load returns null, the TypedArray's own value is used.
        if (a.hasValue(defaultIndex)) {
            int id = a.getResourceId(defaultIndex, 0);
            if (id != 0) {
                ColorStateList load = AppCompatResources.getColorStateList(context, id);
                if (load != null) {
                    return load;
                }
            }
        }

        return a.getColorStateList(defaultIndex);
    }

    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray typedArray, int defaultIndex) {
        // This keeps the same order as getColorStateList, with every read going through
        // typedArray.
        if (typedArray.hasValue(defaultIndex)) {
            int id = typedArray.getResourceId(defaultIndex, 0);
            if (id != 0) {
                ColorStateList load = AppCompatResources.getColorStateList(context, id);
                if (load != null) {
                    return load;
                }
            }
        }

        return typedArray.getColorStateList(defaultIndex);
    }

    public static Drawable getDrawableCompat(Context context, TypedArray a, int defaultIndex) {
        if (a.hasValue(defaultIndex)) {
            int id = a.getResourceId(defaultIndex, 0);
            if (id != 0) {
                Drawable load = AppCompatResources.getDrawable(context, id);
                if (load != null) {
                    return load;
                }
            }
        }

        return a.getDrawable(defaultIndex);
    }

    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Shared by every instance; once a transition-alpha call throws NoSuchMethodError it stays
     * false and plain alpha is used from then on.
     */
    public static boolean alphaApiAvailable = true;
    /**
     * Cached mViewFlags handle, null when the lookup failed; viewFlagsFetched makes sure the
     * lookup is tried only once.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFetched;

    public static int getNextCapacity(int value) {
        // Negative values come back unchanged. Example: 2 gives 3, and 12 gives 12 / 0.75 + 1 =
        // 17, so a hash table at load factor 0.75 holds 12 entries; from 2^30 up the result is
        // capped at Integer.MAX_VALUE.
        if (value < 0) {
            return value;
        } else {
            if (value < 3) {
                ++value;
            } else if (value < 1073741824) {
                value = (int)((float)value / 0.75F + 1.0F);
            } else {
                value = Integer.MAX_VALUE;
            }

            return value;
        }
    }

    // -1234567890 marks an unset value; the source's own value is used then.
    public static final int getOrDefaultValue(ValueProvider source, int defaultValue) {
        return defaultValue == -1234567890 ? source.getValue() : defaultValue;
    }

    // Two null or empty strings count as equal.
    public static boolean equalsOrBothEmpty(String first, String second) {
        // "" and null therefore match, while an empty string and a non-empty one never do.
        if (isNullOrEmpty(first) && isNullOrEmpty(second)) {
            return true;
        }
        if (!isNullOrEmpty(first) && !isNullOrEmpty(second)) {
            return first.equals(second);
        }
        return false;
    }

    public static final void throwOnFailure(Object result) {
        // A kotlin.Result failure rethrows its exception; any other value passes.
        kotlin.ResultKt.throwOnFailure(result);
    }

    // Copies the first entry of the map into an immutable single-entry map.
    public static final Map toSingletonMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // An empty map throws NoSuchElementException here; with several entries, which one comes
        // first depends on the map's iteration order.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }

    public float getTransitionAlpha(View view) {
        if (alphaApiAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                alphaApiAvailable = false;
            }
        }

        return view.getAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        if (alphaApiAvailable) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                alphaApiAvailable = false;
            }
        }

        view.setAlpha(alpha);
    }

    // Writes the visibility bits straight into View.mViewFlags via reflection.
    public void setViewVisibility(View view, int visibility) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
            }

            // Marked fetched even after a failed lookup, so a missing field is not searched for
            // again.
            viewFlagsFetched = true;
        }

        Field field = viewFlagsField;
        if (field != null) {
            try {
                int flags = field.getInt(view);
                // -13 is ~12, which clears the two visibility bits (INVISIBLE 4, GONE 8) before
                // OR-ing in the new value; example: flags with GONE set and visibility 0 leave the
                // view visible.
                viewFlagsField.setInt(view, flags & -13 | visibility);
            } catch (IllegalAccessException e) {
            }
        }

    }
}
