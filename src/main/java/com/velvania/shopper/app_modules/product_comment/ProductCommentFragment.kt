/*
 * Shows a product's comments on a page built in code: a vertical list inside a ScrollView.
 * newInstance puts the product into the fragment arguments. When one is there, a loading text is
 * drawn and getComments is sent through Retrofit, whose callbacks post the outcome to the result
 * LiveData. The observer, bound to the view's lifecycle, redraws the list from each posted pair of
 * comments and message. A null product goes straight to EMPTY_TEXT without a request.
 */
package com.velvania.shopper.app_modules.product_comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.MutableLiveData
import com.velvania.shopper.AppConfig
import com.velvania.shopper.app_modules.product_detail.slidable.dp
import com.velvania.shopper.app_modules.product_detail.slidable.pageText
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.CommentModel
import com.velvania.shopper.model.response.CommentResponseItem
import com.velvania.shopper.network.ApiClient
import com.velvania.shopper.ui.base.BaseFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.getApiMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Page that loads the product's comments (product/getComments) and lists them: the writer and
 * date, the rating as stars, then the text. Until they arrive a loading text shows; a failure
 * shows the server's message or the failure.
 */
class ProductCommentFragment : BaseFragment() {

    private val logTag = ProductCommentFragment::class.java.simpleName

    /**
     * Either the comments or the text to show instead. Posted from the request's thread and read
     * on the main thread while the page's view exists.
     */
    private val result = MutableLiveData<Pair<List<CommentModel>, String?>>()

    /**
     * Created anew by onCreateView for each view; show empties and refills it.
     */
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        val padding = dp(16)
        list.setPadding(padding, padding, padding, padding)

        val scrollView = ScrollView(inflater.context)
        scrollView.addView(list)
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so an answer posted after the view is destroyed is not
        // drawn onto a list that is no longer shown.
        result.observe(viewLifecycleOwner) { show(it.first, it.second) }

        // The safe cast gives null for a missing or differently typed argument, which is treated
        // like a null product.
        val product = arguments?.getSerializable(ARG_PRODUCT) as? ProductItem
        if (product == null) {
            result.value = Pair(emptyList(), EMPTY_TEXT)
        } else {
            // The loading text is drawn directly and not posted, so result only ever holds an
            // outcome of the request.
            show(emptyList(), LOADING_TEXT)
            loadComments(product.id)
        }
    }

    private fun loadComments(productId: String) {
        val params = AppConfig.INSTANCE.paramsValues
        params["product_id"] = productId

        // enqueue returns at once and the callbacks run later. postValue hands each outcome over
        // to the main thread for the observer.
        ApiClient.INSTANCE.apiService.getComments(params).enqueue(object : Callback<CommentResponseItem> {
            override fun onResponse(call: Call<CommentResponseItem>, response: Response<CommentResponseItem>) {
                val body = response.body()
                // Success needs an HTTP success, a body and body.success. Null data counts as an
                // empty list, which shows EMPTY_TEXT.
                if (response.isSuccessful && body != null && body.success) {
                    val comments = body.data.orEmpty()
                    result.postValue(Pair(comments, if (comments.isEmpty()) EMPTY_TEXT else null))
                } else {
                    // Otherwise the server's message is shown. With a null body, or when
                    // getApiMessage gives null, FAILED_TEXT is shown instead.
                    val message = getApiMessage(body?.message) ?: FAILED_TEXT
                    Logger.c(logTag, "getComments false : $message ${response.message()}")
                    result.postValue(Pair(emptyList(), message))
                }
            }

            override fun onFailure(call: Call<CommentResponseItem>, t: Throwable) {
                Logger.c(logTag, "getComments failure : ${t.message}")
                // A network failure shows the throwable's own message, or FAILED_TEXT when it has
                // none.
                result.postValue(Pair(emptyList(), t.message ?: FAILED_TEXT))
            }
        })
    }

    private fun show(comments: List<CommentModel>, message: String?) {
        list.removeAllViews()
        // The message comes first, above any comments.
        if (message != null) {
            list.addView(pageText(message, false))
        }
        for (comment in comments) {
            // Name and date are joined by two spaces and trimmed, so a missing name leaves just
            // the date with no leading spaces.
            val header = pageText("${comment.name.orEmpty()}  ${comment.date.orEmpty()}".trim(), true)
            val headerParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            headerParams.topMargin = dp(12)
            list.addView(header, headerParams)
            // Clamped to 0..MAX_RATE so repeat never gets a negative count. A rate of 3 gives
            // three filled and two empty stars, 7 gives five filled, and -2 gives five empty.
            val rate = comment.rate.coerceIn(0, MAX_RATE)
            list.addView(pageText("★".repeat(rate) + "☆".repeat(MAX_RATE - rate), false))
            list.addView(pageText(comment.comment.orEmpty(), false))
        }
    }

    companion object {
        private const val ARG_PRODUCT = "product"
        private const val MAX_RATE = 5
        private const val EMPTY_TEXT = "Henüz yorum yapılmamış"
        private const val LOADING_TEXT = "Yorumlar yükleniyor"
        private const val FAILED_TEXT = "Yorumlar yüklenemedi"

        /**
         * A null product shows that there are no comments, without a request.
         */
        fun newInstance(productItem: ProductItem?): ProductCommentFragment {
            val fragment = ProductCommentFragment()
            // A null product is stored as the argument too, and onViewCreated reads it back as no
            // product.
            fragment.arguments = Bundle().apply { putSerializable(ARG_PRODUCT, productItem) }
            return fragment
        }
    }
}
