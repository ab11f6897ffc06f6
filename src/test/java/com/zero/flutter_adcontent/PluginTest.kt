package com.zero.flutter_adcontent

import com.zero.flutter_adcontent.FlutterHostExample.shown
import com.zero.flutter_adcontent.page.ConfigUtils
import com.zero.flutter_adcontent.page.NativeViewFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginTest {
    private val host = FlutterHostExample.start()

    private fun open(method: String, args: Map<String, Any>) =
        shown(host.also { assertEquals(true, it.dart("flutter_adcontent", method, args)) }.startedPage().window.decorView)

    @Test
    fun attachRegistersViewTypesAndChannel() {
        NativeViewFactory.VIEW_TYPES.forEach { assertNotNull(it, host.registry.getFactory(it)) }
        val e = assertThrows(IllegalStateException::class.java) { host.dart("flutter_adcontent", "nope", null) }
        assertTrue(e.message!!.startsWith("MissingPluginException"))
    }
}
