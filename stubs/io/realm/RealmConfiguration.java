// Stands in for Realm Java's io.realm.RealmConfiguration (Realm ships only native Android libraries).
package io.realm;

import java.io.File;

/**
 * Where the default database lives (default.realm in the files dir given to Realm.init) and
 * whether an unreadable file may be deleted.
 */
public class RealmConfiguration {
    final File file;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(File file, boolean deleteRealmIfMigrationNeeded) {
        this.file = file;
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final File directory;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            if (Realm.filesDir == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            directory = Realm.filesDir;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, "default.realm"), deleteRealmIfMigrationNeeded);
        }
    }
}
