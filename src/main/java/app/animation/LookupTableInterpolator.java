/*
 * Maps an input fraction through evenly spaced samples, interpolating linearly between the two
 * nearest ones. Inputs at or beyond 0 and 1 clamp to exactly 0 and 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupTableInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float[] samples = this.values;
        // Capping at length minus 2 keeps index + 1 in range. Example: with 5 samples, input 0.6
        // gives index 2 and a fraction of (0.6 - 0.5) / 0.25 = 0.4.
        int index = Math.min((int) ((samples.length - 1) * input), samples.length - 2);
        float step = this.step;
        float start = samples[index];
        return (samples[index + 1] - start) * ((input - index * step) / step) + start;
    }
}
