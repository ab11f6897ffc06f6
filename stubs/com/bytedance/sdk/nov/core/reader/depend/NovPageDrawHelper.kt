// Stand-in for the content SDK's page draw helper (vendor SDK, not served by a registry).
package com.bytedance.sdk.nov.core.reader.depend

class NovPageDrawHelper(val bottomMargin: Int)
