/*
 * Backs a feedback screen: bound text fields hold the opinion and an optional contact, and
 * submitCommand checks the opinion, sends both through UserUtil.opinion tied to this view model's
 * lifecycle, shows a toast with the outcome and closes the screen only on success.
 */
package com.zalrotia.adcommon.ui.activity;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zalrotia.adcommon.base.BaseViewModel;
import com.zalrotia.adcommon.login.UserUtil;
import com.zalrotia.adcommon.util.JumpUtils;
import com.zalrotia.adcommon.util.KeyInformationData;
import com.zalrotia.adcommon.util.ToastUtils;

import command.Action;
import command.BindingCommand;

public class FeedBackViewModel extends BaseViewModel {
    private JumpUtils jumpUtils;
    //退出界面命令
    public BindingCommand closeCommand = new BindingCommand<>(new Action() {
        @Override
        public void call() {
            close();
        }
    });


    public FeedBackViewModel(Application application) {
        super(application);

    }

    /**
     * Starts as an empty string rather than null, so the isEmpty check on submit does not throw
     * before the user types.
     */
    public ObservableField<String> opinion = new ObservableField<>("");
    public ObservableField<String> contact = new ObservableField<>("");

    public BindingCommand submitCommand = new BindingCommand<>(new Action() {
        @Override
        public void call() {
            // Only the opinion is required; an empty contact is still submitted.
            if (opinion.get().isEmpty()) {
                ToastUtils.show("输入的内容不能为空哦");
                return;
            }
            UserUtil.opinion(opinion.get(), contact.get(), new UserUtil.CallBack() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("提交成功");
                    close();
                }

                @Override
                public void onFail() {
                    ToastUtils.show("提交失败");
                }

                // A login failure is ignored, leaving the screen open with no message.
                @Override
                public void loginFial() {

                }
            }, lifecycle);
        }
    });


    {
        new BindingCommand<>(new Action() {
            @Override
            public void call() {
                Application application = getApplication();
                // Created on first use and kept in the field, so both actions share one instance.
                if (jumpUtils == null) {
                    jumpUtils = new JumpUtils(application);
                }
                jumpUtils.jumpQQ();

            }
        });
        new BindingCommand<>(new Action() {
            @Override
            public void call() {
                Application application = getApplication();
                if (jumpUtils == null) {
                    jumpUtils = new JumpUtils(application);
                }
                jumpUtils.jumpEmail();

            }
        });

        // Runs after super(application) as part of construction, so getApplication() already
        // returns the application here.
        KeyInformationData.getInstance(getApplication());
    }
}
