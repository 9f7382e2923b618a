/*
 * Listens for battery-changed broadcasts and raises an alert dialog, with sound and optional
 * vibration, when the level matches the thresholds held in MainActivity's static fields. The
 * service uses MainActivity.context to register and unregister its receiver, and
 * MainActivity.circleProgress to show the level. MainActivity.onCreate must therefore run first.
 * onStartCommand shows a toast if a charger is already connected and then registers the receiver.
 * onDestroy unregisters the receiver and releases the player.
 */
package zensalin.the.fullchargealert;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Back_Service extends Service {

    Dialog dialog;

    AppPref appPref;
    MediaPlayer mediaPlayer;

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A new dialog is built on every broadcast, and its OK button cancels that dialog. The
            // player is made once and kept for the next alerts.
            if (mediaPlayer == null) mediaPlayer = MediaPlayer.create(ctxt, R.raw.ambulance);
            // This is the raw EXTRA_LEVEL without EXTRA_SCALE applied, so the checks against 100
            // and 5 compare raw values. It is 0 when the extra is missing.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            Log.e("LEvel", String.valueOf(level));
            // Writes straight to the arc view owned by MainActivity.
            MainActivity.circleProgress.setProgress(level);
            dialog = new Dialog(ctxt, R.style.Theme_AppCompat_Light_Dialog);
            // The final copy lets the OK listener cancel the dialog built in this call, even after
            // the next broadcast replaces the field.
            final Dialog alert = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.batt_dialogue);
            final TextView view = dialog.findViewById(R.id.tv_dial);
            ImageView img_dia = dialog.findViewById(R.id.dia_image);
            TextView title_dia = dialog.findViewById(R.id.title_dia);
            TextView ok_dia = dialog.findViewById(R.id.ok_main);
            ok_dia.setVisibility(View.VISIBLE);
            ok_dia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.cancel();
                }
            });
            // The comparisons are case-sensitive, and any other value falls to the last branch.
            if (MainActivity.volume.equals("High")) {
                final int MAX_VOLUME = 100;
                // log(1) is 0, so both channels get the full 1.
                final int currVolume = 1;
                final float volume = (float) (Math.log(currVolume) / Math.log(MAX_VOLUME));
                mediaPlayer.setVolume(1 - volume, 1 - volume);
            } else if (MainActivity.volume.equals("Low")) {
                final int MAX_VOLUME = 100;
                // log(80)/log(100) is about 0.9515, so each channel plays at about 0.048.
                final int currVolume = 80;
                final float volume = (float) (Math.log(currVolume) / Math.log(MAX_VOLUME));
                mediaPlayer.setVolume(1 - volume, 1 - volume);
            } else {
                final int MAX_VOLUME = 100;
                // log(50)/log(100) is about 0.8495, so each channel plays at about 0.15.
                final int currVolume = 50;
                final float volume = (float) (Math.log(currVolume) / Math.log(MAX_VOLUME));
                mediaPlayer.setVolume(1 - volume, 1 - volume);
            }
            // Each check below fills the same dialog and shows it. When several match, the last
            // one sets the icon and title. A new dialog is built and shown on every broadcast at a
            // matching level.
            if (MainActivity.full.equals("true") && level == 100) {
                img_dia.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.ic_battery_full_black_24dp));
                title_dia.setText("Battery Full");

                dialog.show();
            }
            if (MainActivity.low.equals("true")&&level==5) {
                img_dia.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.ic_battery_20_black_24dp));
                title_dia.setText("Battery Low");
                dialog.show();
            }
            // The user threshold is compared as text, so "80" matches a level of exactly 80 and
            // not one that skips past it.
            if (MainActivity.level.equals(String.valueOf(level))) {
                img_dia.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.ic_battery_50_black_24dp));
                title_dia.setText("Battery Charge Alert");
                dialog.show();
            }
            if (MainActivity.low_level.equals(String.valueOf(level))) {
                img_dia.setImageDrawable(ctxt.getResources().getDrawable(R.drawable.ic_battery_20_black_24dp));
                title_dia.setText("Battery Low Level Alert");
                dialog.show();
            }
            // The sound plays only if one of the checks above showed the dialog.
            if (dialog.isShowing()) {
                mediaPlayer.start();
            }
            if (MainActivity.vibra.equals("true")) {
                if (dialog.isShowing()) {
                    ((Vibrator) ctxt.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
                }
            }
        }
    };
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only as a started service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This relies on MainActivity.context, which is set only once MainActivity.onCreate has
        // run. A restart after the process was killed finds none, so the service stops.
        if (MainActivity.context == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        appPref = new AppPref(MainActivity.context);

        // Runs before registering, so the charger toast appears once for each start command.
        isPlugged();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
        // onReceive runs right away.
        MainActivity.context.registerReceiver(mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // START_STICKY asks the system to recreate the service after it is killed. The null check
        // above then decides whether it keeps running.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // appPref is set only where the receiver is registered.
        if (appPref != null) MainActivity.context.unregisterReceiver(mBatInfoReceiver);
        if (mediaPlayer != null) mediaPlayer.release();
    }

    public void isPlugged() {
        Context context = MainActivity.context;
        Log.e("Called", context.toString());
        // Registering with a null receiver only returns the last sticky battery intent and listens
        // for nothing.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // -1 when the extra is missing. Values that are not one of the charger types below leave
        // isPlugged false.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        // Wireless charging is counted only on versions newer than Jelly Bean.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            isPlugged = isPlugged || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;

        if (isPlugged)
        {
            Toast.makeText(context,"Device Connected to charger",Toast.LENGTH_LONG).show();



        }


    }

}
