/*
 * Serves search suggestions by filtering two parallel string-array resources, source_phrases and
 * translated_phrases. query accepts only the suggest path, with or without one trailing keyword
 * segment. It returns each source phrase that contains the keyword, paired with the translation at
 * the same index. getType reports the suggestion MIME type for those same paths, and every write
 * operation throws.
 */
package com.rendavan.android.phrasebook;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Locale;

public class PhraseSuggestionProvider extends ContentProvider {

    public final static Uri CONTENT_URI = Uri
            .parse("content://com.rendavan.android.phrasebook.ac.bc.search_suggestion_provider/search");

    /**
     * Order matters because addRow fills values by position: row id, source text, translated text,
     * then intent data.
     */
    private static final String[] SUGGEST_COLUMNS = { BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA };

    private static final UriMatcher URI_MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // Both the bare suggest path and the path with one extra segment map to code 1. Any other
        // URI gets NO_MATCH, so query and getType throw for it.
        URI_MATCHER
                .addURI("com.rendavan.android.phrasebook.ac.bc.search_suggestion_provider",
                        SearchManager.SUGGEST_URI_PATH_QUERY, 1);
        URI_MATCHER
                .addURI("com.rendavan.android.phrasebook.ac.bc.search_suggestion_provider",
                        SearchManager.SUGGEST_URI_PATH_QUERY + "/*", 1);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The provider is read-only, so delete, insert and update all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(final Uri uri) {
    	
        switch (URI_MATCHER.match(uri)) {
        case 1:
            return SearchManager.SUGGEST_MIME_TYPE;

        default:
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(final Uri uri, String[] projection, String selection,
            final String[] selectionArgs, final String sortOrder) {

        switch (URI_MATCHER.match(uri)) {
        case 1:

            // A capacity of 1 is only an initial size; the cursor grows as rows are added.
            MatrixCursor cursor = new MatrixCursor(SUGGEST_COLUMNS, 1);

            // Lower-casing with Locale.US on both sides makes matching case-insensitive regardless
            // of the device's locale rules. The bare path has no keyword, so it matches every
            // phrase.
            String keyword = uri.getPathSegments().size() < 2 ? "" : uri.getLastPathSegment()
                    .toLowerCase(Locale.US);

            // Assumes translated_phrases is at least as long as source_phrases, since its entries
            // are read by the same index.
            for (int i = 0; i < getContext().getResources().getStringArray(
            		R.array.source_phrases).length; i++) {

                String source = getContext().getResources().getStringArray(
                		R.array.source_phrases)[i];
                String target = getContext().getResources().getStringArray(
                		R.array.translated_phrases)[i];

                // For example, keyword "tha" matches "Thank you" after lower-casing, and an empty
                // keyword matches every phrase because contains("") is true.
                if (source.toLowerCase(Locale.US).contains(keyword)) {

                    // The array index serves as both _ID and intent data, so a chosen suggestion
                    // carries the phrase's position in the arrays.
                    cursor.addRow(new String[] { Integer.toString(i), source,
                            target,
                            Integer.toString(i) });

                }

            }

            return cursor;

        default:
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

}
