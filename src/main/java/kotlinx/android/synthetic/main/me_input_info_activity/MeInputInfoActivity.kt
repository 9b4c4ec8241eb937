// Stands in for the view accessors the removed kotlin-android-extensions plugin generated for
// layout me_input_info_activity (imported by InputInfoActivity): each finds its view by id.
package kotlinx.android.synthetic.main.me_input_info_activity

import android.app.Activity
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pingan.education.parent.R
import com.pingan.education.ui.titlebar.CommonTitleBar

val Activity.mCtbLayout: CommonTitleBar get() = findViewById(R.id.mCtbLayout)
val Activity.mEtContent: EditText get() = findViewById(R.id.mEtContent)
val Activity.mTvTitle: TextView get() = findViewById(R.id.mTvTitle)
val Activity.mTvTitleHint: TextView get() = findViewById(R.id.mTvTitleHint)
val Activity.mRlContent: RelativeLayout get() = findViewById(R.id.mRlContent)
val Activity.mTvCount: TextView get() = findViewById(R.id.mTvCount)
val Activity.mRcvImage: RecyclerView get() = findViewById(R.id.mRcvImage)
