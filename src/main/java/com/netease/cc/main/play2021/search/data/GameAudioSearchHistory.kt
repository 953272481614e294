/*
 * Keeps a short search history of at most MAX_ENTRIES words in the common Realm database. Each
 * public method gets the realm, runs one query or transaction task on it, then closes it; if no
 * realm is available it does nothing or returns an empty list. Adding a word reads every stored
 * word, rebuilds the list in memory with the new word last, and then replaces all stored entries
 * at once. Reading returns the words newest first, and it wipes the table instead if it finds more
 * than the cap.
 */
package com.netease.cc.main.play2021.search.data

import com.netease.cc.database.DBManager
import com.netease.cc.database.common.GameAudioSearchEntry
import com.netease.cc.database.common.GameAudioSearchEntryDao
import com.netease.cc.database.util.safely.SafeQuery
import com.netease.cc.database.util.safely.SafeTransaction
import io.realm.Realm

object GameAudioSearchHistory {

    /**
     * Upper bound on stored words, enforced when building a new list and checked again on read.
     */
    const val MAX_ENTRIES = 10

    fun addSearchWord(content: String) {
        val realm = DBManager.getInstance().commonRealm ?: return

        // Example: stored [a, b, c] plus "b" gives [a, c, b], so a repeated search moves to the
        // newest position instead of being stored twice.
        val newEntries =
            buildEntries(
                QueryWordsTask().execute(realm),
                content
            )
        // Runs after the read has finished, so the list being saved already holds every old word
        // it keeps.
        SaveEntriesTask(newEntries).execute(realm)
        DBManager.close(realm)
    }

    fun clearAll() {
        val realm = DBManager.getInstance().commonRealm ?: return

        ClearEntriesTask().execute(realm)
        DBManager.close(realm)
    }

    fun getRecentWords(): List<String> {
        val realm = DBManager.getInstance().commonRealm ?: return emptyList()
        val list = QueryRecentWordsTask().execute(realm)
        DBManager.close(realm)
        // A null result, meaning an empty or over-cap table, turns into an empty list, and toList
        // hands the caller a separate read-only list.
        return list?.toList() ?: emptyList()
    }

    private fun buildEntries(
        oldEntries: List<String>?,
        newEntry: String
    ): List<GameAudioSearchEntry> {
        val newEntries = mutableListOf<GameAudioSearchEntry>()
        if (oldEntries != null) {
            for (e in oldEntries) {
                if (newEntry != e) {
                    val entry = GameAudioSearchEntry()
                    entry.text = e
                    newEntries.add(entry)
                }
            }
        }
        newEntries.add(GameAudioSearchEntry().apply {
            text = newEntry
        })
        // At most one word is dropped here, the oldest at index 0. Ten stored words plus a new
        // eleventh drops the first; re-adding an existing word keeps the size at ten.
        if (newEntries.size > MAX_ENTRIES) {
            newEntries.removeAt(0)
        }

        return newEntries
    }

    private class QueryWordsTask : SafeQuery<List<String>>() {
        override fun querySafely(realm: Realm): List<String>? {
            val words = mutableListOf<String>()
            val entities = realm.where(GameAudioSearchEntry::class.java).findAll()
            for (entry in entities) {
                entry?.text?.let {
                    words.add(it)
                }
            }
            return words
        }
    }

    private class QueryRecentWordsTask : SafeQuery<List<String>>() {
        override fun querySafely(realm: Realm): List<String>? {
            val entities = realm.where(GameAudioSearchEntry::class.java).findAll()
            // An empty table yields null, which getRecentWords turns into an empty list.
            return if (entities == null || entities.size == 0) {
                null
            } else if (entities.size > MAX_ENTRIES) {
                // More rows than the cap are treated as bad data: the history is wiped and nothing
                // is shown.
                clearAll()
                null
            } else {
                val words = mutableListOf<String>()
                for (entry in entities) {
                    entry?.text?.let {
                        words.add(it)
                    }
                }
                // Reversed so the most recently added word comes first.
                words.reverse()
                words
            }
        }
    }

    private class ClearEntriesTask : SafeTransaction() {
        override fun executeSafely(realm: Realm) {
            realm.where(GameAudioSearchEntry::class.java)
                .findAll()
                .deleteAllFromRealm()
        }
    }

    private class SaveEntriesTask(private val entries: List<GameAudioSearchEntry>) :
        SafeTransaction() {

        override fun executeSafely(realm: Realm) {
            // Clearing the whole table before inserting makes the stored rows exactly the built
            // list, so entries left out by buildEntries are removed.
            realm.delete(GameAudioSearchEntry::class.java)

            GameAudioSearchEntryDao()
                .insertOrUpdateEntities(
                    realm,
                    entries
                )
        }
    }
}
