// Part of the backend stand-in: the SMS gateway that the server hands its one-time passwords to.
// Nothing is sent anywhere: each message goes into an outbox that tests and the start command read,
// and is printed.
package stubs.backend;

import java.util.ArrayList;
import java.util.List;

public final class SmsGateway {

    /** One text message to a mobile number. */
    public static final class Sms {
        public final String mobileNo;
        public final String text;

        Sms(String mobileNo, String text) {
            this.mobileNo = mobileNo;
            this.text = text;
        }
    }

    private static final List<Sms> OUTBOX = new ArrayList<>();

    private SmsGateway() {
    }

    static synchronized void send(String mobileNo, String text) {
        OUTBOX.add(new Sms(mobileNo, text));
        System.out.println("[sms] to " + mobileNo + ": " + text);
    }

    /** The text of the newest message to mobileNo, or null when none was sent. */
    public static synchronized String lastTextTo(String mobileNo) {
        for (int i = OUTBOX.size() - 1; i >= 0; i--) {
            if (OUTBOX.get(i).mobileNo.equals(mobileNo)) {
                return OUTBOX.get(i).text;
            }
        }
        return null;
    }

    /** The one-time password in the newest message to mobileNo, or null. */
    public static synchronized String lastOtpTo(String mobileNo) {
        String text = lastTextTo(mobileNo);
        if (text == null) {
            return null;
        }
        java.util.regex.Matcher digits = java.util.regex.Pattern.compile("\\d{6}").matcher(text);
        return digits.find() ? digits.group() : null;
    }
}
