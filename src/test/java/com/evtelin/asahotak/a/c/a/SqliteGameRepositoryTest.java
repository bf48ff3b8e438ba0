/*
 * Tests SqliteGameRepository on a real SQLite database from GameDatabaseHelper, created before
 * each test and closed after it. The insert, load and list helpers turn the repository's callback
 * reads into return values. The tests check that a round and its used words survive a round trip,
 * and that answer lines and durations update in place. They also check that deleting one round
 * removes only its used_words rows, while deleteAll empties everything.
 */
package com.evtelin.asahotak.a.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.evtelin.asahotak.a.e.a.a.GameRound;
import com.evtelin.asahotak.a.e.b.LevelState.RoundHeader;
import com.evtelin.asahotak.a.e.b.UsedWord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteGameRepositoryTest {
    /**
     * Kept so close() can release the database connection and the delete test can count rows
     * directly.
     */
    private GameDatabaseHelper helper;
    private SqliteGameRepository repository;

    @Before
    public void open() {
        helper = new GameDatabaseHelper(RuntimeEnvironment.getApplication());
        repository = new SqliteGameRepository(helper);
    }

    @After
    public void close() {
        helper.close();
    }

    /**
     * Builds a 2×3 round whose six-letter grid string fills all cells, with one used word per
     * argument in the given order and no answer lines. Callers read the header's id after this
     * returns, so insertRound must set the id on this same object.
     */
    private GameRound insert(String name, String... words) {
        RoundHeader header = new RoundHeader();
        header.setName(name);
        GameRound round = new GameRound();
        round.setHeader(header);
        round.setGridRowCount(2);
        round.setGridColCount(3);
        round.setGridData("ABCDEF");
        List<UsedWord> used = new ArrayList<>();
        for (String w : words) {
            UsedWord word = new UsedWord();
            word.setWordId(w);
            used.add(word);
        }
        round.setUsedWords(used);
        repository.insertRound(round);
        return round;
    }

    private GameRound load(int id) {
        // A one-element array carries the result out of the lambda, since a captured local must be
        // effectively final.
        GameRound[] round = new GameRound[1];
        // The value is read right after loadRound returns, so this relies on the repository
        // calling back synchronously. round[0] stays null when no round is found, which the delete
        // test asserts.
        repository.loadRound(id, r -> round[0] = r);
        return round[0];
    }

    private List<RoundHeader> list() {
        List<RoundHeader> headers = new ArrayList<>();
        // Same synchronous reliance as load; each call runs a fresh query, so it sees later
        // updates and deletes.
        repository.loadRoundList(headers::addAll);
        return headers;
    }

    @Test
    public void roundAndUsedWordsRoundTrip() {
        int id = insert("Astronomi", "Bulan", "Mars").getHeader().getId();
        GameRound round = load(id);
        assertEquals("Astronomi", round.getHeader().getName());
        assertEquals(2, round.getGridRowCount());
        assertEquals(3, round.getGridColCount());
        assertEquals("ABCDEF", round.getGridData());
        // Index 1 is "Mars" only because used words load back in insertion order.
        UsedWord mars = round.getUsedWords().get(1);
        assertEquals("Mars", mars.getWordId());
        assertFalse(mars.hasAnswerLine());
        assertNull(mars.getAnswerLine());

        UsedWord.WordAnswerLine line = new UsedWord.WordAnswerLine();
        line.startRow = 1;
        line.startCol = 2;
        // Only startRow, startCol and endCol are set. The two trailing numbers in the expected
        // "1,2,0,0" are both 0, so that assertion holds whatever order the two end fields print
        // in.
        line.endCol = 0;
        // 0xAA123456 has its top bit set, making it a negative int, so the later assertion checks
        // that the colour survives storage with its sign intact.
        line.lineColor = 0xAA123456;
        mars.setAnswerLine(line);
        repository.updateUsedWord(mars);
        repository.updateRoundDuration(id, 42);

        // Reloaded from the database rather than reusing mars, so the checks below see what was
        // stored, not the in-memory object.
        round = load(id);
        UsedWord stored = round.getUsedWords().get(1);
        assertTrue(stored.hasAnswerLine());
        assertEquals("1,2,0,0", stored.getAnswerLine().toString());
        assertEquals(0xAA123456, stored.getAnswerLine().lineColor);
        // The first word was never updated, so a null line here shows updateUsedWord changed only
        // the Mars row.
        assertNull(round.getUsedWords().get(0).getAnswerLine());
        // The duration is read from the round list's header, not the loaded round; index 0 is this
        // test's only round.
        assertEquals(42, list().get(0).getDuration());
    }

    @Test
    public void deleteRoundTakesOnlyThatRoundAndItsWordsDeleteAllTakesEverything() {
        int first = insert("Buah", "Apel").getHeader().getId();
        int second = insert("Bunga", "Mawar", "Melati").getHeader().getId();
        // The later insert comes first in the list: second is at index 0 and first at index 1.
        assertEquals(Arrays.asList(second, first), Arrays.asList(list().get(0).getId(), list().get(1).getId()));

        repository.deleteRound(first);
        assertNull(load(first));
        // Counted straight from the table, because load returning null for a deleted round cannot
        // show whether its word rows are gone.
        assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "used_words",
                "game_round_id=?", new String[]{String.valueOf(first)}));
        // The other round's two words survive, so the delete was limited to one game_round_id.
        assertEquals(2, load(second).getUsedWords().size());

        repository.deleteAll();
        assertTrue(list().isEmpty());
        // Without a selection, queryNumEntries counts every row in used_words.
        assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "used_words"));
    }
}
