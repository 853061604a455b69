package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.annotation.MayBeNull;

public interface IntentLauncher {
	/**
	 * fillInIntent and options may be null. A failed send throws SendIntentException.
	 */
	void startIntentSender(@NonNull IntentSender intentSender, int requestCode, @MayBeNull Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, @MayBeNull Bundle options) throws IntentSender.SendIntentException;
}
