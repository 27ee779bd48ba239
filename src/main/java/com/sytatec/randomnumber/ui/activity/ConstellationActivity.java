/*
 * Screen with a grid of sign names in which the saved index is pre-checked. A tap stores the new
 * index through SharedPreferencesUtil, posts a String event on the default EventBus and closes the
 * screen.
 */
package com.sytatec.randomnumber.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytatec.randomnumber.R;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Choose another sign for the drawer card: the twelve names of R.array.constellations; a tap saves
 * the index and posts the "星座" event, on which MainActivity reloads the card.
 */
public class ConstellationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView grid = findViewById(R.id.constellation_grid);
        // simple_list_item_activated_1 draws the activated state, which is how the checked item is
        // highlighted.
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.constellations)));
        grid.setItemChecked(SharedPreferencesUtil.getConstellationCount(), true);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into R.array.constellations, and it is saved before
                // posting so a subscriber that reloads on the event reads the new value.
                SharedPreferencesUtil.setConstellationCount(position);
                EventBus.getDefault().post("星座");
                finish();
            }
        });
    }
}
