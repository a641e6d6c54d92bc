package unnamed;

public class IntegerInterpolator  implements sc<Integer> {

    @Override
    public Integer a(float fraction, Integer startValue, Integer endValue) {
        int startFloat = startValue;
        return (int) (startFloat + fraction * (endValue - startFloat));
    }

}
