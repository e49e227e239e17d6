package com.vk.id;

public final class R {
  private R() { }

  public static final class style {
    private style() { }

    public static final int VKID_Light_Transparent = 2131952241;
  }
}
