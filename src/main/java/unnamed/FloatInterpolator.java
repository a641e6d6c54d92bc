package unnamed;

public class FloatInterpolator implements sc<Number> {

    @Override
    public Float a(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }

}
