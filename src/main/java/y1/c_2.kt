package y1

import android.database.sqlite.SQLiteDatabase

/**
 * The wrapper an SQLite open helper keeps for one framework database; [A] is the database it
 * wraps, which tells whether a cached wrapper still belongs to a given database.
 */
class c_2(@JvmField val A: SQLiteDatabase)
