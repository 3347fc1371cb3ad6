/*
 * Stores per-user favorites and last-viewed products, plus a device registration record, in the
 * Firebase Realtime Database, under paths keyed by AppPreferences.mobileToken, a passed token or a
 * device id. Most writes run setValue or removeValue inside GlobalScope coroutines and report back
 * only through logging and, for favorites, FavoriteChangedEvent posts on EventBus.
 * startFavoritesListener attaches a persistent listener and keeps it in favoritesListener so that
 * removeFavoritesListener can later detach that same object; every snapshot it receives rewrites
 * AppConfig.INSTANCE.firebaseProducts newest first. addLastViewedProduct writes an entry and then
 * calls removeExcessProducts, which trims the oldest entries down to
 * AppPreferences.firebaseLastViewedProductCount, while getLastViewedProducts reads that list once
 * as an RxJava Single.
 */
package com.velvania.shopper.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.event.EventBus
import com.velvania.shopper.event.FavoriteChangedEvent
import com.velvania.shopper.model.FirebaseDeviceNotificationModel
import com.velvania.shopper.model.FirebaseProductModel
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.Logger
import io.reactivex.Single
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object FirebaseDatabaseRepository {

    private val TAG = FirebaseDatabaseRepository::class.java.simpleName
    
    /**
     * Root reference of the default database instance, fetched once when the object is first used;
     * every path below is built from it.
     */
    private val database: DatabaseReference = FirebaseDatabase.getInstance().reference

    /**
     * Firebase detaches a listener by instance, so this field must hold the exact object that was
     * attached; it stays null until startFavoritesListener runs, and removal does nothing while it
     * is null.
     */
    private var favoritesListener: ValueEventListener? = null

    /**
     * Writes favorites_tsm/<mobileToken>/<productId> with the current time and does nothing while
     * firebaseFavoritesActive is false. Adding the same productId again overwrites the entry and
     * refreshes its time, which moves it to the front of the newest-first list.
     */
    fun addFavorite(productId: String) {
        if (AppPreferences.firebaseFavoritesActive) {
            Logger.d(TAG, "addFavorite productId: $productId")

            // Milliseconds since the epoch; this is the field the queries sort on through
            // orderByChild("time").
            val time = Calendar.getInstance().timeInMillis
            val product = FirebaseProductModel(productId, time)

            // The coroutine only starts the write and the result arrives later in the completion
            // listener, so the method returns before the write is confirmed.
            GlobalScope.launch {
                database.child("favorites_tsm")
                    .child(AppPreferences.mobileToken)
                    .child(productId)
                    .setValue(product)
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        // onComplete fires whether the write succeeded or failed, so the event
                        // is posted only for a write that succeeded.
                        override fun onComplete(it: Task<Void>) {
                            Logger.d(TAG, "addFavorite  $productId completed.")
                            if (it.isSuccessful) EventBus.post(FavoriteChangedEvent(productId, true))
                        }
                    })
            }
        }
    }

    /**
     * Deletes the node addFavorite writes; a favorites listener running on the same token then
     * gets a new snapshot and rebuilds firebaseProducts without this id.
     */
    fun removeFavorite(productId: String) {
        if (AppPreferences.firebaseFavoritesActive) {
            Logger.d(TAG, "removeFavorite productId: $productId")

            GlobalScope.launch {
                database.child("favorites_tsm")
                    .child(AppPreferences.mobileToken)
                    .child(productId)
                    .removeValue()
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        // As in addFavorite, the event is posted only if the removal
                        // succeeded.
                        override fun onComplete(it: Task<Void>) {
                            Logger.d(TAG, "removeFavorite $productId completed")
                            if (it.isSuccessful) EventBus.post(FavoriteChangedEvent(productId, false))
                        }
                    })
            }
        }
    }

    /**
     * The token must be the one given to startFavoritesListener, because the listener is detached
     * from favorites_tsm/<mobileToken> only. An empty token only logs, and favoritesListener keeps
     * its value after removal.
     */
    fun removeFavoritesListener(mobileToken: String) {
        if (mobileToken.isNotEmpty()) {
            Logger.d(TAG, "removeFavoritesListener mobile token dolu. Firebase favoriler dinleme kaldırılıyor.")

            GlobalScope.launch {
                favoritesListener?.let {
                    database.child("favorites_tsm")
                        .child(mobileToken)
                        .removeEventListener(it)
                }
            }
        } else {
            Logger.d(TAG, "mobileToken boş, removeListener çalışmayacak.")
        }
    }

    /**
     * Builds a new listener, stores it in favoritesListener and attaches it to the token's
     * favorites, ordered by time. An empty token attaches nothing and empties firebaseProducts
     * instead.
     */
    fun startFavoritesListener(mobileToken: String) {
        Logger.d(TAG, "getFavorites")

        if (mobileToken.isNotEmpty()) {
            Logger.d(TAG, "mobileToken dolu. Favoriler dinlenmeye başlıyor.")
            // Captured by the listener and reused across every onDataChange call, which is why
            // each callback clears it first.
            val favoritesList = ArrayList<FirebaseProductModel>()

            favoritesListener = object: ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    favoritesList.clear()

                    // A snapshot with no children, meaning no favorites are stored, takes the else
                    // branch and empties firebaseProducts.
                    if (dataSnapshot.exists()) {
                        val children = dataSnapshot.children
                        // Example: products A, B and C with times 100, 200 and 300 arrive in that
                        // order; at index 2 (childrenCount 3 minus 1) the list A, B, C is reversed
                        // to C, B, A and published. The index check sits outside the try, so a
                        // child that fails to parse is skipped without stopping publication at the
                        // last index.
                        children.forEachIndexed { index: Int, dataChild: DataSnapshot ->
                            try {
                                val product = dataChild.getValue(FirebaseProductModel::class.java)
                                Logger.d(TAG, "product: $product")

                                product?.let {
                                    favoritesList.add(it)
                                }
                            } catch (e: Exception) {
                                Logger.d(TAG, "different model : ${e.localizedMessage}")
                            }

                            // Children arrive ordered by time ascending; publish newest first after the last one.
                            if (index == dataSnapshot.childrenCount.toInt() - 1) {
                                favoritesList.reverse()
                                Logger.d(TAG, "productList After reverse : $favoritesList")
                                // The shared list is cleared and refilled in place rather than
                                // replaced, so anything already holding a reference to
                                // firebaseProducts sees the new contents.
                                AppConfig.INSTANCE.firebaseProducts.clear()
                                AppConfig.INSTANCE.firebaseProducts.addAll(favoritesList)
                            }
                        }
                    } else {
                        AppConfig.INSTANCE.firebaseProducts.clear()
                    }
                }

                // Cancellation only logs, so firebaseProducts keeps whatever the last snapshot put
                // there.
                override fun onCancelled(databaseError: DatabaseError) {
                    Logger.d(TAG, "getFavorites:onCancelled")
                }
            }

            // A value listener fires once with the current data and again on every change under
            // the path until it is detached; the time ordering is what lets the reverse in
            // onDataChange yield newest first.
            GlobalScope.launch {
                favoritesListener?.let {
                    database.child("favorites_tsm")
                        .child(mobileToken)
                        .orderByChild("time")
                        .addValueEventListener(it)
                }
            }

        } else {
            Logger.d(TAG, "mobileToken boş, boş liste döneceğiz.")
            AppConfig.INSTANCE.firebaseProducts.clear()
        }
    }

    /**
     * Reads the last-viewed list once and deletes the oldest entries beyond
     * firebaseLastViewedProductCount. Example: 12 entries with a limit of 10 give a difference of
     * 2, so limitToFirst(2) on the time-ordered query selects the two smallest times and each of
     * them is removed.
     */
    private fun removeExcessProducts() {
        Logger.d(TAG, "removeExcessProduct")

        val query = database.child("last_viewed_products_tsm")
            .child(AppPreferences.mobileToken)
            .orderByChild("time")

        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val childCount = dataSnapshot.childrenCount.toInt()
                Logger.d(TAG, "toplam ürün sayısı : $childCount")
                // At or below the limit nothing is deleted.
                if (childCount <= AppPreferences.firebaseLastViewedProductCount) {
                    Logger.d(TAG, "Ürün sayısı ${AppPreferences.firebaseLastViewedProductCount} dan küçük sorun yok.")
                } else {
                    val difference = childCount - AppPreferences.firebaseLastViewedProductCount
                    Logger.d(TAG, "difference: $difference")

                    // The oldest entries beyond the limit
                    val lastItemQuery = database.child("last_viewed_products_tsm")
                        .child(AppPreferences.mobileToken)
                        .orderByChild("time")
                        .limitToFirst(difference)

                    // A second one-shot read fetches just the surplus entries. Each deletion is a
                    // separate removeValue call, so one failure only logs and the other deletions
                    // still go ahead.
                    lastItemQuery.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            for (lastItem in dataSnapshot.children) {
                                lastItem.ref.removeValue(object : DatabaseReference.CompletionListener {
                                    override fun onComplete(databaseError: DatabaseError?, reference: DatabaseReference) {
                                        if (databaseError != null) {
                                            Logger.d(TAG, "lastItem silinemedi : ${databaseError.toException()}")
                                        } else {
                                            Logger.d(TAG, "lastItem onDataChange : son ürün silindi.")
                                        }
                                    }
                                })
                            }
                        }

                        override fun onCancelled(databaseError: DatabaseError) {
                            Logger.d(TAG, "lastItem onCancelled : ${databaseError.toException()}")
                        }
                    })
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Logger.d(TAG, "removeExcessProduct onCancelled  : ${databaseError.toException()}")
            }
        })
    }

    /**
     * Runs only when the last-viewed feature is active and the user is logged in. Writing the same
     * product again overwrites its time instead of adding a duplicate.
     */
    fun addLastViewedProduct(product: ProductItem) {
        if (AppPreferences.firebaseLastViewedProductsActive && AppPreferences.isLoggedIn) {
            Logger.d(TAG, "addLastViewedProduct ürün: ${product.title}")
            val productId = product.id
            val time = Calendar.getInstance().timeInMillis
            val productModel = FirebaseProductModel(productId, time)

            GlobalScope.launch {
                database.child("last_viewed_products_tsm")
                    .child(AppPreferences.mobileToken)
                    .child(product.id)
                    .setValue(productModel, object: DatabaseReference.CompletionListener {
                        // The trim that follows runs after success and after failure, and because
                        // it starts from this callback its count already includes a successful new
                        // entry.
                        override fun onComplete(databaseError: DatabaseError?, reference: DatabaseReference) {
                            if (databaseError != null) {
                                Logger.d(TAG, "${product.title} eklenemedi. error : ${databaseError.toException()}")
                            } else {
                                Logger.d(TAG, "${product.title} son görünen ürünlere eklendi.")
                            }

                            // Sonra son görüntülenen ürünler içinde limitin üzerinde ürün olup olmadığını kontrol edip limitin üzerindeyse en eski ürünü sileceğiz.
                            removeExcessProducts()
                        }
                    })
            }
        }
    }

    /**
     * The query is built when the method is called, using the mobileToken of that moment, but the
     * read starts only on subscription, and each subscriber triggers its own one-shot read. The
     * list is emitted newest first, and an empty path emits an empty list.
     */
    fun getLastViewedProducts(): Single<List<FirebaseProductModel>> {
        Logger.d(TAG, "getLastViewedProducts")

        val query: Query = database.child("last_viewed_products_tsm")
            .child(AppPreferences.mobileToken)
            .orderByChild("time")

        return Single.create { emitter ->

            query.addListenerForSingleValueEvent(object : ValueEventListener {

                // Belongs to one listener instance, so each subscription fills its own list.
                private val results: ArrayList<FirebaseProductModel> = ArrayList()

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    Logger.d(TAG, "dataSnapshot: $dataSnapshot")
                    if (dataSnapshot.exists()) {
                        val children = dataSnapshot.children
                        // Example: entries with times 5 and 9 are emitted as the time-9 entry
                        // followed by the time-5 entry. A child that parses to null is skipped,
                        // but emission still happens at the last index.
                        children.forEachIndexed { index, dataChild ->
                            try {
                                val product =
                                    dataChild.getValue(FirebaseProductModel::class.java)

                                product?.let {
                                    results.add(it)
                                }

                                if (index == dataSnapshot.childrenCount.toInt() - 1) {
                                    results.reverse()
                                    Logger.d(
                                        TAG,
                                        "getLastViewedProductsObservable list: $results"
                                    )
                                    emitter.onSuccess(results)
                                }
                            } catch (e: Exception) {
                                Logger.d(
                                    TAG,
                                    "getLastViewedProductsObservable İstenmeyen bir formatta veri gelmiş olabilir. ${e.localizedMessage}"
                                )
                                // A Single delivers only its first terminal signal, so after a
                                // parse error any later onSuccess or onError from this loop is
                                // dropped.
                                emitter.tryOnError(Throwable(e.localizedMessage))
                            }
                        }
                    } else {
                        emitter.onSuccess(results)
                    }
                }

                // Cancellation, such as a denied read, ends the Single with an error that carries
                // only the exception's message text.
                override fun onCancelled(databaseError: DatabaseError) {
                    Logger.d(TAG, "databaseError: ${databaseError.toException()}")
                    emitter.onError(Throwable(databaseError.toException().localizedMessage))
                }

            })
        }
    }

    /**
     * Overwrites devices_tsm/<deviceId> with the customer name and email, the FCM token (an empty
     * string when it is null), the notification flag and the current local time as text. Unlike
     * the other writes, it runs on the caller's thread and attaches no completion listener, so its
     * result is never observed.
     */
    fun registerDevice(notificationEnabled: Boolean, deviceId: String) {
        if (AppPreferences.firebaseRegisterDeviceActive) {
            Logger.d(TAG, "registerDevice Bildirim durumu : $notificationEnabled")
            val fcmToken = AppPreferences.fcmToken

            // A new formatter is made on each call, and its pattern is applied with the device's
            // default locale.
            val simpleDateFormat =
                SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            val date = simpleDateFormat.format(Date())

            val firebaseDeviceNotificationModel = FirebaseDeviceNotificationModel (
                AppPreferences.customerName, AppPreferences.customerEmail, fcmToken?:"", notificationEnabled, lastLaunchDate = date
            )

            database.child("devices_tsm")
                .child(deviceId)
                .setValue(firebaseDeviceNotificationModel)
        }
    }

}
