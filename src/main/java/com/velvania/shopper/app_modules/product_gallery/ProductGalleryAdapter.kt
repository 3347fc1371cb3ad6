/*
 * Binds each product row of a gallery list into the BaseQuickAdapter layout
 * item_product_gallery_vertical, filling in the title, image, tags, prices and add-to-cart button.
 * convert reads AppConfig, AppManager and AppPreferences on every bind. It writes per-row values
 * (vatIncluded, sellPrice, priceNotDiscounted) into adapter fields and then reads them back later
 * in the same call. Text sizes live in one shared GalleryViewState, so setTextSizeLevel must run
 * before rows are bound for the sizes to take effect. Tag placement rewrites the row's
 * ConstraintLayout constraints against the photo view. FavoriteClickListener toggles a product's
 * favorite state through Firebase or the FavoriteAdder/FavoriteRemover callbacks, depending on a
 * preference.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppConfig.PositionType
import com.velvania.shopper.AppManager
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.app_modules.favorite.FavoriteAddCallback
import com.velvania.shopper.app_modules.favorite.FavoriteAdder
import com.velvania.shopper.app_modules.favorite.FavoriteRemoveCallback
import com.velvania.shopper.app_modules.favorite.FavoriteRemover
import com.velvania.shopper.custom_views.AppTypefaces
import com.velvania.shopper.firebase.FirebaseDatabaseRepository
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.DataBindingAdatpers
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.loadUrl
import com.velvania.tantitoni.R
import es.dmoral.toasty.Toasty
import java.util.Locale

/**
 * Adapter for the gallery rows; the given list is passed to BaseQuickAdapter and also kept in
 * products so convert can read the first item's image ratio.
 */
class ProductGalleryAdapter(productList: ArrayList<ProductItem>) : BaseQuickAdapter<ProductItem, BaseViewHolder>(R.layout.item_product_gallery_vertical, productList) {
    /**
     * Log tag, also read by FavoriteClickListener through its adapter reference.
     */
    private val TAG = ProductGalleryAdapter::class.java.simpleName

    // used to get passed data into class.
    private val products: ArrayList<ProductItem> = productList
    /**
     * One instance is shared by every row: spanCount holds the text size level, scale holds the
     * image ratio, and the remaining fields hold the text sizes that applyTextSizeLevel computes.
     */
    private var textSizes: GalleryViewState = GalleryViewState()

    /**
     * Called once per bound row, and again when a recycled view is rebound, so every branch below
     * sets visibility both ways rather than assuming a fresh view.
     */
    override fun convert(holder: BaseViewHolder?, item: ProductItem?) {
        // Starting state for this row's favorite listener: clicks allowed, login toast not yet
        // shown.
        var favoriteEnabled: Boolean = true
        var loginEnabled: Boolean = false

        // Every row uses the first product's image_ratio, not its own, so all images in the list
        // share one aspect ratio.
        textSizes.scale = products.firstOrNull()?.image_ratio ?: 0f

        // Stored in a field because the price calculations further down read it; it is overwritten
        // on each bind.
        vatIncluded = item?.display_vat == "1" || AppManager.getConfig().type == AppManager.AppType.VipBrands

        // These three views are required: the !! throws if the holder or any view is missing.
        val productContainer = holder?.getView<ConstraintLayout>(R.id.product_container)!!
        val addToCartLayout = holder.getView<CardView>(R.id.add_to_cart_container)!!
        val priceLayout = holder.getView<LinearLayout>(R.id.price_container)!!

        // --- Product Title ---------------------------------------------------------------
        val txtTitle = holder.getView<TextView>(R.id.title)
        // Title size follows the current text size level.
        txtTitle?.let {
            it.text = item?.title
            it.setTextSize(textSizes.pivotX)
            it.setTypeface(AppTypefaces.secondary())
        }

        // --- Product Table Image ---------------------------------------------------------
        val image = holder.getView<ImageView>(R.id.photo)

        // A product with no image URL yields an empty string here.
        val imageUrl = Tool.encodeTurkishCharactersInUrl(item?.image?.defaultImageSizeList ?: "")
        val lp = image.layoutParams as ConstraintLayout.LayoutParams
        Logger.d(TAG, "H," + 1 / textSizes.scale)
        // ConstraintLayout reads "H,w:h" as height derived from width; for example, an image_ratio
        // of 0.75 gives "H,1.3333334", so the photo's height is 0.75 times its width.
        lp.dimensionRatio = "H," + 1 / textSizes.scale
        image.loadUrl(imageUrl)

        // --- New Product Tag -------------------------------------------------------------
        val newProductTag = holder.getView<TextView>(R.id.new_product)!!
        // The tag setters receive the text size level, not a pixel size.
        DataBindingAdatpers.setNewTag(newProductTag, textSizes.spanCount)
        newProductTag.setTextSize(textSizes.translationX)
        newProductTag.setTypeface(AppTypefaces.primary())

        // --- S1 Tag ----------------------------------------------------------------------
        val s1TagView = holder.getView<TextView>(R.id.s1)!!
        DataBindingAdatpers.setS1Tag(s1TagView, textSizes.spanCount)
        s1TagView.setTextSize(textSizes.translationX)
        s1TagView.setTypeface(AppTypefaces.primary())

        // --- S2 Tag ----------------------------------------------------------------------
        val s2TagView = holder.getView<TextView>(R.id.s2)
        DataBindingAdatpers.setS2Tag(s2TagView, textSizes.spanCount)
        s2TagView.setTextSize(textSizes.translationX)
        s2TagView.setTypeface(AppTypefaces.primary())

        // --- Stock Tag -------------------------------------------------------------------
        val txtStockTag = holder.getView<TextView>(R.id.stock)
        txtStockTag.setTextSize(textSizes.translationX)
        txtStockTag.setTypeface(AppTypefaces.primary())

        // --- Favorite Tag ----------------------------------------------------------------
        val favoriteTag = holder.getView<ImageView>(R.id.favorite)!!
        // The favorite icon state is drawn from the item, and a new listener is attached on every
        // bind, so click state does not carry over between recycled rows.
        DataBindingAdatpers.setFavoriteTag(favoriteTag, textSizes.spanCount, item?.favoriteActive ?: false)
        favoriteTag.setOnClickListener(FavoriteClickListener(this, favoriteEnabled, item, favoriteTag, loginEnabled))

        // --- Percent Tag -----------------------------------------------------------------
        val discountPercentTag = holder.getView<TextView>(R.id.discount_percent)
        discountPercentTag.background = ColorsAndBackgrounds.commonDiscountBackground
        discountPercentTag.setTextSize(textSizes.pivotY)
        discountPercentTag.setTypeface(AppTypefaces.primary())

        // --- Product Not Discounted ------------------------------------------------------
        val txtProductNotDiscounted = holder.getView<TextView>(R.id.price_not_discounted)
        txtProductNotDiscounted.setTextSize(textSizes.rotation)
        txtProductNotDiscounted.setTypeface(AppTypefaces.secondary())

        // --- Product Sell Price ----------------------------------------------------------
        val txtProductSellPrice = holder.getView<TextView>(R.id.price_sell)
        txtProductSellPrice.setTextColor(ColorsAndBackgrounds.appMainColor)
        txtProductSellPrice.setTextSize(textSizes.pivotY)
        txtProductSellPrice.setTypeface(AppTypefaces.primary())

        // --- Add To Cart Button ----------------------------------------------------------
        val btnAddToCart = holder.getView<TextView>(R.id.add_to_cart)
        btnAddToCart.setTextColor(ColorsAndBackgrounds.appMainColor)
        btnAddToCart.setTextSize(textSizes.translationY)
        DataBindingAdatpers.setDynamicTextDrawableColor(btnAddToCart, "main")
        btnAddToCart.setTypeface(AppTypefaces.primary())

        DataBindingAdatpers.setTextViewStartDrawable(btnAddToCart, R.drawable.ic_cart_12)

        // --- Favorite Tag Position -------------------------------------------------------
        if (AppConfig.INSTANCE.positionListFavorite != PositionType.hide)
            // positionTag also makes the tag visible, which undoes a GONE left by an earlier bind
            // of this view.
            positionTag(AppConfig.INSTANCE.positionListFavorite, favoriteTag, productContainer)
        else
            favoriteTag.visibility = View.GONE

        // --- New Product Position --------------------------------------------------------
        if (AppConfig.INSTANCE.positionListNew != PositionType.hide)
            // This only places the tag; whether it stays visible is decided later by
            // is_new_product.
            positionTag(AppConfig.INSTANCE.positionListNew, newProductTag, productContainer)
        else
            newProductTag.visibility = View.GONE

        // --- Product Sell Price ----------------------------------------------------------
        sellPrice = if (AppManager.getConfig().type == AppManager.AppType.DurustToptan) {
            // DurustToptan apps show price_buy and all others show price_sell; when VAT is
            // included, the price is passed through Tool.addVat with the item's vat, and a missing
            // price or vat defaults to 0.
            if (vatIncluded)
                Tool.addVat(item?.price_buy ?: 0.0, item?.vat ?: 0)
            else
                item?.price_buy ?: 0.0
        } else {
            if (vatIncluded)
                Tool.addVat(item?.price_sell ?: 0.0, item?.vat ?: 0)
            else
                item?.price_sell ?: 0.0
        }

        // --- Product Not Discounted ------------------------------------------------------
        priceNotDiscounted = if (vatIncluded) Tool.addVat(item?.price_not_discounted ?: 0.0, item?.vat ?: 0)
            else item?.price_not_discounted ?: 0.0

        // --- Product Stock Status --------------------------------------------------------
        if (item?.in_stock == true) {
            // In and out of stock each have their own position setting, but both use the same
            // view, which then gets the matching background and text.
            if (AppConfig.INSTANCE.positionListStock != PositionType.hide)
                positionTag(AppConfig.INSTANCE.positionListStock, txtStockTag, productContainer)
            else txtStockTag.visibility = View.GONE
            txtStockTag.background = ColorsAndBackgrounds.commonInStockBackground
            txtStockTag.text = mContext.getString(R.string.in_stock)
        } else {
            if (AppConfig.INSTANCE.positionListStockOut != PositionType.hide)
                positionTag(AppConfig.INSTANCE.positionListStockOut, txtStockTag, productContainer)
            else txtStockTag.visibility = View.GONE
            txtStockTag.background = ColorsAndBackgrounds.commonStockOutBackground
            txtStockTag.text = mContext.getString(R.string.out_stock)
        }

        // --- S1 --------------------------------------------------------------------------
        if (AppConfig.INSTANCE.positionListS1 != PositionType.hide) {
            // The configured relation tag picks which of the item's s1 to s10 flags controls this
            // tag; an unset s1Tag gives an empty string, which never matches, so the tag is
            // hidden.
            if ((item ?: ProductItem()).matchesRelationTag(AppConfig.INSTANCE.s1Tag?.relationTag
                            ?: ""))
                positionTag(AppConfig.INSTANCE.positionListS1, s1TagView, productContainer)
            else s1TagView.visibility = View.GONE
        } else s1TagView.visibility = View.GONE

        // --- S2 --------------------------------------------------------------------------
        if (AppConfig.INSTANCE.positionListS2 != PositionType.hide) {
            // Same rule as S1, using s2Tag and positionListS2.
            if ((item ?: ProductItem()).matchesRelationTag(AppConfig.INSTANCE.s2Tag?.relationTag
                            ?: ""))
                positionTag(AppConfig.INSTANCE.positionListS2, s2TagView, productContainer)
            else s2TagView.visibility = View.GONE
        } else s2TagView.visibility = View.GONE

        // --- New Product -----------------------------------------------------------------
        if (item?.is_new_product == "1")
            // Overrides the visibility positionTag set above, so the tag shows only for items
            // whose is_new_product is "1".
            newProductTag.visibility = if (AppConfig.INSTANCE.positionListNew != PositionType.hide) View.VISIBLE else View.GONE
        else newProductTag.visibility = View.GONE

        // --- Product Discounted Price ----------------------------------------------------
        if (item?.is_discount_active != "0"
                && !item?.is_discount_active.isNullOrBlank()
                && item?.is_display_discounted_active != "0") {
            // The discount branch runs only when is_discount_active is non-blank and not "0", and
            // is_display_discounted_active is not "0"; a null is_display_discounted_active still
            // passes, so "1" and null show the discount.
            if (AppConfig.INSTANCE.isDiscountRateHidden)
                discountPercentTag.visibility = View.GONE
            else {
                discountPercentTag.visibility = View.VISIBLE
                // For example, a discount_percent of 15 is shown as "%15".
                discountPercentTag.text = "%" + item?.discount_percent
            }
            txtProductNotDiscounted.visibility = View.VISIBLE
            // With the tr-TR locale, grouping uses "." and the decimal mark is ","; virguleChar
            // sets the number of fraction digits, so 1234.5 with 2 digits becomes "1.234,50".
            txtProductNotDiscounted.text = String.format(Locale("tr", "TR"), "%,." + AppPreferences.virguleChar + "f", priceNotDiscounted) + " " + item?.target_currency
            // OR keeps any paint flags already set and adds the strikethrough.
            txtProductNotDiscounted.paintFlags = txtProductNotDiscounted.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            discountPercentTag.visibility = View.GONE
            // INVISIBLE keeps the view's space in the layout, unlike GONE, so the row keeps its
            // height.
            txtProductNotDiscounted.visibility = View.INVISIBLE
        }
        // --- Product Sell Price ----------------------------------------------------------
        val priceSellText = String.format(Locale("tr", "TR"), "%,." + AppPreferences.virguleChar + "f", sellPrice) + " " + item?.target_currency + if (vatIncluded) "" else " " + mContext.getString(R.string.vat)
        // A positive ratio switches to a two-line price: the normal price, then a second price
        // reduced by ratio percent. For example, a sellPrice of 200 with a ratio of 5 gives 200 −
        // 10 = 190. The struck-through price is hidden in this mode.
        if (AppConfig.INSTANCE.ratio > 0.0) {
            txtProductSellPrice.maxLines = 2
            txtProductSellPrice.typeface = Typeface.DEFAULT
            txtProductNotDiscounted.visibility = View.GONE
            val priceSellTextRatio = String.format(Locale("tr", "TR"), "%,." + AppPreferences.virguleChar + "f", sellPrice - (sellPrice * AppConfig.INSTANCE.ratio / 100.0)) + " " + item?.target_currency
            // The flags overload of Html.fromHtml exists from API 24; older devices use the
            // single-argument form.
            txtProductSellPrice.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml("<p>COD: " + priceSellText + "<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : " + priceSellTextRatio + "<b></font></p>", Html.FROM_HTML_MODE_COMPACT)
            else
                Html.fromHtml("<p>COD: " + priceSellText + "<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : " + priceSellTextRatio + "<b></font></p>")
        } else txtProductSellPrice.text = priceSellText

        // --- Price And Add To Cart Visibility --------------------------------------------
        if (item?.is_display_product == "1" || ((AppConfig.INSTANCE.cartVisible || AppConfig.INSTANCE.hasPermission) && !AppPreferences.isLoggedIn) || (AppConfig.INSTANCE.showPageUp && item != null && !item.in_stock)) {
            // Price and cart are hidden when the item has is_display_product "1", when cartVisible
            // or hasPermission is set and the user is not logged in, or when showPageUp is set and
            // a non-null item is out of stock.
            priceLayout.visibility = View.GONE
            addToCartLayout.visibility = View.GONE
        } else {
            priceLayout.visibility = View.VISIBLE
            // Even with the price shown, the cart button appears only if promotions are enabled
            // and the item allows adding to the cart from the list.
            addToCartLayout.visibility = if (AppConfig.INSTANCE.promoEnabled && (item?.can_add_cart_in_list == true)) View.VISIBLE else View.GONE
        }

        // Registers both views as child-click targets, so the adapter's item child click listener
        // receives taps on the cart button and on the whole product card.
        holder.addOnClickListener(R.id.add_to_cart_container)
                .addOnClickListener(R.id.product_container)
    }

    // exposed method to set textSizeLevel property
    fun setTextSizeLevel(value: Int) {
        // spanCount doubles as the level that the tag setters read; nothing here asks for a
        // rebind, so only rows bound after this call get the new sizes.
        textSizes.spanCount = value
        applyTextSizeLevel()
    }

    // sets all text size properties based on the text size level
    private fun applyTextSizeLevel() {
        // Levels outside 1 to 3 leave every size at its previous value.
        when (textSizes.spanCount) {
            1 -> {
                textSizes.translationX = 14f // newProduct, txtStockTag, S1, S2
                textSizes.pivotY = 14f // discountPercentTag, txtProductSellPrice
                textSizes.rotation = 12f // txtProductNotDiscounted
                textSizes.translationY = 13f // BtnAddToCart
                textSizes.pivotX = 14f // txtTitle
            }
            2 -> {
                textSizes.translationX = 12f // newProduct, txtStockTag, S1, S2
                textSizes.pivotY = 13f // discountPercentTag, txtProductSellPrice
                textSizes.rotation = 10f // txtProductNotDiscounted
                textSizes.translationY = 11f // BtnAddToCart
                textSizes.pivotX = 13f // txtTitle
            }
            3 -> {
                textSizes.translationX = 10f // newProduct, txtStockTag, S1, S2
                textSizes.pivotY = 10f // discountPercentTag, txtProductSellPrice
                textSizes.rotation = 8f // txtProductNotDiscounted
                textSizes.translationY = 10f // BtnAddToCart
                textSizes.pivotX = 12f // txtTitle
            }
        }
        // With the two-line ratio price, levels 2 and 3 shrink the price sizes further so both
        // lines fit; level 1 keeps its sizes.
        if (AppConfig.INSTANCE.ratio > 0.0) {
            when (textSizes.spanCount) {
                2 -> {
                    textSizes.pivotY = 11f // discountPercentTag, txtProductSellPrice
                    textSizes.rotation = 9f // txtProductNotDiscounted
                }
                3 -> {
                    textSizes.pivotY = 9f // discountPercentTag, txtProductSellPrice
                    textSizes.rotation = 7f // txtProductNotDiscounted
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun ProductItem.matchesRelationTag(relationTag: String): Boolean {
        // The tag string must match exactly (lowercase "s" and a number); any other value,
        // including an empty one, gives false.
        return when (relationTag) {
            "s1" -> this.s1 == "1"
            "s2" -> this.s2 == "1"
            "s3" -> this.s3 == "1"
            "s4" -> this.s4 == "1"
            "s5" -> this.s5 == "1"
            "s6" -> this.s6 == "1"
            "s7" -> this.s7 == "1"
            "s8" -> this.s8 == "1"
            "s9" -> this.s9 == "1"
            "s10" -> this.s10 == "1"
            else -> false
        }
    }

    /**
     * Makes the tag visible, then pins two of its edges to the matching edges of the photo. A null
     * or unlisted type hides the tag instead, yet the cloned constraints are still applied.
     */
    private fun positionTag(type: PositionType?, tag: View, productContainer: ConstraintLayout?) {
        tag.visibility = View.VISIBLE
        val constraintSet = ConstraintSet()
        // Cloning copies the container's current constraints, so the connections below change only
        // the two anchors they name.
        constraintSet.clone(productContainer)

        when (type) {
            PositionType.right_top -> {
                constraintSet.connect(tag.id, ConstraintSet.RIGHT, R.id.photo, ConstraintSet.RIGHT)
                constraintSet.connect(tag.id, ConstraintSet.TOP, R.id.photo, ConstraintSet.TOP)
            }
            PositionType.left_top -> {
                constraintSet.connect(tag.id, ConstraintSet.TOP, R.id.photo, ConstraintSet.TOP)
                constraintSet.connect(tag.id, ConstraintSet.LEFT, R.id.photo, ConstraintSet.LEFT)
            }
            PositionType.left_bottom -> {
                constraintSet.connect(tag.id, ConstraintSet.BOTTOM, R.id.photo, ConstraintSet.BOTTOM)
                constraintSet.connect(tag.id, ConstraintSet.LEFT, R.id.photo, ConstraintSet.LEFT)
            }
            PositionType.right_bottom -> {
                constraintSet.connect(tag.id, ConstraintSet.BOTTOM, R.id.photo, ConstraintSet.BOTTOM)
                constraintSet.connect(tag.id, ConstraintSet.RIGHT, R.id.photo, ConstraintSet.RIGHT)
            }
            else -> {
                tag.visibility = View.GONE
            }
        }
        // Writes the changed constraints back to the container's children for this row.
        constraintSet.applyTo(productContainer)
    }

    /**
     * Per-bind values written and read within one convert call; they are not per-item storage.
     */
    private var vatIncluded: Boolean = false
    private var sellPrice: Double = 0.0
    private var priceNotDiscounted: Double = 0.0

    /**
     * One listener per bound row. favoriteEnabled blocks further toggles while a request is
     * running, and loginEnabled limits the login toast to one per listener.
     */
    private class FavoriteClickListener(private val adapter: ProductGalleryAdapter, private var favoriteEnabled: Boolean, private val item: ProductItem?, private val favoriteView: ImageView, private var loginEnabled: Boolean) : View.OnClickListener {
        override fun onClick(v: View?) {
            Logger.d(adapter.TAG, "Favorite Button clicked.")
            // Logged-out users get a toast instead of a request.
            if (AppPreferences.isLoggedIn) {
                if (favoriteEnabled) {
                    favoriteEnabled = false // Cannot click a multiple time.

                    // The current favoriteActive value chooses between remove and add; the
                    // preference then chooses between the Firebase path and the callback path.
                    if (item?.favoriteActive == true) {

                        // This branch runs only when item is non-null, because favoriteActive was
                        // true.
                        if (AppPreferences.firebaseFavoritesActive) firebaseRemoveFavorites(item)
                        else fireRemoveFavorites(item)

                    } else {
                        if (AppPreferences.firebaseFavoritesActive) firebaseAddToFavorites(item)
                        else fireAddToFavorites(item)
                    }
                } else {
                    Logger.d(adapter.TAG, "favorite button clickable : $favoriteEnabled")

                }
            } else {
                // After the first toast, further taps from a logged-out user on this row do
                // nothing.
                if (!loginEnabled) {
                    loginEnabled = true
                    Toasty.info(adapter.mContext, adapter.mContext.getString(R.string.must_login_to_this_feature)).show()
                }
            }
        }

        // ---------------------------------------------------------------------------------------------

        private fun firebaseAddToFavorites(item: ProductItem?) {
            // A null item sends nothing.
            if (item != null) FirebaseDatabaseRepository.addFavorite(item.id)
        }

        private fun firebaseRemoveFavorites(item: ProductItem?) {
            // Reached only from the remove branch, where item is known to be non-null, so the !!
            // holds.
            FirebaseDatabaseRepository.removeFavorite(item!!.id)
        }

        private fun fireAddToFavorites(item: ProductItem?) {
            // Both callbacks turn favoriteEnabled back on; only success flips favoriteActive and
            // redraws the icon at the current text size level.
            val addCallback = object : FavoriteAddCallback {
                override fun onAddSuccess(favoriteData: FavoriteData, message: String, product: ProductItem) {
                    Logger.d(adapter.TAG, "addFavoriteSuccess product : $product  data : $favoriteData  message : $message")
                    item?.favoriteActive = true
                    favoriteEnabled = true
                    DataBindingAdatpers.setFavoriteTag(favoriteView, adapter.textSizes.spanCount, item?.favoriteActive ?: true)
                }

                override fun onAddFailed(data: FavoriteData, message: String) {
                    Logger.d(adapter.TAG, "addFavoriteFailed data -> $data message  -> $message")
                    favoriteEnabled = true
                }
            }
            // A null item sends an empty id and title; the middle field is always an empty string.
            FavoriteAdder(addCallback).add(FavoriteData(item?.id ?: "", "", item?.title ?: ""))
        }

        private fun fireRemoveFavorites(item: ProductItem?) {
            // Mirrors the add callback: success sets favoriteActive to false and redraws the icon,
            // and both outcomes allow clicks again.
            val removeCallback = object : FavoriteRemoveCallback {
                override fun onRemoveSuccess(favoriteData: FavoriteData, message: String, product: ProductItem) {
                    Logger.d(adapter.TAG, "removeFavoriteSuccess product : $product  data : $favoriteData  message : $message")
                    item?.favoriteActive = false
                    favoriteEnabled = true
                    DataBindingAdatpers.setFavoriteTag(favoriteView, adapter.textSizes.spanCount, item?.favoriteActive ?: false)
                }

                override fun onRemoveFailed(data: FavoriteData, message: String) {
                    Logger.d(adapter.TAG, "removeFavoriteFailed data -> $data message  -> $message")
                    favoriteEnabled = true
                }
            }
            // Builds the same FavoriteData shape as the add path, with empty strings in place of a
            // null item's id and title.
            FavoriteRemover(removeCallback).remove(FavoriteData(when {
                item != null -> item.id
                else -> ""
            }, "", when {
                item != null -> item.title
                else -> ""
            }))
        }
    }
}
