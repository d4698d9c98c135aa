// Stands in for Realm Java's io.realm.Realm (Realm ships only native Android libraries).
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A database file seen as one table of rows per model class. The rows are held in memory, per
 * file, and every committed transaction writes them to the file with Java serialization, so a
 * restarted app finds them again. Rows never leave the store: inserts keep copies and reads hand
 * out copies. Models held in another model's field or list (a Cycle's days) are stored as their
 * own rows when their class has a @PrimaryKey, so both reach the same row; models without a key
 * are stored inside the model that holds them.
 */
public class Realm {
    static File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
        }
        synchronized (STORES) {
            String path = defaultConfiguration.file.getAbsolutePath();
            Store store = STORES.get(path);
            if (store == null) {
                store = new Store(defaultConfiguration);
                STORES.put(path, store);
            }
            return new Realm(store);
        }
    }

    public void close() {
        // Nothing to release: the rows stay in the file's store for the next instance.
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        ArrayList<E> list = new ArrayList<>();
        for (E object : objects) {
            list.add(object);
        }
        return copy(list);
    }

    /**
     * Runs the writes as one transaction: they are written to the file when it returns, and all
     * are undone when it throws.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            inTransaction = true;
            boolean committed = false;
            try {
                transaction.execute(this);
                byte[] bytes = write(store.tables);
                Files.write(store.file.toPath(), bytes);
                store.committed = bytes;
                committed = true;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            } finally {
                inTransaction = false;
                if (!committed) {
                    store.tables = store.readCommitted();
                }
            }
        }
    }

    public void insertOrUpdate(RealmObject object) {
        insertOrUpdate(Collections.singletonList(object));
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        for (RealmObject object : copy(new ArrayList<>(objects))) {
            put(object, true);
        }
    }

    public void deleteAll() {
        checkInTransaction();
        store.tables.clear();
    }

    /**
     * The rows of the class that pass the test, in stored order: copies, or the stored rows
     * themselves for counting.
     */
    <E> List<E> find(Class<E> clazz, Predicate<Object> test, boolean copy) {
        synchronized (store) {
            ArrayList<E> rows = new ArrayList<>();
            for (RealmObject row : store.tables.getOrDefault(clazz.getName(), new ArrayList<>())) {
                if (test.test(row)) {
                    rows.add(clazz.cast(row));
                }
            }
            return copy ? copy(rows) : rows;
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * Stores a copied object after its linked models and returns the row that now holds it: the
     * existing row with the same primary key, updated field by field, or the object itself.
     */
    @SuppressWarnings("unchecked")
    private RealmObject put(RealmObject object, boolean topLevel) {
        List<Field> fields = fields(object.getClass());
        Field key = null;
        for (Field field : fields) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                set(field, object, put((RealmObject) value, false));
            } else if (value instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmObject) {
                        list.set(i, put((RealmObject) list.get(i), false));
                    }
                }
            }
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        if (key == null && !topLevel) {
            return object;
        }
        ArrayList<RealmObject> table = store.tables.computeIfAbsent(object.getClass().getName(), name -> new ArrayList<>());
        if (key != null) {
            for (RealmObject row : table) {
                if (Objects.equals(get(key, row), get(key, object))) {
                    for (Field field : fields) {
                        set(field, row, get(field, object));
                    }
                    return row;
                }
            }
        }
        table.add(object);
        return object;
    }

    /**
     * The stored fields of a model class and of its model superclasses: neither static nor
     * transient.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + fieldName + "' in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object row, Object value) {
        try {
            field.set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A deep copy through serialization; objects shared inside the graph stay shared in the copy.
     */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T object) {
        try {
            return (T) read(write(object));
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] write(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Object read(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
                // The models' own loader, which under a test sandbox is not the caller's default.
                return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
            }
        }) {
            return in.readObject();
        }
    }

    /**
     * The rows of one file. The committed bytes are what the file holds; a failed transaction
     * goes back to them.
     */
    private static class Store {
        final File file;
        HashMap<String, ArrayList<RealmObject>> tables;
        byte[] committed;

        Store(RealmConfiguration configuration) {
            file = configuration.file;
            try {
                committed = file.exists() ? Files.readAllBytes(file.toPath()) : write(new HashMap<>());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            try {
                tables = readCommitted();
            } catch (IllegalStateException e) {
                // The file was written for model classes that have changed since.
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw new RealmMigrationNeededException(file.getPath(), e);
                }
                file.delete();
                committed = write(new HashMap<>());
                tables = new HashMap<>();
            }
        }

        @SuppressWarnings("unchecked")
        HashMap<String, ArrayList<RealmObject>> readCommitted() {
            try {
                return (HashMap<String, ArrayList<RealmObject>>) read(committed);
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
