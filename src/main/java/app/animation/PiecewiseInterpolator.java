/*
 * Maps animation progress onto a curve given as evenly spaced sample values. It finds the segment
 * that holds the input and passes that segment's two end samples and the progress within it to
 * Functions.interpolate.
 */
package app.animation;

import android.view.animation.Interpolator;

import shared.Functions;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float step;
    public final float[] values;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // Width of one segment in input units, so 5 values give a step of 0.25. There must be at
        // least two values.
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        } else if (input <= 0.0f) {
            return 0.0f;
        } else {
            // Example with 5 values: input 0.6 gives 4 * 0.6 = 2.4, so the index is 2. The clamp
            // keeps the index at most length - 2, so index + 1 stays in bounds.
            int segmentStartIndex = (int) ((float) (this.values.length - 1) * input);
            int maxIndex = this.values.length - 2;
            if (segmentStartIndex > maxIndex) {
                segmentStartIndex = maxIndex;
            }
            // Progress within the segment, for example (0.6 - 0.5) / 0.25 = 0.4.
            float segmentProgress = (input - (this.step * (float) segmentStartIndex)) / this.step;
            float startValue = this.values[segmentStartIndex];
            return Functions.interpolate(this.values[segmentStartIndex + 1], startValue, segmentProgress, startValue);
        }
    }
}
