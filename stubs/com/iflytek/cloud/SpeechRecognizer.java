// Stand-in for iFlytek's dictation recognizer (com.iflytek.cloud); listens through Android's SpeechRecognizer.
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import org.json.JSONObject;

import java.util.ArrayList;

public class SpeechRecognizer {
    /** The code the callers read as "nothing was said". */
    private static final int NO_SPEECH = 10118;
    private final Context context;
    private String language;
    private android.speech.SpeechRecognizer recognizer;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
        return new SpeechRecognizer(context);
    }

    /** Only the language is passed on ("zh_cn" -> "zh-cn"); the rest is left to the system. */
    public void setParameter(String key, String value) {
        if (SpeechConstant.LANGUAGE.equals(key)) {
            language = value.replace('_', '-');
        }
    }

    /** The first candidate arrives as one result (isLast false), then an empty last result. */
    public void startListening(final RecognizerListener l) {
        if (!android.speech.SpeechRecognizer.isRecognitionAvailable(context)) {
            new Handler(Looper.getMainLooper()).post(
                    () -> l.onError(new SpeechError(android.speech.SpeechRecognizer.ERROR_CLIENT)));
            return;
        }
        if (recognizer == null) {
            recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
        }
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                l.onBeginOfSpeech();
            }

            // The level is dropped, so onVolumeChanged is never called in this stub, unlike
            // iFlytek, which reports the volume while recording.
            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                l.onEndOfSpeech();
            }

            @Override
            public void onError(int error) {
                boolean silent = error == android.speech.SpeechRecognizer.ERROR_SPEECH_TIMEOUT
                        || error == android.speech.SpeechRecognizer.ERROR_NO_MATCH;
                // Apart from the two no-speech cases, Android's own error codes pass through
                // unchanged, so they are not iFlytek's error numbers.
                l.onError(new SpeechError(silent ? NO_SPEECH : error));
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(
                        android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts == null || texts.isEmpty()) {
                    l.onError(new SpeechError(NO_SPEECH));
                    return;
                }
                l.onResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":"
                        + JSONObject.quote(texts.get(0)) + "}]}]}"), false);
                l.onResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":[]}"), true);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (language != null) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        }
        recognizer.startListening(intent);
    }

    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    public void destroy() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }
}
