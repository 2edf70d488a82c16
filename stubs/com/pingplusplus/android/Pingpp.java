// Stand-in for the Ping++ payment SDK. Billing stand-in: it never reports a payment as made;
// PaymentActivity always answers "cancel".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x10C1;

    /** Starts the payment screen for the charge; its result comes back to the activity's onActivityResult. */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
