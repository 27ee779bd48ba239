/*
 * Screen that binds an empty list of draws to CaiPiaoAdapter and then asks UserUtil.getCaiPiao for
 * results, passing a CaiPiaoLoader. When the callback delivers a non-null list, the shared list is
 * refilled in place and the adapter is refreshed, so the adapter keeps working on the same list
 * object.
 */
package com.sytatec.randomnumber.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatec.randomnumber.R;
import com.sytatec.randomnumber.adapter.CaiPiaoAdapter;
import com.zalrotia.adcommon.login.CaiPiaoModel;
import com.zalrotia.adcommon.login.UserUtil;

import java.util.ArrayList;
import java.util.List;

import data.CaiPiaoLoader;

/**
 * Lottery draw results, newest first, from the server (UserUtil.getCaiPiao); started from page 2's
 * last-draw panel (R.id.part). A tap on a draw opens its prize table.
 */
public class CaiPiaoActivity extends AppCompatActivity {

    /**
     * Shared by reference with the adapter, so it is only ever changed in place.
     */
    private final List<CaiPiaoModel.Data> draws = new ArrayList<>();
    private CaiPiaoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caipiao);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CaiPiaoAdapter(this, draws);
        recyclerView.setAdapter(adapter);

        UserUtil.getCaiPiao(new UserUtil.CaiPiaoCallBack() {
            @Override
            public void getUserInfo(List<CaiPiaoModel.Data> datas) {
                // A null result leaves the list as it was, which is empty on the first load.
                if (datas != null) {
                    draws.clear();
                    draws.addAll(datas);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new CaiPiaoLoader(this));
    }
}
