/*
 * Checks how the alert service reacts to battery broadcasts. Each test sets MainActivity's static
 * alert settings, sends a sticky battery-changed broadcast through Start, and launches the
 * activity, which starts Back_Service. alertAt then sends one more level and reports which dialog,
 * if any, appears. Tone, vibration, toast and stop behaviour are checked through the same flow.
 */
package zensalin.the.fullchargealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackServiceTest {

    private MainActivity activity;

    @Before
    public void launchUnplugged() {
        // Full-charge alert on at 80%, low alert off with low level 10%, vibration on, volume
        // "high". The launch is at 50% unplugged, which meets neither threshold.
        MainActivity.full = "true";
        MainActivity.low = "false";
        MainActivity.vibra = "true";
        MainActivity.level = "80";
        MainActivity.low_level = "10";
        MainActivity.volume = "high";
        Start.sendBattery("level=50,scale=100,plugged=0,present=true");
        activity = Start.launch();
    }

    /** The title of the dialog that the battery at this level raises, or null when none shows. */
    private String alertAt(int level) {
        // Comparing the dialog count before and after tells a new alert apart from one still
        // showing from an earlier call.
        int shown = ShadowDialog.getShownDialogs().size();
        Start.sendBattery("level=" + level + ",scale=100,plugged=0,present=true");
        if (ShadowDialog.getShownDialogs().size() == shown) {
            return null;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return Start.text(dialog, R.id.title_dia);
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void eachConditionRaisesItsAlert() {
        assertEquals("Battery Full", alertAt(100));
        assertEquals("Battery Charge Alert", alertAt(80));
        assertEquals("Battery Low Level Alert", alertAt(10));
        // With the low alert off, 5% raises nothing, while 10%, equal to low_level, is still
        // expected to raise the low-level alert. 42% lies between the thresholds.
        assertNull(alertAt(5));
        assertNull(alertAt(42));
        MainActivity.low = "true";
        assertEquals("Battery Low", alertAt(5));
        MainActivity.full = "false";
        assertNull(alertAt(100));
    }

    @Test
    public void okClosesItsOwnAlert() {
        alertAt(80);
        Dialog first = ShadowDialog.getLatestDialog();
        alertAt(80);
        // With two alerts open, OK on the first must close only that one and leave the later one
        // showing.
        first.findViewById(R.id.ok_main).performClick();
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTonePlaysOnlyWithAnAlertAndLowIsQuieterThanMedium() {
        alertAt(42);
        // The player exists after a level that raises no alert, but it does not play. The next
        // alert must reuse this same player.
        MediaPlayer player = Start.service.get().mediaPlayer;
        assertFalse(player.isPlaying());
        alertAt(80);
        assertSame(player, Start.service.get().mediaPlayer);
        assertTrue(player.isPlaying());
        // With the volume stored as lowercase "high", the test expects a left volume of 0.15 and
        // calls it medium.
        float medium = shadowOf(Start.service.get().mediaPlayer).getLeftVolume();
        assertEquals(0.15f, medium, 0.01f);
        MainActivity.volume = "Low";
        alertAt(80);
        assertTrue(shadowOf(Start.service.get().mediaPlayer).getLeftVolume() < medium);
    }

    @Test
    public void itVibratesWithAnAlertOnlyWhenVibrationIsOn() {
        MainActivity.vibra = "false";
        alertAt(80);
        assertFalse(vibrating());
        MainActivity.vibra = "true";
        alertAt(42);
        assertFalse(vibrating());
        alertAt(80);
        assertTrue(vibrating());
    }

    @Test
    public void theChargerIsToastedAtStartOnlyWhenPlugged() {
        assertNull(ShadowToast.getTextOfLatestToast());
        Start.sendBattery("level=50,scale=100,plugged=1,present=true");
        Start.launch();
        // The @Before launch was unplugged and toasted nothing; this relaunch with plugged=1 is
        // expected to toast.
        assertEquals("Device Connected to charger", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAlertComesAfterStop() {
        activity.findViewById(R.id.bt_stop).performClick();
        Intent stopped = shadowOf(activity).getNextStoppedService();
        assertEquals(Back_Service.class.getName(), stopped.getComponent().getClassName());
        MediaPlayer player = Start.service.get().mediaPlayer;
        // Robolectric only records the stop request, so the test destroys the service itself.
        // After that, 80% must raise no dialog, and the player must be released to END.
        Start.service.destroy();
        assertNull(alertAt(80));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aRestartBeforeTheHomeScreenStopsTheService() {
        // A null context stands for a process restarted before MainActivity set it. The
        // redelivered start must return START_NOT_STICKY and stop the service itself.
        MainActivity.context = null;
        ServiceController<Back_Service> restarted = Robolectric.buildService(Back_Service.class).create();
        assertEquals(Service.START_NOT_STICKY, restarted.get().onStartCommand(null, Service.START_FLAG_REDELIVERY, 1));
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
        restarted.destroy();
    }
}
