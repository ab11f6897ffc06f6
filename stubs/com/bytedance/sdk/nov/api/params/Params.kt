// Stand-in for the content SDK's novel parameters (vendor SDK, not served by a registry).
package com.bytedance.sdk.nov.api.params

import com.bytedance.sdk.nov.api.iface.INovHomeListener
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView

class NovReaderConfig {
    var lockerInterceptor: INovLockerInterceptor? = null
    var customLockerView: AbsNovLockerView? = null
}

class NovWidgetHomeParams(val config: NovReaderConfig) {
    var topOffset = 0
    var recPageSize = 0
    var canPullRefresh = false
    var homeListener: INovHomeListener? = null
}
