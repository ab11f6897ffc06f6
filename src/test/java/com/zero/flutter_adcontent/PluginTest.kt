/*
 * Checks that attaching the plug-in registers a factory for each view type, and that an unknown
 * channel method, answered notImplemented, comes out of the host as IllegalStateException.
 */
package com.zero.flutter_adcontent

import com.zero.flutter_adcontent.page.NativeViewFactory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginTest {
    private val host = FlutterHostExample()

    @Test
    fun attachRegistersViewTypesAndChannel() {
        NativeViewFactory.VIEW_TYPES.forEach { assertNotNull(it, host.registry.getFactory(it)) }
        assertThrows("notImplemented", IllegalStateException::class.java) { host.dart("flutter_adcontent", "nope", null) }
    }
}
