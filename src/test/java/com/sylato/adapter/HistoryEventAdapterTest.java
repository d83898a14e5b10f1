/*
 * Tests of HistoryEventAdapter's day label and 12-hour clock for doorbell log entries, whose time
 * is in seconds since the epoch. Each test sets the default time zone and restoreZone puts the
 * original back, since day boundaries and clock readings depend on it. The start of today from
 * getStartTime anchors the cases around midnight.
 */
package com.sylato.adapter;

import com.sylato.bean.DoorBellLog;
import com.sylato.util.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryEventAdapterTest {
    /**
     * Read when the test instance is built, before any test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String label(HistoryEventAdapter adapter, int time) {
        // Only the time varies between cases; the two leading bytes are fixed.
        DoorBellLog log = new DoorBellLog((byte) 0, (byte) 50, time);
        return adapter.getDate(log) + " " + adapter.getTime(log);
    }

    @Test
    public void labelsGiveTheDayAndATwelveHourClock() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        HistoryEventAdapter adapter = new HistoryEventAdapter(RuntimeEnvironment.getApplication());
        int midnight = adapter.getStartTime();
        // 12 * 3600 + 30 * 60 = 45000 s after midnight reads 12:30PM. The later cases show hour 0
        // printed as 12 (12:05AM) and an hour before midnight labelled as the previous day.
        assertEquals("JinTian 12:30PM", label(adapter, midnight + 12 * 3600 + 30 * 60));
        assertEquals("JinTian 11:59AM", label(adapter, midnight + 11 * 3600 + 59 * 60));
        assertEquals("JinTian 12:05AM", label(adapter, midnight + 5 * 60));
        assertEquals("ZuoTian 11:00PM", label(adapter, midnight - 3600));
        int earlier = midnight - 3 * 86400;
        // The date label is compared with DateUtils.getLocalTime of the same moment in
        // milliseconds; the 1000L keeps the multiply in long, since seconds near 1.7e9 times 1000
        // overflow an int.
        assertEquals(DateUtils.getLocalTime(earlier * 1000L) + " 12:00AM", label(adapter, earlier));
    }

    /** Half a year on, on the other side of daylight saving time, half past noon still reads PM. */
    @Test
    public void noonReadsPmAcrossDaylightSavingTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        HistoryEventAdapter adapter = new HistoryEventAdapter(RuntimeEnvironment.getApplication());
        Calendar noon = Calendar.getInstance();
        // Six months ahead lands on the other side of a daylight saving change in Berlin, so the
        // offset differs from today's.
        noon.add(Calendar.MONTH, 6);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        // Converted back to whole seconds, as DoorBellLog stores the time.
        assertEquals("12:30PM", adapter.getTime(new DoorBellLog((byte) 0, (byte) 50, (int) (noon.getTimeInMillis() / 1000))));
    }
}
