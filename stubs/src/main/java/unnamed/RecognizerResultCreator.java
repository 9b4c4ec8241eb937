/*
 * Stand-in for the iFlytek AIP SDK's RecognizerResult parcel creator (its obfuscated "unnamed"
 * package, served by no registry).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.aipsdk.asr.RecognizerResult;

public class RecognizerResultCreator implements Parcelable.Creator<RecognizerResult> {

    @Override
    public RecognizerResult createFromParcel(Parcel source) {
        return new RecognizerResult(source);
    }

    @Override
    public RecognizerResult[] newArray(int size) {
        return new RecognizerResult[size];
    }
}
