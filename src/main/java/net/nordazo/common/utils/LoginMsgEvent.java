package net.nordazo.common.utils;

/**
 * EventBus event for the sign-in state: code 0 is a login, code 1 a logout.
 */
public class LoginMsgEvent {

    private int code;

    /**
     * BaseFragment acts only on 0 and 1 and ignores any other code.
     */
    public LoginMsgEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
