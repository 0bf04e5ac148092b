/*
 * Links database lifecycle events to PellazaDatabase: creation and upgrade both run createTables,
 * and downgrade leaves the schema unchanged.
 */
package app.pellaza.db;

import storage.DatabaseListener;

public final class PellazaDbCallback implements DatabaseListener {
    public final PellazaDatabase provider;

    public PellazaDbCallback(PellazaDatabase pellazaDatabase) {
        this.provider = pellazaDatabase;
    }

    @Override
    public final void onDowngrade() {
    }

    @Override
    public final void onUpgrade() {
        provider.createTables();
    }

    @Override
    public final void onCreate() {
        provider.createTables();
    }
}
