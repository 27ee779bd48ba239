/*
 * Edits the saved options for random number generation: a generation order of 0, 1 or 2, whether
 * to pad with zeros, an equals or not-equals mode, and three text fields for equals, contains and
 * exclude values. onCreate runs initViews, which finds the views and wires listeners, and then
 * initData, which reads each option from SharedPreferencesUtil into the fields and views, so the
 * views must exist first. Taps change only the in-memory fields and widgets. Nothing is written
 * until save passes its exclude check, stores every option, posts a MessageEvent with code 666 on
 * the default EventBus and closes the screen.
 */
package com.sytatec.randomnumber.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytatec.randomnumber.model.MessageEvent;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.adcommon.util.ToastUtils;

import com.sytatec.randomnumber.R;

import org.greenrobot.eventbus.EventBus;

import util.ActivityUtil;
import util.NavigationHelper;

public class RandomNumberSetActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView orderButtonZero, orderButtonOne, orderButtonTwo;
    private Switch addZeroSwitch;
    private ImageView equalsModeIcon, notEqualsModeIcon;
    private EditText equalsInput, containsInput, excludeInput;
    /**
     * Tracks which of the two mode icons is checked, with true selecting equals_mode_icon; it is
     * held here until save writes it.
     */
    private boolean equalsMode = true;
    /**
     * Mirrors the switch through its listener and is written to storage only on save.
     */
    private boolean addZero = false;
    /**
     * Index of the highlighted order button, 0 to 2. It is changed only through setOrder, which
     * restyles the buttons in the same step.
     */
    private int order = 0;


    private void initViews() {
        orderButtonZero = (TextView) findViewById(R.id.order_zero);
        orderButtonZero.setOnClickListener(this);
        orderButtonOne = (TextView) findViewById(R.id.order_one);
        orderButtonOne.setOnClickListener(this);
        orderButtonTwo = (TextView) findViewById(R.id.order_two);
        orderButtonTwo.setOnClickListener(this);

        addZeroSwitch = (Switch) findViewById(R.id.add_zero_switch);

        equalsModeIcon = (ImageView) findViewById(R.id.equals_mode_icon);
        equalsModeIcon.setOnClickListener(this);
        notEqualsModeIcon = (ImageView) findViewById(R.id.not_equals_mode_icon);
        notEqualsModeIcon.setOnClickListener(this);

        equalsInput = (EditText) findViewById(R.id.equals_input);
        containsInput = (EditText) findViewById(R.id.contains_input);
        excludeInput = (EditText) findViewById(R.id.exclude_input);
        //保存随机号码生成设置
        findViewById(R.id.save).setOnClickListener(this);
        //重置随机号码生成设置
        findViewById(R.id.reset).setOnClickListener(this);
        //返回

        findViewById(R.id.ll).setOnClickListener(this);
        // Also fires when initData or reset calls setChecked, keeping addZero equal to the switch
        // state.
        addZeroSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addZero = isChecked;
            }
        });
        NavigationHelper.setup(this);
    }

    /**
     * 设置生成顺序
     *
     * @param orderType
     */
    private void setOrder(int orderType) {
        // Highlights the chosen button with button_bg and white text and greys the other two with
        // button_bg_un. A call for the current order does nothing, and values other than 0 to 2
        // match no case. Example: with order at 0, setOrder(2) greys buttons zero and one,
        // highlights button two and sets order to 2; because order starts at 0, setOrder(0) on a
        // new screen leaves the buttons as the layout drew them.
        switch (orderType) {
            case 0://排列0
                if (order != 0) {
                    orderButtonZero.setBackgroundResource(R.drawable.button_bg);
                    orderButtonZero.setTextColor(Color.parseColor("#FFFFFF"));
                    orderButtonOne.setBackgroundResource(R.drawable.button_bg_un);
                    orderButtonOne.setTextColor(Color.parseColor("#FF999999"));
                    orderButtonTwo.setBackgroundResource(R.drawable.button_bg_un);
                    orderButtonTwo.setTextColor(Color.parseColor("#FF999999"));
                    order = 0;
                }
                break;
            case 1:
                if (order != 1) {
                    orderButtonZero.setBackgroundResource(R.drawable.button_bg_un);
                    orderButtonZero.setTextColor(Color.parseColor("#FF999999"));
                    orderButtonOne.setBackgroundResource(R.drawable.button_bg);
                    orderButtonOne.setTextColor(Color.parseColor("#FFFFFF"));
                    orderButtonTwo.setBackgroundResource(R.drawable.button_bg_un);
                    orderButtonTwo.setTextColor(Color.parseColor("#FF999999"));
                    order = 1;
                }
                break;
            case 2:
                if (order != 2) {
                    orderButtonZero.setBackgroundResource(R.drawable.button_bg_un);
                    orderButtonZero.setTextColor(Color.parseColor("#FF999999"));
                    orderButtonOne.setBackgroundResource(R.drawable.button_bg_un);
                    orderButtonOne.setTextColor(Color.parseColor("#FF999999"));
                    orderButtonTwo.setBackgroundResource(R.drawable.button_bg);
                    orderButtonTwo.setTextColor(Color.parseColor("#FFFFFF"));
                    order = 2;
                }
                break;
        }
    }

    /**
     * 获取保存的生成号码的配置信息
     */
    private void initData() {
        //生成顺序
        // A stored value outside 0..2 leaves order at 0.
        setOrder(SharedPreferencesUtil.getOrder());
        //是否补零
        addZero = SharedPreferencesUtil.getIsAddZero();
        // setChecked triggers the listener from initViews, which stores the same value back into
        // addZero.
        addZeroSwitch.setChecked(addZero);
        //生成号码模式
        equalsMode = SharedPreferencesUtil.getIsEquals();
        // Shows the stored mode by swapping the checked and unchecked images, as a click on either
        // icon does.
        if (equalsMode) {
            equalsModeIcon.setImageResource(R.drawable.checked_icon);
            notEqualsModeIcon.setImageResource(R.drawable.unchecked_icon);
        } else {
            equalsModeIcon.setImageResource(R.drawable.unchecked_icon);
            notEqualsModeIcon.setImageResource(R.drawable.checked_icon);
        }
        String equalsModeStr = SharedPreferencesUtil.getEquals();
        String containsModeStr = SharedPreferencesUtil.getContain();
        // getShuzhi holds the exclude text, the value setShuzhi writes on save.
        String excludeModeStr = SharedPreferencesUtil.getShuzhi();
        // A null or empty stored string leaves the field untouched.
        if (equalsModeStr != null && !equalsModeStr.equals("")) {
            equalsInput.setText(equalsModeStr);
        }
        if (containsModeStr != null && !containsModeStr.equals("")) {
            containsInput.setText(containsModeStr);
        }
        if (excludeModeStr != null && !excludeModeStr.equals("")) {
            excludeInput.setText(excludeModeStr);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_zero:
                setOrder(0);
                break;
            case R.id.order_one:
                setOrder(1);
                break;
            case R.id.order_two:
                setOrder(2);
                break;
            case R.id.ll:
                finish();
                break;
            // The two icons act as one choice: tapping the icon already checked changes nothing,
            // while tapping the other flips equalsMode and swaps both images.
            case R.id.equals_mode_icon:
                if (!equalsMode) {
                    equalsMode = true;
                    equalsModeIcon.setImageResource(R.drawable.checked_icon);
                    notEqualsModeIcon.setImageResource(R.drawable.unchecked_icon);
                }
                break;
            case R.id.not_equals_mode_icon:
                if (equalsMode) {
                    equalsMode = false;
                    equalsModeIcon.setImageResource(R.drawable.unchecked_icon);
                    notEqualsModeIcon.setImageResource(R.drawable.checked_icon);
                }
                break;
            case R.id.save://保存
                //保存数据到缓存（等于  包含  排除  是否补零  生成书序）
                // An empty exclude field is stored as-is without any conflict check.
                if (!excludeInput.getText().toString().equals("")) {
                    //排除栏不为空
                    if (!containsInput.getText().toString().equals("")) {
                        //包含栏不为空
                        if (containsInput.getText().toString().contains(excludeInput.getText().toString()) ||
                                excludeInput.getText().toString().contains(containsInput.getText().toString()) ||
                                equalsInput.getText().toString().equals(excludeInput.getText().toString())) {
                            // Rejects the save when one text contains the other or equals matches
                            // exclude. For example, contains "12" with exclude "2" is refused
                            // because "12" contains "2".
                            ToastUtils.show("不能同时排除和包含相同值");
                            Log.e("mmm", "onClick: " + containsInput.getText().toString().contains(excludeInput.getText().toString()) +
                                    "---" + excludeInput.getText().toString().contains(containsInput.getText().toString()) +
                                    "---" + equalsInput.getText().toString().equals(excludeInput.getText().toString()));
                            // break leaves the whole switch, so after a rejection nothing is
                            // stored, no event is posted and the screen stays open for editing.
                            break;
                        } else {
                            // Exclude is stored first; the remaining options below are stored only
                            // because this branch did not break.
                            SharedPreferencesUtil.setShuzhi(excludeInput.getText().toString());
                        }
                    } else {
                        //包含栏为空
                        if (containsInput.getText().toString().contains(excludeInput.getText().toString()) ||
                                equalsInput.getText().toString().equals(excludeInput.getText().toString())) {
                            // With contains empty, "".contains(exclude) is false for any non-empty
                            // exclude. Only an exclude equal to the equals text, such as both "7",
                            // reaches this toast.
                            ToastUtils.show("不能同时排除和包含相同值");
                            Log.e("mmm", "onClick: " + containsInput.getText().toString().contains(excludeInput.getText().toString()) +
                                    "---" + excludeInput.getText().toString().contains(containsInput.getText().toString()) +
                                    "---" + equalsInput.getText().toString().equals(excludeInput.getText().toString()));
                            break;
                        } else {
                            SharedPreferencesUtil.setShuzhi(excludeInput.getText().toString());
                        }

                    }
                } else {
                    SharedPreferencesUtil.setShuzhi(excludeInput.getText().toString());
                }
                // Reached only when the exclude check passed or exclude is empty; the remaining
                // texts are stored as typed, including empty strings.
                SharedPreferencesUtil.setEquals(equalsInput.getText().toString());
                SharedPreferencesUtil.setContain(containsInput.getText().toString());
                SharedPreferencesUtil.setIsEquals(equalsMode);
                SharedPreferencesUtil.setIsAddZero(addZero);
                SharedPreferencesUtil.setOrder(order);
                // Posted after all six setter calls, telling receivers of a MessageEvent with code
                // 666 that the settings changed.
                EventBus.getDefault().post(new MessageEvent(666, ""));
                finish();
                break;
            case R.id.reset://重置
                // Reset restores defaults on screen only: empty texts, equals mode, no zero
                // padding and order 0. Nothing is stored until save, and leaving by back discards
                // the reset.
                equalsInput.setText("");
                containsInput.setText("");
                excludeInput.setText("");
                equalsMode = true;
                equalsModeIcon.setImageResource(R.drawable.checked_icon);
                notEqualsModeIcon.setImageResource(R.drawable.unchecked_icon);
                addZero = false;
                addZeroSwitch.setChecked(addZero);
                // setOrder(0) restyles the buttons only if another order was selected.
                setOrder(0);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.random_number_set_activity);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActivityUtil.setupWindow(getWindow());
        // initViews must run before initData, which writes into the views it finds.
        initViews();
        initData();
    }
}
