/*
 * Launches MainActivity after a sticky battery broadcast. It checks the home texts, the arc's
 * progress and the six info tiles. Each tile opens a dialog whose image, title and text come from
 * that broadcast.
 */
package zensalin.the.fullchargealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheBatteryFromTheBroadcast() {
        Start.sendBattery("level=57,scale=100,temperature=412,voltage=3850,health=3,status=3,plugged=1,present=true");
        MainActivity activity = Start.launch();

        // Temperature 412 is in tenths of a degree: 41.2°C shows as 41, and 41 × 1.8 + 32 gives
        // 105.8F.
        assertEquals("41°C / 105.8F", text(activity, R.id.temp_home));
        // In BatteryManager's codes, health 3 is overheat and status 3 is discharging.
        assertEquals("Over Heat", text(activity, R.id.health_home_tv));
        // 3850 mV divided by 1000 gives 3.85.
        assertEquals("3.85 V", text(activity, R.id.volt_home_tv));
        assertEquals("Discharging", text(activity, R.id.status_home_tv));
        assertEquals(57, MainActivity.circleProgress.getProgress());
    }

    @Test
    public void eachTileOpensItsDialogFilledFromTheBroadcast() {
        // Health 2 is BatteryManager's good, which matches the health tile's text. The temperature
        // and voltage tiles reuse the home screen's figures.
        Start.sendBattery("level=57,scale=100,temperature=412,voltage=3850,health=2,status=2,plugged=0,present=true");
        MainActivity activity = Start.launch();
        Object[][] tiles = {
            {R.id.bt_bat_cap, R.drawable.bat_capa, "Milliampere hour", "★Charged 57"},
            {R.id.bt_charge, R.drawable.not_charge, "Charging attention",
                "★Plug out charger on full charge\n★Use compatible charger\n★Use good quality charger"},
            {R.id.bt_good, R.drawable.good, "Good || Overheat || Dead || Over Voltage || Cold", "★Your Phone Health is Good"},
            {R.id.bt_poly, R.drawable.li, "Battery maintenence",
                "★Customize which apps location\n★Turn off auto-sync\n★Remove on-screen widget"},
            {R.id.bt_temp, R.drawable.temp, "Avoid over heat temperature 45C/113 F", "★Current= 41°C / 105.8F"},
            {R.id.power, R.drawable.power, "Use that charger which is compatible with this volt", "★YOur phone is of 3.85 volt"},
        };
        // Each row holds the tile id, the expected image resource, the title and the body text.
        for (Object[] tile : tiles) {
            activity.findViewById((Integer) tile[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ImageView image = dialog.findViewById(R.id.dia_image);
            // Compares the resource the dialog's image was created from, not its pixels.
            assertEquals(tile[1], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(tile[2], Start.text(dialog, R.id.title_dia));
            assertEquals(tile[3], Start.text(dialog, R.id.tv_dial));
            // Closes each dialog before the next tile is tapped, so only one stays open.
            dialog.cancel();
        }
    }
}
