package net.britelix.app.ui;

class LoginResendTick implements Runnable {

    final LoginResendTimer timer;

    LoginResendTick(LoginResendTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // Shows the count before decrementing, so starting from 60 the labels run 60 down to 1.
        timer.activity.sendCodeText.setText(timer.activity.countdownSeconds + "S后重新发送");
        timer.activity.countdownSeconds--;
        timer.activity.canSendCode = false;
        //计时结束
        if (timer.activity.countdownSeconds == 0) {
            timer.activity.canSendCode = true;
            timer.activity.countdownSeconds = 60;
            timer.activity.sendCodeText.setText("重新发送验证码");
            // A cancelled Timer cannot be rescheduled, so both fields are cleared before the next
            // countdown.
            timer.activity.countdownTimer.cancel();
            timer.activity.countdownTimer = null;
            timer.activity.countdownTask = null;
        }
    }
}
