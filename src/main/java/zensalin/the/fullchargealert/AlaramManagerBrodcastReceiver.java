/*
 * Schedules a one-shot alarm about one second ahead that fires back into this same receiver, and
 * reports the firing time as a toast and a log line. OneTime sends a broadcast PendingIntent with
 * request code 0 and the ONE_TIME extra. cancelAlarm builds an intent to the same class with code
 * 0, and AlarmManager matches that to the scheduled alarm. onReceive holds a partial wake lock
 * while it builds and shows the message.
 */
package zensalin.the.fullchargealert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AlaramManagerBrodcastReceiver extends BroadcastReceiver {

    /**
     * Extra key set to true by OneTime. onReceive adds the "ONE TIME TIMER : " prefix only when it
     * is true.
     */
    public static final  String ONE_TIME = "onetime";


    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager powerManager= (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock= powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"JATIN");
        wakeLock.acquire();
        Bundle bundle=intent.getExtras();
        StringBuilder msgStr=new StringBuilder();

        if(bundle!=null&&bundle.getBoolean(ONE_TIME,Boolean.FALSE))
        {
            msgStr.append("ONE TIME TIMER : ");
        }
      // The 12-hour pattern with an AM/PM marker prints, for example, "03:07:09 PM".
      Format formater = new SimpleDateFormat("hh:mm:ss a");
        msgStr.append(formater.format(new Date()));

        Toast.makeText(context, msgStr, Toast.LENGTH_LONG).show();
        Log.e("AlaramManagerBrodcastReceiver ...", "" + msgStr);
        wakeLock.release();
    }
    //Cancel the pending alarm
    public void cancelAlarm(Context context)
    {
        Intent intent = new Intent(context,AlaramManagerBrodcastReceiver.class);
        // PendingIntent matching ignores extras and compares action, data, type, component and
        // categories. So this intent, which has no ONE_TIME extra, still finds and cancels the
        // alarm set by OneTime.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarms = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pendingIntent);
        Log.e("call","CancelAlarm");
    }


    //Setup a one time alarm from current time
    public void OneTime(Context context)

    {

        TimeZone aTimeZone = TimeZone.getDefault();
        Calendar currentTime = Calendar.getInstance(aTimeZone);

        // timeOff copies the current hour, minute and second and adds one second. Calendar is
        // lenient by default, so 10:15:59 rolls over to 10:16:00.
        Calendar timeOff = Calendar.getInstance();
        int hourOfDay =  currentTime.get(Calendar.HOUR_OF_DAY);
        int minute = currentTime.get(Calendar.MINUTE);
        int second = currentTime.get(Calendar.SECOND);
        timeOff.set(Calendar.HOUR_OF_DAY, hourOfDay);
        timeOff.set(Calendar.MINUTE, minute);
        timeOff.set(Calendar.SECOND, second + 1);
        AlarmManager alaramManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context,AlaramManagerBrodcastReceiver.class);
        intent.putExtra(ONE_TIME, Boolean.TRUE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        alaramManager.set(AlarmManager.RTC_WAKEUP, timeOff.getTimeInMillis(), pendingIntent);


        Log.e("call","OneTimeAlarm");

    }
}
