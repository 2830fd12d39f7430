/*
 * Maps the due heartbeats to a code: SDK sets 1, GLOBAL sets 2, and COMBINED's 3 is both bits
 * together.
 */
package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {
  enum HeartBeat {
    NONE(/* code= */ 0),
    SDK(/* code= */ 1),
    GLOBAL(/* code= */ 2),
    COMBINED(/* code= */ 3);

    private final int code;

    HeartBeat(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  HeartBeat getHeartBeatCode(String heartBeatTag);
}
