package com.obraren.jsht.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog: a dialog without a title that shows only a spinner.
 */
public class LoaddingDialog extends Dialog {

    public LoaddingDialog(Context context) {
        super(context);
    }

    public static LoaddingDialog createDialog(Context context) {
        LoaddingDialog dialog = new LoaddingDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
