/*
 * Stores cart lines on the device. Adding to the cart is two steps: insert a new line, and when
 * insert returns -1, call increaseCount for the existing one.
 */
package com.velvania.shopper.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CartDao {

    /**
     * Observed by ShopViewModel; every later insert or count change is delivered again.
     */
    @Query("SELECT * FROM cart_item")
    LiveData<List<CartItem>> getAll();

    /**
     * Returns -1 when the product and variant already have a line; the line is then left as it
     * is, and increaseCount adds to it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(CartItem item);

    /**
     * Returns the number of rows changed: 1 when the line exists, 0 otherwise, since product and
     * variant form the key. A line at 2 with count 1.5 becomes 3.5.
     */
    @Query("UPDATE cart_item SET item_count = item_count + :count WHERE product_id = :productId AND variant_id = :variantId")
    int increaseCount(String productId, String variantId, double count);
}
