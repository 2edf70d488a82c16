/*
 * One UI-thread step of the resend-code countdown: shows the seconds left, counts down, and at
 * zero re-enables sending and tears down the timer.
 */
package net.britelix.app.ui;

class LoginResendTick implements Runnable {

    final LoginResendTimer task;

    LoginResendTick(LoginResendTimer task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Shown before the decrement, so starting from 60 the 60th tick reaches 0.
        task.activity.sendCodeText.setText(task.activity.countdownSeconds + "S后重新发送");
        task.activity.countdownSeconds--;
        task.activity.canSendCode = false;
        //计时结束
        if (task.activity.countdownSeconds == 0) {
            task.activity.canSendCode = true;
            task.activity.countdownSeconds = 60;
            task.activity.sendCodeText.setText("重新发送验证码");
            task.activity.countdownTimer.cancel();
            task.activity.countdownTimer = null;
            task.activity.countdownTask = null;
        }
    }
}
