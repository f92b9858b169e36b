/*
 * Lets the user pick a search radius from a fixed table with a SeekBar, and saves the chosen table
 * index in SettingsStore when OK is pressed. The SeekBar runs from 0 to the table's last index.
 * Each move updates a label that shows metres below 1 km and whole kilometres from 1 km up.
 * PlaceDetailFragment reads the saved index and multiplies its table value by 1000 to get the
 * request radius.
 */
package place.zeal.nearbyplacefinder.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import place.zeal.nearbyplacefinder.storage.SettingsStore;
import zeal.place.R;

public class SelectRadiusActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private Button okButton;
    private TextView radiusText;
    private SettingsStore preferences;
    /**
     * Kilometres per index; the stored setting is an index into this table, so reordering it
     * changes what a saved index means.
     */
    public static final float RADIUS_VALUES[] = {0.1f, 0.2f, 0.5f, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 15, 20};
    /**
     * 3 picks 1 km; onCreate overwrites it with the stored index before use.
     */
    private int selectedIndex = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_radius);
        preferences = new SettingsStore(this);
        findViews();
        setListeners();
        // With 16 entries, the bar runs from 0 to 15, so every progress value is a valid index.
        seekBar.setMax(RADIUS_VALUES.length - 1);
        selectedIndex = preferences.getRadius();
        seekBar.setProgress(selectedIndex);
        // 0.5 is shown as 500 meters and 12 as 12 Km; the int cast drops any fraction.
        if(RADIUS_VALUES[selectedIndex]<1){
            radiusText.setText((int)(RADIUS_VALUES[selectedIndex]*1000) + " meters");
        }
        else{
            radiusText.setText((int)(RADIUS_VALUES[selectedIndex]) + " Km");
        }
    }

    private void setListeners() {
        seekBar.setOnSeekBarChangeListener(this);
        okButton.setOnClickListener(this);
    }

    private void findViews() {
        okButton = findViewById(R.id.tvOk);
        radiusText = findViewById(R.id.tvRadius);
        seekBar = findViewById(R.id.seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        selectedIndex = progress;
        if(RADIUS_VALUES[selectedIndex]<1){
            radiusText.setText((int)(RADIUS_VALUES[selectedIndex]*1000) + " meters");
        }
        else{
            radiusText.setText((int)(RADIUS_VALUES[selectedIndex]) + " Km");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOk) {
            // Only OK saves the choice; leaving the screen any other way keeps the previous
            // radius.
            preferences.setRadius(selectedIndex);
            finish();
        }

    }
}
