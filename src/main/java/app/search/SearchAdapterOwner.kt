package app.search

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.view.View
import android.widget.Filter
import androidx.cursoradapter.widget.CursorAdapter

/** The adapter whose current cursor ResultFilter compares against. */
typealias CursorHolder = CursorAdapter

/** The list adapter ResultFilter filters (kind 1), whatever its item type. */
typealias FilterableListAdapter = app.ui.FilterableListAdapter<*>

/**
 * The suggestions list of a search view: queries the searchable's suggestion provider as the user
 * types (through [ResultFilter], kind 0) and shows the rows the subclass binds.
 */
abstract class SearchAdapterOwner(
    context: Context,
    val searchView: View,
    val searchable: SearchableInfo?,
) : CursorAdapter(context, null, 0) {

    override fun getFilter(): Filter = ResultFilter(this)

    /** The text a suggestion row puts in the query box: its query column, else its first text. */
    override fun convertToString(cursor: Cursor?): CharSequence? {
        if (cursor == null) return null
        val queryColumn = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)
        if (queryColumn >= 0) cursor.getString(queryColumn)?.let { return it }
        val textColumn = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)
        return if (textColumn >= 0) cursor.getString(textColumn) else null
    }

    /** Asks the searchable's suggestion provider for rows matching [query]; null without one. */
    fun getSearchManagerSuggestions(searchable: SearchableInfo?, query: String): Cursor? {
        val authority = searchable?.suggestAuthority ?: return null
        val uri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
            .query("").fragment("")
        searchable.suggestPath?.let { uri.appendEncodedPath(it) }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY)
        val selection = searchable.suggestSelection
        val selectionArgs = if (selection != null) arrayOf(query) else {
            uri.appendPath(query)
            null
        }
        uri.appendQueryParameter("limit", SUGGESTION_LIMIT.toString())
        return mContext.contentResolver.query(uri.build(), null, selection, selectionArgs, null)
    }

    // The short names ResultFilter calls them by.
    val x: View get() = searchView
    val y: SearchableInfo? get() = searchable
    fun c(cursor: Cursor?): CharSequence? = convertToString(cursor)
    fun g(searchable: SearchableInfo?, query: String): Cursor? = getSearchManagerSuggestions(searchable, query)
    fun b(cursor: Cursor?) = changeCursor(cursor)

    companion object {
        const val SUGGESTION_LIMIT = 50
    }
}

/** ResultFilter's name for the suggestions adapter it filters (kind 0). */
typealias SuggestionsAdapter = SearchAdapterOwner
