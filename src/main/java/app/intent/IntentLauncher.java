/*
 * Interface with one method that launches an IntentSender with a request code, optional fill-in
 * intent, flag mask and values, extra flags and options.
 */
package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

public interface IntentLauncher {
	void startIntentSender(@NonNull IntentSender intentSender, int requestCode, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, @Nullable Bundle options) throws IntentSender.SendIntentException;
}
