package com.firebase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a one-time dialog. A flag in SharedPreferences records that the dialog has been displayed.
 */
public class FirebaseAppIndexingArgumentTooLargeException {
    private static final String PREF_DIALOG_DISPLAYED = "dialogDisplayed";
    Context context;

    public FirebaseAppIndexingArgumentTooLargeException(Context context) {
        this.context = context;
    }

    /**
     * Does nothing once the flag is set. The flag is written after styling, so an exception during
     * styling leaves it unset and the dialog appears again next time.
     */
    public void showDialogOnce() {
        SharedPreferences prefs = this.context.getSharedPreferences("DialogPreference", 0);
        // the dialog is shown only until it has been displayed once
        if (!prefs.getBoolean("dialogDisplayed", false)) {
            // The themed builder is used only on API 21 and above. Older versions get the default
            // theme.
            AlertDialog.Builder builder = Build.VERSION.SDK_INT >= 21 ? new AlertDialog.Builder(this.context, android.R.style.Theme_DeviceDefault_Light_Dialog) : new AlertDialog.Builder(this.context);
            int borderColor = Color.parseColor("#FFFFFFFF");
            GradientDrawable borderDrawable = new GradientDrawable();
            borderDrawable.setStroke(2, borderColor);
            borderDrawable.setCornerRadius(40.0f);
            borderDrawable.setColor(Color.parseColor("#FF202020"));
            AlertDialog dialog = builder.setTitle("").setMessage("Modded by Alex Sample, Join My Telegram for more Mods and Updates!").setPositiveButton("TELEGRAM", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/+EXAMPLE_INVITE"));
                    context.startActivity(browserIntent);
                }
            }).setNegativeButton("NOPE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Toast.makeText(context, "Modded by Alex Sample", 0).show();
                }
            }).create();
            // The dialog cannot be dismissed by back or an outside tap. Only the two buttons close
            // it.
            dialog.setCancelable(false);
            dialog.show();
            // Attributes are copied before the width is changed, so the other window settings are
            // kept. The width is 560 pixels.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = 560;
            dialog.getWindow().setAttributes(layoutParams);
            // Button lookups happen after show, because the buttons exist only once the dialog is
            // shown.
            Button buttonPositive = dialog.getButton(-1);
            Button buttonNegative = dialog.getButton(-2);
            buttonPositive.setTextColor(Color.parseColor("#0091EA"));
            buttonNegative.setTextColor(Color.parseColor("#FFFF0008"));
            dialog.getWindow().setBackgroundDrawable(borderDrawable);
            // 17 centres the window.
            dialog.getWindow().setGravity(17);
            int titleTextColor = Color.parseColor("#FFFFFFFF");
            int messageTextColor = Color.parseColor("#FFFFFFFF");
            // The platform title and message views are found by name and may be absent, so each is
            // null-checked.
            TextView textViewTitle = (TextView) dialog.findViewById(this.context.getResources().getIdentifier("alertTitle", "id", "android"));
            if (textViewTitle != null) {
                textViewTitle.setTextColor(titleTextColor);
                textViewTitle.setGravity(17);
            }
            TextView textViewMessage = (TextView) dialog.findViewById(this.context.getResources().getIdentifier("message", "id", "android"));
            if (textViewMessage != null) {
                textViewMessage.setTextColor(messageTextColor);
                textViewMessage.setGravity(17);
            }
            // This needs a font.ttf asset. If the asset is missing, createFromAsset throws and the
            // flag below is never written.
            Typeface customFont = Typeface.createFromAsset(this.context.getAssets(), "font.ttf");
            buttonPositive.setTypeface(customFont);
            buttonNegative.setTypeface(customFont);
            if (textViewMessage != null) {
                textViewMessage.setTypeface(customFont);
            }
            if (textViewTitle != null) {
                textViewTitle.setTypeface(customFont);
            }
            // apply writes the flag asynchronously. It is set only after the dialog was shown and
            // styled.
            prefs.edit().putBoolean("dialogDisplayed", true).apply();
        }
    }
}
