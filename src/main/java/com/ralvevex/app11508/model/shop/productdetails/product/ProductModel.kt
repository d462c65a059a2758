package com.ralvevex.app11508.model.shop.productdetails.product

import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11508.model.shop.productdetails.component.Component
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import kotlinx.android.parcel.Parcelize
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import java.util.Objects

/**
 * A shop product as the server sends it, plus the cart state kept on the same object:
 * quantityInCart, pickedDimension and pickedComponents. quantity is the stock of a product
 * without dimensions.
 *
 * Two models are equal when they are the same product with the same picked dimension and picked
 * components, so the cart can tell entries apart by what was picked.
 */
@Parcelize
data class ProductModel(
    val id: Int = 0,
    val name: String = "",
    val categoryName: String? = null,
    override var prices: List<Price> = emptyList(),
    override var discountPrices: List<Price> = emptyList(),
    override var isDiscount: Boolean = false,
    override var discount: Double = 0.0,
    val quantity: Int = 0,
    val files: ArrayList<GeekFile> = arrayListOf(),
    val descriptions: ArrayList<Description>? = null,
    override val dimensions: ArrayList<Dimension>? = null,
    val components: ArrayList<Component> = arrayListOf(),
    val numberOfFreeComponents: Int = 0,
    val additionalProducts: List<AdditionalProduct> = emptyList(),
    val productsForSet: List<AdditionalProduct> = emptyList(),
    var isWished: Boolean = false,
    val isDeleted: Boolean = false,
    override var pickedDimension: Dimension? = null,
    var pickedComponents: ArrayList<Component> = arrayListOf(),
    var quantityInCart: Int = 0
) : BaseProductModel(), Cloneable {

    val hasComponents: Boolean
        get() = components.isNotEmpty()

    /**
     * Price of one unit with its picked dimension and paid components, times quantityInCart.
     */
    fun totalPrice(currencyId: Int): Double {
        val unitPrice = (pickedDimension ?: this).discountedPrice(currencyId) +
                pickedComponents.sumByDouble { it.selectedNotFreeCount * it.price(currencyId) }
        return unitPrice * quantityInCart
    }

    public override fun clone(): Any = super.clone()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductModel) return false
        return id == other.id && pickedDimension?.id == other.pickedDimension?.id &&
                pickedComponents == other.pickedComponents
    }

    override fun hashCode(): Int = Objects.hash(id, pickedDimension?.id, pickedComponents)
}

fun ProductModel.firstFile(): GeekFile? = files.firstOrNull()

fun ProductModel.productPicture(): String? = firstFile()?.imageName

@JvmName("productPictureOf")
fun productPicture(model: ProductModel): String? = model.productPicture()

/**
 * Out of stock when no dimension has stock left, or, without dimensions, when quantity is 0.
 */
fun ProductModel.isOutOfStock(): Boolean =
    if (hasAnyDimension) dimensions.orEmpty().all { it.quantity <= 0 } else quantity <= 0

@JvmName("isOutOfStockOf")
fun isOutOfStock(model: ProductModel): Boolean = model.isOutOfStock()

/**
 * Stock of the picked dimension, or of the product itself when none is picked.
 */
fun availableQuantity(model: ProductModel): Int = model.pickedDimension?.quantity ?: model.quantity

fun ProductModel.firstAvailableDimension(): Dimension? = dimensions?.firstOrNull { it.quantity > 0 }

/**
 * The text of the first description section, or null when there is none.
 */
fun ProductModel.simpleDescription(): String? = descriptions?.firstOrNull()?.text

/**
 * All description sections as one text: each title on its own line above its text, sections
 * separated by an empty line.
 */
fun ProductModel.listFormattedDescription(): String =
    descriptions.orEmpty().joinToString("\n\n") { description ->
        listOfNotNull(description.title, description.text).joinToString("\n")
    }

/**
 * Takes over the prices of a newer copy of the same product.
 */
fun ProductModel.updatePrices(productModel: ProductModel) {
    prices = productModel.prices
    discountPrices = productModel.discountPrices
    isDiscount = productModel.isDiscount
    discount = productModel.discount
}

/**
 * Free components may be picked only when the product allows any.
 */
fun ProductModel.setupComponentFreeStatus() {
    components.forEach { it.freeState = numberOfFreeComponents > 0 }
}

/**
 * How many more components may still be picked for free.
 */
fun availableFreeComponents(product: ProductModel): Int =
    (product.numberOfFreeComponents - product.components.sumBy { it.selectedFreeCount }).coerceAtLeast(0)

/**
 * Copies every component picked at least once into pickedComponents.
 */
fun ProductModel.fillPickedSubProducts() {
    pickedComponents = ArrayList(components.filter { it.selectedFreeCount + it.selectedNotFreeCount > 0 }.map { it.copy() })
}

fun ProductModel.removePickedSubProduct(component: Component) {
    pickedComponents.remove(component)
}
