// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's callers.
// Speech recognition is a device service that is not rebuilt here: this is a plain stand-in, and
// its RecognizerDialog lets the user type the words that would have been spoken.
package com.iflytek.cloud;

/**
 * Parameter keys. The values are the literal keys the other search screens pass.
 */
public final class SpeechConstant {

    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String ASR_AUDIO_PATH = "asr_audio_path";

    private SpeechConstant() {
    }
}
