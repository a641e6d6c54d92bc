/*
 * Linear interpolation between integers; the cast truncates, so 0 to 10 at fraction 0.35 gives 3.
 */
package unnamed;

import com.nineoldandroids.animation.TypeEvaluator;

public class IntegerInterpolator  implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startFloat = startValue;
        return (int) (startFloat + fraction * (endValue - startFloat));
    }

}
