/*
 * Thread started by its own constructor that waits up to timeoutMillis on a one-count latch;
 * unless finishLatch is counted down first, it calls e() on the advertising-ID client and sets
 * timedOut.
 */
package app.ads;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@VisibleForTesting
public final class AdIdTimeout extends Thread {
	public final WeakReference<AdvertisingIdClient> clientRef;
	public final CountDownLatch finishLatch;
	public final long timeoutMillis;

	public boolean timedOut;

	public AdIdTimeout(AdvertisingIdClient clientRef, long timeoutMillis) {
		// Held weakly: if the client has been collected by the time the wait ends, nothing is
		// called and timedOut stays false.
		this.clientRef = new WeakReference<>(clientRef);
		this.timeoutMillis = timeoutMillis;
		this.finishLatch = new CountDownLatch(1);
		this.timedOut = false;
		// start() runs inside the constructor, so the countdown begins as soon as the object
		// exists.
		start();
	}

	public final void stopClient() {
		AdvertisingIdClient client = this.clientRef.get();
		if (client != null) {
			client.e();
			this.timedOut = true;
		}
	}

	// Stops the client unless the latch is released within the timeout.
	@Override
	public final void run() {
		try {
			if (this.finishLatch.await(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
				return;
			}
			stopClient();
		} catch (InterruptedException e) {
			// An interrupted wait is handled like a timeout, so the client call still happens.
			stopClient();
		}
	}
}
