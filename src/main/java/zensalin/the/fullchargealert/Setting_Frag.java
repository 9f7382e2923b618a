/*
 * Settings screen fragment that shows and edits alert options kept as static strings on
 * MainActivity: full and low alarm flags, vibration flag, the two battery levels and the volume.
 * onCreateView inflates the layout, starts a banner ad, copies the current static values into the
 * labels and switches, and routes every row and switch click to the single onClick. onClick
 * dispatches on the view id to toggle a flag, open an input dialog for a level, open a radio
 * dialog for volume, or send the user to the store listing. The fragment only writes these static
 * fields and never hands them to appPref.
 */
package zensalin.the.fullchargealert;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import static zensalin.the.fullchargealert.MainActivity.full;
import static zensalin.the.fullchargealert.MainActivity.level;
import static zensalin.the.fullchargealert.MainActivity.low;
import static zensalin.the.fullchargealert.MainActivity.low_level;
import static zensalin.the.fullchargealert.MainActivity.vibra;
import static zensalin.the.fullchargealert.MainActivity.volume;

/**
 * Acts as its own click listener, so every clickable view registered in onCreateView ends up in
 * the one switch inside onClick.
 */
public class Setting_Frag extends Fragment  implements View.OnClickListener {
    private AdView mAdView;
    TextView tv_level,tv_volume,tv_low_level;
    Switch s_full,s_vibra,s_low;
    LinearLayout bt_full,bt_rate,bt_vibra,bt_level,bt_volume,bt_low,bt_low_level;
    AppPref appPref;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.setting_frag, container, false);
        Log.e("Frag","Called");

        mAdView=view.findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The preference helper is used here only for the log line below; settings read and
        // written in this class go through the MainActivity statics.
        appPref=new AppPref(getActivity());

        tv_level=view.findViewById(R.id.tv_level);
        tv_volume=view.findViewById(R.id.tv_volume);
        tv_low_level=view.findViewById(R.id.tv_low_level);

        bt_full=view.findViewById(R.id.bt_full_alarm);
        bt_rate=view.findViewById(R.id.bt_rate);
        bt_vibra=view.findViewById(R.id.bt_vibration);
        bt_level=view.findViewById(R.id.bt_level);
        bt_volume=view.findViewById(R.id.volume);
        bt_low=view.findViewById(R.id.bt_low_alarm);
         bt_low_level=view.findViewById(R.id.bt_low_level);


        s_full=view.findViewById(R.id.full_switch);
        s_vibra=view.findViewById(R.id.switch_vibra);
        s_low=view.findViewById(R.id.low_switch);

        // Both the row layouts and the switches inside them are registered, so a tap on either
        // lands in onClick under a different id.
        bt_low_level.setOnClickListener(this);
        bt_level.setOnClickListener(this);
        bt_full.setOnClickListener(this);
        bt_vibra.setOnClickListener(this);
        bt_volume.setOnClickListener(this);
        bt_low.setOnClickListener(this);
        s_low.setOnClickListener(this);
        s_vibra.setOnClickListener(this);
        s_full.setOnClickListener(this);
        bt_rate.setOnClickListener(this);

        Log.e("",appPref.getString(AppPref.Full_Battery_Alarm));

        // The labels show the raw stored strings, so whatever text was accepted in a level dialog
        // is displayed unchanged.
        tv_low_level.setText(low_level);
        tv_level.setText(level);
        tv_volume.setText(volume);

        // full, low and vibra must be non-null before this view is built, because equals is called
        // on them; any value other than "true" leaves the switch off.
        if(full.equals("true"))
            s_full.setChecked(true);
        else s_full.setChecked(false);

        if(low.equals("true"))
            s_low.setChecked(true);
        else s_low.setChecked(false);

        if(vibra.equals("true"))
            s_vibra.setChecked(true);
        else s_vibra.setChecked(false);


        return view;
    }

    @Override
    public void onClick(View v) {
        // Row ids invert the switch by hand, while switch ids read the state the Switch has
        // already taken, so the two groups of cases use opposite tests.
        switch (v.getId()){

            case R.id.bt_full_alarm:

                                    // Tapping the row does not flip the Switch, so the code flips
                                    // it and stores the matching "true" or "false" string.
                                    if(s_full.isChecked()){
                                        s_full.setChecked(false);
                                        full="false";
                                    }
                                    else{

                                        s_full.setChecked(true);
                                        full="true";
                                    }
                break;

            case R.id.bt_level:

                Log.e("level clicked","cleicked");
                // A fresh dialog is built on each tap; nothing keeps a reference to it after it
                // closes.
                final Dialog levelDialog = new Dialog(getActivity(),R.style.Theme_AppCompat_Light_Dialog);
                levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                levelDialog.setCancelable(true);
                levelDialog.setContentView(R.layout.level_dialogue);

                final EditText levelEdit = levelDialog.findViewById(R.id.et_level);
                TextView levelOk = levelDialog.findViewById(R.id.ok);
                TextView levelCancel = levelDialog.findViewById(R.id.cancel);


                levelCancel.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       levelDialog.cancel();
                                                   }
                                               });

                                               levelOk.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {

                                                       // Empty or non-numeric input counts as invalid
                                                       int value;
                                                       // An empty or non-numeric entry throws
                                                       // NumberFormatException and becomes 0, which the
                                                       // range check below then rejects.
                                                       try {
                                                           value = Integer.parseInt(levelEdit.getText().toString());
                                                       } catch (NumberFormatException e) {
                                                           value = 0;
                                                       }
                                                       // The entry is accepted only when it is below 100
                                                       // and not zero: "85" is stored, "100" and "abc"
                                                       // raise the toast. The stored value is the typed
                                                       // text, not the parsed int.
                                                       if( value<100 &&  value!=0) {
                                                           level = levelEdit.getText().toString();
                                                       }
                                                       else{
                                                           Toast.makeText(getActivity(),"Enter Appropriate value",Toast.LENGTH_LONG).show();
                                                       }
                                                       // This runs on both paths, so after a rejected entry
                                                       // the label shows the previous level again.
                                                       tv_level.setText(level);
                                                       levelDialog.cancel();
                                                   }
                                               });

                levelDialog.show();


                break;

            case R.id.bt_low_level:

                // Same flow as the level dialog and the same layout, but the result goes to
                // low_level and its label.
                final Dialog lowLevelDialog = new Dialog(getActivity(),R.style.Theme_AppCompat_Light_Dialog);
                lowLevelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                lowLevelDialog.setCancelable(true);
                lowLevelDialog.setContentView(R.layout.level_dialogue);

                final EditText lowLevelEdit = lowLevelDialog.findViewById(R.id.et_level);
                TextView lowLevelOk = lowLevelDialog.findViewById(R.id.ok);
                TextView lowLevelCancel = lowLevelDialog.findViewById(R.id.cancel);


                lowLevelCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lowLevelDialog.cancel();
                    }
                });

                lowLevelOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty or non-numeric input counts as invalid
                        int value;
                        try {
                            value = Integer.parseInt(lowLevelEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            value = 0;
                        }
                        if( value<100 &&  value!=0) {
                            low_level = lowLevelEdit.getText().toString();
                        }
                        else{
                            Toast.makeText(getActivity(),"Enter Appropriate value",Toast.LENGTH_LONG).show();
                        }
                        tv_low_level.setText(low_level);
                        lowLevelDialog.cancel();
                    }
                });

                lowLevelDialog.show();


                break;

            case R.id.bt_rate:

                // The market scheme opens the installed store app directly on this package's
                // listing.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, so returning goes
                // straight back to this app.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Falls back to the web listing when no app handles the market scheme, which
                    // throws ActivityNotFoundException.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }





                break;

            case R.id.volume:
                final Dialog volumeDialog = new Dialog(getActivity(),R.style.Theme_AppCompat_Light_Dialog);
                volumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                volumeDialog.setCancelable(true);
                volumeDialog.setContentView(R.layout.volume_dialogue);

                RadioGroup radioGroup = volumeDialog.findViewById(R.id.myRadioGroup);
                RadioButton high = volumeDialog.findViewById(R.id.rad_high);
                // This local named low hides the statically imported MainActivity.low for the rest
                // of the switch block, which is why the later cases write MainActivity.low in
                // full.
                RadioButton low = volumeDialog.findViewById(R.id.rad_low);
                RadioButton med = volumeDialog.findViewById(R.id.rad_med);

                // The current choice is checked before the listener is attached, so this does not
                // fire it; any value other than "Low" or "High" shows as Medium.
                if (volume.equals("Low"))
                    low.setChecked(true);
                else if(volume.equals("High"))
                    high.setChecked(true);
                else
                    med.setChecked(true);

                // Picking an option saves it, updates the label and closes the dialog at once;
                // there is no OK step. Tapping the option that is already checked fires no change,
                // so the dialog stays open until cancelled.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rad_low) {
                            volume="Low";
                            tv_volume.setText(volume);
                            volumeDialog.cancel();
                        }
                        else if (checkedId == R.id.rad_high) {
                            volume="High";
                            tv_volume.setText(volume);
                            volumeDialog.cancel();
                        }
                        else {
                            // Every id other than rad_low and rad_high falls here, so the stored
                            // string is one of "Low", "High" or "Medium".
                            volume="Medium";
                            tv_volume.setText(volume);
                            volumeDialog.cancel();
                        }

                    }
                });

                volumeDialog.show();
                break;

            case R.id.bt_vibration:
                // Same hand toggle as the full-alarm row, applied to the vibration switch and
                // flag.
                if(s_vibra.isChecked()){
                    s_vibra.setChecked(false);
                    vibra="false";
                }
                else{

                    s_vibra.setChecked(true);
                    vibra="true";
                }

                break;


            case R.id.full_switch:
                // The Switch has already changed its own state when its click listener runs, so
                // isChecked gives the new state and the flag simply mirrors it.
                if(!s_full.isChecked()){
                    s_full.setChecked(false);
                    full="false";
                }
                else{

                    s_full.setChecked(true);
                    full="true";
                }
                break;

            case R.id.switch_vibra:
                // Mirrors the vibration switch's new state into vibra, as for the full switch.
                if(!s_vibra.isChecked()){
                    s_vibra.setChecked(false);
                    vibra="false";
                }
                else{

                    s_vibra.setChecked(true);
                    vibra="true";
                }
                break;

            case R.id.bt_low_alarm:

                // Row tap for the low alarm, toggled by hand like the other rows.
                if(s_low.isChecked()){
                    s_low.setChecked(false);
                    MainActivity.low="false";
                }
                else{
                    s_low.setChecked(true);
                    MainActivity.low="true";
                }


                break;

            case R.id.low_switch:
                // String.valueOf on the boolean yields "true" or "false", the same strings the
                // other branches store, so this one line matches the longer switch cases above.
                MainActivity.low = String.valueOf(s_low.isChecked());
                break;

        }

    }
}
