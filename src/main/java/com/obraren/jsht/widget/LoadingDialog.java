package com.obraren.jsht.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog: a dialog without a title that shows only a spinner.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog createDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        // The feature must be requested before setContentView; Android throws if content is
        // already added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A default ProgressBar is an indeterminate spinner.
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
