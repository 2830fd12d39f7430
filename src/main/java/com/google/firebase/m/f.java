package com.google.firebase.m;

public interface f {
  /**
   * Codes run 0 to 3; COMBINED is SDK | GLOBAL, 1 | 2 = 3.
   */
  enum a_2 {
    NONE(/* code= */ 0),
    SDK(/* code= */ 1),
    GLOBAL(/* code= */ 2),
    COMBINED(/* code= */ 3);

    private final int k;

    a_2(int k) {
      this.k = k;
    }

    public int a() {
      return k;
    }
  }

  a_2 a(String heartBeatTag);
}
