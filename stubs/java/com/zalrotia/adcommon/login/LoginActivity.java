// Sign-in stand-in: replaces the maker's sign-in screen (route "/shimu/LoginActivity"), which is
// not part of this project. It only says that sign-in is not available; it signs nobody in and
// changes no stored login state.
package com.zalrotia.adcommon.login;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/shimu/LoginActivity")
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("登录暂不可用 (sign-in is not available)");
        setContentView(message);
    }
}
