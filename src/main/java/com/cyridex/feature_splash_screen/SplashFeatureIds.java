/*
 * Groups the splash screen's layout and view or action ids, copied from the app module's R, into
 * nested classes. Callers can then reference them without using that R directly.
 */
package com.cyridex.feature_splash_screen;

import app.R;

/** The splash screen's resource ids, from the generated R. */
public final class SplashFeatureIds {
  /**
   * Private so the class serves only as a namespace and is never instantiated.
   */
  private SplashFeatureIds() {}

  public static final class Layout {
    public static final int fragmentSplash = R.layout.fragment_splash;
  }

  public static final class SplashActionIds {
    public static final int imageViewOne = R.id.imageViewOne;
    public static final int imageViewTwo = R.id.imageViewTwo;
    public static final int openHtmlOnboardingFeature = R.id.openHtmlOnboardingFeature;
    public static final int openHtmlOnboardingItemF = R.id.openHtmlOnboardingItemF;
    public static final int openHtmlOnboardingItemG = R.id.openHtmlOnboardingItemG;
  }
}
