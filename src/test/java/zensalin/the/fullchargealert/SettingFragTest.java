/*
 * Opens the settings screen from the home button and checks it against MainActivity's static
 * settings. The three toggles flip their flags from either the row or the switch. The level
 * dialogs accept only 1 to 99, and the volume dialog saves a pick. The rate button opens the store
 * app when something can take that link, otherwise the web page. click idles the main looper after
 * each tap, so fragment changes and toasts have run before the asserts.
 */
package zensalin.the.fullchargealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragTest {

    private MainActivity activity;

    @Before
    public void openSettingsFromHome() {
        // Full alert on, low off, vibration on, levels 70 and 15, volume "High". The first test
        // expects the screen to show exactly these values.
        MainActivity.full = "true";
        MainActivity.low = "false";
        MainActivity.vibra = "true";
        MainActivity.level = "70";
        MainActivity.low_level = "15";
        MainActivity.volume = "High";
        Start.sendBattery("level=50,scale=100,plugged=0,present=true");
        activity = Start.launch();
        click(R.id.bt_home_setting);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void theScreenShowsTheSettingsAndBackReturnsHome() {
        assertEquals("70", text(R.id.tv_level));
        assertEquals("15", text(R.id.tv_low_level));
        assertEquals("High", text(R.id.tv_volume));
        assertTrue(checked(R.id.full_switch));
        assertFalse(checked(R.id.low_switch));
        assertTrue(checked(R.id.switch_vibra));

        // Back must pop the settings fragment: its level text disappears and the home settings
        // button shows again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.tv_level));
        assertTrue(activity.findViewById(R.id.bt_home_setting).isShown());
    }

    @Test
    public void eachToggleByRowOrBySwitchChangesItsFlag() {
        // Each row holds the row button, its switch, and a reader for the flag that both of them
        // change.
        Object[][] toggles = {
            {R.id.bt_full_alarm, R.id.full_switch, (Supplier<String>) () -> MainActivity.full},
            {R.id.bt_low_alarm, R.id.low_switch, (Supplier<String>) () -> MainActivity.low},
            {R.id.bt_vibration, R.id.switch_vibra, (Supplier<String>) () -> MainActivity.vibra},
        };
        for (Object[] toggle : toggles) {
            @SuppressWarnings("unchecked")
            Supplier<String> flag = (Supplier<String>) toggle[2];
            // Taps go row, switch, switch, row, and each one must flip the flag. This tries both
            // views in both directions, and after four flips the flag ends where it began.
            for (int id : new int[] {(Integer) toggle[0], (Integer) toggle[1], (Integer) toggle[1], (Integer) toggle[0]}) {
                String before = flag.get();
                click(id);
                assertEquals(String.valueOf(!Boolean.parseBoolean(before)), flag.get());
                // The switch must match the flag after every tap, whichever view was tapped.
                assertEquals(flag.get(), String.valueOf(checked((Integer) toggle[1])));
            }
        }
    }

    private void enterLevel(int row, String typed) {
        click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_level)).setText(typed);
        dialog.findViewById(R.id.ok).performClick();
        // The dialog must close after OK whether or not the value was accepted.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLevelDialogsKeepAValueBetweenOneAnd99() {
        enterLevel(R.id.bt_level, "85");
        assertEquals("85", MainActivity.level);
        assertEquals("85", text(R.id.tv_level));
        // 0 and 100 fall outside 1 to 99, and an empty box or letters are not numbers. Each must
        // toast and leave 85 in place.
        for (String wrong : new String[] {"0", "100", "", "abc"}) {
            // Clears earlier toasts so the one read belongs to this entry.
            ShadowToast.reset();
            enterLevel(R.id.bt_level, wrong);
            assertEquals("Enter Appropriate value", ShadowToast.getTextOfLatestToast());
            assertEquals("85", MainActivity.level);
            assertEquals("85", text(R.id.tv_level));
        }
        // The low level is saved on its own and must not touch the charge level.
        enterLevel(R.id.bt_low_level, "12");
        assertEquals("12", MainActivity.low_level);
        assertEquals("12", text(R.id.tv_low_level));
        assertEquals("85", MainActivity.level);
    }

    @Test
    public void theVolumeDialogPreselectsTheVolumeAndSavesAPick() {
        // Each pair holds the radio expected to be checked on opening and the radio to tap. The
        // taps go High to Low, Low to Medium, then Medium to High, so each opening also checks the
        // previous pick.
        int[][] picks = {{R.id.rad_high, R.id.rad_low}, {R.id.rad_low, R.id.rad_med}, {R.id.rad_med, R.id.rad_high}};
        String[] saved = {"Low", "Medium", "High"};
        for (int i = 0; i < picks.length; i++) {
            click(R.id.volume);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((CompoundButton) dialog.findViewById(picks[i][0])).isChecked());
            dialog.findViewById(picks[i][1]).performClick();
            assertEquals(saved[i], MainActivity.volume);
            assertEquals(saved[i], text(R.id.tv_volume));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        String market = "market://details?id=zensalin.the.fullchargealert";
        String web = "http://play.google.com/store/apps/details?id=zensalin.the.fullchargealert";
        // With activity checking on, starting an activity that nothing resolves throws, so each
        // URI must be registered before it can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        // At first only the web page resolves, so the button must fall back to it. Once the market
        // link also resolves, the button must prefer it.
        handle(web);
        click(R.id.bt_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        handle(market);
        click(R.id.bt_rate);
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private void handle(String uri) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        // The package name is just the URI's first four letters, enough to make a distinct
        // resolvable entry.
        app.activityInfo.packageName = uri.substring(0, 4);
        app.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
    }
}
