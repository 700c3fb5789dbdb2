package net.sqlcipher;

/**
 * Stand-in for SQLCipher (its native library can't load here); it does not encrypt. The cursor
 * is Android's cursor.
 */
public interface Cursor extends android.database.Cursor {
}
