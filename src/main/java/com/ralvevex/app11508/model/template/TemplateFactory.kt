/*
 * Builds the screen template for a chosen visual style, with one creator per screen kind that
 * returns a new instance on every call. Each creator switches on an enum with a when expression.
 * Those without an else branch list every constant, so adding a constant to TemplateType, MenuType
 * or PrivateLoginTemplateType stops them compiling until a branch is added. The main and login
 * creators cover only two styles and throw IllegalArgumentException for the rest, so callers must
 * not pass VIOLET_DREAMS to them.
 */
package com.ralvevex.app11508.model.template

import com.ralvevex.app11508.model.settings.appstyle.PrivateLoginTemplateType
import com.ralvevex.app11508.model.settings.appstyle.TemplateType
import com.ralvevex.app11508.model.settings.menu.MenuType
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11508.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app11508.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app11508.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app11508.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app11508.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app11508.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app11508.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app11508.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app11508.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app11508.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app11508.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app11508.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app11508.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app11508.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app11508.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app11508.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app11508.model.template.violet.VioletBookingTemplate
import com.ralvevex.app11508.model.template.violet.VioletFeedTemplate
import com.ralvevex.app11508.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app11508.model.template.violet.VioletMenuTemplate
import com.ralvevex.app11508.model.template.violet.VioletShopTemplate

/**
 * Stateless singleton that caches nothing, so two calls with the same type give two distinct
 * template objects.
 */
object TemplateFactory {

    /**
     * The three branches name every TemplateType, so this can never throw; for example,
     * VIOLET_DREAMS yields a VioletFeedTemplate.
     */
    fun createFeedTemplate(typeId: TemplateType): AbstractFeedTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryFeedTemplate()
            TemplateType.SUBSTANCE -> SubstanceFeedTemplate()
            TemplateType.VIOLET_DREAMS -> VioletFeedTemplate()
        }
    }

    /**
     * Like the feed creator, this is exhaustive over TemplateType and never throws.
     */
    fun createShopTemplate(typeId: TemplateType): AbstractShopTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryShopTemplate()
            TemplateType.SUBSTANCE -> SubstanceShopTemplate()
            TemplateType.VIOLET_DREAMS -> VioletShopTemplate()
        }
    }

    fun createGalleryTemplate(typeId: TemplateType): AbstractGalleryTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryGalleryTemplate()
            TemplateType.SUBSTANCE -> SubstanceGalleryTemplate()
            TemplateType.VIOLET_DREAMS -> VioletGalleryTemplate()
        }
    }

    /**
     * Keyed on MenuType, not TemplateType. The ESSENTIAL menu type maps to the Blueberry template,
     * while the other two match by style name.
     */
    fun createMenuTemplate(menuType: MenuType): AbstractMenuTemplate {
        return when (menuType) {
            MenuType.ESSENTIAL -> BlueberryMenuTemplate()
            MenuType.SUBSTANCE -> SubstanceMenuTemplate()
            MenuType.VIOLET_DREAMS -> VioletMenuTemplate()
        }
    }

    fun createBookingTemplate(typeId: TemplateType): AbstractBookingTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryBookingTemplate()
            TemplateType.SUBSTANCE -> SubstanceBookingTemplate()
            TemplateType.VIOLET_DREAMS -> VioletBookingTemplate()
        }
    }

    /**
     * Only BLUEBERRY and SUBSTANCE have a main template, so VIOLET_DREAMS falls to the else branch
     * and throws.
     */
    fun createMainTemplate(typeId: TemplateType): AbstractMainTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryMainTemplate()
            TemplateType.SUBSTANCE -> SubstanceMainTemplate()
            else -> throw IllegalArgumentException("Main template type is not support")
        }
    }

    /**
     * Same split as createMainTemplate, but the Blueberry and Substance classes come from the
     * login package rather than the style packages.
     */
    fun createLoginTemplate(typeId: TemplateType): AbstractLoginTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryLoginTemplate()
            TemplateType.SUBSTANCE -> SubstanceLoginTemplate()
            else -> throw IllegalArgumentException("Login template type is not support")
        }
    }

    /**
     * Private login styles use their own enum, so the choice here does not depend on the
     * TemplateType used by the other creators.
     */
    fun createPrivateLoginTemplate(typeId: PrivateLoginTemplateType): AbstractPrivateLoginTemplate {
        return when (typeId) {
            PrivateLoginTemplateType.LOGIN_ONE -> LoginOneTemplate()
            PrivateLoginTemplateType.LOGIN_TWO -> LoginTwoTemplate()
        }
    }
}
