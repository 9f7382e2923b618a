/*
 * Drives the alarm receiver under Robolectric. OneTime schedules an alarm in the shadow
 * AlarmManager. The test fires that alarm and idles the main looper so the receiver's toast can be
 * read, and cancelAlarm must leave nothing scheduled. Every test runs in a zone where local time
 * is mid-afternoon, and the JVM-wide default zone is restored afterwards.
 */
package zensalin.the.fullchargealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final TimeZone zone = TimeZone.getDefault();
    private final Application context = RuntimeEnvironment.getApplication();
    private final AlaramManagerBrodcastReceiver receiver = new AlaramManagerBrodcastReceiver();
    private ShadowAlarmManager alarms;

    /** A zone other than GMT where it is now the afternoon (15:00 to 15:59, local time). */
    @Before
    public void afternoonAwayFromGmt() {
        // Shifts the zone so the local hour is 15. At 03 UTC the offset is 12. At 00 UTC it would
        // be 15, which the next line wraps to -9, so offsets stay within -9 to 14.
        int offset = 15 - Instant.now().atZone(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void restoreZone() {
        // The default zone is global to the JVM, so without this, later tests would run in the
        // shifted zone.
        TimeZone.setDefault(zone);
    }

    @Test
    public void oneTimeSetsAnAlarmOneSecondAheadThatToastsWhenItFires() {
        long now = Instant.now().toEpochMilli();
        receiver.OneTime(context);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Compared as doubles with a 1000 ms tolerance, since now was read before OneTime ran.
        assertEquals(now + 1000, alarm.getTriggerAtMs(), 1000);

        alarms.fireAlarm(alarm);
        // Firing only queues the broadcast; idling the main looper runs the receiver so its toast
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("ONE TIME TIMER : "));
    }

    @Test
    public void aBroadcastWithoutTheFlagToastsTheTimeAlone() {
        context.sendBroadcast(new Intent(context, AlaramManagerBrodcastReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // A broadcast without extras is expected to toast a bare time: hh:mm:ss, a space, then one
        // word.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("\\d\\d:\\d\\d:\\d\\d \\S+"));
    }

    @Test
    public void cancelAlarmLeavesNoAlarm() {
        receiver.OneTime(context);
        receiver.cancelAlarm(context);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
