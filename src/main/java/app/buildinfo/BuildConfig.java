package app.buildinfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ai.chat.gpt.bot";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 578;

  public static final String VERSION_NAME = "1.62.509-578";
}
