package garnora.im.yckj.com.imandroid.main3.entity;

/**
 * Diamond income totals for today and for the current month.
 */
public class MyDiamondIncomeEntity {
    private int today;
    private int thisMon;

    public int getToday() {
        return today;
    }

    public int getThisMon() {
        return thisMon;
    }
}
