// Stand-in for iFlytek's speech synthesizer (com.iflytek.cloud); speaks through Android's TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public class SpeechSynthesizer implements TextToSpeech.OnInitListener {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TextToSpeech tts;
    private boolean initDone;
    private String pending;   // text waiting for the engine to start
    private String current;   // id of the utterance whose end is reported
    private int count;
    private SynthesizerListener listener;
    private boolean destroyed; // a destroyed synthesizer speaks no more

    private SpeechSynthesizer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
        return new SpeechSynthesizer(context);
    }

    /** Voice, speed, pitch and volume are left to the system engine. */
    public void setParameter(String key, String value) {
    }

    /** A new text replaces the one being spoken; only the last one's listener hears onCompleted. */
    public void startSpeaking(String text, SynthesizerListener listener) {
        if (destroyed) return;
        this.listener = listener;
        current = String.valueOf(++count);
        pending = null;
        if (tts == null) {
            tts = new TextToSpeech(context, this);
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String id) {
                }

                @Override
                public void onDone(String id) {
                    finish(id, null);
                }

                @Override
                public void onError(String id) {
                    finish(id, new SpeechError(TextToSpeech.ERROR));
                }
            });
        }
        speak(text);
    }

    private void speak(String text) {
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, current) == TextToSpeech.SUCCESS) {
            return;
        }
        if (initDone) {
            finish(current, new SpeechError(TextToSpeech.ERROR));
        } else {
            pending = text;
        }
    }

    @Override
    public void onInit(int status) {
        if (tts == null) {
            return;
        }
        initDone = true;
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINA);
        }
        if (pending != null) {
            String text = pending;
            pending = null;
            speak(text);
        }
    }

    /**
     * Only onCompleted is ever delivered in this stub; iFlytek also reports speaking start and
     * progress to the same listener.
     */
    private void finish(final String id, final SpeechError error) {
        main.post(() -> {
            if (id.equals(current) && listener != null) {
                SynthesizerListener l = listener;
                listener = null;
                l.onCompleted(error);
            }
        });
    }

    public void stopSpeaking() {
        listener = null;
        pending = null;
        if (tts != null) {
            tts.stop();
        }
    }

    public void destroy() {
        destroyed = true;
        stopSpeaking();
        if (tts != null) {
            tts.shutdown();
            tts = null;
            initDone = false;
        }
    }
}
