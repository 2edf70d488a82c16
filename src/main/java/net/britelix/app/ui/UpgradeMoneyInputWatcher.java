/*
 * Text watcher on the gift-card input that checks the length after every change. Exactly 32
 * characters turns the text black and sets the fixed bind label on the submit button. Any other
 * length turns the text red and restores the moneyforyear string.
 */
package net.britelix.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import net.britelix.app.R;

class UpgradeMoneyInputWatcher  implements TextWatcher {
    private UpgradeMoneyActivity activity;
    UpgradeMoneyInputWatcher(UpgradeMoneyActivity activity){
        this.activity=activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the length is checked, not the characters. For example, 31 or 33 characters show
        // red and 32 shows black, even if they are not a valid code.
        if (s.length() != 32) {
            activity.giftCardInput.setTextColor(activity.getResources().getColor(R.color.red));
            activity.submitButton.setText(activity.getResources().getString(R.string.moneyforyear));
        } else {
            activity.submitButton.setText("立即绑定");
            activity.giftCardInput.setTextColor(activity.getResources().getColor(R.color.black));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
