// Replaces the maker's speech helper.
package mobi.ixlarel.library.speech.object;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class Speech extends TextToSpeech {

    public enum VOLUME {Low, Medium, High}

    public interface OnInitListener {
        void onInit(boolean success);
    }

    private final Context _context;
    private VOLUME _volume = VOLUME.Medium;

    public Speech(Context context) {
        this(context, null);
    }

    public Speech(Context context, OnInitListener listener) {
        super(context, status -> {
            if (listener != null) listener.onInit(status == SUCCESS);
        });
        _context = context;
    }

    public void setVolume(VOLUME volume) {
        _volume = volume;
    }

    @Override
    public Locale getLanguage() {
        return getVoice() == null ? Locale.getDefault() : getVoice().getLocale();
    }

    public void speak(int resId) {
        Bundle params = new Bundle();
        params.putFloat(Engine.KEY_PARAM_VOLUME, (_volume.ordinal() + 1) / 3f);
        speak(_context.getString(resId), QUEUE_FLUSH, params, null);
    }
}
