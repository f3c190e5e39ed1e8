package com.draverel.slots.casino.android.commonslots;

public final class R {
  private R() {}

  public static final class drawable {
        public static final int notify_icon_small = 2131231537;

    private drawable() {}
  }

  public static final class xml {
    public static final int merged_backup_rule = 2132082694;
    public static final int mssdk_version = 2132082695;
    public static final int network_security_config = 2132082696;
    public static final int tasdk_version = 2132082701;

    private xml() {}
  }
}
