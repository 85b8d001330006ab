/*
 * Context wrapper to hand to a database helper so the database file is placed in external app
 * storage. getDatabasePath picks the folder, and both openOrCreateDatabase overloads open that
 * path directly.
 */
package com.lorrovia.jihustore.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * A context whose databases live in the app's external files directory ("database"), where the
 * card has one; otherwise in the usual place.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = getExternalFilesDir("database");
        // Falls back to internal storage when external storage is absent or the folder cannot be
        // created, so a path is always returned.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return super.getDatabasePath(name);
        }
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
