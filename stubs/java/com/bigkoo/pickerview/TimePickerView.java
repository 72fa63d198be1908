// Stand-in for the Android-PickerView library (3.x API): a date/time picker over the caller's
// layout (wheels year, month, day, hour, min, second inside "timepicker"); returnData() reports
// the wheels' date, clipped to the range. Written from this app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView[] wheels = new WheelView[6];

    private TimePickerView(Builder b) {
        super(b.context, b.layoutRes, b.isDialog, true);
        listener = b.listener;
        start = b.start != null ? b.start : calendar(1900, 0, 1);
        end = b.end != null ? b.end : calendar(2100, 11, 31);
        Calendar date = clip((Calendar) (b.date != null ? b.date : Calendar.getInstance()).clone());
        // Every wheel after the year offers its full span, even in the first and last year of the
        // range, whereas the library narrows months, days and times there; here only the reported
        // date is clipped, so choosing a month before the start yields the start itself.
        int[] from = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] count = {end.get(Calendar.YEAR) - from[0] + 1, 12, 31, 24, 60, 60};
        for (int i = 0; i < 6; i++) {
            wheels[i] = wheel(IDS[i]);
            wheels[i].setLabel(LABELS[i]);
            wheels[i].setCenterLabel(b.centerLabel);
            wheels[i].setTextSize(b.contentSize);
            wheels[i].setDividerColor(b.dividerColor);
            wheels[i].setVisibility(b.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setItems(numbers(from[i], count[i]));
        }
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - from[0]);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
        WheelView.OnItemSelectedListener days = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wheels[0].setOnItemSelectedListener(days);
        wheels[1].setOnItemSelectedListener(days);
        if (b.customListener != null) {
            b.customListener.customLayout(root);
        }
    }

    private void updateDays() {
        Calendar c = calendar(start.get(Calendar.YEAR) + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        wheels[2].setItems(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Reports the selected date to the listener. */
    public void returnData() {
        Calendar c = calendar(start.get(Calendar.YEAR) + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                wheels[2].getCurrentItem() + 1);
        c.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        c.set(Calendar.MINUTE, wheels[4].getCurrentItem());
        c.set(Calendar.SECOND, wheels[5].getCurrentItem());
        if (listener != null) {
            listener.onTimeSelect(clip(c).getTime(), null);
        }
    }

    private Calendar clip(Calendar c) {
        if (c.before(start)) {
            return (Calendar) start.clone();
        }
        return c.after(end) ? (Calendar) end.clone() : c;
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private static List<String> numbers(int from, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.valueOf(from + i));
        }
        return list;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean isDialog;
        private boolean centerLabel = true;
        private int contentSize = 18;
        private int dividerColor = 0xFFD5D5D5;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
