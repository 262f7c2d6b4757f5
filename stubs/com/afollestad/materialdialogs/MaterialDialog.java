// Stand-in for MaterialDialogs (com.afollestad.materialdialogs), not served: a dialog built on the
// platform's AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import java.util.Collection;

/**
 * Wraps a platform AlertDialog rather than being a Dialog itself, unlike the library's
 * MaterialDialog, which extends Dialog, so Dialog methods cannot be called on it.
 */
public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Returns whether to accept the choice; the dialog stays open when it does not. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private final AlertDialog dialog;

    private MaterialDialog(Builder builder) {
        this.builder = builder;
        dialog = builder.alertBuilder.create();
        if (!builder.canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public Context getContext() {
        return builder.context;
    }

    public View getCustomView() {
        return builder.customView;
    }

    public void show() {
        dialog.show();
        // Replaces the platform's handler, which dismisses before the choice could be refused.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onPositive());
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void onPositive() {
        if (builder.positiveCallback != null) {
            builder.positiveCallback.onClick(this, DialogAction.POSITIVE);
        }
        ListView list = dialog.getListView();
        int which = list == null ? -1 : list.getCheckedItemPosition();
        if (which < 0 || builder.singleChoiceCallback.onSelection(
                this, list.getChildAt(which - list.getFirstVisiblePosition()), which, builder.items[which])) {
            dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder alertBuilder;
        private CharSequence[] items;
        private ListCallbackSingleChoice singleChoiceCallback;
        private SingleButtonCallback positiveCallback;
        private View customView;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
            alertBuilder = new AlertDialog.Builder(context);
        }

        public Builder title(String title) {
            alertBuilder.setTitle(title);
            return this;
        }

        public Builder content(String content) {
            alertBuilder.setMessage(content);
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            ProgressBar bar = new ProgressBar(context, null, indeterminate
                    ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(indeterminate);
            bar.setMax(max);
            alertBuilder.setView(bar);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            alertBuilder.setCancelable(cancelable);
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder items(Collection<? extends CharSequence> items) {
            this.items = items.toArray(new CharSequence[0]);
            return this;
        }

        /** Shows the items set before as a single-choice list with selectedIndex checked. */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            singleChoiceCallback = callback;
            // This reads items at the moment of the call, so items() must be called first. The
            // library's Builder only stores both and applies them at build(), where their order
            // does not matter.
            alertBuilder.setSingleChoiceItems(items, selectedIndex, null);
            return this;
        }

        public Builder positiveText(String text) {
            alertBuilder.setPositiveButton(text, null);
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customView = LayoutInflater.from(context).inflate(layoutRes, null);
            View content = customView;
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(customView);
                content = scrollView;
            }
            alertBuilder.setView(content);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            positiveCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
