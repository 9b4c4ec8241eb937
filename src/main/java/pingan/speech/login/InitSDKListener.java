package pingan.speech.login;

import pingan.speech.constant.PASpeechSDKError;

/**
 * Told how LoginSDK.initialSDK went (error null on success).
 */
public interface InitSDKListener {
    void onInitSDKState(boolean success, PASpeechSDKError error);
}
