/*
 * Screen with two views in one layout: a list of saved results filtered by type and, for draw
 * topics only, an editor panel. onCreate loads every row through HistoryRepository and keeps those
 * whose type equals count. histories is the adapter's own list, so each change is made on it and
 * followed by a notify. The editor works on options, a list shared with ThemeAdapter, and on
 * editing, the History being changed. editTopic fills both and swaps the views, saveTopic writes
 * back, and showList swaps the views again.
 */
package com.sytatec.randomnumber.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.adapter.HistoryAdapter;
import com.sytatec.randomnumber.adapter.ThemeAdapter;
import com.sytatec.randomnumber.model.History;
import com.sytatec.randomnumber.model.MessageEvent;
import com.zalrotia.adcommon.util.SharedPreferencesUtil;
import com.zalrotia.adcommon.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.history.HistoryRepository;
import util.NavigationHelper;

/**
 * Lists the saved History rows of the type given by the int extra "count": 1 random numbers,
 * 2 draw topics, 3 lottery numbers. Copy puts a row on the clipboard, delete removes it.
 * For draw topics a tap chooses the topic for the draw page (MessageEvent 2 "title,opt1,..." and
 * the row's index among the type-2 rows, which DrawFragment reads with getDrawCount), the edit
 * icon edits it and its options in the ThemeAdapter panel, and theme_new opens that panel empty
 * for a new topic.
 */
public class HistoryActivity extends AppCompatActivity {
    private final List<History> histories = new ArrayList<>();
    private final List<String> options = new ArrayList<>();
    private HistoryRepository historyRepository;
    private HistoryAdapter historyAdapter;
    private ThemeAdapter themeAdapter;
    private RecyclerView historyList;
    private View themePanel;
    private EditText themeTitle;
    /**
     * Set by editTopic. saveTopic writes into this same object, so an edited existing row also
     * changes in histories without a reload.
     */
    private History editing;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Defaults to 1, random numbers, when the extra is missing.
        count = getIntent().getIntExtra("count", 1);
        historyRepository = new HistoryRepository(this);
        for (History history : historyRepository.loadAll()) {
            // Kept in load order; the index in this filtered list is the one chooseTopic stores,
            // so it counts only rows of this type.
            if (history.getType() == count) histories.add(history);
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        historyList = findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(this, histories, count);
        historyAdapter.setDeleteClickListener(this::delete);
        // Only draw topics are chosen by a tap and edited; for them the copy control opens the
        // editor instead of copying.
        if (count == 2) {
            historyAdapter.setItemClickListener(this::chooseTopic);
            historyAdapter.setCopyClickListener(position -> editTopic(histories.get(position)));
            initThemeEditor();
        } else {
            historyAdapter.setCopyClickListener(this::copy);
        }
        historyList.setAdapter(historyAdapter);
    }

    private void copy(int position) {
        History history = histories.get(position);
        // Lottery rows join the two text fields with a space, e.g. "01 02 03" and "04" give "01 02
        // 03 04"; other types copy text alone.
        String text = count == 3 ? history.getText() + " " + history.getText1() : history.getText();
        NavigationHelper.copyToClipboard(this, text);
        ToastUtils.show("复制成功");
    }

    private void delete(int position) {
        // remove returns the row, so the same object is deleted from the database; rows after it
        // move down one position.
        historyRepository.delete(histories.remove(position));
        historyAdapter.notifyDataSetChanged();
    }

    private void chooseTopic(int position) {
        History history = histories.get(position);
        SharedPreferencesUtil.setDrawCount(position);
        // Title and options become one comma list, e.g. title "Lunch" with text1 "a,b" gives
        // "Lunch,a,b".
        EventBus.getDefault().post(new MessageEvent(2, history.getText() + "," + history.getText1()));
        finish();
    }

    private void initThemeEditor() {
        themePanel = findViewById(R.id.theme_panel);
        themeTitle = findViewById(R.id.theme_title);
        RecyclerView themeList = findViewById(R.id.theme_list);
        themeList.setLayoutManager(new LinearLayoutManager(this));
        themeAdapter = new ThemeAdapter(this, options);
        themeAdapter.setOnFillListener((position, str) -> {
            // Positions past the end of the list are ignored, so a late fill callback cannot
            // throw.
            if (position < options.size()) options.set(position, str);
        });
        themeAdapter.setOnDeleteListener(position -> {
            // Removes by index, and the full notify rebinds every row so later positions stay
            // correct.
            options.remove(position);
            themeAdapter.notifyDataSetChanged();
        });
        themeAdapter.setOnEditListener(editText ->
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 0));
        themeList.setAdapter(themeAdapter);
        findViewById(R.id.theme_add).setOnClickListener(v -> themeAdapter.addTheme());
        findViewById(R.id.theme_cancel).setOnClickListener(v -> showList());
        findViewById(R.id.theme_save).setOnClickListener(v -> saveTopic());
        // The new-topic button is shown only for draw topics.
        findViewById(R.id.theme_new).setVisibility(View.VISIBLE);
        findViewById(R.id.theme_new).setOnClickListener(v -> editTopic(new History(null, 2, "", "")));
    }

    /** Opens the editor on a topic; one without an id is new and is inserted on save. */
    private void editTopic(History history) {
        editing = history;
        options.clear();
        // A null or empty text1 gives no options, where split would give one empty option.
        if (history.getText1() != null && !history.getText1().equals("")) {
            options.addAll(Arrays.asList(history.getText1().split(",")));
        }
        themeTitle.setText(history.getText());
        themeAdapter.notifyDataSetChanged();
        historyList.setVisibility(View.GONE);
        themePanel.setVisibility(View.VISIBLE);
    }

    private void saveTopic() {
        String title = themeTitle.getText().toString().trim();
        StringBuilder text1 = new StringBuilder();
        for (String option : options) {
            if (option.equals("")) continue;
            // Empty options are skipped and the rest joined with commas: ["a", "", "b"] gives
            // "a,b".
            text1.append(text1.length() == 0 ? "" : ",").append(option);
        }
        // The draw page needs a title and at least one option.
        if (title.equals("") || text1.length() == 0) {
            ToastUtils.show("请输入主题和选项");
            return;
        }
        editing.setText(title);
        editing.setText1(text1.toString());
        if (editing.getId() == null) {
            historyRepository.insert(editing);
            // New topics are added at the end of the shown list.
            histories.add(editing);
        } else {
            historyRepository.update(editing);
        }
        showList();
    }

    private void showList() {
        themePanel.setVisibility(View.GONE);
        historyList.setVisibility(View.VISIBLE);
        historyAdapter.notifyDataSetChanged();
    }
}
