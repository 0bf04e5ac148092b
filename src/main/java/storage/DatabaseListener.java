/*
 * Callbacks for database creation, upgrade and downgrade, handed to Database.initDb.
 */
package storage;

public interface DatabaseListener {
    void onCreate();

    void onDowngrade();

    void onUpgrade();
}
