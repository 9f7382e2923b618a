/*
 * Stores a value through an AppPref built on the application context and reads it back through the
 * static getString. A key never written is expected to read as an empty string, not null.
 */
package zensalin.the.fullchargealert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefTest {

    @Test
    public void aStoredStringReadsBackAndAnUnknownKeyReadsEmpty() {
        AppPref appPref = new AppPref(RuntimeEnvironment.getApplication());
        appPref.setString(AppPref.Full_Battery_Alarm, "true");
        assertEquals("true", AppPref.getString(AppPref.Full_Battery_Alarm));
        assertEquals("", AppPref.getString(AppPref.Level));
    }
}
