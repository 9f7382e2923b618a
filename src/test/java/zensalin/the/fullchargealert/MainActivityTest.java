package zensalin.the.fullchargealert;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheBatteryFromTheBroadcast() {
        Start.sendBattery("level=57,scale=100,temperature=412,voltage=3850,health=3,status=3,plugged=1,present=true");
        MainActivity activity = Start.launch();

        assertEquals("41°C / 105.8", text(activity, R.id.temp_home));
        assertEquals("Over Heat", text(activity, R.id.health_home_tv));
        assertEquals("3.85 V", text(activity, R.id.volt_home_tv));
        assertEquals("Discharging", text(activity, R.id.status_home_tv));
        assertEquals(57, MainActivity.circleProgress.getProgress());
    }
}
