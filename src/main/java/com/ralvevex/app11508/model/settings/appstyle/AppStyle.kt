package com.ralvevex.app11508.model.settings.appstyle

/**
 * Which look each group of screens takes.
 */
data class AppStyle(
    private val mainTemplate: TemplateType,
    private val feedTemplate: TemplateType,
    private val shopTemplate: TemplateType,
    private val galleryTemplate: TemplateType,
    private val bookingTemplate: TemplateType,
    private val loginTemplate: PrivateLoginTemplateType
) {
    fun getMainTemplateType() = mainTemplate

    fun getFeedTemplateType() = feedTemplate

    fun getShopTemplateType() = shopTemplate

    fun getGalleryTemplateType() = galleryTemplate

    fun getBookingTemplateType() = bookingTemplate

    /**
     * The login screen of a private app.
     */
    fun getLoginTemplateType() = loginTemplate
}
