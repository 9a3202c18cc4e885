// Stand-in for the QQ Connect SDK (com.tencent.connect) sign-in token of one Tencent instance; written from this app's callers.
package com.tencent.connect.auth;

public class QQToken {

    private boolean sessionValid;

    /** True once a login through the owning Tencent instance has completed. */
    public boolean isSessionValid() {
        return sessionValid;
    }

    public void setSessionValid(boolean sessionValid) {
        this.sessionValid = sessionValid;
    }
}
