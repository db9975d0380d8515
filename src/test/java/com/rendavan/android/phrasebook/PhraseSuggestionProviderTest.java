/*
 * Drives the phrase search-suggestion provider only through the application's ContentResolver
 * under Robolectric, so each call is routed to the provider by its authority. The tests cover
 * case-insensitive keyword matching, the MIME type for the suggestion path, rejection of an
 * unmatched URI, and refusal of every write.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {

    private static final Uri SUGGEST = Uri.parse(
            "content://com.rendavan.android.phrasebook.ac.bc.search_suggestion_provider/search_suggest_query");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication()
            .getContentResolver();

    /**
     * The keyword becomes the last path segment of the suggestion URI; projection, selection,
     * arguments and sort order are all null.
     */
    private Cursor suggest(String keyword) {
        return resolver.query(Uri.withAppendedPath(SUGGEST, keyword), null, null, null, null);
    }

    @Test
    public void suggestsSourcePhrasesHoldingTheKeywordWhateverItsCase() {
        Cursor cursor = suggest("gOOD");
        assertEquals(2, cursor.getCount());
        // Columns are read by index, so their order is part of what is tested: id, source phrase,
        // translation, then a fourth column that here also reads "1".
        cursor.moveToLast();
        assertEquals("1", cursor.getString(0));
        assertEquals("Good night", cursor.getString(1));
        assertEquals("Buenas noches", cursor.getString(2));
        assertEquals("1", cursor.getString(3));

        assertEquals(0, suggest("train").getCount());
        // Without a keyword segment the query returns five rows, more than the two any keyword
        // matched above.
        assertEquals(5, resolver.query(SUGGEST, null, null, null, null).getCount());
    }

    @Test
    public void typeOfTheSuggestionPathIsSuggestionMimeType() {
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(SUGGEST));
        assertEquals(SearchManager.SUGGEST_MIME_TYPE,
                resolver.getType(Uri.withAppendedPath(SUGGEST, "good")));
    }

    @Test
    public void unknownUriIsRefused() {
        // CONTENT_URI is not matched for suggestions, so both query and getType must throw.
        Uri unknown = PhraseSuggestionProvider.CONTENT_URI;
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
    }

    @Test
    public void writesAreRefused() {
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(SUGGEST, null));
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.update(SUGGEST, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(SUGGEST, null, null));
    }
}
