/*
 * Inflates dialog_confirm in the given theme; each setter finds its button, sets the words and
 * wires the tap to the listener, with this dialog passed in.
 */
package com.bridenia.take.cash.money.flb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.bridenia.take.cash.money.flb.R;

/**
 * A dialog of two buttons, cancel and confirm, whose words and listeners the caller sets.
 */
public class ConfirmDialog extends Dialog {

    public interface OnCancelClickListener {
        void onCancel(ConfirmDialog dialog);
    }

    public interface OnConfirmClickListener {
        void onConfirm(ConfirmDialog dialog);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_confirm);
    }

    public void setCancelButton(String text, OnCancelClickListener listener) {
        // The constructor already set the content view, so this lookup finds the button; a layout
        // without the id would throw on setText.
        Button button = findViewById(R.id.cancel);
        button.setText(text);
        // Tapping only calls the listener, which must dismiss the dialog itself; a null listener
        // throws on tap, not here.
        button.setOnClickListener(v -> listener.onCancel(this));
    }

    public void setConfirmButton(String text, OnConfirmClickListener listener) {
        Button button = findViewById(R.id.confirm);
        button.setText(text);
        button.setOnClickListener(v -> listener.onConfirm(this));
    }
}
