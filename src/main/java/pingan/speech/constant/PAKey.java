/*
 * Groups three public static string constants shared through the class name.
 */
package pingan.speech.constant;

public class PAKey {

    public static final String SP_NAME = "initSDKSP";

    public static final String SDK_KEY = "YOUR_SDK_KEY";

    public static final String PASDK_KEY = "YOUR_PASDK_KEY";
}
