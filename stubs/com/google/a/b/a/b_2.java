// Stand-in for the shortened beep manager: vibrates and beeps through the platform, as set.
package com.google.a.b.a;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public class b_2 {

    private final Activity activity;
    private boolean vibrate, playSound;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    public void b(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void a(boolean playSound) {
        this.playSound = playSound;
    }

    public void a() {
        if (playSound)
            new ToneGenerator(AudioManager.STREAM_MUSIC, 100).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        if (vibrate)
            activity.getSystemService(Vibrator.class).vibrate(200);
    }
}
