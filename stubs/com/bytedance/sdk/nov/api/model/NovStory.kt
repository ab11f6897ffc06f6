// Stand-in for the content SDK's story model (vendor SDK, not served by a registry).
package com.bytedance.sdk.nov.api.model

class NovStory(
    val id: Long,
    val title: String?,
    val desc: String?,
    val content: String?,
    val categoryName: String?,
    val coverImage: String?
) {
    fun hasCoverImage() = !coverImage.isNullOrEmpty()
}
