package zensalin.the.fullchargealert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the phone's part under Robolectric and prints what the app shows. Its name does
 * not end in Test, so only `mvn test -Dtest=Start -Dbattery=level=80,scale=100,...` runs it; the
 * keys are BatteryManager's extra names (present takes true or false, the others numbers).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The alert service that the last launch started. */
    static ServiceController<Back_Service> service;

    /** Sends the sticky battery broadcast, as the phone does whenever the battery changes. */
    static void sendBattery(String extras) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        for (String pair : extras.split(",")) {
            String[] keyValue = pair.trim().split("=");
            if (keyValue[0].equals(BatteryManager.EXTRA_PRESENT)) {
                intent.putExtra(keyValue[0], Boolean.parseBoolean(keyValue[1]));
            } else {
                intent.putExtra(keyValue[0], Integer.parseInt(keyValue[1]));
            }
        }
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches MainActivity and starts the service that it asked for. */
    static MainActivity launch() {
        // Robolectric plays no files: it is told what the tone is, so MediaPlayer.create works.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(activity).getNextStartedService();
        Start.service = Robolectric.buildService(Back_Service.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void start() {
        sendBattery(System.getProperty("battery", "level=80,scale=100,present=true"));
        MainActivity activity = launch();
        for (int id : new int[] {R.id.temp_home, R.id.health_home_tv, R.id.volt_home_tv, R.id.status_home_tv}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) activity.findViewById(id)).getText());
        }
        System.out.println("arc: " + MainActivity.circleProgress.getProgress());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog: " + text(dialog, R.id.title_dia));
        }
        System.out.println("tone playing: " + service.get().mediaPlayer.isPlaying());
        System.out.println("vibrating: " + shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
