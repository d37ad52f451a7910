package garnora.im.yckj.com.imandroid.network.entity.main3;

/** Diamonds-to-money rate for withdrawals. */
public class ProportionEntity {
    /**
     * A missing key leaves 0.0, so any use of this as a divisor needs a check first.
     */
    private double proportion;

    public double getProportion() {
        return proportion;
    }
}
