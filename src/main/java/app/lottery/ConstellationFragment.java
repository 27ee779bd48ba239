/*
 * Screen that shows readings for one of twelve zodiac signs, with five period tabs. onCreateView
 * binds the views, reads sign names and descriptions, and loads the sign index stored in
 * preferences. loadConstellation fetches that sign's readings asynchronously, files each one by
 * its type code into one of five fields, then selects the first tab. selectTab restyles the tab
 * row and calls showDetails, which renders tabs 0 and 1 in a compact layout with score bars and
 * tabs 2 to 4 in a scrolling text layout. A picker dialog lets the user choose another sign, which
 * is then loaded and saved as the default.
 */
package app.lottery;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.randomnumber.MainActivity;
import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.model.MessageEvent;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.ConstellationDetails;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import adapter.ConstellationAdapter;
import data.CaiPiaoLoader;
import util.AppUtils;

public class ConstellationFragment extends Fragment implements View.OnClickListener {
    private CaiPiaoLoader loader;
    private View rootView;
    private LinearLayout basicLayout;
    private ScrollView detailScroll;
    private TextView allText;
    private SeekBar loveBar;
    private TextView loveText;
    private SeekBar moneyBar;
    private TextView moneyText;
    private SeekBar workBar;
    private TextView workText;
    private SeekBar healthBar;
    private TextView healthText;
    private TextView colorText;
    private TextView numberText;
    private TextView friendText;
    private TextView summaryText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView dateText;
    private ImageView iconImage;
    private LinearLayout summaryLayout;
    private TextView overallText;
    private TextView loveDetailText;
    private LinearLayout moneyLayout;
    private TextView moneyDetailText;
    private TextView workDetailText;
    private TextView healthDetailText;
    /**
     * Filled by loadConstellation; each stays null until a reading of its type arrives, and
     * showDetails returns early on a null one. The fields are not reset when another sign loads,
     * so a type missing from the new response keeps the previous sign's reading.
     */
    private ConstellationDetails todayDetails, weekDetails, monthDetails, yearDetails, otherDetails, selectedDetails;
    private TextView tabTextOne, tabTextTwo, tabTextThree, tabTextFour, tabTextFive;
    private View tabIndicatorOne, tabIndicatorTwo, tabIndicatorThree, tabIndicatorFour, tabIndicatorFive;
    /**
     * Both lists are filled in bindViews in tab order, so index i matches selectTab(i) and case i
     * of showDetails; adding or reordering tabs must keep the two lists and those switch cases
     * aligned.
     */
    private List<TextView> tabTexts = new ArrayList<>();
    private List<View> tabIndicators = new ArrayList<>();
    private MainActivity activity;
    private String[] names;
    private String[] descriptions;
    /**
     * Indexed in parallel with names and descriptions by sign position, from 0 to 11.
     */
    private int[] iconIds = new int[]{R.drawable.ic_aries, R.drawable.ic_taurus, R.drawable.ic_gemini, R.drawable.ic_cancer, R.drawable.ic_leo,
            R.drawable.ic_virgo, R.drawable.ic_libra, R.drawable.ic_scorpio,
            R.drawable.ic_sagittarius, R.drawable.ic_capricorn, R.drawable.ic_aquarius, R.drawable.ic_pisces};

    /**
     * Gives the chosen tab 16sp bold black text and shows its indicator, and gives every other tab
     * 14sp grey text with its indicator hidden. INVISIBLE keeps the indicator's space, so the row
     * does not shift. The tab's reading is rendered afterwards.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == position) {
                tabTexts.get(i).getPaint().setFakeBoldText(true);
                tabTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabTexts.get(i).setTextColor(Color.parseColor("#000000"));
                tabIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                tabTexts.get(i).getPaint().setFakeBoldText(false);
                tabTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabTexts.get(i).setTextColor(Color.parseColor("#999999"));
                tabIndicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
        showDetails(position);
    }

    /**
     * Shows the sign's title, description and icon at once, then requests its readings. UserUtil
     * takes a 1-based sign number, so position 0 requests sign 1.
     */
    private void loadConstellation(int position) {
        titleText.setText(names[position]);
        subtitleText.setText(descriptions[position]);
        iconImage.setImageResource(iconIds[position]);
        UserUtil.getConstellation(position + 1, new UserUtil.ConstellationCallBack() {
            @Override
            public void onSuccess(List<ConstellationDetails> list) {
                for (int i = 0; i < list.size(); i++) {
                    // Type codes are filed as 1 today, 2 week, 3 month, 5 year and 6 other; any
                    // other code, including 4, is dropped. A later item of the same type
                    // overwrites an earlier one.
                    switch (list.get(i).getType()) {
                        case 1:
                            todayDetails = list.get(i);
                            break;
                        case 2:
                            weekDetails = list.get(i);
                            break;
                        case 3:
                            monthDetails = list.get(i);
                            break;
                        case 5:
                            yearDetails = list.get(i);
                            break;
                        case 6:
                            otherDetails = list.get(i);
                            break;
                    }

                }
                // Every successful load returns to the first tab, whatever tab was selected
                // before.
                selectTab(0);
            }

            // On failure the header already shows the new sign, while the tabs keep the previous
            // readings.
            @Override
            public void onFail() {

            }

            @Override
            public void loginFial() {

            }
        }, loader);
    }

    /**
     * Every tab button, navigation control and the sign header route to this fragment's onClick.
     */
    private void bindViews() {
        rootView.findViewById(R.id.back_icon).setOnClickListener(this);
        rootView.findViewById(R.id.back_lottery).setOnClickListener(this);
        rootView.findViewById(R.id.history).setOnClickListener(this);
        rootView.findViewById(R.id.button_one).setOnClickListener(this);
        rootView.findViewById(R.id.button_two).setOnClickListener(this);
        rootView.findViewById(R.id.button_three).setOnClickListener(this);
        rootView.findViewById(R.id.button_four).setOnClickListener(this);
        rootView.findViewById(R.id.button_five).setOnClickListener(this);

        tabTextOne = rootView.findViewById(R.id.tab_text_one);
        tabTexts.add(tabTextOne);
        tabTextTwo = rootView.findViewById(R.id.tab_text_two);
        tabTexts.add(tabTextTwo);
        tabTextThree = rootView.findViewById(R.id.tab_text_three);
        tabTexts.add(tabTextThree);
        tabTextFour = rootView.findViewById(R.id.tab_text_four);
        tabTexts.add(tabTextFour);
        tabTextFive = rootView.findViewById(R.id.tab_text_five);
        tabTexts.add(tabTextFive);

        tabIndicatorOne = rootView.findViewById(R.id.tab_indicator_one);
        tabIndicators.add(tabIndicatorOne);
        tabIndicatorTwo = rootView.findViewById(R.id.tab_indicator_two);
        tabIndicators.add(tabIndicatorTwo);
        tabIndicatorThree = rootView.findViewById(R.id.tab_indicator_three);
        tabIndicators.add(tabIndicatorThree);
        tabIndicatorFour = rootView.findViewById(R.id.tab_indicator_four);
        tabIndicators.add(tabIndicatorFour);
        tabIndicatorFive = rootView.findViewById(R.id.tab_indicator_five);
        tabIndicators.add(tabIndicatorFive);

        basicLayout = rootView.findViewById(R.id.basic_layout);
        detailScroll = rootView.findViewById(R.id.detail_scroll);
        allText = rootView.findViewById(R.id.text_all);
        loveBar = rootView.findViewById(R.id.seek_bar_love);
        // Disabled so the user cannot drag it; the bar only displays the score set in showDetails.
        loveBar.setEnabled(false);
        loveText = rootView.findViewById(R.id.text_love);
        moneyBar = rootView.findViewById(R.id.seek_bar_money);
        moneyBar.setEnabled(false);
        moneyText = rootView.findViewById(R.id.text_money);
        workBar = rootView.findViewById(R.id.seek_bar_work);
        workBar.setEnabled(false);
        workText = rootView.findViewById(R.id.text_work);
        healthBar = rootView.findViewById(R.id.seek_bar_health);
        healthBar.setEnabled(false);
        healthText = rootView.findViewById(R.id.text_health);
        colorText = rootView.findViewById(R.id.text_color);
        numberText = rootView.findViewById(R.id.text_number);
        friendText = rootView.findViewById(R.id.text_friend);
        summaryText = rootView.findViewById(R.id.text_summary);

        dateText = rootView.findViewById(R.id.time);
        summaryLayout = rootView.findViewById(R.id.lala);
        overallText = rootView.findViewById(R.id.text_overall);
        loveDetailText = rootView.findViewById(R.id.text_love_detail);
        moneyLayout = rootView.findViewById(R.id.lala_money);
        moneyDetailText = rootView.findViewById(R.id.text_money_detail);
        workDetailText = rootView.findViewById(R.id.text_work_detail);
        healthDetailText = rootView.findViewById(R.id.text_health_detail);

        titleText = rootView.findViewById(R.id.subtitle);
        // Tapping the sign header opens the picker dialog.
        rootView.findViewById(R.id.layout).setOnClickListener(this);
        subtitleText = rootView.findViewById(R.id.content);
        iconImage = rootView.findViewById(R.id.constellation);
    }

    /**
     * Builds a dialog holding a three-column grid of all signs. Its views are looked up only after
     * show(), because an AlertDialog given a layout through setView(int) inflates that layout when
     * it is shown.
     */
    private void showPickerDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext(), R.style.StyleDialog);
        builder.setView(R.layout.layout_picker);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = dialog.findViewById(R.id.picker_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
        ConstellationAdapter adapter = new ConstellationAdapter(rootView.getContext(), names, descriptions, iconIds);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ConstellationAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dismisses, reloads readings for the chosen position and stores it, so the next
                // onCreateView opens on the same sign.
                dialog.dismiss();
                loadConstellation(position);
                SharedPreferencesUtil.setConstellationCount(position);
            }
        });
    }

    /**
     * Maps tab position to a reading; a position outside 0 to 4 leaves selectedDetails at its
     * previous value.
     */
    private void showDetails(int position) {
        switch (position) {
            case 0:
                selectedDetails = todayDetails;
                break;
            case 1:
                selectedDetails = weekDetails;
                break;
            case 2:
                selectedDetails = monthDetails;
                break;
            case 3:
                selectedDetails = yearDetails;
                break;
            case 4:
                selectedDetails = otherDetails;
                break;
        }
        if (selectedDetails == null) return; // no data loaded yet for this tab
        // Tabs 0 and 1 use the compact layout with score bars; tabs 2 to 4 hide it and show the
        // scrolling text layout instead.
        if (position < 2) {
            basicLayout.setVisibility(View.VISIBLE);
            detailScroll.setVisibility(View.GONE);
            allText.setText(selectedDetails.getConstellationAll());
            // Each score string feeds both the bar, through AppUtils.parseProgress, and the label
            // beside it.
            loveBar.setProgress(AppUtils.parseProgress(selectedDetails.getConstellationLove()));
            loveText.setText(selectedDetails.getConstellationLove());
            moneyBar.setProgress(AppUtils.parseProgress(selectedDetails.getConstellationMoney()));
            moneyText.setText(selectedDetails.getConstellationMoney());
            workBar.setProgress(AppUtils.parseProgress(selectedDetails.getConstellationWork()));
            workText.setText(selectedDetails.getConstellationWork());
            healthBar.setProgress(AppUtils.parseProgress(selectedDetails.getConstellationHealth()));
            healthText.setText(selectedDetails.getConstellationHealth());
            colorText.setText(selectedDetails.getConstellationColor());
            numberText.setText(selectedDetails.getConstellationNumber());
            friendText.setText(selectedDetails.getQfriend());
            summaryText.setText(selectedDetails.getSummary());
        } else {
            basicLayout.setVisibility(View.GONE);
            detailScroll.setVisibility(View.VISIBLE);
            dateText.setText(selectedDetails.getConstellationDate());
            // The overall text prefers the summary and falls back to the general reading when the
            // summary is null or empty. The section stays hidden only when both are empty.
            if (selectedDetails.getSummary() != null && !selectedDetails.getSummary().equals("")) {
                overallText.setText(selectedDetails.getSummary());
                summaryLayout.setVisibility(View.VISIBLE);
            } else {
                summaryLayout.setVisibility(View.GONE);
                if (selectedDetails.getConstellationAll() != null && !selectedDetails.getConstellationAll().equals("")) {
                    overallText.setText(selectedDetails.getConstellationAll());
                    summaryLayout.setVisibility(View.VISIBLE);
                }
            }

            loveDetailText.setText(selectedDetails.getConstellationLove());
            // Only the money section hides when its text is null or empty; love, work and health
            // are always set.
            if (selectedDetails.getConstellationMoney() != null && !selectedDetails.getConstellationMoney().equals("")) {
                moneyDetailText.setText(selectedDetails.getConstellationMoney());
                moneyLayout.setVisibility(View.VISIBLE);
            } else {
                moneyLayout.setVisibility(View.GONE);
            }

            workDetailText.setText(selectedDetails.getConstellationWork());
            healthDetailText.setText(selectedDetails.getConstellationHealth());
        }
    }


    /**
     * Each navigation button posts a MessageEvent before switching fragments: code 10 for
     * fragments 0 and 1, code 12 for fragment 2. DrawFragment stops its music on both codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                EventBus.getDefault().post(new MessageEvent(10, ""));
                activity.setFragment(0);
                break;
            case R.id.back_lottery:
                EventBus.getDefault().post(new MessageEvent(10, ""));
                activity.setFragment(1);
                break;
            case R.id.history:
                EventBus.getDefault().post(new MessageEvent(12, ""));
                activity.setFragment(2);
                break;
            case R.id.button_one:
                selectTab(0);
                break;
            case R.id.button_two:
                selectTab(1);
                break;
            case R.id.button_three:
                selectTab(2);
                break;
            case R.id.button_four:
                selectTab(3);
                break;
            case R.id.button_five:
                selectTab(4);
                break;
            case R.id.layout:
                showPickerDialog();
                break;
        }
    }

    /**
     * The order of steps matters. The loader must exist before loadConstellation passes it to
     * UserUtil, views must be bound before any text is set, and names and descriptions must be
     * read before loadConstellation indexes them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_constellation, container, false);
        activity = (MainActivity) getActivity();
        loader = new CaiPiaoLoader(rootView.getContext());
        bindViews();

        names = getResources().getStringArray(R.array.array_name);
        descriptions = getResources().getStringArray(R.array.array_description);
        // The stored value is used directly as the sign index, so it must lie in 0 to 11 to index
        // iconIds.
        loadConstellation(SharedPreferencesUtil.getConstellationCount());
        return rootView;
    }
}
