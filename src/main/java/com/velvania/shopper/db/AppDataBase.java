/*
 * Gives the app its Room database with the single cart_item table, reached through getCartDao.
 * Callers get the instance through AppDataBase.Companion.getDatabase, which builds it lazily with
 * double-checked locking.
 */
package com.velvania.shopper.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velvania.shopper.db.dao.CartDao;
import com.velvania.shopper.db.dao.CartItem;

/**
 * The app's local database. There is one instance per process, built on the application context
 * the first time Companion.getDatabase is called.
 */
@Database(entities = {CartItem.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    public static final Companion Companion = new Companion();

    // File name on the device; a different name opens a different, empty database.
    private static final String DATABASE_NAME = "velvania_db";

    // volatile lets a thread that skips the lock see a fully built instance.
    private static volatile AppDataBase instance;

    public abstract CartDao getCartDao();

    public static final class Companion {

        private Companion() {
        }

        public final AppDataBase getDatabase(Context context) {
            AppDataBase database = instance;
            if (database == null) {
                synchronized (AppDataBase.class) {
                    // Read again inside the lock: another thread may have built the database while
                    // this one waited.
                    database = instance;
                    if (database == null) {
                        // The application context is used so the database never holds on to an
                        // Activity passed in.
                        database = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, DATABASE_NAME).build();
                        instance = database;
                    }
                }
            }
            return database;
        }
    }
}
