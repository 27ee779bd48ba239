/*
 * A ProgressDialog with a fixed loading message that a touch outside cannot close, though the back
 * key still can.
 */
package data;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading indicator: UserUtil shows it while a request runs and hides it when the request ends.
 */
public class CaiPiaoLoader extends ProgressDialog {

    public CaiPiaoLoader(Context context) {
        super(context);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }
}
