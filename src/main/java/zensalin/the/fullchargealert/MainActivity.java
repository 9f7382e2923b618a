/*
 * Home screen that shows battery temperature, health, voltage and status from battery-changed
 * broadcasts. Its tiles open an information dialog, and a button stops the background service. It
 * also opens the settings fragment and shows an interstitial ad once the ad has loaded. The static
 * fields context, circleProgress and the alert settings are read by Back_Service on each
 * broadcast, so onCreate sets context before starting that service. The battery receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package zensalin.the.fullchargealert;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout bt_cap, bt_good, bt_power,bt_charge, bt_temp, bt_poly;
    TextView bt_stop;
    /**
     * Last computed charge percentage, shown by the capacity tile. It stays 0 until a broadcast
     * with a present battery and valid extras arrives.
     */
    int blevel;
    AlaramManagerBrodcastReceiver alaramManagerBrodcastReceiver;
    private SensorManager mSensorManager;
    private Sensor mTemperature;
    private static final String NOT_SUPPORTED_MESSAGE = "Sorry, sensor not available for this device.";
    Dialog dialog;
    /**
     * Static so that Back_Service can update the arc from its own receiver.
     */
    public static ArcProgress circleProgress;
    InterstitialAd mInterstitialAd;
    TextView home_setting;
    Button start_btn, cancel_btn;
    /**
     * Holds this activity. Back_Service registers its receiver on it and stops itself when it is
     * null.
     */
    public static Context context;
    TextView tv_dia, tv_capa, tv_temp, tv_health, tv_volt, tv_status;
    ImageView img_dia;
    TextView title_dia;
    String heal, volt, type, stats, tempr, temp;
    /**
     * Alert settings stored as strings. Back_Service compares them with equals, so the flags must
     * be exactly "true", and the level fields must be the decimal text of a whole percentage.
     */
    public static  String full = "true";
    public static  String low = "false";
    public static  String vibra = "true";
    public static  String level = "80";
    public static  String low_level = "10";
    public static String volume = "high";
    private int mInterval = 5000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before startService below, because Back_Service.onStartCommand needs this context.
        context = this;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener shows the ad as soon as loading succeeds. A failure is only logged.
        mInterstitialAd.setAdListener(new AdListener() {
             public void onAdLoaded() {

                Log.e("Add", "Loaded");
                showInterstitial();

            }
            public void onAdFailedToLoad(int errorcode) {
                Log.e("Add", "fail");
                super.onAdFailedToLoad(errorcode);

            }
        });

        bt_cap = findViewById(R.id.bt_bat_cap);
        bt_cap.setOnClickListener(this);
        bt_charge = findViewById(R.id.bt_charge);
        bt_good = findViewById(R.id.bt_good);
        bt_power = findViewById(R.id.power);
        bt_stop = findViewById(R.id.bt_stop);
        bt_temp = findViewById(R.id.bt_temp);
        bt_poly = findViewById(R.id.bt_poly);
        circleProgress =findViewById(R.id.home_progress);
        home_setting = findViewById(R.id.bt_home_setting);



        bt_temp.setOnClickListener(this);
        bt_stop.setOnClickListener(this);
        bt_power.setOnClickListener(this);
        bt_charge.setOnClickListener(this);
        bt_good.setOnClickListener(this);
        bt_poly.setOnClickListener(this);
        circleProgress.setOnClickListener(this);
        bt_poly.setOnClickListener(this);

        tv_capa = findViewById(R.id.capa_home_tv);
        tv_temp = findViewById(R.id.temp_home);
        tv_health = findViewById(R.id.health_home_tv);
        tv_volt = findViewById(R.id.volt_home_tv);
        tv_status = findViewById(R.id.status_home_tv);

        // One dialog is shared by all tiles. Each case in onClick fills the image, title and text
        // before calling show.
        dialog = new Dialog(MainActivity.this, R.style.Theme_AppCompat_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.batt_dialogue);
        tv_dia = dialog.findViewById(R.id.tv_dial);
        img_dia = dialog.findViewById(R.id.dia_image);
        title_dia = dialog.findViewById(R.id.title_dia);




        alaramManagerBrodcastReceiver = new AlaramManagerBrodcastReceiver();

        // Starts the alert service, which keeps running after this screen is left until the stop
        // button calls stopService.
        startService(new Intent(MainActivity.this, Back_Service.class));

        // The battery broadcast is sticky, so the receiver fills the fields and text views soon
        // after this call.
        registerBatteryLevelReceiver();


        home_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = new Setting_Frag();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Added to the back stack so that Back returns from settings to the home screen.
                fragmentTransaction.replace(R.id.main_container, fragment).addToBackStack("Setting");
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in registerBatteryLevelReceiver.
        unregisterReceiver(battery_receiver);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_bat_cap:
                img_dia.setImageDrawable(getResources().getDrawable(R.drawable.bat_capa));
                title_dia.setText("Milliampere hour");
                tv_dia.setText("★Charged " + String.valueOf(blevel));
                dialog.show();
                break;
            case R.id.bt_charge:
                img_dia.setImageDrawable(getResources().getDrawable(R.drawable.not_charge));
                title_dia.setText("Charging attention");
                tv_dia.setText("★Plug out charger on full charge\n★Use compatible charger\n★Use good quality charger");
                dialog.show();
                break;
            case R.id.bt_good:
                img_dia.setImageDrawable(getResources().getDrawable(R.drawable.good));
                title_dia.setText("Good || Overheat || Dead || Over Voltage || Cold");
                tv_dia.setText("★Your Phone Health is " + heal);
                dialog.show();
                break;
            case R.id.bt_poly:
                img_dia.setImageDrawable(getResources().getDrawable(R.drawable.li));
                title_dia.setText("Battery maintenence");
                tv_dia.setText("★Customize which apps location\n★Turn off auto-sync\n★Remove on-screen widget");
                dialog.show();
                break;
            case R.id.bt_stop:
                // Stopping the service runs Back_Service.onDestroy, which unregisters its receiver
                // and releases the player.
                stopService(new Intent(MainActivity.this, Back_Service.class));
                break;
            case R.id.bt_temp:
                img_dia.setImageDrawable(getResources().getDrawable(R.drawable.temp));
                title_dia.setText("Avoid over heat temperature 45C/113 F");
                tv_dia.setText("★Current= "+tempr);
                Log.e("Tempreture ", tempr);
                dialog.show();
                break;
            case R.id.power:
                img_dia.setImageDrawable(getResources().getDrawable(R.drawable.power));
                title_dia.setText("Use that charger which is compatible with this volt");
                tv_dia.setText("★YOur phone is of " + volt+" volt");
                dialog.show();
                break;
            default:break;


        }
    }


    //Display and store battery changes
    private BroadcastReceiver battery_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The defaults cover missing extras. rawlevel and scale use -1 so the guard below can
            // detect that they are absent.
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int level = 0;
            Bundle bundle = intent.getExtras();
            Log.i("BatteryLevel", bundle.toString());
            if (present) {
                // Skips the percentage when an extra is missing or the scale is zero, which also
                // avoids division by zero. For example, raw 45 with scale 50 gives 90. The integer
                // division drops any fraction.
                if (rawlevel >= 0 && scale > 0) {
                    level = (rawlevel * 100) / scale;
                    blevel = level;
                }
                String batteryLevel = "Battery Level: " + level + "%\n";
                batteryLevel = batteryLevel + "Technology: " + technology + "\n";
                batteryLevel = batteryLevel + "Plugged: " + getPlugTypeString(plugged) + "\n";
                batteryLevel = batteryLevel + "Health: " + getHealthString(health) + "\n";
                batteryLevel = batteryLevel + "Status: " + getStatusString(status) + "\n";
                batteryLevel = batteryLevel + "Voltage: " + voltage + "\n";
                batteryLevel = batteryLevel + "Temperature: " + temperature + "\n";
                // The temperature extra is in tenths of a degree Celsius. 352 becomes 35 by
                // integer division, and the Fahrenheit part is built from that 35: 35 * 1.8 + 32 =
                // 95.0.
                tempr = String.valueOf(temperature / 10) + "°C" + " / " + String.valueOf((temperature / 10 * 1.8) + 32);
                // "35°C / 95.0" is 11 characters. The cut drops the extra digits that the double can
                // print, and the F is added after it.
                tempr = tempr.substring(0, Math.min(12, tempr.length())) + "F";
                heal = getHealthString(health);
                // Millivolts to volts. 4123 becomes "4.123".
                volt = String.valueOf((float) voltage / 1000);
                type = getPlugTypeString(plugged);
                stats = getStatusString(status);
                tv_temp.setText(tempr);

                tv_health.setText(heal);
                tv_volt.setText(volt + " V");
                tv_status.setText(stats);


                setBatteryLevelText(batteryLevel+"\n\n"+bundle.toString());
            } else {
                setBatteryLevelText("Battery not present!!!");
            }
        }
    };


    /**
     * Only AC and USB are named. Wireless and any other code give "Unknown".
     */
    private String getPlugTypeString(int plugged) {
        String plugType = "Unknown";
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugType = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugType = "USB";
                break;
        }
        return plugType;
    }

    /**
     * Codes not listed, including the cold state, give "Unknown".
     */
    private String getHealthString(int health) {
        String healthString = "Unknown";
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                healthString = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                healthString = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                healthString = "Over Heat";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                healthString = "Over Voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                healthString = "Failure";
                break;
        }
        return healthString;
    }


    private String getStatusString(int status) {
        String statusString = "Unknown";

        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                statusString = "Charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                statusString = "Discharging";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                statusString = "Not Charging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                statusString = "Full";
                break;
        }
        return statusString;
    }

    private void setBatteryLevelText(String text) {
    }

    private void registerBatteryLevelReceiver() {

        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Tied to this activity's lifetime and unregistered in onDestroy.
        registerReceiver(battery_receiver, batteryLevelFilter);
    }

    private void showInterstitial() {
        // Called from onAdLoaded. The check keeps show from running when no ad is loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
