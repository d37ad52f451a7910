package garnora.im.yckj.com.imandroid.main3.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择框（只选日期），范围 begin..end
 */
public class CustomDatePicker {
    private final Context context;
    private final Callback callback;
    private final long begin;
    private final long end;
    private boolean cancelable = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.callback = callback;
        this.begin = beginTimestamp;
        this.end = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * These three do nothing: the system dialog picks dates only.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
    }

    public void setScrollLoop(boolean canLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
    }

    public void show(String dateStr) {
        Calendar c = Calendar.getInstance();
        // dateStr has to be "yyyy-MM-dd". Unparsable text gives 0, so the dialog starts at the
        // epoch date.
        c.setTimeInMillis(DateFormatUtils.str2Long(dateStr, false));
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() drops the time of day, so the result is local midnight of the picked
                // date. month is 0-based, as Calendar expects.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                callback.onTimeSelected(picked.getTimeInMillis());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // begin and end are epoch milliseconds.
        dialog.getDatePicker().setMinDate(begin);
        dialog.getDatePicker().setMaxDate(end);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public interface Callback {
        void onTimeSelected(long timestamp);
    }
}
