// Stand-in for the content SDK's rounded image view (vendor SDK, not served by a registry): a plain ImageView.
package com.bytedance.sdk.djx.core.business.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class DJXRoundImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
