/*
 * Inflates view_listen into the given parent and binds its progress bar, close and play-pause
 * icons, waveform and timer by searching that parent, which also becomes the root that getRoot
 * returns.
 */
package com.cyridex.lib_tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cyridex.lib_tts.view.WaveBarsView;
import res.R;

/** Binding of view_listen, a merge layout inflated into ListenView itself. */
public final class ViewListenBinding implements ViewBinding {
  private final View rootView;
  public final ProgressBar progress;
  public final ImageView close;
  public final ImageView playPause;
  public final WaveBarsView waveform;
  public final TextView timer;

  private ViewListenBinding(View rootView) {
    this.rootView = rootView;
    // findViewById returns null for a missing id instead of throwing, so these fields are null if
    // the layout lacks the view.
    progress = rootView.findViewById(R.id.progress);
    close = rootView.findViewById(R.id.close);
    playPause = rootView.findViewById(R.id.playPause);
    waveform = rootView.findViewById(R.id.waveform);
    timer = rootView.findViewById(R.id.timer);
  }

  @NonNull
  public static ViewListenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent when parent is non-null, which a merge layout
    // requires.
    inflater.inflate(R.layout.view_listen, parent);
    return new ViewListenBinding(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
